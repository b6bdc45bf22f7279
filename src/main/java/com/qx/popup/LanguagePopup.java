/*
 * Shows a three-option language chooser whose choice is kept as an int under the "mlanguage" key
 * of the "mlanguage" preferences file, the same value MouseSettingsPopup reads to pick its
 * strings. The constructor inflates the layout, checks the button that matches the stored value,
 * and gives each button its own listener. The default-option listener writes 0, closes the popup
 * and calls sendRefreshMessage so that Test.handler is told about the change.
 */
package com.qx.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.qx.joymap.R;
import com.qx.joymap.Test;

public class LanguagePopup extends PopupWindow {

    Context context;
    
    RadioButton defaultLanguageButton;
    RadioButton secondLanguageButton;
    RadioButton thirdLanguageButton;

    SharedPreferences langPrefs = null;
    int language = 0;

    public LanguagePopup(Context context) {
        super(context);

        View inflate = LayoutInflater.from(context).inflate(R.layout.language, null);
        this.context = context;
        
        setContentView(inflate);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        defaultLanguageButton = (RadioButton) inflate.findViewById(R.id.radioButton1);
        secondLanguageButton = (RadioButton) inflate.findViewById(R.id.radioButton2);
        thirdLanguageButton = (RadioButton) inflate.findViewById(R.id.radioButton3);
        // 设置外部可点击
        setOutsideTouchable(true);

        langPrefs = context.getSharedPreferences("mlanguage",context.MODE_PRIVATE);
        // -1 means nothing has been stored yet, so the first run saves 0 and checks the default
        // button. A stored value outside 0 to 2 leaves every button unchecked.
        language = langPrefs.getInt("mlanguage",-1);
        if(language == -1) {
           SharedPreferences.Editor editor = langPrefs.edit();
           editor.putInt("mlanguage",0);
           editor.commit();
           defaultLanguageButton.setChecked(true);
        } else {
            if(language == 0) {
                defaultLanguageButton.setChecked(true);
            }
            if(language == 1) {
                secondLanguageButton.setChecked(true);
            }
            if(language == 2) {
                thirdLanguageButton.setChecked(true);
            }
        } 

        defaultLanguageButton.setOnClickListener(new LanguageChoiceListener(this));
        secondLanguageButton.setOnClickListener(new EnglishClickListener(this));
        thirdLanguageButton.setOnClickListener(new ChineseClickListener(this));
        
    }
    
    /**
     * Posts message code 15 to Test.handler; when that handler is null the message is dropped.
     */
    void sendRefreshMessage() {
        Message msg = new Message();
        msg.what = 15;
        if(Test.handler != null) {
            Test.handler.sendMessage(msg);
        }
    }
}
