/*
 * A ListView/Spinner-style adapter that shows a list of strings with the item_type layout. Each
 * row's text view gets the caller's click listener and its position as a tag, so the caller can
 * see which option was chosen.
 */
package com.melletix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melletix.R;

import java.util.List;

public class BookingTypeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<String> optionList;
    View.OnClickListener itemClickListener;

    public BookingTypeAdapter(Context applicationContext, List<String> optionList, View.OnClickListener itemClickListener) {
        this.context = applicationContext;
        this.optionList = optionList;
        this.itemClickListener = itemClickListener;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return optionList.size();
    }

    /**
     * Rows are not identified through getItem or getItemId. The caller relies on the position tag
     * set in getView.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view passed in is not reused.
        view = inflater.inflate(R.layout.item_type, null);
        TextView tvStateName = view.findViewById(R.id.tv_stateName);
        tvStateName.setText(optionList.get(position));
        tvStateName.setTag(position);
        tvStateName.setOnClickListener(itemClickListener);
        tvStateName.setTag(position);
        return view;
    }
}
