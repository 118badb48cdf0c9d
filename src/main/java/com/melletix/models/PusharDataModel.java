/*
 * Carries a position and a rotation as three strings, stored and returned without parsing or
 * checks.
 */
package com.melletix.models;

public class PusharDataModel
{

    private String latitude,longitude,rotation;

    /**
     * Returns the latitude field; all three values are strings, so callers convert them to numbers
     * themselves.
     */
    public String getLattitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRotation() {
        return rotation;
    }

    public void setLattitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }
}
