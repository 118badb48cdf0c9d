/*
 * Single callback receiving one ShareRideNotificationModel; a lambda can implement it.
 */
package com.melletix.interfaces;

import com.melletix.modelClass.ShareRideNotificationModel;

public interface EndLiveSharing {
    void endLiveSharing(ShareRideNotificationModel detailModel);

}
