package com.qx.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qx.joymap.R;

import java.util.List;

/**
 * Radio-style list: at most one SelectableItem is checked. setItems must be called before the list
 * asks for rows.
 */
public class SetupAdapter extends BaseAdapter {
	List items;
	Context context;
	LayoutInflater inflater;
	ItemHolder holder;
	SelectableItem item;
	
	public SetupAdapter(Context con){
		this.context = con;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Checks the row and unchecks all others. If it is already checked nothing changes, but the
	 * list still redraws.
	 */
	public void selectItem(int position) {
		if (!((SelectableItem)items.get(position)).isChecked()) {
			((SelectableItem)items.get(position)).setChecked(true);
			
			for(int i = 0;i<items.size();i++) {
				if(i!= position ) {
					((SelectableItem)items.get(i)).setChecked(false);
				}
			}
		}
		
		notifyDataSetChanged();
	}

	public void setItems(List items) {
		this.items =items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int p) {
		return items.get(p);
	}

	@Override
	public long getItemId(int p) {
		// Ids are positions, so they change if the list is reordered.
		return p;
	}

	@Override
	public View getView(final int p, View convertView, ViewGroup arg2) {
		
		View view = convertView;

		if (view == null) {
			holder = new ItemHolder(this);
		
			view = inflater.inflate(R.layout.setup_item, null);
			holder.radio = (RadioButton) view.findViewById(R.id.mradioButton);
			// The row's radio ignores taps, so only selectItem changes the checked state.
			holder.radio.setClickable(false);
			
			holder.label = (TextView) view.findViewById(R.id.textViewname);		
			
			// The holder is cached in the tag so recycled rows skip findViewById.
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}	
		
		item = (SelectableItem) getItem(p);
		holder.radio.setChecked(item.isChecked());
		holder.label.setText(item.getLabel());
	
		return view;
	}
	
}
