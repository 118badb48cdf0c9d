package com.melletix;

import android.app.Application;

import com.melletix.pref.Config;
import com.melletix.utils.LocationUpdater;
import com.melletix.utils.Utils;
import com.pusher.PusherConfig;
import com.pusher.PusherConstant;

/**
 * Prepares what the screens expect before any of them opens: the preferences, the device id, the
 * Pusher settings (system properties, defaulting to PusherConstant's values) and the location updates.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Config.init(this);
        Config.setDeviceId(Utils.getDeviceId(this));
        PusherConfig.getInstance().setupPusher(System.getProperty("melletix.pusherKey", PusherConstant.PUSHER_KEY),
                System.getProperty("melletix.pusherAuthUrl", PusherConstant.PUSHER_AUTH_URL),
                System.getProperty("melletix.pusherHost", PusherConstant.PUSHER_HOST),
                Integer.getInteger("melletix.pusherPort", PusherConstant.PUSHER_PORT));
        LocationUpdater.start(this);
    }
}
