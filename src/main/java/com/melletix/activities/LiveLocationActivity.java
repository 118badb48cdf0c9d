/*
 * Lists the rides that others shared with the user. initView asks Rest for the share details while
 * a progress dialog is open. onResponse fills the list with a ShareRideDetailsAdapter when the
 * status is 200 and the data is not empty. In every other case the empty-state text stays visible.
 */
package com.melletix.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.adapters.ShareRideDetailsAdapter;
import com.melletix.modelClass.SharedRideModel;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live location: lists the rides that were shared with the user (who, which car, from and to).
 */
public class LiveLocationActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private TextView tv_noShare;
    private RecyclerView recy_shareDetails;
    /**
     * The activity is both the context and the callback, so the share-details reply arrives in
     * onResponse.
     */
    private Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_location);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_noShare = findViewById(R.id.tv_noShare);
        recy_shareDetails = findViewById(R.id.recy_shareDetails);
        recy_shareDetails.setLayoutManager(new LinearLayoutManager(this));
        recy_shareDetails.setItemAnimator(new DefaultItemAnimator());
        img_haderBack.setOnClickListener(this);
        // The request starts as soon as the views are bound, so each creation of the screen loads
        // the list again.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getShareDetails();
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
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof SharedRideModel) {
                SharedRideModel model = (SharedRideModel) o;
                // There are three outcomes. Status 200 with rows shows them and hides the empty
                // text. Status 200 with null or empty data leaves the empty text showing and says
                // nothing. Any other status shows the server's message.
                if (model.getStatus() == 200 && model.getData() != null && model.getData().size() > 0) {
                    recy_shareDetails.setAdapter(new ShareRideDetailsAdapter(this, this, model.getData()));
                    tv_noShare.setVisibility(View.GONE);
                } else if (model.getStatus() != 200) {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed request keeps the empty text in view, since the list is never filled.
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }
}
