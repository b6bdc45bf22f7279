/*
 * Builds the mouse settings popup: two seek bars for mouse speed and cursor speed, a touch-mode
 * switch, and save and cancel buttons. The constructor loads each setting from its own preferences
 * file, seeds defaults on first run, and picks label strings from the stored language and the
 * device locale. The listeners share this object's package-private fields: the seek bar and switch
 * listeners only refresh labels, while SaveClickListener writes the values back to preferences and
 * BluetoothLeService and then dismisses. Listeners are attached after the initial setProgress
 * calls, so loading sets the labels directly.
 */
package com.qx.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.qx.joymap.R;

import java.util.Locale;

public class MouseSettingsPopup extends PopupWindow {
    
    /**
     * Package-private so CursorSpeedListener can rewrite it as the bar moves.
     */
    TextView cursorText;
    TextView modeText;
    SeekBar cursorBar;
    Switch modeSwitch;
    /**
     * Initial switch state read from preferences; later changes live only in modeSwitch until they
     * are saved.
     */
    private boolean touchMode = false;

    private TextView titleText;
    Button yesButton,noButton;
    TextView speedText;
    SeekBar speedBar;

    /**
     * The "msflag" file holds both the speed value under "msflag" and the touch-mode boolean under
     * "mouseTouchMode".
     */
    SharedPreferences flagPrefs = null;
    SharedPreferences cursorPrefs = null;
    /**
     * Stored speeds are one-based: progress p is saved as p + 1, and -1 marks a missing entry.
     */
    int speedFlag = 0;
    int cursorFlag = 0;
    /**
     * Default locale string such as zh_CN; it matters only through contains("zh_CN") and only when
     * language is 0.
     */
    String locale = null;
    SharedPreferences langPrefs = null;
    int language = 0;

    /**
     * Used for string lookups by this popup and by its listeners.
     */
    Context context;
    
