/*
 * Read-only holder for a vehicle list reply; each entry has an id, a vehicle type, a price and an
 * image reference.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleModel implements Serializable {

    private int status;
    private String message;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        /**
         * price is a string as received and must be parsed before any arithmetic; VehicleTypeModel
         * carries the same fields plus distance_time.
         */
        private String vehicle_type, price, image;

        public int getId() {
            return id;
        }

        public String getVehicle_type() {
            return vehicle_type;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }
    }
}
