/*
 * Carries one address string from a marker's tag into its info window's text.
 */
package com.melletix.modelClass;

// marker tag read by CustomInfoWindowGoogleMap
public class InfoWindowData {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
