/*
 * Bottom sheet with one text field for a new full name. OK sends a non-empty name to the
 * ResponseInterface, and Cancel, back or an outside touch close the sheet with no callback. The
 * constructor only stores the context and callback. The views exist only after onCreate, and
 * onClick relies on them.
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
import com.melletix.interfaces.ResponseInterface;

public class ChangeNameDialog extends BottomSheetDialog implements View.OnClickListener {
    Context context;

    private Button btn_cancle;
    private Button btn_ok;
    private EditText et_fullName;
    private ResponseInterface responseInterface;

    public ChangeNameDialog(Context context, ResponseInterface responseInterface) {
        super(context);
        this.context = context;
        this.responseInterface = responseInterface;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                dismiss();

                break;
            case R.id.btn_ok:

                String name = et_fullName.getText().toString();

                // An empty field keeps the sheet open and sends nothing, so the callback never
                // receives a blank name.
                if (name == null || name.isEmpty()) {
                    return;
                }
                // The name goes first, with the fixed string "updateName" as the second argument
                // and an empty third, so the receiver can tell this call apart from others sharing
                // the interface.
                responseInterface.getResponse(name, "updateName", "");
                dismiss();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent leaves the root's layout params unresolved; setContentView
        // then sizes the view inside the dialog window.
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_change_name, null);
        this.setContentView(v);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.windowAnimations = R.style.dialogue_error;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.setTitle(null);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setOnCancelListener(null);

        btn_cancle = v.findViewById(R.id.btn_cancle);
        btn_ok = v.findViewById(R.id.btn_ok);
        et_fullName = v.findViewById(R.id.et_fullName);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

}
