/*
 * Six callbacks for ride events: five hand over the NotificationDetailModel, while
 * cancelRideRequest carries only a reason string, so its implementer gets no model.
 */
package com.melletix.interfaces;

import com.melletix.model.NotificationDetailModel;

public interface RideRequestInterface {
    void acceptRideRequest(NotificationDetailModel detailModel);
    void startRideRequest(NotificationDetailModel detailModel);
    void endRideRequest(NotificationDetailModel detailModel);
    void finishRideRequest(NotificationDetailModel detailModel);
    void driverArrivedRequest(NotificationDetailModel detailModel);
    void cancelRideRequest(String rideReason);
}
