package com.qx.popup;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

/**
 * Clears the other two language buttons and stores setting 2, then closes the popup shortly after.
 */
class ChineseClickListener implements View.OnClickListener {
    final LanguagePopup owner;

    ChineseClickListener(LanguagePopup outer) {
        this.owner = outer;
    }

    public void onClick(View v) {
        owner.secondLanguageButton.setChecked(false);
        owner.defaultLanguageButton.setChecked(false);

        SharedPreferences.Editor editor = owner.langPrefs.edit();
        editor.putInt("mlanguage", 2);
        // commit writes synchronously, so the value is stored before the delayed refresh runs.
        editor.commit();

        // Handler binds to the click thread's looper; dismiss and refresh run 100 ms later.
        new Handler().postDelayed(new ChineseDismissTask(this), 100);
    }
}
