/*
 * Binds check results to item_mess rows, one row per Type, showing its title and the first
 * option's name as the result. Rows are recycled through convertView, so every bind rewrites the
 * title, the result text and the colour. The data list is held by reference.
 */
package com.almedex.materialtestsystem.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.bean.Type;

import java.util.List;

/**
 * One row per result: the item's title and its first option's name, the name in red when failed.
 */
public class MessAdapter extends BaseAdapter {
    private final Context context;
    private final List<Type> data;

    public MessAdapter(Context context, List<Type> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mess, parent, false);
        }
        // The views are looked up on every bind; no view holder is kept.
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_result = (TextView) convertView.findViewById(R.id.tv_result);
        Type type = data.get(position);
        // Each Type needs a non-empty option list, or get(0) throws. A Type with options [A, B]
        // shows only A.
        Type.OptionListBean option = type.getOptionList().get(0);
        tv_title.setText(type.getTitle());
        tv_result.setText(option.getName());
        // Set both ways: recycled rows keep the previous colour otherwise.
        tv_result.setTextColor(Color.parseColor(option.isStatus() ? "#333333" : "#E53935"));
        return convertView;
    }
}