    public MouseSettingsPopup(Context context) {
        super(context);
        // 绑定布局

        View inflate = LayoutInflater.from(context).inflate(R.layout.greendialog, null);
        this.context = context;

        // 设置内容布局
        setContentView(inflate);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        speedBar = (SeekBar) inflate.findViewById(R.id.progress1);
        cursorBar = (SeekBar) inflate.findViewById(R.id.progress2);

        titleText = (TextView) inflate.findViewById(R.id.titlet1);
        speedText = (TextView) inflate.findViewById(R.id.textView2);
        cursorText = (TextView) inflate.findViewById(R.id.textView3);
        modeSwitch = (Switch) inflate.findViewById(R.id.switch_case);
        modeText = (TextView) inflate.findViewById(R.id.tv_mode);

        locale = Locale.getDefault().toString();
        langPrefs = context.getSharedPreferences("mlanguage", context.MODE_PRIVATE);
        // Unlike LanguagePopup, a missing value (-1) is not seeded here; it falls through to the
        // final else branches and selects the e-suffixed strings.
        language = langPrefs.getInt("mlanguage",-1);

        if(language == 0) {
            if(locale.contains("zh_CN")) {
                titleText.setText(this.context.getString(R.string.op60));
            } else {
                titleText.setText(this.context.getString(R.string.op60e));
            }
        } else if(language == 1) {
            titleText.setText(this.context.getString(R.string.op60));
        } else {
            titleText.setText(this.context.getString(R.string.op60e));
        }


        flagPrefs = context.getSharedPreferences("msflag",context.MODE_PRIVATE);
        speedFlag = flagPrefs.getInt("msflag",-1);
        if(speedFlag == -1) {
            // First-run speed default is progress 7, saved as 8, which matches the hard-coded "8"
            // in the label.
            speedBar.setProgress(7);
            SharedPreferences.Editor editor = flagPrefs.edit();
            editor.putInt("msflag",speedBar.getProgress() + 1);
            editor.commit();
            if(language == 0) {
                if(locale.contains("zh_CN")) {
                    speedText.setText(this.context.getString(R.string.op26) + "8");
                } else {
                    speedText.setText(this.context.getString(R.string.op26e) + "8");
                }
           } else if(language == 1) {
                speedText.setText(this.context.getString(R.string.op26) + "8");
           } else {
                speedText.setText(this.context.getString(R.string.op26e) + "8");
           }
        }
        // A separate if rather than else: when the block above has run, speedFlag is still -1, so
        // this branch is skipped.
        if(speedFlag != -1) {
           // Converts back from the one-based stored value, so a stored 8 gives progress 7.
           speedBar.setProgress(speedFlag - 1);
           if(language == 0) {
                if(locale.contains("zh_CN")) {
                    speedText.setText(this.context.getString(R.string.op26) + speedFlag);
                } else {
                    speedText.setText(this.context.getString(R.string.op26e) + speedFlag);
                }
           } else if(language == 1) {
                speedText.setText(this.context.getString(R.string.op26) + speedFlag);
           } else {
                speedText.setText(this.context.getString(R.string.op26e) + speedFlag);
           } 
        }
        // Touch mode defaults to true when it was never saved; nothing is written for it until
        // save.
        touchMode = flagPrefs.getBoolean("mouseTouchMode", true);
        modeSwitch.setChecked(touchMode);
        if (touchMode){
            modeText.setText(modeLabel(true));
        }else{
            modeText.setText(modeLabel(false));
        }
        // Attached only after the bar and label are set, so the initial setProgress does not reach
        // the listener.
        speedBar.setOnSeekBarChangeListener(new MouseSpeedListener(this));
        
        cursorPrefs = context.getSharedPreferences("msflagcursor",context.MODE_PRIVATE);
        cursorFlag = cursorPrefs.getInt("msflagcursor",-1);
        if(cursorFlag == -1) {
            // First-run cursor default is progress 11, saved as 12, which matches the hard-coded
            // "12" label.
            cursorBar.setProgress(11);
            SharedPreferences.Editor editor = cursorPrefs.edit();
            editor.putInt("msflagcursor",cursorBar.getProgress() + 1);
            editor.commit();
            if(language == 0) {
                if(locale.contains("zh_CN")) {
                    cursorText.setText(this.context.getString(R.string.op62) + "12");
                } else {
                    cursorText.setText(this.context.getString(R.string.op62e) + "12"); 
                }
            } else if(language == 1) {
                cursorText.setText(this.context.getString(R.string.op62) + "12");
            } else {
                cursorText.setText(this.context.getString(R.string.op62e) + "12"); 
            }
        }
        // Skipped after first-run seeding for the same reason as the speed block, since cursorFlag
        // is still -1.
        if(cursorFlag != -1) {
            cursorBar.setProgress(cursorFlag - 1);
            if(language == 0) {
                if(locale.contains("zh_CN")) {
                    cursorText.setText(this.context.getString(R.string.op62) + cursorFlag);
                } else {
                    cursorText.setText(this.context.getString(R.string.op62e) + cursorFlag);
                }
            } else if(language == 1) {
                cursorText.setText(this.context.getString(R.string.op62) + cursorFlag);
            } else {
                cursorText.setText(this.context.getString(R.string.op62e) + cursorFlag);
            }
            
        }
        cursorBar.setOnSeekBarChangeListener(new CursorSpeedListener(this));
        
        yesButton = (Button) inflate.findViewById(R.id.btn_yes);
        noButton = (Button) inflate.findViewById(R.id.btn_no);

        // The same language rule as every other label: 0 follows the locale, 1 forces the plain
        // strings, and anything else uses the e-suffixed ones.
        if(language == 0) {
            if(locale.contains("zh_CN")) {
                yesButton.setText(this.context.getString(R.string.sure));
                noButton.setText(this.context.getString(R.string.cancle));
            } else {
                yesButton.setText(this.context.getString(R.string.suree));
                noButton.setText(this.context.getString(R.string.canclee));
            }
        } else if(language == 1) {
            yesButton.setText(this.context.getString(R.string.sure));
            noButton.setText(this.context.getString(R.string.cancle));
        } else {
            yesButton.setText(this.context.getString(R.string.suree));
            noButton.setText(this.context.getString(R.string.canclee));
        }
        // Save commits both bars and the switch; cancel only dismisses, so moved bars and a
        // flipped switch are discarded.
        yesButton.setOnClickListener(new SaveClickListener(this));
        noButton.setOnClickListener(new CancelClickListener(this));
        modeSwitch.setOnCheckedChangeListener(new TouchModeCheckListener(this));
    }

    /**
     * The touch mode label, continuous or loop, in the popup's language.
     */
    String modeLabel(boolean continuous) {
        // plain is true for language 1, or for language 0 on a zh_CN locale; then the strings
        // without the e suffix are used, just as in the constructor.
        boolean plain = language == 1 || (language == 0 && locale.contains("zh_CN"));
        if (continuous) {
            return context.getString(plain ? R.string.mode_continuous : R.string.mode_continuouse);
        }
        return context.getString(plain ? R.string.mode_loop : R.string.mode_loope);
    }
}
