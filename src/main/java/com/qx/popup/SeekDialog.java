package com.qx.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qx.joymap.ProfileData;
import com.qx.joymap.R;

import java.util.Locale;

/**
 * Slider dialog. Mode 0 edits the center value, mode 1 the indicator value. Slider progress p is
 * shown as p+1.
 */
public class SeekDialog extends PopupWindow  {
    int selectedIndex = -1;
    int mode = 0;
    String locale = null;
    SharedPreferences prefs = null;
    int languageSetting = 0;
    SeekBar seekBar;
    private TextView titleView;
    TextView ratioView;
    private SeekBar legacySeekBar;
    private TextView legacyLabel;
    private TextView hintView;
    Button yesButton;
    Button noButton;

    public SeekDialog(Context context, ProfileData[] profileData, int mode) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.seekdialog, null);

        seekBar = (SeekBar) contentView.findViewById(R.id.progress1);
        titleView = (TextView) contentView.findViewById(R.id.titlet1);
        ratioView = (TextView) contentView.findViewById(R.id.ratio);
        hintView = (TextView) contentView.findViewById(R.id.textView1);
        legacySeekBar = seekBar;
        legacyLabel = ratioView;

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);

        this.mode = mode;
        locale = Locale.getDefault().toString();
        prefs = context.getSharedPreferences("mlanguage", Context.MODE_PRIVATE);
        // -1 when nothing is stored. 0 follows the device locale, 1 picks the plain string ids,
        // and any other value picks the "e" ids.
        languageSetting = prefs.getInt("mlanguage", -1);

        // Set title based on mode and language
        if (mode == 0) {
            if (languageSetting == 0) {
                // In locale mode, only a locale containing zh_CN gets the plain ids.
                if (locale.contains("zh_CN")) {
                    titleView.setText(context.getString(R.string.op27));
                } else {
                    titleView.setText(context.getString(R.string.op27e));
                }
            } else if (languageSetting == 1) {
                titleView.setText(context.getString(R.string.op27));
            } else {
                titleView.setText(context.getString(R.string.op27e));
            }
        }

        if (mode == 1) {
            if (languageSetting == 0) {
                if (locale.contains("zh_CN")) {
                    titleView.setText(context.getString(R.string.op28));
                } else {
                    titleView.setText(context.getString(R.string.op28e));
                }
            } else if (languageSetting == 1) {
                titleView.setText(context.getString(R.string.op28));
            } else {
                titleView.setText(context.getString(R.string.op28e));
            }
        }

        // Set hint text
        if (languageSetting == 0) {
            if (locale.contains("zh_CN")) {
                hintView.setText(context.getString(R.string.op36));
            } else {
                hintView.setText(context.getString(R.string.op36e));
            }
        } else if (languageSetting == 1) {
            hintView.setText(context.getString(R.string.op36));
        } else {
            hintView.setText(context.getString(R.string.op36e));
        }

        // The listener is attached before setting progress, so the setProgress calls below also
        // update ratioView.
        seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));

        // profileData needs at least 56 entries here. Mode 1 keeps the layout's initial progress.
        if (mode == 0) {
            // "-1" means unset, and the slider falls back to progress 3, shown as "4".
            if (!profileData[55].value.equals("-1")) {
                // "xN" sets progress N and label N+1, e.g. "x2" gives progress 2, label "3".
                // Values outside x0–x8 leave the slider as is.
                if (profileData[55].value.contains("x")) {
                    if (profileData[55].value.equals("x0")) {
                        seekBar.setProgress(0);
                        ratioView.setText("1");
                    }
                    if (profileData[55].value.equals("x1")) {
                        seekBar.setProgress(1);
                        ratioView.setText("2");
                    }
                    if (profileData[55].value.equals("x2")) {
                        seekBar.setProgress(2);
                        ratioView.setText("3");
                    }
                    if (profileData[55].value.equals("x3")) {
                        seekBar.setProgress(3);
                        ratioView.setText("4");
                    }
                    if (profileData[55].value.equals("x4")) {
                        seekBar.setProgress(4);
                        ratioView.setText("5");
                    }
                    if (profileData[55].value.equals("x5")) {
                        seekBar.setProgress(5);
                        ratioView.setText("6");
                    }
                    if (profileData[55].value.equals("x6")) {
                        seekBar.setProgress(6);
                        ratioView.setText("7");
                    }
                    if (profileData[55].value.equals("x7")) {
                        seekBar.setProgress(7);
                        ratioView.setText("8");
                    }
                    if (profileData[55].value.equals("x8")) {
                        seekBar.setProgress(8);
                        ratioView.setText("9");
                    }
                } else {
                    // Plain digits 0–5 (the older form) set the same slider and label with the
                    // same N to N+1 mapping.
                    if (profileData[55].value.equals("0")) {
                        legacySeekBar.setProgress(0);
                        legacyLabel.setText("1");
                    }
                    if (profileData[55].value.equals("1")) {
                        legacySeekBar.setProgress(1);
                        legacyLabel.setText("2");
                    }
                    if (profileData[55].value.equals("2")) {
                        legacySeekBar.setProgress(2);
                        legacyLabel.setText("3");
                    }
                    if (profileData[55].value.equals("3")) {
                        legacySeekBar.setProgress(3);
                        legacyLabel.setText("4");
                    }
                    if (profileData[55].value.equals("4")) {
                        legacySeekBar.setProgress(4);
                        legacyLabel.setText("5");
                    }
                    if (profileData[55].value.equals("5")) {
                        legacySeekBar.setProgress(5);
                        legacyLabel.setText("6");
                    }
                }
            } else {
                seekBar.setProgress(3);
                ratioView.setText("4");
            }
        }

        yesButton = (Button) contentView.findViewById(R.id.btn_yes);
        noButton = (Button) contentView.findViewById(R.id.btn_no);

        // Set button text based on language
        if (languageSetting == 0) {
            if (locale.contains("zh_CN")) {
                yesButton.setText(context.getString(R.string.sure));
                noButton.setText(context.getString(R.string.cancle));
            } else {
                yesButton.setText(context.getString(R.string.suree));
                noButton.setText(context.getString(R.string.canclee));
            }
        } else if (languageSetting == 1) {
            yesButton.setText(context.getString(R.string.sure));
            noButton.setText(context.getString(R.string.cancle));
        } else {
            yesButton.setText(context.getString(R.string.suree));
            noButton.setText(context.getString(R.string.canclee));
        }

        yesButton.setOnClickListener(new YesClickListener(this));
        noButton.setOnClickListener(new NoClickListener(this));
    }
}
