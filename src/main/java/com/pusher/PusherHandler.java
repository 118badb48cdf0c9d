/*
 * Lazily created singleton that owns one Pusher client, starts its connection on construction with
 * the settings in PusherConstant, and serves as its connection listener. Connection state changes
 * are relayed to PusherConnectionListner objects, while channel events reach PusherListner objects
 * through a PrivateChannelListner that holds the same messageListeners list. Subscribing and
 * unsubscribing act on private channels only and only while the client is CONNECTED. Errors thrown
 * by the client on these calls are logged, not rethrown.
 */
package com.pusher;

import android.util.Log;

import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class PusherHandler implements ConnectionEventListener {
    public static final String TAG = "PusherHandler";


    /**
     * Set whenever a connect is requested and cleared on CONNECTED, DISCONNECTED or DISCONNECTING.
     * While it is set, ispusherConnected answers false even if the client's state reads CONNECTED.
     */
    boolean connectPending = false;

    // Added and removed on the app's thread while the client's thread dispatches to them.
    CopyOnWriteArrayList<PusherConnectionListner> connectionListeners = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<PusherListner> messageListeners;

    PrivateChannelListner privateChannelListener;
    Pusher pusher;

    static PusherHandler instance;

    /**
     * The first call builds the handler and so starts the first connection.
     */
    public static PusherHandler getInstance() {
        if (instance == null) {
            instance = new PusherHandler();
        }
        return instance;
    }

    private PusherHandler() {
        // connectionListeners is initialized at its declaration, before this body runs, so
        // connection callbacks already find it. messageListeners and privateChannelListener exist
        // only after this line.
        connectPusher();
        messageListeners = new CopyOnWriteArrayList<PusherListner>();
        privateChannelListener = new PrivateChannelListner(messageListeners);

    }


    public static void printLog(String message) {
        Log.e(TAG, message);
    }

    private void triggerPusherConnected() {
        if (null != connectionListeners && connectionListeners.size() > 0) {
            // Null entries, which the list accepts, are skipped.
            for (int i = 0; i < connectionListeners.size(); i++) {
                if (null != connectionListeners.get(i)) {
                    connectionListeners.get(i).pusherConnected();
                }
            }
        }
    }

    private void triggerPusherDisconnected() {
        if (null != connectionListeners && connectionListeners.size() > 0) {
            for (int i = 0; i < connectionListeners.size(); i++) {
                if (null != connectionListeners.get(i)) {
                    connectionListeners.get(i).pusherDisconnected();
                }
            }
        }
    }

    public void addPusherListner(PusherListner msgListerner) {
        messageListeners.add(msgListerner);
    }

    public void addPusherConnectionListner(PusherConnectionListner connectionListener) {
        connectionListeners.add(connectionListener);
    }

    public void connectPusher() {
        // The client is built once and then reused. A later call reconnects only when the state is
        // neither CONNECTED nor CONNECTING.
        if (null == pusher) {
            HttpAuthorizer authorizer = new HttpAuthorizer(PusherConstant.PUSHER_AUTH_URL);
            PusherOptions options = new PusherOptions().setEncrypted(true).setAuthorizer(authorizer);
            // A non-empty custom host switches to the configured websocket port and turns
            // encryption off, overriding setEncrypted(true) above.
            if (PusherConstant.PUSHER_HOST != null && !PusherConstant.PUSHER_HOST.isEmpty()) {
                options.setHost(PusherConstant.PUSHER_HOST).setWsPort(PusherConstant.PUSHER_PORT).setEncrypted(false);
            }
            pusher = new Pusher(PusherConstant.PUSHER_KEY, options);
            // Passing ConnectionState.ALL routes every state change to onConnectionStateChange.
            pusher.connect(this, ConnectionState.ALL);
            connectPending = true;
        } else {
            if (pusher.getConnection().getState() == ConnectionState.CONNECTED || pusher.getConnection().getState() == ConnectionState.CONNECTING) {
                return;
            }
            pusher.connect(this, ConnectionState.ALL);
            connectPending = true;
        }
    }

    public void destroyPusher() {
        // Disconnect is requested only from CONNECTED. Both listener lists are emptied in every
        // case, and the client object is kept for later connectPusher calls.
        if (null != pusher && pusher.getConnection().getState() == ConnectionState.CONNECTED) {
            pusher.disconnect();
        }
        connectionListeners.clear();
        messageListeners.clear();
    }

    public Pusher getPusher() {
        return pusher;
    }

    public boolean ispusherConnected() {
        if (null != pusher && pusher.getConnection().getState() == ConnectionState.CONNECTED && !connectPending) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConnectionStateChange(ConnectionStateChange connectionStateChange) {
        printLog(connectionStateChange.getCurrentState().toString());
        // DISCONNECTING also fires the disconnected callbacks, so a single drop can notify
        // connection listeners twice, once on DISCONNECTING and again on DISCONNECTED.
        if (connectionStateChange.getCurrentState() == ConnectionState.CONNECTED) {
            printLog("Pusher connected");
            connectPending = false;
            triggerPusherConnected();

        } else if (connectionStateChange.getCurrentState() == ConnectionState.DISCONNECTED) {
            printLog("Pusher disconnected");
            connectPending = false;
            triggerPusherDisconnected();
        } else if (connectionStateChange.getCurrentState() == ConnectionState.CONNECTING) {
            printLog("Pusher connecting");
        } else if (connectionStateChange.getCurrentState() == ConnectionState.DISCONNECTING) {
            printLog("Pusher disconnecting");
            connectPending = false;
            triggerPusherDisconnected();
        }
    }

    @Override
    public void onError(String message, String code, Exception e) {
        printLog("message:" + message + "code:" + code);
    }

    public void publishMessage(final String channelName, final String eventName, JSONObject msgObj) {
        // Sends only on a private channel that is already subscribed. If the client has no such
        // channel, a subscription is started and this message is not sent. If the channel exists
        // but is not yet subscribed, nothing happens.
        PrivateChannel priv = pusher.getPrivateChannel(channelName);
        if (null != priv) {
            if (priv.isSubscribed()) {
                printLog("message publish on " + channelName + " is " + msgObj.toString());
                try {
                    // The body is the JSON object's string form, and a rejected trigger is logged
                    // instead of thrown.
                    priv.trigger(eventName, msgObj.toString());
                } catch (IllegalStateException e) {
                    printLog(e.getMessage());
                } catch (IllegalArgumentException e) {
                    printLog(e.getMessage());
                }

            }
        } else {
            subcribeChannelwithEvent(channelName, eventName);
        }


    }

    public void removeAllPusherListners() {
        messageListeners.clear();
    }

    public void removeAllPusherconnectionListners() {
        connectionListeners.clear();
    }

    public void removePusherListner(PusherListner msgListerner) {
        if (messageListeners.size() > 0) {
            // Removing a listener that is not in the list leaves the list unchanged.
            messageListeners.remove(msgListerner);
        }
    }

    public void removePusherConnectionListner(PusherConnectionListner connectionListener) {
        if (connectionListeners.size() > 0) {
            connectionListeners.remove(connectionListener);
        }
    }

    /**
     * eventName lists the events to bind, all routed to privateChannelListener. Nothing happens
     * unless the client is CONNECTED, and an already subscribed channel is left alone.
     */
    public void subcribeChannelwithEvent(final String channelName, final String... eventName) {

        if (null != pusher && pusher.getConnection().getState() == ConnectionState.CONNECTED) {
            Channel priv = pusher.getPrivateChannel(channelName); // priv is null if .subscribe(channelName) has not been called
            if (null != priv && priv.isSubscribed()) {
                printLog(channelName + " already sucribed");
            } else {
                try {
                    pusher.subscribePrivate(channelName, privateChannelListener, eventName);
                } catch (IllegalArgumentException e) {
                    printLog(e.getMessage());
                } catch (IllegalStateException e) {
                    printLog(e.getMessage());
                }

            }
        }
    }

    public void unSubcribeChannel(final String channelName) {

        // Unsubscribes only while CONNECTED and only a channel currently subscribed, and otherwise
        // returns without logging.
        if (null != pusher && pusher.getConnection().getState() == ConnectionState.CONNECTED) {
            Channel priv = pusher.getPrivateChannel(channelName); // priv is null if .subscribe(channelName) has not been called
            if (null != priv && priv.isSubscribed()) {

                try {
                    pusher.unsubscribe(channelName);
                } catch (IllegalArgumentException e) {
                    printLog(e.getMessage());
                } catch (IllegalStateException e) {
                    printLog(e.getMessage());
                }
            }
        }
    }

}
