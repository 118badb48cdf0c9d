/*
 * Collects a new drop point for a running booking and sends it to the server. The booking id comes
 * from the intent. The drop address and coordinates are filled only by the result of
 * SearchLocationActivity, which is launched with request code 14 when the drop field is tapped.
 * changeDestination checks both values before it sends, and onResponse closes the screen when the
 * server answers with status 200.
 */
package com.melletix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.DestinationChangeModel;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the drop place of the running ride ("bookingID"): the new place comes from
 * SearchLocationActivity and is sent on confirm.
 */
public class ChangeDestinationActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private TextView tv_dropLocation;
    private Button btn_changeDestination;
    private Rest rest;
    /**
     * bookingId is null when the extra is missing. dropAddress stays null until a place is chosen,
     * and its emptiness is what marks that no place has been picked yet.
     */
    private String bookingId, dropAddress;
    /**
     * These mean something only once dropAddress is set. Before a place is picked they hold 0.0.
     */
    private double dropLattitude, dropLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_destination);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        // A missing extra gives null, which changeDestination reports as no running ride.
        bookingId = getIntent().getStringExtra("bookingID");
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_dropLocation = findViewById(R.id.tv_dropLocation);
        btn_changeDestination = findViewById(R.id.btn_changeDestination);
        img_haderBack.setOnClickListener(this);
        tv_dropLocation.setOnClickListener(this);
        btn_changeDestination.setOnClickListener(this);
    }

    /**
     * The checks run in order: running ride, chosen place, network. The first one that fails shows
     * its message, and nothing is sent.
     */
    private void changeDestination() {
        if (TextUtils.isEmpty(bookingId)) {
            Utils.showSnackError(tv_dropLocation, getResources().getString(R.string.lists_noRideRunning));
            return;
        }
        if (TextUtils.isEmpty(dropAddress)) {
            Utils.showSnackError(tv_dropLocation, getResources().getString(R.string.lists_selectDropLocation));
            return;
        }
        // changeDestination sends nothing offline and never calls back, so no dialog is left open.
        if (!rest.isInterentAvaliable()) {
            rest.AlertForInternet();
            return;
        }
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.changeDestination(bookingId, dropLattitude, dropLongitude, dropAddress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 14 must match the one used in onClick. A cancelled search returns no
        // RESULT_OK, so the earlier choice, if any, stays in place.
        if (requestCode == 14 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            // Reads the keys selectedLocation, lati and longi. Bundle.getDouble gives 0.0 for a
            // key that is missing.
            dropAddress = bundle.getString("selectedLocation");
            dropLattitude = bundle.getDouble("lati");
            dropLongitude = bundle.getDouble("longi");
            tv_dropLocation.setText(dropAddress);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.tv_dropLocation:
                // The chosen place arrives later in onActivityResult under request code 14.
                startActivityForResult(new Intent(this, SearchLocationActivity.class), 14);
                break;
            case R.id.btn_changeDestination:
                changeDestination();
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof DestinationChangeModel) {
                DestinationChangeModel model = (DestinationChangeModel) o;
                if (model.getStatus() == 200) {
                    Utils.showToast(this, model.getMessage());
                    // On success the screen closes through onBackPressed, so the slide-out
                    // animation plays just as it does for a back press.
                    onBackPressed();
                } else {
                    // Error statuses keep the chosen place on screen, so the change can be sent
                    // again.
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed call leaves the user on the screen with the choice intact.
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }
}
