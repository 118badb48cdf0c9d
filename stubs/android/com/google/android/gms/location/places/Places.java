// Stand-in for Google Play services' Places. GeoDataApi hands on to the device's
// android.location.Geocoder: suggestions are the addresses getFromLocationName(query, 5) finds
// (the bounds only bias the real service, so they are not used), and a suggestion's place id is
// the text "latitude,longitude|address", from which getPlaceById makes the place again.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final GeoDataApi GeoDataApi = new GeoData();

    private Places() {
    }

    private static final class GeoData implements GeoDataApi {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(final GoogleApiClient client,
                final String query, LatLngBounds bounds, AutocompleteFilter filter) {
            return new PendingResult<AutocompletePredictionBuffer>() {
                @Override
                public AutocompletePredictionBuffer await() {
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    if (!Geocoder.isPresent()) {
                        return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.ERROR, "no geocoder"), predictions);
                    }
                    try {
                        List<Address> found = new Geocoder(client.getContext()).getFromLocationName(query, 5);
                        for (Address address : found == null ? new ArrayList<Address>() : found) {
                            String text = addressText(address);
                            if (address.hasLatitude() && address.hasLongitude() && !text.isEmpty()) {
                                predictions.add(new Prediction(address.getLatitude() + "," + address.getLongitude() + "|" + text, text, query));
                            }
                        }
                    } catch (IOException e) {
                        return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()), predictions);
                    }
                    return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions);
                }
            };
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
            return new PendingResult<PlaceBuffer>() {
                @Override
                public PlaceBuffer await() {
                    List<Place> places = new ArrayList<>();
                    for (String id : placeIds) {
                        // Only ids this stub built can be parsed; an opaque id from the real
                        // Places service fails and reaches the catch below.
                        int bar = id.indexOf('|');
                        int comma = id.indexOf(',');
                        try {
                            LatLng latLng = new LatLng(Double.parseDouble(id.substring(0, comma)),
                                    Double.parseDouble(id.substring(comma + 1, bar)));
                            places.add(new AddressPlace(id, latLng, id.substring(bar + 1)));
                        } catch (RuntimeException e) {
                            return new PlaceBuffer(new Status(CommonStatusCodes.ERROR, "unknown place id " + id), new ArrayList<Place>());
                        }
                    }
                    return new PlaceBuffer(new Status(CommonStatusCodes.SUCCESS), places);
                }
            };
        }
    }

    private static String addressText(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) == null) continue;
            if (text.length() > 0) text.append(", ");
            text.append(address.getAddressLine(i));
        }
        if (text.length() == 0 && address.getFeatureName() != null) text.append(address.getFeatureName());
        return text.toString();
    }

    // The name is the address up to its first comma.
    private static String primary(String text) {
        int comma = text.indexOf(", ");
        return comma < 0 ? text : text.substring(0, comma);
    }

    private static final class AddressPlace implements Place {
        private final String id;
        private final LatLng latLng;
        private final String address;

        AddressPlace(String id, LatLng latLng, String address) {
            this.id = id;
            this.latLng = latLng;
            this.address = address;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public CharSequence getName() {
            return primary(address);
        }

        @Override
        public CharSequence getAddress() {
            return address;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }
    }

    private static final class Prediction implements AutocompletePrediction {
        private final String placeId;
        private final String text;
        private final String query;

        Prediction(String placeId, String text, String query) {
            this.placeId = placeId;
            this.text = text;
            this.query = query;
        }

        @Override
        public String getPlaceId() {
            return placeId;
        }

        @Override
        public CharSequence getFullText(CharacterStyle matchStyle) {
            return styled(text, matchStyle);
        }

        @Override
        public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            return styled(primary(text), matchStyle);
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            String primary = primary(text);
            return styled(primary.length() < text.length() ? text.substring(primary.length() + 2) : "", matchStyle);
        }

        private CharSequence styled(String part, CharacterStyle style) {
            // Only the first case-insensitive occurrence of the whole query is styled, whereas
            // Play services styles the matched ranges the service returns.
            int at = part.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
            if (style == null || at < 0 || query.isEmpty() || at + query.length() > part.length()) return part;
            SpannableString spannable = new SpannableString(part);
            spannable.setSpan(CharacterStyle.wrap(style), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
    }
}
