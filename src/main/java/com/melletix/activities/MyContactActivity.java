/*
 * Keeps the user's saved contact list in step with the server through Rest, which is built with
 * this activity as both arguments. The list is requested once when the screen opens. Adding runs
 * from the phone's contact picker through onActivityResult and AddContactDialog to getResponse,
 * and deleting runs from a row's delete view through onClick. Every request shows the progress
 * dialog first, and onResponse or onFailure dismisses it. A reply whose body is a
 * TrustedContactModel with status 200 replaces trustedContactList and rebuilds the adapter, so the
 * screen then shows the server's list.
 */
package com.melletix.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melletix.R;
import com.melletix.adapters.COntactListAdapter;
import com.melletix.dialogs.AddContactDialog;
import com.melletix.interfaces.ContactResponseInterface;
import com.melletix.modelClass.TrustedContactModel;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Trusted contacts: lists them, deletes one, and adds one picked from the phone's contacts (edited
 * in AddContactDialog). Every reply carries the whole list, which is shown again.
 */
public class MyContactActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>, ContactResponseInterface {
    /**
     * Request code for the contact picker; onActivityResult ignores results that come back with
     * any other code.
     */
    private static final int PICK_CONTACT = 21;
    private ImageView img_haderBack;
    private Button btn_addContact;
    private RecyclerView recy_contactList;
    private Rest rest;
    /**
     * Replaced as a whole on each status-200 reply and handed to the new adapter, so a row's tag
     * position in onClick indexes the same list the rows were drawn from.
     */
    private ArrayList<TrustedContactModel.DataBean> trustedContactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contact);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Created before initView, which uses it to load the list.
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        btn_addContact = findViewById(R.id.btn_addContact);
        recy_contactList = findViewById(R.id.recy_contactList);
        recy_contactList.setLayoutManager(new LinearLayoutManager(this));
        recy_contactList.setItemAnimator(new DefaultItemAnimator());
        img_haderBack.setOnClickListener(this);
        btn_addContact.setOnClickListener(this);
        // Shown before each request and dismissed in onResponse or onFailure, whichever ends the
        // call.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getTrustedContact();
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
            case R.id.btn_addContact:
                // Picking from the Phone URI returns a single phone-number row, which has both the
                // DISPLAY_NAME and NUMBER columns read in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
                break;
            case R.id.lin_deletNumber:
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                // The tag must be an Integer row position; the contact id is sent as text, so id 7
                // goes out as "7".
                rest.deletTrustedContact(trustedContactList.get((int) view.getTag()).getId() + "");
                break;
        }
    }

    // the picked phone row gives the name and number that prefill AddContactDialog
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The projection order fixes the columns: 0 is the name and 1 the number.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                // An empty cursor opens no dialog.
                if (cursor.moveToFirst()) {
                    // Passes "" as the email, which getResponse ignores.
                    new AddContactDialog(this, this, cursor.getString(0), cursor.getString(1), "").show();
                }
                // Closed whether or not a row was read.
                cursor.close();
            }
        }
    }

    // name and number from AddContactDialog; the server keeps no email
    @Override
    public void getResponse(String name, String number, String email) {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.saveContactNumber(name, number);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Dismissed before the checks, so an unsuccessful HTTP reply closes the dialog and changes
        // nothing else.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof TrustedContactModel) {
                TrustedContactModel model = (TrustedContactModel) o;
                if (model.getStatus() == 200) {
                    // A null data field becomes an empty list, so the adapter and later delete
                    // clicks never see null.
                    trustedContactList = model.getData() != null ? model.getData() : new ArrayList<TrustedContactModel.DataBean>();
                    // A new adapter per reply redraws the whole list rather than updating single
                    // rows.
                    recy_contactList.setAdapter(new COntactListAdapter(this, this, trustedContactList));
                } else {
                    // Any other status keeps the old list on screen and shows the server's
                    // message.
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // Failures are only logged; the "" prefix turns a null message into the text "null".
        Log.e("error", "" + t.getMessage());
    }
}
