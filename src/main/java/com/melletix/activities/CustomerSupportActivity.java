/*
 * Sends a support request about one past booking under a chosen subject. Both objects arrive as
 * serializable extras in onCreate, and initView shows the subject. sendRequest checks the comment
 * and the network, then hands the booking id, user id, comment and subject id to Rest. The reply
 * comes back in onResponse, which leaves the screen on status 200.
 */
package com.melletix.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.modelClass.BookingSupportModel;
import com.melletix.modelClass.SupportSubjectModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raises a support ticket about a past ride: started by RideDetailActivity with the chosen subject
 * ("customerSupport") and the ride ("bookingDetails"); the user writes a comment and submits it.
 */
public class CustomerSupportActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private TextView tv_subject;
    private EditText et_comment;
    private Button btn_submit;
    private Rest rest;
    /**
     * Its subject text is shown as the heading, and its id is sent as text with the request.
     */
    private SupportSubjectModel.DataBean supportSubject;
    /**
     * Only its booking id is used from it, sent as text.
     */
    private UserPrevRideListModel.DataBean bookingDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            supportSubject = (SupportSubjectModel.DataBean) bundle.getSerializable("customerSupport");
            bookingDetails = (UserPrevRideListModel.DataBean) bundle.getSerializable("bookingDetails");
        }
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_subject = findViewById(R.id.tv_subject);
        et_comment = findViewById(R.id.et_comment);
        btn_submit = findViewById(R.id.btn_submit);
        img_haderBack.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Without the extra, the subject line keeps the layout's own text.
        if (supportSubject != null) {
            tv_subject.setText(supportSubject.getSubject());
        }
    }

    private void sendRequest() {
        // The comment is trimmed, so one made only of spaces counts as empty and is refused.
        String comment = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Utils.showSnackError(et_comment, getResources().getString(R.string.lists_enterComment));
            return;
        }
        // RequestForSupport sends nothing offline and never calls back, so no dialog is left open.
        if (!rest.isInterentAvaliable()) {
            rest.AlertForInternet();
            return;
        }
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // The ids are joined with an empty string to send them as text: for example, booking 42
        // and subject 3 go out as "42" and "3".
        rest.RequestForSupport(bookingDetails.getBooking_id() + "", Config.getUserid(), comment, supportSubject.getId() + "");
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
            case R.id.btn_submit:
                sendRequest();
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof BookingSupportModel) {
                BookingSupportModel model = (BookingSupportModel) o;
                if (model.getStatus() == 200) {
                    Utils.showToast(this, model.getMessage());
                    // Success shows the server's message as a toast and closes through
                    // onBackPressed, which keeps the exit animation.
                    onBackPressed();
                } else {
                    // Error statuses keep the comment in its field, so it can be sent again.
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // On failure the comment stays in place and only the dialog is closed.
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }
}
