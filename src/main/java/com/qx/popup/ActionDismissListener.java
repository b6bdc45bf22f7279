package com.qx.popup;

/**
 * Called after a MenuPopup closes, unless that close was suppressed.
 */
public interface ActionDismissListener {
	public void onDismissed();
}
