/*
 * Callbacks for when a Pusher connection is made or lost.
 */
package com.pusher;

public interface PusherConnectionListner {
    void pusherConnected();

    void pusherDisconnected();
}
