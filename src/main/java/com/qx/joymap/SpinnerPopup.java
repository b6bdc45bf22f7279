/*
 * Shows a dropdown-style list in a popup window. initView inflates the layout once, wires its
 * ListView to a SpinnerAdapter and registers the popup as the click handler. setItems passes the
 * list and the selected index to the adapter. A tap closes the popup first and then reports the
 * tapped position to the ValueListener, if one is set.
 */
package com.qx.joymap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public class SpinnerPopup extends PopupWindow implements AdapterView.OnItemClickListener
{
    private SpinnerAdapter adapter;
    private Context context;
    private ListView listView;
    private ValueListener listener;

    public SpinnerPopup(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    private void initView()
    {
        View v = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);

        setContentView(v);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Non-focusable, so the window underneath keeps key focus while the list is open.
        setFocusable(false);
        setOutsideTouchable(true);
        listView = ((ListView)v.findViewById(R.id.listview));
        adapter = new SpinnerAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setOnSelectListener(ValueListener selectListener)
    {
        listener = selectListener;
    }

    public void setItems(List items, int selected)
    {
        // A null list or a selected index of -1 leaves the adapter's current contents unchanged.
        if ((items != null) && (selected != -1))
        {
            adapter.setItems(items, selected);
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The popup is dismissed before the callback runs. The listener receives only the row
        // position, not the item.
        dismiss();
        if (listener != null)
        {
            listener.accept(position);
        }
    }
}
