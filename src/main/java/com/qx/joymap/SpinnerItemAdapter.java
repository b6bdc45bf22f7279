/*
 * Abstract spinner adapter that shows each item's toString in a single TextView row. It reuses
 * recycled rows by keeping a TextHolder in the row's tag. setItems replaces the list and clamps
 * the selected position into range.
 */
package com.qx.joymap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class SpinnerItemAdapter extends BaseAdapter {
	private List items = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	private int selectedPosition = 0;

	public SpinnerItemAdapter(Context context) {
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List items, int selectedPosition) {
		// The list is stored by reference, not copied.
		this.items = items;
		selectedPosition = (selectedPosition < 0) ? 0 : selectedPosition;
		// Clamps to [0, size-1]: with 3 items, -2 becomes 0 and 7 becomes 2. An empty list ends at
		// -1, because 0 >= 0 picks size - 1.
		this.selectedPosition = (selectedPosition >= this.items.size()) ? this.items.size() - 1 : selectedPosition;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		TextHolder textHolder;
		// Inflates and tags a new row only when no recycled view is passed in. A recycled row
		// already carries its holder in the tag.
		if (itemView == null) {
			itemView = this.inflater.inflate(R.layout.spiner_item_layout, null);
			textHolder = new TextHolder();
			textHolder.textView = (TextView) itemView.findViewById(R.id.textView);
			itemView.setTag(textHolder);
		} else {
			textHolder = (TextHolder) itemView.getTag();
		}
		textHolder.textView.setText((String)getItem(position));
		return itemView;
	}
}
