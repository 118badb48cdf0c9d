/*
 * Does what PlaceArrayAdapter does, but for a RecyclerView. The Filter calls
 * PlaceArrayAdapter.getPredictions on the filter's worker thread and copies each result into this
 * class's own PlaceAutocomplete, then publishResults swaps mResultList and redraws every row. The
 * GoogleApiClient is fixed at construction, so results appear only while that client is connected.
 * The list that onPlaceClick receives is the adapter's live list.
 */
package com.melletix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melletix.R;

import java.util.ArrayList;

/**
 * Place suggestions in a RecyclerView: getFilter().filter(text) queries Places autocomplete, rows
 * (layoutRes, text in R.id.address) show the description, and a row tap goes to the context, which
 * must implement PlaceAutoCompleteInterface.
 */
public class PlaceAutocompleteAdapter extends RecyclerView.Adapter<PlaceAutocompleteAdapter.PlaceViewHolder> implements Filterable {

    private Context mContext;
    private int layout;
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    /**
     * Starts empty; each filter result replaces it, and clearList empties it in place.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();

    public PlaceAutocompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        mContext = context;
        layout = resource;
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    public void clearList() {
        // Clearing in place also empties any list already handed to onPlaceClick, since it is the
        // same object.
        mResultList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // This reuses the package-private helper; null means no client, a client that
                // isn't connected, null text or a failed query.
                ArrayList<PlaceArrayAdapter.PlaceAutocomplete> found =
                        PlaceArrayAdapter.getPredictions(mGoogleApiClient, constraint, mBounds, mPlaceFilter);
                if (found != null) {
                    // Results are copied into this class's type, which PlaceAutoCompleteInterface
                    // takes; placeId and description are the same CharSequence references.
                    ArrayList<PlaceAutocomplete> list = new ArrayList<>();
                    for (PlaceArrayAdapter.PlaceAutocomplete place : found) {
                        list.add(new PlaceAutocomplete(place.placeId, place.description));
                    }
                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // No results give a fresh empty list, so every row disappears; the cast holds
                // because performFiltering stores only this class's list.
                mResultList = results.count > 0 ? (ArrayList<PlaceAutocomplete>) results.values : new ArrayList<PlaceAutocomplete>();
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlaceViewHolder holder, int position) {
        // The row layout must contain a TextView with id address, or this throws a
        // NullPointerException.
        holder.address.setText(mResultList.get(position).description);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The position is read at click time, so it matches the current list after changes,
            // but it is RecyclerView.NO_POSITION (-1) while the row is being removed; mContext
            // must implement PlaceAutoCompleteInterface, or the cast throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((PlaceAutoCompleteInterface) mContext).onPlaceClick(mResultList, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    /**
     * Implemented by the context given to the constructor; it gets the whole list and the tapped
     * index, for example 2 for the third row.
     */
    public interface PlaceAutoCompleteInterface {
        void onPlaceClick(ArrayList<PlaceAutocomplete> mResultList, int position);
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        private TextView address;

        public PlaceViewHolder(View view) {
            super(view);
            address = view.findViewById(R.id.address);
        }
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
            // Used wherever this object is shown as text; description must not be null.
            return description.toString();
        }
    }
}
