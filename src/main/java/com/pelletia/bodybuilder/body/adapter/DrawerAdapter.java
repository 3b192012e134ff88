/*
 * Shows an array of DrawerItem in a ListView, with each row inflated from row_drawer and filled
 * with the item's icon id and name.
 */
package com.pelletia.bodybuilder.body.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;
import com.pelletia.bodybuilder.body.model.DrawerItem;

/**
 * The rows of the home drawer: an icon and a name each.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    public DrawerAdapter(Context context, DrawerItem[] items) {
        super(context, R.layout.row_drawer, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a row that the ListView passes back for recycling and inflates a new one only
        // when there is none; the icon and name views are still looked up on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_drawer, parent, false);
        DrawerItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.imgDrawerIcon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.txtDrawerName)).setText(item.name);
        return row;
    }
}
