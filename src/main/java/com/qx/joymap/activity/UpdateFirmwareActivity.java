/*
 * Runs the firmware check screen. onCreate inflates the layout, initViews looks up the views and
 * disables the update button, and bindListeners attaches the click handler. Pressing check shows
 * the progress row and posts message 0 to FirmwareHandler after two seconds. The handler then
 * hides the progress row and shows the "nothing to update" row. Within this activity, message 0 is
 * the only message ever sent.
 */
package com.qx.joymap.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qx.joymap.R;

public class UpdateFirmwareActivity extends Activity implements OnClickListener {
    private TextView checkingText;
    private TextView noUpdateText;

    private static UpdateFirmwareActivity instance;

    private Context context;

    private Button checkButton;
    Button updateButton;

    @SuppressLint("HandlerLeak")
    private Handler handler = new FirmwareHandler(this);

    /**
     * These two layouts and updateButton are package-private so that FirmwareHandler can toggle
     * them.
     */
    LinearLayout progressLayout;
    LinearLayout noUpdateLayout;

    private void initViews() {
        progressLayout = (LinearLayout) findViewById(R.id.ll_pb);
        noUpdateLayout = (LinearLayout) findViewById(R.id.ll_none_firware_to_update);

        checkingText = (TextView) findViewById(R.id.tv_checking);
        noUpdateText = (TextView) findViewById(R.id.tv_none_firware_to_update);
        checkButton = (Button) findViewById(R.id.btn_check);
        updateButton = (Button) findViewById(R.id.btn_update);

        // The button starts disabled, using the same grey colour that FirmwareHandler's message 0
        // applies.
        updateButton.setEnabled(false);
        updateButton.setTextColor(getResources().getColor(R.color.btn_enclick_text_color));
    }

    private void bindListeners() {
        checkButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_check has a case here. Clicks on updateButton reach this method but do nothing.
        switch (v.getId()) {
            case R.id.btn_check:
                progressLayout.setVisibility(View.VISIBLE);
                noUpdateLayout.setVisibility(View.GONE);
                // Every click queues its own delayed message, so repeated clicks apply the same
                // end state several times.
                handler.sendEmptyMessageDelayed(0, 2000);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_firmware);
        context = this;
        instance = this;

        // initViews must run first: bindListeners uses the button references it fills in and would
        // throw a NullPointerException on null fields.
        initViews();
        bindListeners();
    }
}
