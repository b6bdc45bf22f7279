/*
 * Backs a list of installed apps, showing each AppInfo's icon in an
 * installed_app_listview_item_layout row. getView reuses any recycled view and uses an
 * InstalledAppHolder in the tag to avoid repeated findViewById calls. setItems replaces the
 * backing list and notifies the view. Item ids are simply positions, so ids are not stable when
 * the list changes.
 */
package com.qx.joymap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qx.joymap.R;
import com.qx.joymap.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppAdapter extends BaseAdapter {

    private Context context;
    private List items = new ArrayList();
    private LayoutInflater inflater;

    public InstalledAppAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // The inflater is taken from the system service. It behaves the same as
        // LayoutInflater.from(context).
        this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so the caller and the adapter
     * share one list.
     */
    public void setItems(List items) {
        this.items = items;
            notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstalledAppHolder holder;
        View resultView = convertView;

        if(resultView == null) {
            holder = new InstalledAppHolder();
            // Passing the parent with attach set to false makes the inflater honour the row's
            // layout parameters without adding the row to the parent; the ListView adds it itself.
            resultView = inflater.inflate(R.layout.installed_app_listview_item_layout,
                    parent, false);
            holder.icon = ((ImageView) resultView.findViewById(R.id.iv_app_icon));
            resultView.setTag(holder);
        } else {
            holder = (InstalledAppHolder) resultView.getTag();
        }

        // Items must be AppInfo instances, otherwise this line throws a ClassCastException.
        holder.icon.setImageDrawable(((AppInfo)items.get(position)).getIcon());
        return resultView;
    }
}
