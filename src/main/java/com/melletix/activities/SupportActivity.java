/*
 * Sets up a vertical ticket list, checks connectivity, then asks Rest for the tickets while a
 * progress dialog shows. onResponse either fills the RecyclerView with a SupportAdapter and hides
 * the empty-state text, or shows the server's message in a snackbar. onFailure only closes the
 * dialog and logs. This activity is also passed to the adapter as its click listener.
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
import com.melletix.adapters.SupportAdapter;
import com.melletix.modelClass.SupportModel;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's support tickets (subject, ticket and booking codes, open/closed).
 */
public class SupportActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private TextView tv_noSupport;
    private RecyclerView recy_support;
    private Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // The left slide here pairs with the right slide in onBackPressed.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_noSupport = findViewById(R.id.tv_noSupport);
        recy_support = findViewById(R.id.recy_support);
        // LinearLayoutManager defaults to vertical, giving one row per ticket.
        recy_support.setLayoutManager(new LinearLayoutManager(this));
        recy_support.setItemAnimator(new DefaultItemAnimator());
        img_haderBack.setOnClickListener(this);
        // getSupport sends nothing offline and never calls back, so no dialog is left open.
        if (!rest.isInterentAvaliable()) {
            rest.AlertForInternet();
            return;
        }
        // The dialog must open before the call because both callbacks close it.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getSupport();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This must follow super, which finishes the activity, so that the right slide replaces
        // the default exit transition.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    // rows (tv_subject) also report here; a ticket has no screen of its own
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
            if (o instanceof SupportModel) {
                SupportModel model = (SupportModel) o;
                // A list is shown only for status 200 with at least one ticket; a 200 with null or
                // empty data shows no message and leaves tv_noSupport as the layout set it.
                if (model.getStatus() == 200 && model.getData() != null && model.getData().size() > 0) {
                    // A new adapter is made for each reply, with this activity passed for both of
                    // the first two arguments.
                    recy_support.setAdapter(new SupportAdapter(this, this, model.getData()));
                    tv_noSupport.setVisibility(View.GONE);
                } else if (model.getStatus() != 200) {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // Failures are only logged; concatenating with "" turns a null message into "null".
        Log.e("error", "" + t.getMessage());
    }
}
