/*
 * Holds one map location as a mutable bean: two coordinates as doubles plus an address and a
 * title, all set through setters and read back unchanged.
 */
package com.melletix.models;

import java.io.Serializable;

/**
 * Serializable, so a whole instance, with both coordinates and both strings, can go through Java
 * serialization.
 */
public class LocationModel implements Serializable
{

     double lattitude, longitude;
    String address, title;

    public String getAddress() {
        return address;
    }

    public double getLattitude() {
        return lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

     public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public void setTitle(String title) {
        this.title = title;
    }

}
