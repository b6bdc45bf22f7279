package com.qx.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qx.joymap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Anchored popup with an arrow pointing at the anchor. It places itself on the side of the anchor
 * with more screen space.
 */
public class MenuPopup extends BasePopup implements PopupWindow.OnDismissListener {
	
	private View popupContent;
	private int index;
	private int orientation;
	private int spacing;
	private boolean suppressDismiss;

	private List items = new ArrayList();
	private ActionDismissListener dismissListener;
	
	private LayoutInflater inflater;
	private ImageView arrowDown;
	private ImageView arrowUp;
	private ScrollView scrollView;
	TextView titleText;
	private int contentWidth = 0;
	
	public MenuPopup(Context context) {
		this(context, 1);
	}
	
	// orientation 0 uses the horizontal layout, anything else the vertical one
	public MenuPopup(Context context, int orientation) {
		super(context);
		this.orientation = orientation;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (this.orientation == 0) {
			setLayout(R.layout.popup_horizontal);
		} else {
			setLayout(R.layout.popup_vertical);
		}
		
		spacing = 5;
		index = 0;
	}
	
	/**
	 * Shows the arrow for action, centered at offset, and hides the other. Offset 100 with a 20 px
	 * arrow gives leftMargin 90.
	 */
	private void positionArrow(int action, int offset) {
		ImageView arrow = (action == R.id.arrow_up) ? arrowUp : arrowDown;
		ImageView hiddenArrow = (action == R.id.arrow_up) ? arrowDown : arrowUp;
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();
		int arrowWidth = arrow.getMeasuredWidth();
		
		arrow.setVisibility(View.VISIBLE);
		layoutParams.leftMargin = offset - arrowWidth /2;
		
		hiddenArrow.setVisibility(View.INVISIBLE);

	}
	
	/**
	 * Chooses the animation by where the arrow's left edge falls in screen quarters. Width 1080:
	 * up to 270 is left, 271–809 is center, 810 and above is right.
	 */
	private void setAnimationFor(int deviceWidth, int offset, boolean isUp) {
		int styleId;
		int arrowLeft = (offset - arrowUp.getMeasuredWidth()/2);

		if (arrowLeft <= deviceWidth/4) {
			styleId = isUp ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left;
		} else if(arrowLeft > deviceWidth/4 && arrowLeft < deviceWidth /4*3) {
			styleId = isUp ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center;
		} else {
			styleId = isUp ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right;
		}
		
		popup.setAnimationStyle(styleId);
	}
	
	/**
	 * The layout must contain tracks, arrow_down, arrow_up and scroller, or the lookups return
	 * null.
	 */
	public void setLayout(int layout) {
		popupContent = inflater.inflate(layout, null);
		
		titleText = (TextView) popupContent.findViewById(R.id.tracks);
		
		arrowDown = (ImageView) popupContent.findViewById(R.id.arrow_down);
		arrowUp = (ImageView) popupContent.findViewById(R.id.arrow_up);
		scrollView = (ScrollView) popupContent.findViewById(R.id.scroller);
        popupContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupContent.setFocusableInTouchMode(true);
        
		setContentView(popupContent);
		
		titleText.setOnClickListener(new TextCheckClickListener(this));
	}
	
	public void show(View v) {	
        // Configures the window before measuring; suppressDismiss is reset so each close reaches
        // the listener.
        show();     
        suppressDismiss = false;

        int[] location = new int[2];                
        v.getLocationOnScreen(location);        
        Rect anchorRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());

        popupContent.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // Popup size and screen size
        int rootHeight = popupContent.getMeasuredHeight();
        // The width is measured only on the first show and reused afterwards, even if the content
        // changes.
        if (contentWidth == 0) {
        	contentWidth = popupContent.getMeasuredWidth();
        }
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        
       // Caculate horizonal popup position
        int positionMargin;	// Margin the popup left edge of screen
        int offsetMargin;	// Offset the left edge of arrow of screen

        // If the popup overflows to the right, its right edge is aligned with the anchor's. Screen
        // 1080, anchor at 900 that is 100 wide, content 300: x is 700 and the arrow offset is
        // 950-700=250.
        if ( (anchorRect.left + contentWidth)  > screenWidth) {
        positionMargin = anchorRect.left - (contentWidth - v.getWidth());	// End of screen
        
        // Adjust for device who's left x smaller 0
        if (positionMargin < 0) positionMargin = 0;	
        
        offsetMargin = anchorRect.centerX() - positionMargin;
        } else {
        	// An anchor wider than the popup centers the popup; otherwise the left edges align.
        	if (v.getWidth() > contentWidth) {
        		positionMargin = anchorRect.centerX() - contentWidth/2;
        	} else {
        		positionMargin = anchorRect.left;
        	}

            offsetMargin = anchorRect.centerX() - positionMargin;
        }

       // Caculate vertical popup position
        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;
        
        // Above wins only with strictly more space; a tie goes below.
        boolean onTop = (dyTop > dyBottom) ? true : false;
        int popDown;
        
        if (onTop) {
            // The scroller height is capped so the list fits above the anchor, and the window is
            // pinned at y=15. rootHeight is still the uncapped height.
            if (rootHeight > dyTop) {
                ViewGroup.LayoutParams l = this.scrollView.getLayoutParams();
                l.height = dyTop - v.getHeight();
                popDown = 15;
            } else {
            	popDown = anchorRect.top - rootHeight;
            }
        } else {
        	popDown = anchorRect.bottom;
            // Below, the scroller height is capped to the space under the anchor.
            if (rootHeight > dyBottom) {
                ViewGroup.LayoutParams l = this.scrollView.getLayoutParams();
                l.height = dyBottom;
            }
        }

        // Shown above, the popup points down at the anchor; shown below, it points up.
        int arrowPos = onTop ? R.id.arrow_down : R.id.arrow_up;
        positionArrow(arrowPos, offsetMargin);
        setAnimationFor(screenWidth, anchorRect.centerX(), onTop);
        
	    popup.showAtLocation(v, Gravity.NO_GRAVITY, positionMargin, popDown);
    } 
	
	/**
	 * Only a non-null title changes what is shown. It replaces titleText, so the last item added
	 * wins.
	 */
	public void addItem(MenuItem item) {
		String title = item.getTitle();
		
		if (this.orientation == 0) {
			inflater.inflate(R.layout.action_item_horizontal, null);
		} else {
			inflater.inflate(R.layout.action_item_vertical, null);
		}

		if (title != null) {
			this.titleText.setText(title);
		}
	}
	
	/**
	 * Registers this class as the window's dismiss listener so every close reaches onDismiss.
	 */
	public void setActionDismissListener(ActionDismissListener listener) {
    	setOnDismissListener(this);
    	
        dismissListener = listener;
	}
	
    @Override
    public void onDismiss() {
    	// Forwards the close unless it is suppressed.
    	if (!suppressDismiss && dismissListener != null) {
    		dismissListener.onDismissed();
    	}
    }
}
