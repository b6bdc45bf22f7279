package com.qx.joymap;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * In-game overlay that shows each mapped key's label at its slot's position. It takes no touches,
 * so the game below keeps them.
 */
public class KeyOverlayDialog extends AlertDialog
{
	final BluetoothLeService service;
	final KeySlot[] slots;
	RelativeLayout keyLayout;
	List<TextView> keyViews = new ArrayList<TextView>();
	List<KeySlot> keyViewSlots = new ArrayList<KeySlot>();
	SettingsHandler handler;

	public KeyOverlayDialog(BluetoothLeService service, KeySlot[] slots)
	{
		super(service, R.style.MyDialog);
		this.service = service;
		this.slots = slots;
	}

	void createKeyViews()
	{
		keyViews.clear();
		keyViewSlots.clear();
		for (KeySlot slot : slots)
		{
			if (slot != null && slot.x != -1)
			{
				TextView view = new TextView(getContext());
				view.setText(slot.label);
				view.setTextColor(0xFFFFFFFF);
				view.setBackgroundColor(0x99000000);
				view.setPadding(6, 2, 6, 2);
				keyViews.add(view);
				keyViewSlots.add(slot);
			}
		}
	}

	void placeAllKeys()
	{
		keyLayout.removeAllViews();
		for (int i = 0; i < keyViews.size(); i++)
		{
			TextView view = keyViews.get(i);
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			view.setX(keyViewSlots.get(i).x - view.getMeasuredWidth() / 2);
			view.setY(keyViewSlots.get(i).y - view.getMeasuredHeight() / 2);
			keyLayout.addView(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		keyLayout = new RelativeLayout(getContext());
		setContentView(keyLayout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		else
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		setCancelable(false);
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(5894);
		decorView.setOnSystemUiVisibilityChangeListener(new SettingsUiVisibilityListener(this, decorView));
		handler = new SettingsHandler(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		handler.sendEmptyMessage(1);
	}
}
