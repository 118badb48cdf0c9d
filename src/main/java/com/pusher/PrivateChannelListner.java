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

    private void tregirChannelconnect(String channelname) {
        PusherHandler.printLog("tregirChannelconnect " + channelname);


        for (PusherListner listner : listeners) {
            if (listner != null) {
                listner.channelConnected(channelname);
            }

        }
    }

    private void tregirError(String channelName, Exception ex) {
        PusherHandler.printLog("tregirError " + channelName);


        for (PusherListner listner : listeners) {
            if (listner != null) {
                listner.pusherError(channelName, ex);
            }

        }
    }

    private void trigerMessageReceived(String channelName, String eventName, Object data) {
        // The catch wraps the whole loop, so a throwing listener ends delivery to the rest, and
        // nothing reaches the Pusher client.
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

    /**
     * The arguments are the channel name, the event name and the raw data string.
     */
    @Override
    public void onEvent(String s, String s1, String s2) {
        trigerMessageReceived(s, s1, s2);
    }

    @Override
    public void onAuthenticationFailure(String s, Exception e) {
        tregirError(s,e);
    }

    @Override
    public void onSubscriptionSucceeded(String s) {
        tregirChannelconnect(s);
    }
}
