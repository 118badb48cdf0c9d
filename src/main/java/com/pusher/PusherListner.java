package com.pusher;

public interface PusherListner {
    void channelConnected(String channelName);

    void messageRecieved(String channel, String event, Object message);

    /**
     * message is the failure's message, which may be null; this is called on authentication failure.
     */
    void pusherError(String message, Exception e);
}
