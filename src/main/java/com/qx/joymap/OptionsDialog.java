package com.qx.joymap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.qx.joymap.activity.ActivationAndConnectActivity;
import com.qx.joymap.activity.KeyDescActivity;
import com.qx.joymap.activity.UpdateFirmwareActivity;

/**
 * Opens the app's other screens: key description, activation and connection, firmware update.
 */
class OptionsDialog extends Dialog implements View.OnClickListener {
	final Test activity;

	OptionsDialog(Test activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_options);
		int[][] buttons = {{R.id.btn_desc, R.string.opt_desc, R.string.opt_desce},
				{R.id.btn_connect, R.string.opt_connect, R.string.opt_connecte},
				{R.id.btn_firmware, R.string.opt_update, R.string.opt_updatee}};
		for (int[] b : buttons) {
			Button button = (Button) findViewById(b[0]);
			button.setText(activity.text(b[1], b[2]));
			button.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		Class<?> target = UpdateFirmwareActivity.class;
		if (view.getId() == R.id.btn_desc) {
			target = KeyDescActivity.class;
		} else if (view.getId() == R.id.btn_connect) {
			target = ActivationAndConnectActivity.class;
		}
		activity.startActivity(new Intent(activity, target));
		dismiss();
	}
}
