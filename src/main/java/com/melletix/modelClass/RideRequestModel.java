/*
 * Mutable trip description filled in by app code rather than parsed from a reply: pickup and drop
 * addresses with their coordinates, plus the rider's name and number. Every field has both a
 * getter and a setter.
 */
package com.melletix.modelClass;

import java.io.Serializable;

// pickup/drop chosen on SelectLocationActivity, passed to NewHomeActivity as "mobileData"
public class RideRequestModel implements Serializable {

    /**
     * These strings stay null until their setters run.
     */
    private String pickupAddress, dropAddress, userName, userNumber;
    /**
     * Coordinates are primitive doubles, so an unset one reads 0.0 rather than null, and code
     * cannot tell a coordinate never set from one set to zero.
     */
    private double pickupLattitude, pickupLongitude, dropLattitude, dropLongitude;

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getDropAddress() {
        return dropAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public double getPickupLattitude() {
        return pickupLattitude;
    }

    public double getPickupLongitude() {
        return pickupLongitude;
    }

    public double getDropLattitude() {
        return dropLattitude;
    }

    public double getDropLongitude() {
        return dropLongitude;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    /**
     * Stores the value as given; nothing checks that it lies within -90 to 90.
     */
    public void setPickupLattitude(double pickupLattitude) {
        this.pickupLattitude = pickupLattitude;
    }

    public void setPickupLongitude(double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public void setDropLattitude(double dropLattitude) {
        this.dropLattitude = dropLattitude;
    }

    public void setDropLongitude(double dropLongitude) {
        this.dropLongitude = dropLongitude;
    }
}
