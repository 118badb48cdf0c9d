/*
 * Bottom sheet that lets the user edit a contact's full name, phone number and email, prefilled
 * from the values given to the constructor. The constructor only stores those values and the
 * callback. onCreate inflates the layout, binds the fields and fills them. onClick reads the
 * fields back and hands them to the ContactResponseInterface when OK is pressed with a non-empty
 * name.
 */
package com.melletix.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.melletix.R;
import com.melletix.interfaces.ContactResponseInterface;
import com.melletix.utils.Utils;

public class AddContactDialog extends BottomSheetDialog implements View.OnClickListener {
    Context context;

    private Button btn_cancle;
    private Button btn_ok;
    private EditText et_fullName;
    private EditText et_phoneNumber;
    private EditText et_email;

    private ContactResponseInterface responseInterface;
    /**
     * Initial values shown in the fields; pressing OK overwrites them with whatever the user
     * typed.
     */
    private String name, number, email;

    public AddContactDialog(Context context, ContactResponseInterface responseInterface, String name, String number, String email) {
        super(context);
        this.context = context;
        this.responseInterface = responseInterface;
        this.name = name;
        this.number = number;
        this.email = email;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                dismiss();

                break;
            case R.id.btn_ok:

                name = et_fullName.getText().toString();
                number = et_phoneNumber.getText().toString();
                email = et_email.getText().toString();

                // An empty name keeps the dialog open with no callback; number and email are not
                // checked and are passed on even when empty.
                if (name == null || name.isEmpty()) {
                    return;
                }
                responseInterface.getResponse(name, number, email);
                dismiss();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_add_contact, null);
        this.setContentView(v);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.windowAnimations = R.style.dialogue_error;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.setTitle(null);
        // Back press and outside touches dismiss the sheet without calling the response interface,
        // the same as Cancel.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setOnCancelListener(null);

        btn_cancle = v.findViewById(R.id.btn_cancle);
        btn_ok = v.findViewById(R.id.btn_ok);
        et_fullName = v.findViewById(R.id.et_fullName);
        et_phoneNumber = v.findViewById(R.id.et_phoneNumber);
        et_email = v.findViewById(R.id.et_email);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        et_fullName.setText(name);
        // The stored number goes through Utils.getTenDigitContactNo before display, so OK returns
        // the field text rather than the constructor value.
        et_phoneNumber.setText(Utils.getTenDigitContactNo(number));
        et_email.setText(email);
    }

}
