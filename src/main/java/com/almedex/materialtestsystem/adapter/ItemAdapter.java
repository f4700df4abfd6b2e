/*
 * Feeds a list of options to a list view, inflating item_option rows and showing each option's
 * name. A tap passes only the row position to the callback set with setMyCallback, so the caller
 * maps it back to an option through getItem. The list is held by reference and read on every
 * getCount and getView.
 */
package com.almedex.materialtestsystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.bean.Type;

import java.util.List;

/**
 * The options of a question dialog, one name per row; a tap on a row reports its position.
 */
public class ItemAdapter extends BaseAdapter {

    private Context context;
    private List<Type.OptionListBean> list;
    /**
     * Must be set before any row can be tapped: the click listener calls it without a null check.
     */
    private MyCallback myCallback;

    public ItemAdapter(Context context, List<Type.OptionListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setMyCallback(MyCallback myCallback) {
        this.myCallback = myCallback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the option's own id is not used here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
        tvItem.setText(list.get(position).getName());
        // A new listener is attached on every bind, so a recycled row reports its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCallback.back(position);
            }
        });
        return convertView;
    }

    public interface MyCallback {
        void back(int po);
    }
}
