package com.qx.joymap.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qx.joymap.R;

/**
 * Only shows its layout; no listeners or state are set here.
 */
public class KeyDescActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_desc);
	}
}
