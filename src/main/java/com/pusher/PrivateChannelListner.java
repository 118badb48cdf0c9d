/*
 * Relays private-channel callbacks from the Pusher client to every non-null PusherListner in a
 * list it shares with PusherHandler. A received event goes to messageRecieved, a successful
 * subscription goes to channelConnected, and an authentication failure goes to pusherError. Each
 * path logs through PusherHandler.printLog and then loops over the list.
 */
package com.pusher;

import android.util.Log;

import com.pusher.client.channel.PrivateChannelEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class PrivateChannelListner implements PrivateChannelEventListener {
    /**
     * Same list object as PusherHandler.messageListeners, so later add or remove calls there take
     * effect here; each dispatch loop runs over the list as it was when the loop began.
     */
    CopyOnWriteArrayList<PusherListner> listeners;

    public PrivateChannelListner(CopyOnWriteArrayList<PusherListner> listeners) {
        this.listeners = listeners;

    }

    private void triggerChannelConnected(String channelname) {
        PusherHandler.printLog("triggerChannelConnected " + channelname);


        for (PusherListner listner : listeners) {
            // Null entries are skipped, since CopyOnWriteArrayList accepts null and
            // PusherHandler.addPusherListner adds whatever it is given.
            if (listner != null) {
                listner.channelConnected(channelname);
            }

        }
    }

    private void triggerError(String message, Exception ex) {
        PusherHandler.printLog("triggerError " + message);


        for (PusherListner listner : listeners) {
            if (listner != null) {
                listner.pusherError(message, ex);
            }

        }
    }

    private void trigerMessageReceived(String channelName, String eventName, Object data) {
        // Only this dispatcher catches what a listener throws. An exception ends delivery of this
        // event to the listeners after it in the list, and it is logged instead of reaching the
        // client.
        try {
            PusherHandler.printLog("trigerMessageReceived " + channelName + "," + eventName + "," + data);
            for (PusherListner listner : listeners) {

                if (listner != null) {

                    listner.messageRecieved(channelName, eventName, data);


                }

            }
        } catch (Exception e) {
            Log.e("error",""+e.getMessage());
        }

    }

    @Override
    public void onEvent(String channelName, String eventName, String data) {
        // The event body stays the raw string from the client and is passed on unparsed as the
        // Object argument.
        trigerMessageReceived(channelName, eventName, data);
    }

    @Override
    public void onAuthenticationFailure(String message, Exception e) {
        triggerError(message,e);
    }

    @Override
    public void onSubscriptionSucceeded(String channelName) {
        triggerChannelConnected(channelName);
    }
}
