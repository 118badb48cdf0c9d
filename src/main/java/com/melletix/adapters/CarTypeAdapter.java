/*
 * A ListView/Spinner-style adapter that shows vehicle types from a list. Each row holds the name,
 * the price per km prefixed by the currency, and a small image loaded through Utils. No click
 * handling is attached here.
 */
package com.melletix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.VehicleModel;
import com.melletix.pref.Config;
import com.melletix.utils.Utils;

import java.util.ArrayList;

public class CarTypeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private ArrayList<VehicleModel.DataBean> vehicleList;

    public CarTypeAdapter(Context applicationContext,  ArrayList<VehicleModel.DataBean> vehicleList) {
        this.context = applicationContext;
        this.vehicleList = vehicleList;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return vehicleList.size();
    }

    /**
     * The caller cannot get items by index through getItem or getItemId; it has to index
     * vehicleList itself.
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
        // A fresh row is inflated on every call without reusing the recycled view.
        view = inflater.inflate(R.layout.item_car_type, null);
        TextView tv_carName = view.findViewById(R.id.tv_carName);
        TextView tv_farePerKM=view.findViewById(R.id.tv_farePerKM);
        ImageView img_carType=view.findViewById(R.id.img_cabType);
        tv_carName.setText(vehicleList.get(position).getVehicle_type());
        // The currency comes first with no space, and the unit is lowercase. For example, "$" and
        // price 12 give "$12/km", unlike the "12 $/KM" format used by CabTypeAdapter.
        tv_farePerKM.setText(Config.getCurrency()+vehicleList.get(position).getPrice()+"/km");
        Utils.loadImageSmall(context, vehicleList.get(position).getImage(), img_carType);
        return view;
    }
}
