/*
 * Pairs a place identifier with its display text in a plain holder that is filled through setters.
 */
package com.melletix.models;

public class Place {
    private String placeId;
    private String placeText;

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceText() {
        return placeText;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceText(String placeText) {
        this.placeText = placeText;
    }

    /**
     * Returns the text, not the id, so string rendering shows the text; it is null until
     * setPlaceText is called.
     */
    @Override
    public String toString() {
        return placeText;
    }
}
