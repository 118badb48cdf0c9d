/*
 * Keeps its own result list instead of ArrayAdapter's storage: getCount and getItem read
 * mResultList, and the Filter from getFilter replaces it. performFiltering runs on the filter's
 * worker thread and calls getPredictions, which blocks on the Places query. publishResults then
 * swaps in the new list on the main thread and notifies observers. A failed or skipped query
 * yields an empty list rather than keeping the previous one. Both the row text and the text a
 * picked suggestion puts in the field come from PlaceAutocomplete.toString.
 */
package com.melletix.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/**
 * Place suggestions for an AutoCompleteTextView. Typed text is sent to Places autocomplete while
 * the client set by setGoogleApiClient is connected; rows show the description.
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete> implements Filterable {

    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    /**
     * This list is replaced, never changed in place, by publishResults; it starts empty so
     * getCount is 0 before the first query.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();

    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds, AutocompleteFilter filter) {
        // No items are passed to super, so ArrayAdapter's own storage stays empty; getCount and
        // getItem are overridden to read mResultList instead.
        super(context, resource);
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    // null stops the queries
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        // position must be below getCount, or ArrayList.get throws IndexOutOfBoundsException.
        return mResultList.get(position);
    }

    /**
     * Runs on the filter's worker thread (await blocks). Null when the client is missing or not
     * connected, or the query fails.
     */
    static ArrayList<PlaceAutocomplete> getPredictions(GoogleApiClient client, CharSequence constraint,
                                                       LatLngBounds bounds, AutocompleteFilter filter) {
        // A null constraint, as when the field is cleared, also returns null, which ends as an
        // empty list.
        if (client == null || !client.isConnected() || constraint == null) return null;
        // await blocks until the query finishes; bounds and filter pass through unchanged.
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(client, constraint.toString(), bounds, filter).await();
        if (!buffer.getStatus().isSuccess()) {
            // The buffer is released on the failure path too, so its data is freed whichever way
            // the method returns.
            buffer.release();
            return null;
        }
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
        for (AutocompletePrediction prediction : buffer) {
            // getFullText(null) gives the text without style spans; three predictions, for
            // example, become three rows in the order received.
            resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
        }
        buffer.release();
        return resultList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<PlaceAutocomplete> list = getPredictions(mGoogleApiClient, constraint, mBounds, mPlaceFilter);
                // A null list leaves count at 0, which publishResults treats as no results.
                if (list != null) {
                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering only ever stores an
                // ArrayList<PlaceAutocomplete> in values.
                mResultList = results.count > 0 ? (ArrayList<PlaceAutocomplete>) results.values : new ArrayList<PlaceAutocomplete>();
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // An empty result reports invalidated, rather than changed, to observers.
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        public PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            // Used as the row text and as the text a picked suggestion puts in the field, so
            // description must not be null.
            return description.toString();
        }
    }
}
