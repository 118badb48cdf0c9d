package com.melletix.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.melletix.activities.NewHomeActivity;
import com.melletix.activities.RideFinishActivity;
import com.melletix.exteas.RideStatus;
import com.melletix.interfaces.RideRequestInterface;
import com.melletix.model.NotificationDetailModel;
import com.melletix.pref.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Push messages of the ride (data keys = NotificationDetailModel fields, user_status = the
 * RideStatus of the event). The event goes, on the main thread, to the ride finish screen while it
 * is on screen, else to the home screen while it is on screen; with neither, the home screen is
 * opened with "notificationType", which makes it fetch and replay the ride status.
 */
public class PushMessagingService extends FirebaseMessagingService {

    private static final List<String> EVENTS = Arrays.asList(RideStatus.RIDE_ACCEPT, RideStatus.RIDE_ARRIVED,
            RideStatus.RIDE_START, RideStatus.RIDE_END, RideStatus.RIDE_FINISH, RideStatus.RIDE_CANCEL, RideStatus.RIDE_DECLINE);

    @Override
    public void onNewToken(String token) {
        Config.setDeviceToke(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Gson gson = new Gson();
        final NotificationDetailModel notificationModel = gson.fromJson(gson.toJson(remoteMessage.getData()), NotificationDetailModel.class);
        final String status = String.valueOf(notificationModel.getUser_status());
        if (!EVENTS.contains(status)) return;
        final RideRequestInterface rideRequestInterface = RideFinishActivity.isFinish ? RideFinishActivity.rideRequestInterface
                : NewHomeActivity.isHome ? NewHomeActivity.rideRequestInterface : null;
        if (rideRequestInterface == null) {
            Intent intent = new Intent(this, NewHomeActivity.class);
            intent.putExtra("notificationType", status);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(rideRequestInterface, status, notificationModel);
            }
        });
    }

    // status is one of EVENTS; cancel and decline take the default
    private static void deliver(RideRequestInterface target, String status, NotificationDetailModel notificationModel) {
        switch (status) {
            case RideStatus.RIDE_ACCEPT:
                target.acceptRideRequest(notificationModel);
                break;
            case RideStatus.RIDE_ARRIVED:
                target.driverArrivedRequest(notificationModel);
                break;
            case RideStatus.RIDE_START:
                target.startRideRequest(notificationModel);
                break;
            case RideStatus.RIDE_END:
                target.endRideRequest(notificationModel);
                break;
            case RideStatus.RIDE_FINISH:
                target.finishRideRequest(notificationModel);
                break;
            default:
                target.cancelRideRequest(notificationModel.getMessage());
        }
    }
}
