package com.qx.popup;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

/**
 * Clears the other two language buttons and stores setting 1, then closes the popup shortly after.
 */
class EnglishClickListener implements View.OnClickListener {
    final LanguagePopup owner;

    EnglishClickListener(LanguagePopup outer) {
        this.owner = outer;
    }

    public void onClick(View v) {
        owner.defaultLanguageButton.setChecked(false);
        owner.thirdLanguageButton.setChecked(false);

        SharedPreferences.Editor editor = owner.langPrefs.edit();
        editor.putInt("mlanguage", 1);
        // commit writes synchronously, so the value is stored before the delayed refresh runs.
        editor.commit();

        // Handler binds to the click thread's looper; dismiss and refresh run 100 ms later.
        new Handler().postDelayed(new EnglishDismissTask(this), 100);
    }
}
