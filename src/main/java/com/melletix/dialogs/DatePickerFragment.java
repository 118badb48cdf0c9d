/*
 * Builds a DatePickerDialog that opens on today's date, refuses earlier days, and reports the
 * chosen date to the host activity.
 */
package com.melletix.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog expects, so March is passed as 2.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The host activity is cast to OnDateSetListener, so it must implement it or this throws
        // ClassCastException.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
        // The current instant in milliseconds becomes the minimum, so days before today can't be
        // picked.
        datePickerDialog.getDatePicker().setMinDate(c.getTime().getTime());

        Log.d("picker timestamp", "" + c.getTime().getTime());

        return datePickerDialog;
    }
}
