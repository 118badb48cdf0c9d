/*
 * Lists the user's upcoming and previous rides, with one RecyclerView per list and showUpcoming
 * choosing which one is visible. onResume calls getRides, which sends both list requests at once,
 * so the lists load on first open and again on every return. onResponse tells the replies apart by
 * body type. Each list reply rebuilds that list and its adapter and then calls showTab, and a
 * cancel reply with status 200 reloads both lists. Row buttons and taps find their ride by
 * position in upcomingList or previousList, so those fields must stay the lists the current
 * adapters were built from.
 */
package com.melletix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melletix.R;
import com.melletix.adapters.PreviousRideAdapter;
import com.melletix.adapters.UpcomingRideAdapter;
import com.melletix.model.CancelScheduleRide;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.model.UserUpcomingRideListModel;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My rides: upcoming (scheduled) rides and previous rides, one list shown at a time by the two
 * tab texts. A previous ride opens RideDetailActivity; an upcoming ride can be edited in
 * UpdateScheduleRideActivity or cancelled. Both lists are reloaded in onResume so an edit shows.
 */
public class RideActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>,
        PreviousRideAdapter.MyClickListener {
    private ImageView img_haderBack;
    private TextView tv_upcomingRide, tv_previousRide, tv_noRide;
    private RecyclerView recy_upcomingRide, recy_previousRide;
    private Rest rest;
    /**
     * Holds previous-ride beans converted from the upcoming reply, so both lists share one row
     * type.
     */
    private ArrayList<UserPrevRideListModel.DataBean> upcomingList = new ArrayList<>();
    private ArrayList<UserPrevRideListModel.DataBean> previousList = new ArrayList<>();
    /**
     * Starts true, so the upcoming tab is the one shown first.
     */
    private boolean showUpcoming = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_upcomingRide = findViewById(R.id.tv_upcomingRide);
        tv_previousRide = findViewById(R.id.tv_previousRide);
        tv_noRide = findViewById(R.id.tv_noRide);
        recy_upcomingRide = findViewById(R.id.recy_upcomingRide);
        recy_previousRide = findViewById(R.id.recy_previousRide);
        recy_upcomingRide.setLayoutManager(new LinearLayoutManager(this));
        recy_upcomingRide.setItemAnimator(new DefaultItemAnimator());
        recy_previousRide.setLayoutManager(new LinearLayoutManager(this));
        recy_previousRide.setItemAnimator(new DefaultItemAnimator());
        img_haderBack.setOnClickListener(this);
        tv_upcomingRide.setOnClickListener(this);
        tv_previousRide.setOnClickListener(this);
        // Called before any reply, when both lists are empty, so the no-ride text shows until data
        // arrives.
        showTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the first load after onCreate and picks up edits made in
        // UpdateScheduleRideActivity.
        getRides();
    }

    private void getRides() {
        // both calls send nothing offline and never call back, so no dialog is left open.
        if (!rest.isInterentAvaliable()) {
            rest.AlertForInternet();
            return;
        }
        // One dialog covers both requests; the first reply to arrive dismisses it.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getUpcomingRide();
        rest.getPreviousRide();
    }

    // shows the list of the chosen tab, or the empty text when that list has no ride
    private void showTab() {
        // For example, with showUpcoming false and previousList empty, the previous RecyclerView
        // is visible but empty and tv_noRide is shown.
        ArrayList<UserPrevRideListModel.DataBean> list = showUpcoming ? upcomingList : previousList;
        // The chosen tab text is drawn fully opaque and the other at half alpha.
        tv_upcomingRide.setAlpha(showUpcoming ? 1f : 0.5f);
        tv_previousRide.setAlpha(showUpcoming ? 0.5f : 1f);
        recy_upcomingRide.setVisibility(showUpcoming ? View.VISIBLE : View.GONE);
        recy_previousRide.setVisibility(showUpcoming ? View.GONE : View.VISIBLE);
        tv_noRide.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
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
            case R.id.tv_upcomingRide:
                showUpcoming = true;
                showTab();
                break;
            case R.id.tv_previousRide:
                showUpcoming = false;
                showTab();
                break;
            case R.id.btn_ok: {
                Intent intent = new Intent(this, UpdateScheduleRideActivity.class);
                // The button's tag must be the Integer row position in upcomingList.
                intent.putExtra("rideData", upcomingList.get((int) view.getTag()));
                startActivity(intent);
            }
            break;
            case R.id.btn_cancle:
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                // The booking id is sent as text, so booking 42 goes out as "42".
                rest.cancleScheduleRide(upcomingList.get((int) view.getTag()).getBooking_id() + "");
                break;
        }
    }

    // row tap of either list (both adapters share this static listener); only a previous ride opens
    @Override
    public void onItemClick(int position, View v) {
        if (!showUpcoming) {
            Intent intent = new Intent(this, RideDetailActivity.class);
            // The position indexes previousList, the same list the previous adapter was built
            // from.
            intent.putExtra("previousRideDetails", previousList.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof UserUpcomingRideListModel) {
                UserUpcomingRideListModel model = (UserUpcomingRideListModel) o;
                // A fresh list per reply, so rows from an earlier load never linger; a false
                // status or null data leaves it empty.
                upcomingList = new ArrayList<>();
                // UpcomingRideAdapter and UpdateScheduleRideActivity take the previous-ride row;
                // Gson copies the fields of the same names (booking_id text to int).
                if (model.isStatus() && model.getData() != null) {
                    Gson gson = new Gson();
                    for (UserUpcomingRideListModel.DataBean bean : model.getData()) {
                        upcomingList.add(gson.fromJson(gson.toJson(bean), UserPrevRideListModel.DataBean.class));
                    }
                }
                // Rebuilt per reply so the adapter holds the list just filled.
                UpcomingRideAdapter adapter = new UpcomingRideAdapter(this, this, upcomingList);
                adapter.setOnItemClickListener(this);
                recy_upcomingRide.setAdapter(adapter);
                // Refreshes the no-ride text for the new list, even when the other tab is showing.
                showTab();
            } else if (o instanceof UserPrevRideListModel) {
                UserPrevRideListModel model = (UserPrevRideListModel) o;
                // Only status 200 with data keeps the rows, and any other reply empties the list;
                // unlike the upcoming reply, this model reports its status as a number.
                previousList = model.getStatus() == 200 && model.getData() != null ? model.getData() : new ArrayList<UserPrevRideListModel.DataBean>();
                PreviousRideAdapter adapter = new PreviousRideAdapter(this, getSupportFragmentManager(), previousList);
                adapter.setOnItemClickListener(this);
                recy_previousRide.setAdapter(adapter);
                showTab();
            } else if (o instanceof CancelScheduleRide) {
                CancelScheduleRide model = (CancelScheduleRide) o;
                // The server's message is shown for any status, success included.
                Utils.showSnackError(img_haderBack, model.getMessage());
                if (model.getStatus() == 200) {
                    // A successful cancel reloads both lists, which shows the progress dialog
                    // again.
                    getRides();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // Failures are only logged, and both lists keep their previous contents.
        Log.e("error", "" + t.getMessage());
    }
}
