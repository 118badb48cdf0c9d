/*
 * Mirrors only the path from results down to one latitude and longitude pair, so Gson skips every
 * other key in the reply.
 */
package com.melletix.models;

import java.util.List;

/**
 * Google Geocoding reply; only results[].geometry.location is read.
 */
public class GoogleResponseModel {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private GeometryBean geometry;

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class GeometryBean {

            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {

                /**
                 * Doubles, unlike the string coordinates in the app's own reply models, so they
                 * can be used directly; an empty results list means no location was found.
                 */
                private double lat, lng;

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
