/*
 * Lets the user search for a place and hands the chosen one back to the activity that started it.
 * Typing filters a PlaceAutocompleteAdapter backed by a Places GeoData client. Tapping a
 * suggestion calls onPlaceClick, which looks the place up by id and returns its address, latitude
 * and longitude as extras under selectedLocation, lati and longi with RESULT_OK. Filtering and
 * lookup both depend on googleApiClient, which connects in onStart and disconnects in onStop.
 */
package com.melletix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melletix.R;
import com.melletix.adapters.PlaceAutocompleteAdapter;

import java.util.ArrayList;

public class SearchLocationActivity extends AppCompatActivity implements View.OnClickListener ,
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,PlaceAutocompleteAdapter.PlaceAutoCompleteInterface{

    private RecyclerView mRecyclerView;
    LinearLayoutManager layoutManager;
    PlaceAutocompleteAdapter autocompleteAdapter;

    GoogleApiClient googleApiClient;
    /**
     * Both corners sit at (0, 0); the adapter receives this box as its bounds.
     */
    private static final LatLngBounds SEARCH_BOUNDS = new LatLngBounds(
            new LatLng(0, 0), new LatLng(0, 0));

    EditText searchEditText;
    ImageView clearButton;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_custom);
        context =this;
        // Auto-managed with client id 0 and this activity as the failure listener, whose
        // onConnectionFailed does nothing.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this,0, this)
                .addApi(Places.GEO_DATA_API).build();

        initViews();
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.list_search);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        searchEditText = findViewById(R.id.search_et);
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        // The caller's title ("searchTital"); without one the view shows its hint.
        ((TextView) findViewById(R.id.tv_hader)).setText(getIntent().getStringExtra("searchTital"));

        autocompleteAdapter = new PlaceAutocompleteAdapter(this, R.layout.view_placesearch,
                googleApiClient, SEARCH_BOUNDS, null);
        mRecyclerView.setAdapter(autocompleteAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text in the field shows the clear button; an emptied field hides it and its old
                // suggestions.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    if (autocompleteAdapter != null) {
                        mRecyclerView.setAdapter(autocompleteAdapter);
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                    if (autocompleteAdapter != null) autocompleteAdapter.clearList();
                }
                // Suggestions are requested only while the client is connected; text typed before
                // that only logs, and filtering needs another text change.
                if (!s.toString().equals("") && googleApiClient.isConnected()) {
                    autocompleteAdapter.getFilter().filter(s.toString());
                } else if (!googleApiClient.isConnected()) {

                    Log.e("", "NOT CONNECTED");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    @Override
    public void onClick(View view) {

        if (view == clearButton) {
            // The emptied text also empties the result list, through the text watcher.
            searchEditText.setText("");
        }
    }

    @Override
    public void onPlaceClick(ArrayList<PlaceAutocompleteAdapter.PlaceAutocomplete> mResultList, int position) {
        if (mResultList != null) {
            try {
                final String placeId = String.valueOf(mResultList.get(position).placeId);
                Places.GeoDataApi
                        .getPlaceById(googleApiClient,placeId)
                        .setResultCallback(new ResultCallback<PlaceBuffer>() {
                            @Override
                            public void onResult(PlaceBuffer places) {
                                // Exactly one place is expected for an id; any other count shows a
                                // toast and keeps this screen open.
                                if (places.getCount() == 1) {
                                    // Return the selected place to the caller
                                    Intent intent = new Intent();
                                    intent.putExtra("selectedLocation",places.get(0).getAddress().toString());
                                    intent.putExtra("lati",places.get(0).getLatLng().latitude);
                                    intent.putExtra("longi",places.get(0).getLatLng().longitude);
                                    // ScheduleRideActivity reads these extras in onActivityResult
                                    // under the request code it used to start this screen.
                                    setResult(RESULT_OK,intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                                }
                                // The PlaceBuffer is released on both branches, as buffers from
                                // the Places API require.
                                places.release();
                            }
                        });
            } catch (Exception e) {

            }
        }
    }


    /**
     * Connection events need no handling here, because onTextChanged checks isConnected itself.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onStart() {
        // Connects before suggestions or lookups can run; onStop disconnects again.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }


}
