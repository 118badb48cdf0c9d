/*
 * Writes connection settings into the static fields of PusherConstant through one shared instance.
 * They take effect only if set before PusherHandler.getInstance first builds the client.
 */
package com.pusher;

public class PusherConfig {
    static PusherConfig instance = new PusherConfig();

    public static PusherConfig getInstance() {
        return instance;
    }
    public  void setupPusher(String pusherkey , String pusherAuthUrl)
    {
        PusherConstant.PUSHER_KEY = pusherkey;
        PusherConstant.PUSHER_AUTH_URL = pusherAuthUrl;
    }

    /**
     * A non-empty host makes connectPusher switch off encryption and use this port.
     */
    public void setupPusher(String pusherkey, String pusherAuthUrl, String host, int port) {
        setupPusher(pusherkey, pusherAuthUrl);
        PusherConstant.PUSHER_HOST = host;
        PusherConstant.PUSHER_PORT = port;
    }
}
