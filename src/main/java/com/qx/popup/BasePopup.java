package com.qx.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow with outside-touch dismissal. Subclasses call show() to configure it, then
 * display it themselves.
 */
public class BasePopup {
	
	protected Context context;
	protected PopupWindow popup;
	protected View contentView;
	protected Drawable background = null;
	protected android.view.WindowManager windowManager;
	
	public BasePopup(Context context) {
		this.context = context;
		this.popup = new PopupWindow(context);
		// ACTION_OUTSIDE arrives only because show() enables outside touches.
		popup.setTouchInterceptor(new TouchDismissListener(this));
		
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	public void dismiss() {
		popup.dismiss();
	}
	
	/**
	 * Hook; MenuPopup overrides it with the PopupWindow dismiss callback.
	 */
	protected void onDismiss() {}

    /**
     * Sets a listener that is notified when the popup is closed.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popup.setOnDismissListener(listener);
    }
    
	protected void onPrepare() {}
	
	/**
	 * Configures the window but does not display it; setContentView must have been called first.
	 */
	protected void show() {
		
		if (contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		onPrepare();
		
		// PopupWindow needs a background drawable for outside touches to close it on older
		// Android, so an empty one is used when none is set.
		if (background == null) {
			popup.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popup.setBackgroundDrawable(background);
		}
		
		popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        popup.setContentView(contentView);
    }
	
	public void setContentView(View root) {
		this.contentView = root;
		popup.setContentView(root);
	}
}
