/*
 * Handles the default language option: it unchecks the other two buttons, stores 0 under
 * "mlanguage", and closes the popup shortly afterward.
 */
package com.qx.popup;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

class LanguageChoiceListener implements View.OnClickListener {

    final LanguagePopup owner;

    LanguageChoiceListener(LanguagePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.secondLanguageButton.setChecked(false);
        owner.thirdLanguageButton.setChecked(false);
        SharedPreferences.Editor editor = owner.langPrefs.edit();
        editor.putInt("mlanguage",0);
        editor.commit();
        // Dismissal and the refresh message run 100 ms later on the current thread's looper, not
        // inside this click callback.
        new Handler().postDelayed(new DismissRunnable(this), 100);
    }
}
