/*
 * Builds an HTTP Basic Authorization value, for example basic("a","b") gives "Basic YTpi".
 */
package com.melletix.rest;

import android.util.Base64;

public class AuthUtils {
    public static String basic(String username, String password) {
        return "Basic " + Base64.encodeToString(String.format("%s:%s", username, password).getBytes(), Base64.NO_WRAP);
    }
}
