/*
 * Shows a non-focusable popup inflated from the showdialog layout, with a title and a confirm
 * button whose texts follow the owner dialog's language settings. The constructor builds the whole
 * popup by calling initView once. Tapping confirm dismisses the popup through
 * MessageDismissListener.
 */
package com.qx.joymap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MessagePopup extends PopupWindow {
    private Context context;
    Button confirmButton;
    String message = null;
    final JoyMapDialog owner;
    TextView messageView = null;
    TextView titleView;

    public MessagePopup(JoyMapDialog owner, Context context, String msg) {
        super(context);
        this.owner = owner;
        this.context = context;
        this.message = msg;
        initView();
    }

    void initView() {
        View popupView = LayoutInflater.from(this.context).inflate(R.layout.showdialog, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.messageView = (TextView) popupView.findViewById(R.id.textView1);
        this.titleView = (TextView) popupView.findViewById(R.id.titlet1);
        this.confirmButton = (Button) popupView.findViewById(R.id.btn_yes);
        // The popup does not take input focus.
        setFocusable(false);
        // Language rule shared by these popups: languageMode 0 follows localeTag (the plain ids
        // for zh_CN, the ids ending in e otherwise), 1 forces the plain ids, and any other value
        // forces the ids ending in e. Texts are read through owner.context, not the popup's own
        // context.
        if (this.owner.languageMode == 0) {
            if (this.owner.localeTag.contains("zh_CN")) {
                this.titleView.setText(this.owner.context.getString(R.string.op46));
                this.confirmButton.setText(this.owner.context.getString(R.string.sure));
            } else {
                this.titleView.setText(this.owner.context.getString(R.string.op46e));
                this.confirmButton.setText(this.owner.context.getString(R.string.suree));
            }
        } else if (this.owner.languageMode == 1) {
            this.titleView.setText(this.owner.context.getString(R.string.op46));
            this.confirmButton.setText(this.owner.context.getString(R.string.sure));
        } else {
            this.titleView.setText(this.owner.context.getString(R.string.op46e));
            this.confirmButton.setText(this.owner.context.getString(R.string.suree));
        }
        // Confirm does nothing but dismiss the popup.
        this.confirmButton.setOnClickListener(new MessageDismissListener(this));
    }
}
