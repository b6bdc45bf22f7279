/*
 * Supplies a list or grid with one app icon per AppInfo item. Each row is inflated from
 * dialog_gview_items only when no recycled view is offered. A holder stored in the view's tag
 * keeps the ImageView so recycled rows skip findViewById. setItems swaps the list and asks the
 * attached view to redraw.
 */
package com.qx.joymap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qx.joymap.R;
import com.qx.joymap.bean.AppInfo;

import java.util.ArrayList;

@SuppressLint({"InflateParams"})
public class AppIconAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    // The constructor overwrites this empty list. If null is passed in, getCount throws a
    // NullPointerException.
    private ArrayList items = new ArrayList();

    public AppIconAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    // Stores the caller's list itself rather than a copy, so later edits to that list need another
    // notifyDataSetChanged to show.
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AppIconHolder holder;
        final View v;
        if (convertView == null)
        {
            // Inflating with a null parent means the layout parameters on the item layout's root
            // are ignored.
            v = inflater.inflate(R.layout.dialog_gview_items, null);
            holder = new AppIconHolder();
            holder.iv_appicon = (ImageView) v.findViewById(R.id.iv_app_icon);
            v.setTag(holder);
        }
        else
        {
            // Recycled views always come from this method, so their tag is always an
            // AppIconHolder.
            holder = (AppIconHolder)convertView.getTag();
            v = convertView;
        }

        // Every element must be an AppInfo; any other type throws a ClassCastException here.
        holder.iv_appicon.setImageDrawable(((AppInfo)items.get(position)).getIcon());
        return v;
    }

    class AppIconHolder {
        protected ImageView iv_appicon;

        AppIconHolder() {
        }
    }
}
