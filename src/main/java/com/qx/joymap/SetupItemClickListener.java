/*
 * Handles taps on the SetupPopup action list: it marks the tapped item through the adapter and
 * rewrites the popup's hint text for that choice. The list size is read once in the constructor,
 * so the popup must set its adapter before creating this listener, as SetupPopup does. A five-item
 * list maps each index to its own hint. Any other size, such as the two-item list for keys 74–77
 * and 227–230, handles index 0 and, for those keys only, index 1.
 */
package com.qx.joymap;

import android.view.View;
import android.widget.AdapterView;

class SetupItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Adapter size when the listener was made. Later changes to the adapter's items do not change
     * which branch runs.
     */
    int initialCount;
    final SetupPopup popup;

    SetupItemClickListener(SetupPopup popup) {
        this.popup = popup;
        this.initialCount = popup.adapter.getCount();
    }

    public void onItemClick(AdapterView adapterView, View view, int index, long id) {
        // selectItem runs for every tapped index, including ones that get no new hint below.
        this.popup.adapter.selectItem(index);
        // Five-item mapping, the same one SetupPopup.initView uses for preselection: 0 is op9, 1
        // is op61, 2 is op55, 3 is op59 and 4 is op64. resultView is cleared for every index
        // except 1.
        if (this.initialCount == 5) {
            if (index == 0) {
                // Mode 0 follows localeTag, mode 1 picks the plain id, and any other mode picks
                // the id ending in e.
                if (this.popup.owner.languageMode == 0) {
                    if (this.popup.owner.localeTag.contains("zh_CN")) {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op9));
                    } else {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op9e));
                    }
                } else if (this.popup.owner.languageMode == 1) {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op9));
                } else {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op9e));
                }
                this.popup.resultView.setText("");
            }
            // Index 1 leaves resultView as it is.
            if (index == 1) {
                if (this.popup.owner.languageMode == 0) {
                    if (this.popup.owner.localeTag.contains("zh_CN")) {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op61));
                    } else {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op61e));
                    }
                } else if (this.popup.owner.languageMode == 1) {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op61));
                } else {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op61e));
                }
            }
            if (index == 2) {
                if (this.popup.owner.languageMode == 0) {
                    if (this.popup.owner.localeTag.contains("zh_CN")) {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op55));
                    } else {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op55e));
                    }
                } else if (this.popup.owner.languageMode == 1) {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op55));
                } else {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op55e));
                }
                this.popup.resultView.setText("");
            }
            if (index == 3) {
                if (this.popup.owner.languageMode == 0) {
                    if (this.popup.owner.localeTag.contains("zh_CN")) {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op59));
                    } else {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op59e));
                    }
                } else if (this.popup.owner.languageMode == 1) {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op59));
                } else {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op59e));
                }
                this.popup.resultView.setText("");
            }
            if (index == 4) {
                if (this.popup.owner.languageMode == 0) {
                    if (this.popup.owner.localeTag.contains("zh_CN")) {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op64));
                    } else {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op64e));
                    }
                } else if (this.popup.owner.languageMode == 1) {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op64));
                } else {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op64e));
                }
                this.popup.resultView.setText("");
            }
        } else {
            // Any other list size, such as the two-item list: index 0 shows op9 and clears
            // resultView.
            if (index == 0) {
                if (this.popup.owner.languageMode == 0) {
                    if (this.popup.owner.localeTag.contains("zh_CN")) {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op9));
                    } else {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op9e));
                    }
                } else if (this.popup.owner.languageMode == 1) {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op9));
                } else {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op9e));
                }
                this.popup.resultView.setText("");
            }
            // Index 1 shows op59 only for keyId 227–230 or 74–77, the keys that SetupPopup gives
            // the two-item list, and leaves resultView as it is. Example: keyId 75 passes the test
            // and shows op59. keyId 231 fails the test, because it is not below 231.
            if (index == 1
                    && ((this.popup.keyId >= 227 && this.popup.keyId < 231)
                    || this.popup.keyId == 74
                    || this.popup.keyId == 75
                    || this.popup.keyId == 76 || this.popup.keyId == 77)) {
                if (this.popup.owner.languageMode == 0) {
                    if (this.popup.owner.localeTag.contains("zh_CN")) {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op59));
                    } else {
                        this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op59e));
                    }
                } else if (this.popup.owner.languageMode == 1) {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op59));
                } else {
                    this.popup.hintView.setText(this.popup.owner.context.getString(R.string.op59e));
                }
            }
        }
    }
}
