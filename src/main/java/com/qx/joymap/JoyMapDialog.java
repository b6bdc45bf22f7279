/*
 * Runs a full-screen overlay where key and mouse icons are placed on the screen and saved as named
 * profiles for each orientation. Slot index i pairs the record slots[i], whose code and kind hold
 * the icon centre in pixels, with the view slotViews[i], whose id is i while shown and -1
 * otherwise. Profile names live in landscape.ini or portrait.ini, the chosen one in
 * currentsel.ini, and slot lines in <name>.ini, all in the app files directory. Built-in profiles
 * show a menu title but use a fixed file key, and their coordinates are scaled by
 * BluetoothLeService.scaleX and scaleY. Touches drag icons or the menu bar, and key reports move
 * the icons of pressed keys to the centre.
 */
package com.qx.joymap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qx.popup.MouseSettingsPopup;
import com.qx.popup.SeekDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Serves as the touch listener of mainLayout and, through ValueListener, receives the position
 * picked in profileMenu in accept. Most state belongs to one dialog, but currentProfile,
 * messageHandler and lastCenterValue are static, so any other instance and the service code
 * outside it share them.
 */
public class JoyMapDialog extends AlertDialog implements View.OnTouchListener,ValueListener
{
	/**
	 * Number of slot indices, 0 to 320. Every per-slot array is sized by it, and setSlotImage and
	 * setZoomSlotImage have a case for each index, so a larger count needs new image cases or the
	 * extra views stay blank.
	 */
	int keyCount=321;
    /**
     * Icon views by slot index. placeSlot and centerSlot set a view's id to its index when they
     * add it to mainLayout, and removeSlotViews and the delete path reset it to -1, so the id
     * doubles as the shown-or-not flag that hasSlots and setTouchTarget read.
     */
    private ImageView[] slotViews = new ImageView[keyCount];
    RelativeLayout mainLayout = null;
    LinearLayout contentLayout = null;
    TextView statusText = null;
    private EditText inputField = null;
    Timer timer = new Timer();
    /**
     * Raw screen position of the last event in a drag. onTouch records it on ACTION_DOWN and moves
     * it forward after every move, so each move adds only the distance since the previous event.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * 0 lets touches take their normal route, 1 sends every touch to the view of selectedIndex and
     * 2 sends them to menuButton. setTouchTarget sets 1 or 2 and ACTION_UP in onTouch puts it back
     * to 0 before anything else runs.
     */
    private int touchMode = 0;
    /**
     * Slot index that touch mode 1 routes events to and that drags, deletes and position updates
     * act on. placeSlot also sets it, so after a profile load it holds the last placed index until
     * a touch chooses another view.
     */
    private int selectedIndex = -1;
    public String[] buttonNames = {"A", "B", "X", "Y","L1", "R1", "UP", "DOWN", "LEFT", "RIGHT","START", "SELECT", "L3", "R3","L2", "R2", "jl","jr"};
    /**
     * Names shown in profileMenu, in the order of the profileN entries in the orientation's list
     * file, with built-in keys turned back into titles. accept indexes this list with the chosen
     * position, so the list and the menu must stay in step between opening and choosing.
     */
    private List profileNames = new ArrayList();
    private SpinnerPopup profileMenu;
    private ImageView menuButton;
    /**
     * Static, so the handler made by the most recent dialog replaces any earlier one for every
     * sender that posts to it.
     */
    public static Handler messageHandler = null;
    /**
     * Always null. Comparing currentProfile with it by reference is a plain null check, and
     * assigning it clears the selection.
     */
    public static final String nullKey = null;
    /**
     * Values that currentOrientation returns; they only decide which list file and which
     * currentsel key a profile operation uses.
     */
    public static int portraitMode = 1;
    public static int landscapeMode = 0;
    /**
     * Selected profile as the menu shows it. A built-in profile holds its title rather than its
     * file key, so every method that touches files maps it first. Being static, it survives this
     * dialog and is shared with other instances.
     */
    public static String currentProfile = nullKey;
    /**
     * Capacity of a profile list: names sit under keys profile0 to profile99, loadProfileList
     * reads no further, and saveProfile returns 2 once all of them are taken.
     */
    static int maxProfiles = 100;
    /**
     * Value field of slot 55 as last read by loadProfile. saveProfile copies it back into slot 55
     * when that slot is placed, so the value stays the same across a save even if the slot was
     * rebuilt in between.
     */
    public static String lastCenterValue = "-1";
    public static String lastIndicatorValue = "-1";
    public static String nullValue = "-1";

    /**
     * Menu titles of the 29 built-in profiles. Each title is tied to one fixed file key in
     * removeProfile, saveProfile, loadProfile, loadProfileList and saveCurrentSelection, so a new
     * title has to be added to every one of those chains to be stored and read back under the same
     * key.
     */
    String profileTitle2017="荒野行动";
    String profileTitle20171="终结者2:审判日";
    String profileTitle20172="小米枪战-实战训练";
    String profileTitle20173="穿越火线-荒岛特训";
    String profileTitle201713="绝地求生-刺激战场";
    String profileTitle201714="绝地求生-全军出击";
    String profileTitle20174="光荣使命";
    String profileTitle20175="小米枪战-经典模式";
    String profileTitle20176="穿越火线-传统模式";
    String profileTitle20179="荒野行动-端游";
    String profileTitle201710="终结者2:审判日-端游";
    String profileTitle201711="穿越火线-荒岛特训-端游";
    String profileTitle201712="穿越火线-传统模式-端游";
    String profileTitle201716="绝地求生-全军出击-端游";
    String profileTitle201717="绝地求生-刺激战场-端游";
    String profileTitle201718="绝地求生-全军出击-探头";
    String profileTitle201719="绝地求生-刺激战场-探头";
    String profileTitle201720="绝地求生-刺激战场T9";
    String profileTitle201721="绝地求生-刺激战场T9PRO";
    String profileTitle201722="荒野行动-T9";
    String profileTitle201723="荒野行动-T9PRO";
    String profileTitle201724="绝地求生-全军出击T9";
    String profileTitle20177="全民飞机大战";
    String profileTitle20178="地铁酷跑";
    String profileTitle201715="雷霆战机";
    String profileTitle201725="荒野行动-D12";
    String profileTitle201726="绝地求生-全军出击T9PRO";
    String profileTitle201727="绝地求生-全军出击D12";
    String profileTitle201728="绝地求生-刺激战场D12";
    int spareCount = 0;
    String localeTag = null;
	/**
	 * Slot records by index, created in onCreate. code and kind hold the icon centre in screen
	 * pixels with -1 meaning not placed, and the string fields use "-1" for empty; clearSlots
	 * brings every record back to that state.
	 */
	public ProfileData[] slots = new ProfileData[keyCount];
	Context context = null;
	
	int spareIndex = 0;
	
	/**
	 * Pressed state for each slot index from the latest report, 1 for down and 0 for up;
	 * applyKeyStates writes indices 0 to 206 on every call.
	 */
	int[] pressedStates = new int[keyCount];
	
	/**
	 * Copy of pressedStates taken at the end of each applyKeyStates call, after the icons have
	 * been moved.
	 */
	int[] previousStates = new int[keyCount];
	
	int extraIndex=0;
	
	
	
	/**
	 * Keeps the context for resources and file paths. Slot records and views are only built in
	 * onCreate, so no slot method may run before the dialog has been created.
	 */
	protected JoyMapDialog(Context paramContext,String lastRunProfileName)
	  {
	    super(paramContext, com.qx.joymap.R.style.MyDialog);
	    this.context = paramContext;
	    initialProfile = lastRunProfileName;
	  }
	/**
	 * dragStarted latches once a move passes the isSwipe test and dragging follows it on the same
	 * event. ACTION_UP clears both, and a release while dragging is still false is handled as a
	 * tap.
	 */
	boolean dragStarted = false;
	boolean dragging = false;
	SharedPreferences prefs = null;
	/**
	 * 0 follows the default locale, 1 and any other value each force one fixed string set.
	 * onCreate reads it from the mlanguage preference and gets -1 when none is stored.
	 */
	int languageMode = 0;
	String initialProfile = nullKey;

	//根据按键报文标记按下的键，并把对应的图标移到屏幕中央
	void applyKeyStates(byte[] report)
	  {
		// Slots 0–106 hold one key each. A key counts as pressed when its code equals any of
		// report bytes 4 to 8, so up to five such keys can be down at once. The report must be at
		// least 10 bytes long, because byte 9 is read further down.
		for (int i = 0; i < 107; i++)
	    {
	      // Every one of these 107 states is rewritten on each call, so a key released since the
	      // last report drops back to 0 with no separate release handling.
	      if ((KeyCode.keyCodes[i].code != report[4]) && (KeyCode.keyCodes[i].code != report[5]) && (KeyCode.keyCodes[i].code != report[6]) && (KeyCode.keyCodes[i].code != report[7]) && (KeyCode.keyCodes[i].code != report[8]))
	      {
	        pressedStates[i] = 0;
	      }
	      else
	      {
	        pressedStates[i] = 1;
	      }
	    }
	 
	    // The loop above also tested slots 96 to 106 against key codes, but these bit tests
	    // overwrite those results, so for these indices only the flag bits decide. Byte 3 drives
	    // slots 96 to 103, one bit each: 0x05 marks 96 and 98 as pressed and the other six as up.
	    if(1==(report[3]&0x01))
	    {
	    	pressedStates[96] = 1;
	    }
	    else
	    {
	    	pressedStates[96] = 0;
	    }
	    if(2==(report[3]&0x02))
	    {
	    	pressedStates[97] = 1;
	    }
	    else
	    {
	    	pressedStates[97] = 0;
	    }
	    if(4==(report[3]&0x04))
	    {
	    	pressedStates[98] = 1;
	    }
	    else
	    {
	    	pressedStates[98] = 0;
	    }
	    if(8==(report[3]&0x08))
	    {
	    	pressedStates[99] = 1;
	    }
	    else
	    {
	    	pressedStates[99] = 0;
	    }
	    if(16==(report[3]&0x10))
	    {
	    	pressedStates[100] = 1;
	    }
	    else
	    {
	    	pressedStates[100] = 0;
	    }
	    if(32==(report[3]&0x20))
	    {
	    	pressedStates[101] = 1;
	    }
	    else
	    {
	    	pressedStates[101] = 0;
	    }	    
	    if(64==(report[3]&0x40))
	    {
	    	pressedStates[102] = 1;
	    }
	    else
	    {
	    	pressedStates[102] = 0;
	    }
	    if(128==(report[3]&0x80))
	    {
	    	pressedStates[103] = 1;
	    }
	    else
	    {
	    	pressedStates[103] = 0;
	    }
	    // Byte 9 drives the last three slots, bit 0x01 on 104, bit 0x04 on 105 and bit 0x02 on
	    // 106, so a value of 0x06 marks 105 and 106 as pressed and 104 as up.
	    if(1==(report[9]&0x01))
	    {
	    	pressedStates[104] = 1;
	    }
	    else
	    {
	    	pressedStates[104] = 0;
	    }
	    if(4==(report[9]&0x04))
	    {
	    	pressedStates[105] = 1;
	    }
	    else
	    {
	    	pressedStates[105] = 0;
	    }
	    if(2==(report[9]&0x02))
	    {
	    	pressedStates[106] = 1;
	    }
	    else
	    {
	    	pressedStates[106] = 0;
	    }
	    
	    // Mirrors the first 24 states into four bands, 107 to 130, 131 to 154, 155 to 178 and 179
	    // to 202, so a slot in those bands reads as pressed whenever its base key is. The copies
	    // must follow the bit tests above, and their targets never overlap the source range 0 to
	    // 23.
	    System.arraycopy(pressedStates, 0, pressedStates, 107, 24);
	    System.arraycopy(pressedStates, 0, pressedStates, 131, 24);
	    System.arraycopy(pressedStates, 0, pressedStates, 155, 24);
	    System.arraycopy(pressedStates, 0, pressedStates, 179, 24);  
	    
	    
	    // Slots 203 to 206 take their state from base keys 74 to 77 instead.
	    pressedStates[203]=pressedStates[74];
	    pressedStates[204]=pressedStates[75];
	    pressedStates[205]=pressedStates[76];
	    pressedStates[206]=pressedStates[77];
	    
	    
	    
		// For each pressed base key, picks which slot's icon goes to the centre. Indices 53, 54,
		// 57 and 105 are never moved. Only base indices are walked, so the mirrored states above
		// change which icon moves only through the band checks that follow.
		for(int i=0;i<107;i++)
		{
			if(1==pressedStates[i])
			{
				if(i!=53)
				{
					if(i!=54)
					{
						if(i!=105)
						{
							if(i!=57)
							{
								if(i<30)
								{
									// For the first 30 keys the bands are tried in order and the
									// first hit wins: count 1 at i+107 moves both i+107 and its
									// partner i+137, else count 2 at i+167, else count 3 at i+197,
									// else the base slot. With key 7 down and slots[114].count 1,
									// slots 114 and 144 are centred.
									if(slots[i+107].count==1)
									{
										centerSlot(KeyCode.keyCodes[i].keyName,i+107);
										centerSlot(KeyCode.keyCodes[i].keyName,i+137);
									}else if(slots[i+167].count==2)
									  {
										  centerSlot(KeyCode.keyCodes[i].keyName,i+167);
									  }else if(slots[i+197].count==3)
									  {
										  centerSlot(KeyCode.keyCodes[i].keyName,i+197);
									  }else
									  {
										  centerSlot(KeyCode.keyCodes[i].keyName,i);
									  }
								}else
								{
									// Keys 74 to 77 have one variant at i+153, slots 227 to 230,
									// used when its count is 3; every other key from 30 upward
									// always centres its own slot.
									if((i==74)||(i==75)||(i==76)||(i==77))
									{
										 if(slots[i+153].count==3)
										  {
											  centerSlot(KeyCode.keyCodes[i].keyName,i+153);
										  }else
										  {
											  centerSlot(KeyCode.keyCodes[i].keyName,i);
										  }
									}else
									{
										centerSlot(KeyCode.keyCodes[i].keyName,i);
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Snapshot of all 321 states, taken after the centring so it matches what is now on
		// screen.
		System.arraycopy(pressedStates,0,previousStates,0,keyCount);
	    return;
	  }

	  /**
	   * A move only counts as a drag when it has covered at least 5 px on either axis and at least
	   * minDelay ms have passed since the down event, so 40 px right and 2 px down is a drag.
	   */
	  private boolean isSwipe(float x1, float y1, float x2, float y2, long downTime, long eventTime, long minDelay)
	  {
	    boolean swiped = false;
	    float difference_x = Math.abs(x2 - x1);
	    float difference_y = Math.abs(y2 - y1);
	    // Distance and delay must both hold. onTouch passes raw screen positions and the event's
	    // own down and event times, which share one clock, so a drag that covers 40 px within the
	    // first 100 ms is still not a drag until 150 ms have passed.
	    if ((difference_x >= 5.0F || difference_y >= 5.0F) && (eventTime - downTime >= minDelay))
	      swiped = true;
	    return swiped;
	  }

	  private void showSettingsPopup(View v)
	  {
		int mode=0;
	    // Only a view whose id is 17 gives mode 1; onTouch opens this popup for the slot with id
	    // 55, so from there SeekDialog always gets mode 0. SeekDialog receives the whole slot
	    // array and can change any record directly.
	    if (v.getId() == 17)
	    	mode=1;
	    SeekDialog p = new SeekDialog(getContext().getApplicationContext(), slots, mode);
	    p.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
	  }

	  /**
	   * While a drag owns the gesture, every event goes straight to onTouch with the owning view,
	   * whatever lies under the finger, so a fast drag keeps moving the icon after the finger
	   * leaves it. Mode 1 needs selectedIndex to be a valid index. The result is onTouch's, which
	   * is false in both drag modes.
	   */
	  @Override
	  public boolean dispatchTouchEvent(MotionEvent event)
	  {
	    
		  boolean retval = false;
		    if (touchMode == 1)
		    {
		      retval = onTouch(slotViews[selectedIndex], event);
		    } else {
		      if (touchMode == 2) {
		        retval = onTouch(menuButton, event);
		      } else {
		          retval = super.dispatchTouchEvent(event);
		      }
		    }
		    return retval;
	  }

	  //计算尺寸
	  private int screenSize(int axis)
	  {
	    // Axis 0 gives the display width in pixels and any other axis the height, which is the
	    // reverse default of bitmapSize.
	    DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
	    int k = localDisplayMetrics.heightPixels;
	    if (axis == 0)
	    	k=localDisplayMetrics.widthPixels;
	    return k;
	  }
	  /**
	   * Decodes drawable b on every call and returns its width for any axis other than 1, which
	   * gives its height. Callers use it as the icon size before a view has been laid out and
	   * still reports 0.
	   */
	  private int bitmapSize(int axis)
	  {
		Bitmap localBitmap = BitmapFactory.decodeResource(context.getResources(), com.qx.joymap.R.drawable.b);
	    int k = localBitmap.getWidth();
	    if (axis == 1)
	    	k=localBitmap.getHeight();
	    return k;
	  }
	  
	  //添加菜单
	  private void setupMenu()
	  {
		// Fills the popup from profileNames starting at position 0 and registers this dialog, so a
		// choice returns through accept with its position. loadProfileList later empties and
		// refills this same list object instead of replacing it.
		profileMenu = new SpinnerPopup(this.context);
		profileMenu.setItems(this.profileNames, 0);
		profileMenu.setOnSelectListener(this);
	  }
  
	  //添加多个键盘
	  void restoreSlots()
	  {
		// Places every slot whose code is set. placeSlot adds views without removing them first,
		// so callers must have taken all views out of mainLayout beforehand, as clearSlots and
		// removeSlotViews do.
		for (int i = 0; i < keyCount; i++)
	    {
	      if (slots[i].code != -1)
	        placeSlot(i, 0);
	    }
	  }
 
  /**
   * Shows slot index with its centre at (code, kind) in screen pixels. The view must not
   * already be in mainLayout. Before the first layout pass the view reports size 0, so half the
   * size of drawable b is used instead. With a 90×60 bitmap, a slot at (500, 300) gets its corner
   * at (455, 270).
   */
  public void placeSlot(int index, int paramInt2)
  {
    // Half the size of drawable b is the fallback; once a view has been measured its own size
    // replaces the fallback, axis by axis.
    int j = bitmapSize(0) / 2;
    int k = bitmapSize(1) / 2;
    int l = slotViews[index].getWidth() / 2;
    int i1 = slotViews[index].getHeight() / 2;
    if (l != 0)
    	j=l;
    if (i1 != 0)
    	k=i1;
    // code and kind are the centre, so subtracting the half sizes turns them into the view's
    // top-left corner.
    slotViews[index].setX(slots[index].code - j);
    slotViews[index].setY(slots[index].kind - k);
    // The id marks the view as shown and is how setTouchTarget and onTouch find the slot index
    // from a touched view.
    slotViews[index].setId(index);
    mainLayout.addView(slotViews[index]);
    selectedIndex = index;
    setContentView(mainLayout);
  }
  
  /**
   * Takes every view out of mainLayout and marks it as not shown with id -1. Slot records are left
   * untouched, so restoreSlots can show the same layout again. Does nothing before onCreate has
   * found mainLayout.
   */
  void removeSlotViews()
  {
    if (mainLayout!=null)
    {
    	for (int i = 0; i < keyCount; i++)
	      if (slotViews[i] != null)
	      {
	    	mainLayout.removeView(slotViews[i]);
	        slotViews[i].setId(-1);
	      }
	    return;
    }
  }
 
  /**
   * Moves slot index to the middle of the screen and records that point and the label in the
   * slot, so a later save keeps the new position. On a 1920×1080 screen the slot is stored at
   * (960, 540).
   */
  void centerSlot(String label,int index)
  {
    // Uses the measured size, or the size of drawable b for a view never laid out, so the icon's
    // centre lands exactly on the screen centre.
    int j = slotViews[index].getWidth();
    int k = slotViews[index].getHeight();
    if (j == 0)
    	j=bitmapSize(0);
    if (k == 0)
    	k=bitmapSize(1);
    // Removing first lets this run whether or not the view is already shown, since adding a view
    // that still has a parent throws.
    mainLayout.removeView(slotViews[index]);
    slotViews[index].setX(screenSize(0) / 2 - j / 2);
    slotViews[index].setY(screenSize(1) / 2 - k / 2);
    slotViews[index].setId(index);
    // Stores the centre, not the corner, matching what placeSlot reads and onTouch writes for code
    // and kind, and the label, so saving the profile afterwards keeps the moved icon with its key
    // name.
    slots[index].code = (screenSize(0) / 2);
    slots[index].kind = (screenSize(1) / 2);
    slots[index].label = label;
    mainLayout.addView(slotViews[index]);
    setContentView(mainLayout);
  }

  /**
   * Sets the decor view's system UI visibility flags and installs MainUiVisibilityListener with
   * that view. onCreate calls it once and onWindowFocusChanged calls it again whenever the window
   * regains focus.
   */
  final void hideSystemUi()
  {
    Window localWindow = getWindow();
    View localView = localWindow.getDecorView();
    localWindow.getDecorView().setSystemUiVisibility(5894);
    localView.setOnSystemUiVisibilityChangeListener(new MainUiVisibilityListener(this,localView));
  }


  /**
   * Reloads profileNames from disk first, so the list reflects profiles saved or removed since it
   * last opened. The popup is a tenth narrower than menuButton and shifted right by that tenth: a
   * 400 px button gives a 360 px popup 40 px in. With no profiles nothing opens.
   */
  private void showMenuDropdown()
  {
	loadProfileList();
    int i = menuButton.getWidth();
    if (!this.profileNames.isEmpty())
    {
      this.profileMenu.setWidth(this.menuButton.getWidth() - i / 10);
      this.profileMenu.showAsDropDown(this.menuButton, i / 10, 0);
    }
  }

  
  /**
   * Loads a fixed layout into slot 55, slot 56 and four slots labelled w, a, s and d, with centres
   * given directly in screen pixels and no scaling. It only changes records, so the caller clears
   * slots before and calls restoreSlots after. Chosen when BluetoothLeService.screenRatioType is
   * 1.
   */
  private void applyPresetA()
  {
		  //mouse
		  slots[56].count=0;
		  slots[56].label="mouse";
		  slots[56].code=1332;
		  slots[56].kind=711;
		  slots[56].value="-1";
		  slots[56].address="-1";
		  slots[56].uuid="-1";
		  slots[56].description="-1";
		  //center
		  slots[55].count=0;
		  slots[55].label="center";
		  slots[55].code=320;
		  slots[55].kind=790;
		  slots[55].value="-1";
		  slots[55].address="-1";
		  slots[55].uuid="-1";
		  slots[55].description="-1";
		  
		  //w
		  slots[204].count=3;
		  // The direction slots here are 204 and 209 to 211, in the band from 197 that
		  // applyKeyStates uses for count 3, and each gets count 3 with value "1".
		  slots[204].label="w";
		  slots[204].code=311;
		  slots[204].kind=611;
		  slots[204].value="1";
		  slots[204].address="-1";
		  slots[204].uuid="-1";
		  slots[204].description="-1";
		 
		  //a
		  slots[209].count=3;
		  slots[209].label="a";
		  slots[209].code=109;
		  slots[209].kind=785;
		  slots[209].value="1";
		  slots[209].address="-1";
		  slots[209].uuid="-1";
		  slots[209].description="-1";
		  
		  //s
		  slots[210].count=3;
		  slots[210].label="s";
		  slots[210].code=303;
		  slots[210].kind=982;
		  slots[210].value="1";
		  slots[210].address="-1";
		  slots[210].uuid="-1";
		  slots[210].description="-1";
		  
		  //d
		  slots[211].count=3;
		  slots[211].label="d";
		  slots[211].code=532;
		  slots[211].kind=796;
		  slots[211].value="1";
		  slots[211].address="-1";
		  slots[211].uuid="-1";
		  slots[211].description="-1";
  }
  
  /**
   * Same shape as applyPresetA with other coordinates, and with the direction slots at 186 and 191
   * to 193 in the band from 167; used when BluetoothLeService.screenRatioType is 2.
   */
  private void applyPresetB()
  {
		  //mouse
		  slots[56].count=0;
		  slots[56].label="mouse";
		  slots[56].code=1635;
		  slots[56].kind=661;
		  slots[56].value="-1";
		  slots[56].address="-1";
		  slots[56].uuid="-1";
		  slots[56].description="-1";
		  //center
		  slots[55].count=0;
		  slots[55].label="center";
		  slots[55].code=344;
		  slots[55].kind=796;
		  slots[55].value="-1";
		  slots[55].address="-1";
		  slots[55].uuid="-1";
		  slots[55].description="-1";
		  
		  //w
		  slots[186].count=3;
		  // These slots get count 3 although they sit in the band from 167, so applyKeyStates,
		  // which checks this band only for count 2, does not centre them for a key press.
		  slots[186].label="w";
		  slots[186].code=326;
		  slots[186].kind=613;
		  slots[186].value="1";
		  slots[186].address="-1";
		  slots[186].uuid="-1";
		  slots[186].description="-1";
		  
		  //a
		  slots[191].count=3;
		  slots[191].label="a";
		  slots[191].code=129;
		  slots[191].kind=791;
		  slots[191].value="1";
		  slots[191].address="-1";
		  slots[191].uuid="-1";
		  slots[191].description="-1";
		  
		  //s
		  slots[192].count=3;
		  slots[192].label="s";
		  slots[192].code=358;
		  slots[192].kind=988;
		  slots[192].value="1";
		  slots[192].address="-1";
		  slots[192].uuid="-1";
		  slots[192].description="-1";
		 
		  //d
		  slots[193].count=3;
		  slots[193].label="d";
		  slots[193].code=548;
		  slots[193].kind=791;
		  slots[193].value="1";
		  slots[193].address="-1";
		  slots[193].uuid="-1";
		  slots[193].description="-1";
  }

  /**
   * Used for any BluetoothLeService.screenRatioType other than 1 or 2; it fills the same slots as
   * applyPresetB with its own coordinates.
   */
  private void applyPresetC()
  {
		  //mouse
		  slots[56].count=0;
		  slots[56].label="mouse";
		  slots[56].code=1184;
		  slots[56].kind=549;
		  slots[56].value="-1";
		  slots[56].address="-1";
		  slots[56].uuid="-1";
		  slots[56].description="-1";
		  //center
		  slots[55].count=0;
		  slots[55].label="center";
		  slots[55].code=256;
		  slots[55].kind=786;
		  slots[55].value="-1";
		  slots[55].address="-1";
		  slots[55].uuid="-1";
		  slots[55].description="-1";
		  
		  //w
		  slots[186].count=3;
		  // Direction slots again 186 and 191 to 193 with count 3; only the positions differ from
		  // applyPresetB.
		  slots[186].label="w";
		  slots[186].code=384;
		  slots[186].kind=426;
		  slots[186].value="1";
		  slots[186].address="-1";
		  slots[186].uuid="-1";
		  slots[186].description="-1";
		  
		  //a
		  slots[191].count=3;
		  slots[191].label="a";
		  slots[191].code=246;
		  slots[191].kind=739;
		  slots[191].value="1";
		  slots[191].address="-1";
		  slots[191].uuid="-1";
		  slots[191].description="-1";
		  
		  //s
		  slots[192].count=3;
		  slots[192].label="s";
		  slots[192].code=384;
		  slots[192].kind=999;
		  slots[192].value="1";
		  slots[192].address="-1";
		  slots[192].uuid="-1";
		  slots[192].description="-1";
		 
		  //d
		  slots[193].count=3;
		  slots[193].label="d";
		  slots[193].code=592;
		  slots[193].kind=761;
		  slots[193].value="1";
		  slots[193].address="-1";
		  slots[193].uuid="-1";
		  slots[193].description="-1";
  }


  
  /**
   * Deletes the selected profile for the current orientation and then selects whatever comes
   * first. With a profile selected it maps a built-in title to its key, deletes <key>.ini, drops
   * the matching name from the list file, clears that orientation's currentsel entry and sends
   * message 2. Selected or not, it then clears every slot and the status line and reloads the
   * list.
   */
  final void removeProfile()
  {
    String filesDir = new StringBuilder(String.valueOf(this.context.getApplicationContext().getFilesDir().getPath())).append("/").toString();
    int orientationmode=currentOrientation(context);
    String profilename=nullKey;
    int index = 0;
    if (currentProfile != nullKey)
    {
    	// A name that matches none of the 29 built-in titles is its own file key; a built-in title
    	// is replaced below by its fixed key, the same one saveProfile wrote it under.
    	if ((!currentProfile.equals(profileTitle2017))&&(!currentProfile.equals(profileTitle20171))&&(!currentProfile.equals(profileTitle20172))&&(!currentProfile.equals(profileTitle20173))&&(!currentProfile.equals(profileTitle20174))&&
      		(!currentProfile.equals(profileTitle20175))&&(!currentProfile.equals(profileTitle20176))&&(!currentProfile.equals(profileTitle20177))&&(!currentProfile.equals(profileTitle20178))&&(!currentProfile.equals(profileTitle20179))&&
  	     (!currentProfile.equals(profileTitle201710))&&(!currentProfile.equals(profileTitle201711))&&(!currentProfile.equals(profileTitle201712))&&(!currentProfile.equals(profileTitle201713))&&(!currentProfile.equals(profileTitle201714))&&
  	     (!currentProfile.equals(profileTitle201715))&&(!currentProfile.equals(profileTitle201716))&&(!currentProfile.equals(profileTitle201717))&&(!currentProfile.equals(profileTitle201718))&&(!currentProfile.equals(profileTitle201719))&&
  	     (!currentProfile.equals(profileTitle201720))&&(!currentProfile.equals(profileTitle201721))&&(!currentProfile.equals(profileTitle201722))&&(!currentProfile.equals(profileTitle201723))&&(!currentProfile.equals(profileTitle201724))&&
  	     (!currentProfile.equals(profileTitle201725))&&(!currentProfile.equals(profileTitle201726))&&(!currentProfile.equals(profileTitle201727))&&(!currentProfile.equals(profileTitle201728)))
     {
    		profilename=currentProfile;
     }else
     {
    	 if (currentProfile.equals(profileTitle2017))
    		 profilename="wzry-qx2017";	
    	 if (currentProfile.equals(profileTitle20171))
    		 profilename="wzry-qx20171";	
    	 if (currentProfile.equals(profileTitle20172))
    		 profilename="wzry-qx20172";	
    	 if (currentProfile.equals(profileTitle20173))
    		 profilename="wzry-qx20173";		 
    	 if (currentProfile.equals(profileTitle20174))
    		 profilename="wzry-qx20174";			 
    	 if (currentProfile.equals(profileTitle20175))
    		 profilename="wzry-qx20175";	
    	 if (currentProfile.equals(profileTitle20176))
    		 profilename="wzry-qx20176";	
    	 if (currentProfile.equals(profileTitle20179))
    		 profilename="wzry-qx20179";	
    	 if (currentProfile.equals(profileTitle201710))
    		 profilename="wzry-qx201710";	
    	 if (currentProfile.equals(profileTitle201711))
    		 profilename="wzry-qx201711";	
    	 if (currentProfile.equals(profileTitle201712))
    		 profilename="wzry-qx201712";	
    	 if (currentProfile.equals(profileTitle201713))
    		 profilename="wzry-qx201713";		 
    	 if (currentProfile.equals(profileTitle201714))
    		 profilename="wzry-qx201714";
    	 if (currentProfile.equals(profileTitle201716))
    		 profilename="wzry-qx201716";	
    	 if (currentProfile.equals(profileTitle201717))
    		 profilename="wzry-qx201717";		 
    	 if (currentProfile.equals(profileTitle201718))
    		 profilename="wzry-qx201718";
    	 if (currentProfile.equals(profileTitle201719))
    		 profilename="wzry-qx201719";	
    	 if (currentProfile.equals(profileTitle201720))
    		 profilename="wzry-qx201720";	
    	 if (currentProfile.equals(profileTitle201721))
    		 profilename="wzry-qx201721";	
    	 if (currentProfile.equals(profileTitle201722))
    		 profilename="wzry-qx201722";	
    	 if (currentProfile.equals(profileTitle201723))
    		 profilename="wzry-qx201723";	
    	 if (currentProfile.equals(profileTitle201724))
    		 profilename="wzry-qx201724";	
    	 if (currentProfile.equals(profileTitle201725))
    		 profilename="wzry-qx201725";	
    	 if (currentProfile.equals(profileTitle201726))
    		 profilename="wzry-qx201726";	
    	 if (currentProfile.equals(profileTitle201727))
    		 profilename="wzry-qx201727";	
    	 if (currentProfile.equals(profileTitle201728))
    		 profilename="wzry-qx201728";	 
    	 if (currentProfile.equals(profileTitle20177))
    		 profilename="wzry-qx20177";	
    	 if (currentProfile.equals(profileTitle20178))
    		 profilename="wzry-qx20178";		
    	 if (currentProfile.equals(profileTitle201715))
    		 profilename="wzry-qx201715";
     }
     
	      String ProfileTmp;
	      // The slot file is <files dir>/<key>.ini, the same path saveProfile and loadProfile
	      // build.
	      ProfileTmp = new StringBuilder(String.valueOf(filesDir)).append(profilename).append(".ini").toString();
	      File ProfileFile = new File(ProfileTmp);
	      // A missing file is not treated as an error; the list and selection entries are still
	      // removed afterwards.
	      if (ProfileFile.exists())
	      {
	    	  ProfileFile.delete();
	      }

	      IniFile inifile=null;
	      // The list file follows the orientation at the time of deletion, so a profile saved in
	      // the other orientation is left in that list.
	      if(orientationmode==landscapeMode)
	      {
	    	  ProfileTmp = new StringBuilder(String.valueOf(filesDir)).append("landscape.ini").toString();
	    	  inifile=new IniFile(new File(ProfileTmp));
	      }
	    else
	      {
	    	  ProfileTmp = new StringBuilder(String.valueOf(filesDir)).append("portrait.ini").toString();
	    	  inifile=new IniFile(new File(ProfileTmp));
	      }
	      
    	  if(inifile!=null)
    	  {
    		  // Only the first profileN entry equal to the key is removed and the rest keep their
    		  // numbers, so the list can have gaps; loadProfileList skips them and saveProfile
    		  // fills them again. If nothing matches, the list file is not saved.
    		  while(index<maxProfiles)
    		  {
    			  if(profilename.equals(inifile.get("name","profile" + index)))
    			  {
    				  inifile.remove("name","profile" + index);
    				  inifile.save();
    				  break;
    			  }
    			  index++;
    		  }
    	  }	  
	    
	    // Clears only this orientation's key under cursel, so the other orientation's selection is
	    // kept.
	    String selectionPath=new StringBuilder(String.valueOf(filesDir)).append("currentsel.ini").toString();

	    IniFile selectedProfile=new IniFile(new File(selectionPath));
	    
    	  if(selectedProfile!=null)
    	  {
    		   if(orientationmode==landscapeMode)
    			   selectedProfile.remove("cursel","landscape");
    			   else
    			   selectedProfile.remove("cursel","portrait");
    			  
    			   selectedProfile.save();
    	  }
    	  
	    // Message 2 goes out only when there was a profile to remove.
	    sendMessage(2);
    }
    // clearSlots empties all 321 slots and their views, so nothing of the deleted profile stays on
    // screen.
    clearSlots();
    statusText.setText("");
    currentProfile = nullKey;
    // The currentsel entry was just removed, so the first listed name is chosen explicitly, stored
    // as the new selection, loaded and announced with message 1. With A, B and C listed and A
    // deleted, B becomes selected; with no names left the overlay stays empty and unselected.
    index = loadProfileList();
    if (index!=0)
    {
    	currentProfile=(String)profileNames.get(0);
	    saveCurrentSelection();
	    loadProfile();
	    sendMessage(1);
    }
  }
	  

  //返回菜单按钮上被点中的区域：0为左侧图标，1到5为各个按钮，-1为其外
  int menuSegmentAt(float x, float y)
  {
	// Splits menuButton's screen rectangle into a left part as wide as half of drawable b plus 15
	// px, then five equal parts. With the button at (100, 50), 560×80, and a 90 px wide drawable,
	// part 0 spans x 100 to 160, parts 1 to 5 are 100 px each from 160 to 660, and y must lie
	// between 50 and 130.
	int ret=0;  
	int arr[] = new int[2];
    int menuwidth = menuButton.getWidth();
    int menuheight = menuButton.getHeight();
    menuButton.getLocationOnScreen(arr);
    int j = arr[1] + menuheight;
    // k is the width of the left part, 60 px for a 90 px drawable.
    int k = bitmapSize(0) / 2 + 15;
    if ((x > arr[0]) && (x < k + arr[0]) && (y > arr[1]) && (y < j))
    {
          ret = 0;
    }else
    {
    	 int l = menuwidth - k;
        // From here arr[0] holds the start of part 1, and l is the width left for the five parts,
        // divided with integer arithmetic.
        arr[0] = (k + arr[0]);
        if ((x > arr[0]) && (x < arr[0] + l / 5) && (y > arr[1]) && (y < j))
        {
            ret = 1;
        }else
        {
            if ((x > arr[0] + l / 5) && (x < arr[0] + l * 2 / 5) && (y > arr[1]) && (y < j))
            {
               ret = 2;
            }else
            {
                if ((x > arr[0] + l * 2 / 5) && (x < arr[0] + l * 3 / 5) && (y > arr[1]) && (y < j))
                {
                  ret = 3;
                }else
                {
                    if ((x > arr[0] + l * 3 / 5) && (x < arr[0] + l * 4 / 5) && (y > arr[1]) && (y < j))
                    {
                       ret = 4;
                    }else
                    {
                        if ((x > arr[0] + l * 4 / 5) && (x < arr[0] + l) && (y > arr[1]) && (y < j))
                        {
                          ret = 5;
                        }else
                        {
                        	  // All bounds are strict, so a point exactly on a part border, as
                        	  // well as any point outside the button, gives -1.
                        	  ret = -1;
                        }
                    }
                }
            }
        }
    }
    return ret;
  }
  
  /**
   * Shows message in a centred MessagePopup over mainLayout; the popup gets this dialog and the
   * context as well.
   */
  public void showMessage(String message)
  {
    MessagePopup popup = new MessagePopup(this, this.context, message);
    popup.messageView.setText(message);
    popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
  }

  //保存配置：0为空名字，1为同名文件已存在，2为配置列表已满，3为已保存
  int saveProfile(int orientationmode, String profilename)
  {
    // Saving under the selected name overwrites its slot file and leaves the list and currentsel
    // as they are; any other name must be new, takes the first free profileN entry and becomes the
    // orientation's selection. Either way every slot is written and then cleared, so the caller
    // must load the profile again to see it, as save does.
    int result = 0;
    boolean isCurrent = false;
    String filesDir = new StringBuilder(String.valueOf(context.getApplicationContext().getFilesDir().getPath())).append("/").toString();
    String profileTmp=null;

    // An empty name skips everything and returns 0, the initial value of result.
    if ((profilename.equals("null"))||(!profilename.isEmpty()))
    {
  	  // Each path below sets BluetoothLeService.isKnownProfile before the slot lines are written,
  	  // because that flag decides whether coordinates are divided by the scale factors.
  	  if (currentProfile != nullKey)
  	  {
  		  if (currentProfile.equals(profilename))
  		  {	
  	
  			  // Saving over the selected profile: a built-in title is mapped to its file key and
  			  // marked as known, any other name is kept as it stands and marked as custom.
  			  if ((!profilename.equals(profileTitle2017))&&(!profilename.equals(profileTitle20171))&&(!profilename.equals(profileTitle20172))&&(!profilename.equals(profileTitle20173))&&(!profilename.equals(profileTitle20174))&&
  			      (!profilename.equals(profileTitle20175))&&(!profilename.equals(profileTitle20176))&&(!profilename.equals(profileTitle20177))&&(!profilename.equals(profileTitle20178))&&(!profilename.equals(profileTitle20179))&&
  			      (!profilename.equals(profileTitle201710))&&(!profilename.equals(profileTitle201711))&&(!profilename.equals(profileTitle201712))&&(!profilename.equals(profileTitle201713))&&(!profilename.equals(profileTitle201714))&&
  			      (!profilename.equals(profileTitle201715))&&(!profilename.equals(profileTitle201716))&&(!profilename.equals(profileTitle201717))&&(!profilename.equals(profileTitle201718))&&(!profilename.equals(profileTitle201719))&&
  			      (!profilename.equals(profileTitle201720))&&(!profilename.equals(profileTitle201721))&&(!profilename.equals(profileTitle201722))&&(!profilename.equals(profileTitle201723))&&(!profilename.equals(profileTitle201724))&&
  			      (!profilename.equals(profileTitle201725))&&(!profilename.equals(profileTitle201726))&&(!profilename.equals(profileTitle201727))&&(!profilename.equals(profileTitle201728)))	
  			      {
  			    	   BluetoothLeService.isKnownProfile=0;
  			      }else
  			      {
  			    	 if (profilename.equals(profileTitle2017))
  			    		 profilename="wzry-qx2017";	
  			    	 if (profilename.equals(profileTitle20171))
  			    		profilename="wzry-qx20171";	
  			    	 if (profilename.equals(profileTitle20172))
  			    		 profilename="wzry-qx20172";	
  			    	 if (profilename.equals(profileTitle20173))
  			    		 profilename="wzry-qx20173";	
  			    	 if (profilename.equals(profileTitle20174))
  			    		 profilename="wzry-qx20174";	
  			    	 if (profilename.equals(profileTitle20175))
  			    		 profilename="wzry-qx20175";	
  			    	 if (profilename.equals(profileTitle20176))
  			    		 profilename="wzry-qx20176";	
  			    	 if (profilename.equals(profileTitle20179))
  			    		 profilename="wzry-qx20179";	
  			    	 if (profilename.equals(profileTitle201710))
  			    		 profilename="wzry-qx201710";	
  			    	 if (profilename.equals(profileTitle201711))
  			    		 profilename="wzry-qx201711";	
  			    	 if (profilename.equals(profileTitle201712))
  			    		 profilename="wzry-qx201712";	
  			    	 if (profilename.equals(profileTitle201713))
  			    		 profilename="wzry-qx201713";	
  			    	 if (profilename.equals(profileTitle201714))
  			    		 profilename="wzry-qx201714";	
  			    	 if (profilename.equals(profileTitle201716))
  			    		 profilename="wzry-qx201716";	
  			    	 if (profilename.equals(profileTitle201717))
  			    		 profilename="wzry-qx201717";	
  			         if (profilename.equals(profileTitle201718))
  			    		 profilename="wzry-qx201718";
  			         if (profilename.equals(profileTitle201719))
  			    		profilename="wzry-qx201719";	
  			    	 if (profilename.equals(profileTitle201720))
  			    	    profilename="wzry-qx201720";	
  			    	 if (profilename.equals(profileTitle201721))
  			    		profilename="wzry-qx201721";	
  			    	 if (profilename.equals(profileTitle201722))
  			    		profilename="wzry-qx201722";	
  			    	 if (profilename.equals(profileTitle201723))
  			    		profilename="wzry-qx201723";	
  			    	 if (profilename.equals(profileTitle201724))
  			    		profilename="wzry-qx201724";	
  			    	 if (profilename.equals(profileTitle201725))
  			    		profilename="wzry-qx201725";
  			    	 if (profilename.equals(profileTitle201726))
    			    	profilename="wzry-qx201726";
    			    if (profilename.equals(profileTitle201727))
    			    	profilename="wzry-qx201727";
    			    if (profilename.equals(profileTitle201728))
    			    	profilename="wzry-qx201728";
  			    	 if (profilename.equals(profileTitle20177))
  			    		 profilename="wzry-qx20177";	
  			    	 if (profilename.equals(profileTitle20178))
  			    		profilename="wzry-qx20178";	
  			    	 if (profilename.equals(profileTitle201715))
  			    		profilename="wzry-qx201715";
  			    	 BluetoothLeService.isKnownProfile=1;
  			      }
  			  // isCurrent skips both the free-entry search and the currentsel update further down,
  			  // since the name is already listed and selected.
  			  isCurrent=true;
  		  }
  		  else
  		  {
  		
  		      // Saving under a different name: the same title-to-key mapping and known flag as
  		      // above, so typing a built-in title writes into that built-in's file with scaled
  		      // coordinates.
  		      if ((!profilename.equals(profileTitle2017))&&(!profilename.equals(profileTitle20171))&&(!profilename.equals(profileTitle20172))&&(!profilename.equals(profileTitle20173))&&(!profilename.equals(profileTitle20174))&&
  			      (!profilename.equals(profileTitle20175))&&(!profilename.equals(profileTitle20176))&&(!profilename.equals(profileTitle20177))&&(!profilename.equals(profileTitle20178))&&(!profilename.equals(profileTitle20179))&&
  			      (!profilename.equals(profileTitle201710))&&(!profilename.equals(profileTitle201711))&&(!profilename.equals(profileTitle201712))&&(!profilename.equals(profileTitle201713))&&(!profilename.equals(profileTitle201714))&&
  			      (!profilename.equals(profileTitle201715))&&(!profilename.equals(profileTitle201716))&&(!profilename.equals(profileTitle201717))&&(!profilename.equals(profileTitle201718))&&(!profilename.equals(profileTitle201719))&&
  			      (!profilename.equals(profileTitle201720))&&(!profilename.equals(profileTitle201721))&&(!profilename.equals(profileTitle201722))&&(!profilename.equals(profileTitle201723))&&(!profilename.equals(profileTitle201724))&&
  			      (!profilename.equals(profileTitle201725))&&(!profilename.equals(profileTitle201726))&&(!profilename.equals(profileTitle201727))&&(!profilename.equals(profileTitle201728)))
  			  {
  			      BluetoothLeService.isKnownProfile=0;
  		      }
  			  else
  			  {
  					    if (profilename.equals(profileTitle2017))
  					    		 profilename="wzry-qx2017";	
  					    if (profilename.equals(profileTitle20171))
  					    		profilename="wzry-qx20171";	
  					    if (profilename.equals(profileTitle20172))
  					    		 profilename="wzry-qx20172";	
  					    if (profilename.equals(profileTitle20173))
  					    		 profilename="wzry-qx20173";	
  					    if (profilename.equals(profileTitle20174))
  					    		 profilename="wzry-qx20174";	
  					    if (profilename.equals(profileTitle20175))
  					    		 profilename="wzry-qx20175";	
  					    if (profilename.equals(profileTitle20176))
  					    		 profilename="wzry-qx20176";	
  					    if (profilename.equals(profileTitle20179))
  					    		 profilename="wzry-qx20179";	
  					    if (profilename.equals(profileTitle201710))
  					    		 profilename="wzry-qx201710";	
  					    if (profilename.equals(profileTitle201711))
  					    		 profilename="wzry-qx201711";	
  					    if (profilename.equals(profileTitle201712))
  					    		 profilename="wzry-qx201712";	
  					    if (profilename.equals(profileTitle201713))
  					    		 profilename="wzry-qx201713";	
  					    if (profilename.equals(profileTitle201714))
  					    		 profilename="wzry-qx201714";	
  					    if (profilename.equals(profileTitle201716))
  					    		 profilename="wzry-qx201716";	
  					    if (profilename.equals(profileTitle201717))
  					    		 profilename="wzry-qx201717";	
  					    if (profilename.equals(profileTitle201718))
  					    		 profilename="wzry-qx201718";
  					    if (profilename.equals(profileTitle201719))
  					    		 profilename="wzry-qx201719";	
  					    if (profilename.equals(profileTitle201720))
  					    	    profilename="wzry-qx201720";	
  					    if (profilename.equals(profileTitle201721))
  					    		profilename="wzry-qx201721";	
  					    if (profilename.equals(profileTitle201722))
  					    		profilename="wzry-qx201722";	
  					    if (profilename.equals(profileTitle201723))
  					    		profilename="wzry-qx201723";	
  					    if (profilename.equals(profileTitle201724))
  					    		profilename="wzry-qx201724";	
  					    if (profilename.equals(profileTitle201725))
  					    		profilename="wzry-qx201725";
  					    if (profilename.equals(profileTitle201726))
    					    	profilename="wzry-qx201726";
    					if (profilename.equals(profileTitle201727))
    					    	profilename="wzry-qx201727";
    					if (profilename.equals(profileTitle201728))
    					    	profilename="wzry-qx201728";
  					    if (profilename.equals(profileTitle20177))
  					    	 profilename="wzry-qx20177";	
  					    if (profilename.equals(profileTitle20178))
  					    		profilename="wzry-qx20178";	
  					    if (profilename.equals(profileTitle201715))
  					    		profilename="wzry-qx201715";
  					     BluetoothLeService.isKnownProfile=1;	
  			  }
  			  // A name other than the selected one must not already have a file. The check uses
  			  // the name after the title-to-key mapping above, so a built-in title finds its file.
  			  profileTmp = new StringBuilder(String.valueOf(filesDir)).append(profilename).append(".ini").toString();
  		      File ProfileFile1 = new File(profileTmp);
  		      if (ProfileFile1.exists())
  		      {
  		    	  return 1;
  		      }	
  		  }
      }
      else
      {
    	  // With nothing selected the name is used unmapped and the profile counts as custom, even
    	  // when it equals a built-in title, and an existing file with that name gives 1.
    	  profileTmp = new StringBuilder(String.valueOf(filesDir)).append(profilename).append(".ini").toString();
	      File ProfileFile1 = new File(profileTmp);
	      if (ProfileFile1.exists()){
	    	  return 1;
	      }
	      BluetoothLeService.isKnownProfile=0;
      }

      // The list file follows the current orientation, so the same name can be listed once per
      // orientation with a single shared slot file.
      if(orientationmode==landscapeMode)
      {
  	    profileTmp = new StringBuilder(String.valueOf(filesDir)).append("landscape.ini").toString();
      }
      else
      {
  	    profileTmp = new StringBuilder(String.valueOf(filesDir)).append("portrait.ini").toString();
      }
      
      IniFile file=new IniFile(new File(profileTmp));
      
      if((file!=null)&&(!isCurrent))
      {
    	 boolean added=false;
    	 // Takes the first free entry among profile0 to profile99, so a gap left by removeProfile
    	 // is reused before any higher number. Example: with profile0 and profile2 set, the name
    	 // goes under profile1.
    	 for(int i=0;i<maxProfiles;i++)
    	 {
    		 if(file.get("name", "profile" + i)==null)
    		 {
    			 file.set("name", "profile" + i, profilename);
    			 file.save();
    			 added=true;
    			 break;
    		 }
    	 }
    	 // With all 100 entries taken it returns 2 before writing any slot file, so nothing of the
    	 // profile is saved.
    	 if(!added)
    		 return 2;

    	 // A newly listed profile becomes this orientation's selection, stored by file key, which
    	 // loadProfileList turns back into a title.
    	 profileTmp = new StringBuilder(String.valueOf(filesDir)).append("currentsel.ini").toString();
   	     IniFile file2=new IniFile(new File(profileTmp));
   	   
   	     if(orientationmode==landscapeMode)
   	     {
   	    	 file2.set("cursel","landscape",profilename);
   	    	 file2.save(); 
   	     }else
   	     {
   	    	 file2.set("cursel","portrait",profilename);
   	    	 file2.save(); 
   	     }
      }

      // The slot file takes the key after mapping, so a built-in title is written to its fixed
      // file.
      profileTmp = new StringBuilder(String.valueOf(filesDir)).append(profilename).append(".ini").toString();
      IniFile slotFile=new IniFile(new File(profileTmp));  
      if(slotFile!=null)
      {
    	 // Slot 55's value is replaced by lastCenterValue from the last load whenever slot 55 is
    	 // placed; an unplaced slot 55 keeps what it holds.
    	 if(slots[55].code!=-1)
    		 slots[55].value=lastCenterValue;
    	 // Writes one line for every index, all 321, keyed by index under setup: count, label,
    	 // code, kind, value, address, uuid and description joined by single spaces. loadProfile
    	 // splits on single spaces, so a field holding a space would shift every field after it.
    	 for(int i=0;i<keyCount;i++)
    	 {
    		 // For built-in profiles positions are divided by the scale factors and truncated,
    		 // keeping -1 as -1: code 1332 with scaleX 1.5 is stored as 888, and loadProfile
    		 // multiplies it back to 1332.
    		 if(BluetoothLeService.isKnownProfile==0)
    			  slotFile.set("setup",Integer.toString(i),""+slots[i].count+" "+slots[i].label+" "+slots[i].code+" "+slots[i].kind+" "+slots[i].value +" "+ slots[i].address+" "+ slots[i].uuid+" "+slots[i].description);
    		 else
    			  slotFile.set("setup",Integer.toString(i),""+slots[i].count+" "+slots[i].label+" "+(int)(slots[i].code==-1?-1:(slots[i].code/BluetoothLeService.scaleX))+" "+(int)(slots[i].kind==-1?-1:(slots[i].kind/BluetoothLeService.scaleY))+" "+slots[i].value +" "+ slots[i].address+" "+ slots[i].uuid+" "+slots[i].description);

    	 }
    	 slotFile.save();
      }
      // Clears every record and view after writing, so the saved layout is off screen until it is
      // loaded again.
      clearSlots();
      result=3;
    }
    return result;
  }

  
  public int currentOrientation(Context paramContext)
  {
    int i;
    // Anything other than ORIENTATION_PORTRAIT, including square or undefined, counts as
    // landscape.
    if (paramContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      i = portraitMode;
      else
    	  i = landscapeMode;
    return i;
  }
  
  /**
   * Shows the slots again after SeatSelectListener moved them between index bands.
   */
  void refresh()
  {
    removeSlotViews();
    restoreSlots();
  }

  /**
   * Keeps SeatSelectListener's change in the selected profile; with none selected the slots wait
   * for the Save menu.
   */
  void save()
  {
    // saveProfile clears the slots after writing, so loadProfile reads the file back to show them,
    // and message 1 then goes to the service handler.
    if (currentProfile != nullKey)
    {
      saveProfile(currentOrientation(context), currentProfile);
      loadProfile();
      sendMessage(1);
    }
  }

  void createMessageHandler()
  {
    // Replaces the static handler with one bound to this dialog; onCreate calls it once for each
    // dialog.
    messageHandler = new MainHandler(this);
  }
  
  int hasSlots=0;
  //应用配置文件
  @Override
  public void accept(int position)
  {
    // position indexes profileNames as loadProfileList last filled it. saveCurrentSelection runs
    // before loadProfile because it sets BluetoothLeService.isKnownProfile, which loadProfile
    // reads to decide whether to scale positions; it also calls equals on currentProfile, so the
    // list must hold no null.
    currentProfile = ((String)profileNames.get(position));
    saveCurrentSelection();
    loadProfile();
    sendMessage(1);
  }

  /**
   * Replaces what is shown with the selected profile's file. With a selection it clears all slots,
   * finds the file, writes the name into statusText and places each slot read back. With no
   * selection it rebuilds the views of whatever the records hold.
   */
  void loadProfile()
  {
    String str1 = context.getApplicationContext().getFilesDir().getPath();
    if (currentProfile != nullKey)
    {
    	// clearSlots also removes every view from mainLayout, which placeSlot needs before it adds
    	// them back.
    	clearSlots();
    	String ProfilePath;
    	// A built-in title opens its fixed key's file; any other name opens the file of the same
    	// name.
    	if(currentProfile.equals(profileTitle2017))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx2017").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle20171))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx20171").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle20172))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx20172").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle20173))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx20173").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle20174))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx20174").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle20175))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx20175").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle20176))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx20176").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle20179))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx20179").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201710))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201710").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201711))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201711").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201712))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201712").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201713))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201713").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201714))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201714").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201716))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201716").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201717))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201717").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201718))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201718").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201719))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201719").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201720))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201720").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201721))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201721").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201722))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201722").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201723))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201723").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201724))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201724").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201725))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201725").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201726))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201726").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201727))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201727").append(".ini").toString();
    	else if(currentProfile.equals(profileTitle201728))
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append("wzry-qx201728").append(".ini").toString();
    	else
    		ProfilePath = new StringBuilder(String.valueOf(str1)).append("/").append(currentProfile).append(".ini").toString();
    	// The scale decision below relies on BluetoothLeService.isKnownProfile as last set by
    	// loadProfileList or saveCurrentSelection, not on the name chosen here.
    	IniFile inifile = new IniFile(new File(ProfilePath));
          
      if(inifile!=null)
      {
       // languageMode 0 picks the string by whether the default locale contains zh_CN; 1 and every
       // other value pick a fixed string. The text shows currentProfile, so a built-in shows its
       // title, not its key.
       if(languageMode==0)
       {
    	   if (localeTag.contains("zh_CN"))
    	   {			
    		   statusText.setText(new StringBuilder(String.valueOf(context.getString(com.qx.joymap.R.string.csetup))).append(currentProfile).toString());
    	   }else
    	   {
    		   statusText.setText(new StringBuilder(String.valueOf(context.getString(com.qx.joymap.R.string.csetupe))).append(currentProfile).toString());			
    	   }
       }else if(languageMode==1)
       {
    	   statusText.setText(new StringBuilder(String.valueOf(context.getString(com.qx.joymap.R.string.csetup))).append(currentProfile).toString());			  
       }else
       {
    	   statusText.setText(new StringBuilder(String.valueOf(context.getString(com.qx.joymap.R.string.csetupe))).append(currentProfile).toString());			  
       }
      }
        // Indices with no setup entry keep their cleared values. An entry needs at least five
        // space-separated fields; address and service uuid are read when there are more than five,
        // and the description only when there are exactly eight.
        for(int i=0;i<keyCount;i++)
        	{
        		String argsStr=(String)inifile.get("setup",Integer.toString(i));
        		if(argsStr!=null)
        		{
        			String[] argsStrArr=argsStr.split(" ");
        			String countStr=argsStrArr[0];
        			String labelStr=argsStrArr[1];
        			String codeStr=argsStrArr[2];
        			String kindStr=argsStrArr[3];
        			String remarkStr=argsStrArr[4];
        			String addressStr="-1";
        			String Serviceuuid="-1";
        			String Charsuuid="-1";
        			if(argsStrArr.length>5)
        			{
        				addressStr=argsStrArr[5];
        				Serviceuuid=argsStrArr[6];
        				if(argsStrArr.length==8)
        					Charsuuid=argsStrArr[7];
        			}
        		// A kind field of -1 marks an unplaced slot, which is skipped entirely and keeps
        		// its cleared values, so its icon stays hidden.
        		if(!kindStr.equals("-1"))
        		{
        			// Custom profiles store screen pixels as they are. Built-in ones store
        			// positions that are multiplied by scaleX and scaleY here and truncated: a
        			// stored 888 with scaleX 1.5 becomes 1332.
        			if(BluetoothLeService.isKnownProfile==0)
         			{
        				slots[i].count=Integer.parseInt(countStr);
        				slots[i].label=labelStr;
	        			slots[i].code=Integer.parseInt(codeStr);
	        			slots[i].kind=Integer.parseInt(kindStr);
	        			slots[i].value=remarkStr;
	        			// Remembers slot 55's value so saveProfile can write it back into slot 55.
	        			if (i==55)
	        				lastCenterValue=remarkStr;
	        			slots[i].address=addressStr;
	        			slots[i].uuid=Serviceuuid;
	        			slots[i].description=Charsuuid;
         			}
         			else
         			{
         				slots[i].count=Integer.parseInt(countStr);
         				slots[i].label=labelStr;
         				slots[i].code=(int)(Integer.parseInt(codeStr)*BluetoothLeService.scaleX);
 	        			slots[i].kind=(int)(Integer.parseInt(kindStr)*BluetoothLeService.scaleY);
 	        			slots[i].value=remarkStr;
 	        			if (i==55)
	        				lastCenterValue=remarkStr;
 	        			slots[i].address=addressStr;
 	        			slots[i].uuid=Serviceuuid;
 	        			slots[i].description=Charsuuid;
         				
         			}
        			// Each slot read is shown straight away; placeSlot also leaves selectedIndex
        			// at the last index placed.
        			placeSlot(i, 0);
        		}
        	}
        }
    }else
    {
    	// The records are left as they are and only their views are rebuilt, so after clearSlots
    	// this shows nothing.
    	removeSlotViews();
      restoreSlots();
    }
  }
  
  /**
   * Sends a Message with arg1 set to code to the service's static handler and does nothing while
   * that handler is null. The dialog sends 1 after applying or saving a profile and 2 after
   * removing one.
   */
  void sendMessage(int code)
  {
    if (BluetoothLeService.serviceHandler != null)
    {
      Message localMessage = new Message();
      localMessage.arg1 = code;
      BluetoothLeService.serviceHandler.sendMessage(localMessage);
    }
  }
  
  /**
   * Takes the view a touch started on. Any view other than menuButton is treated as a slot whose
   * id is its index and gives mode 1; menuButton gives mode 2. From then on dispatchTouchEvent
   * sends every event to that view until ACTION_UP.
   */
  void setTouchTarget(View v)
  {
	    if (!v.equals(menuButton))
	    {
	      this.selectedIndex = v.getId();
	      this.touchMode = 1;
	    }
	    if (v.equals(menuButton))
	      this.touchMode = 2;
  }
	  //初始化键值
	  void clearSlots()
	  {
		// Views go first so no icon stays on screen for a record being reset. Afterwards every
		// record holds -1 or "-1", the same state onCreate builds, so restoreSlots places nothing
		// and hasSlots reports 0.
		removeSlotViews();
		for (int i = 0; i < keyCount; i++)
	    {
	      slots[i].count = -1;
	      slots[i].label = "-1";
	      slots[i].code = -1;
	      slots[i].kind = -1;
	      slots[i].value = "-1";
	      slots[i].address = "-1";
          slots[i].uuid = "-1";
          slots[i].description = "-1";
	    }
	  }
	  
	  //设置多个键盘ICON
	  	void setSlotImage(int SlotIndex)
	    {
	    	// Gives each index its normal image. The bands follow the layout applyKeyStates uses:
	    	// 0 to 106 are single keys, 107 to 136, 137 to 166, 167 to 196 and 197 to 226 repeat
	    	// the first 30 keys, 227 to 230 are arrow variants, and 231 to 260, 261 to 290 and 291
	    	// to 320 repeat the first 30 again. An index outside 0 to 320 leaves the image
	    	// unchanged.
	    	switch(SlotIndex)
	    	{
	    	case 107:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1x1);
	    		break;
	    	case 108:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2x1);
	    		break;
	    	case 109:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3x1);
	    		break;
	    	case 110:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4x1);
	    		break;
	    	case 111:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5x1);
	    		break;
	    	case 112:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6x1);
	    		break;
	    	case 113:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qx1);
	    		break;
	    	case 114:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wx1);
	    		break;
	    	case 115:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ex1);
	    		break;
	    	case 116:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rx1);
	    		break;
	    	case 117:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tx1);
	    		break;
	    	case 118:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yx1);
	    		break;
	    	case 119:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ax1);
	    		break;
	    	case 120:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sx1);
	    		break;
	    	case 121:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dx1);
	    		break;
	    	case 122:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fx1);
	    		break;
	    	case 123:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gx1);
	    		break;
	    	case 124:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hx1);
	    		break;
	    	case 125:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zx1);
	    		break;
	    	case 126:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xx1);
	    		break;
	    	case 127:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cx1);
	    		break;
	    	case 128:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vx1);
	    		break;
	    	case 129:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bx1);
	    		break;
	    	case 130:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.nx1);
	    		break;
	    	case 131:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kx1);
	    		break;
	    	case 132:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mx1);
	    		break;
	    	case 133:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ox1);
	    		break;
	    	case 134:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.px1);
	    		break;
	    	case 135:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commax1);
	    		break;
	    	case 136:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotx1);
	    		break;
	    	// Start of the band that applyKeyStates moves together with 107 to 136 when the slot's
	    	// count is 1; onTouch deletes such pairs together.
	    	case 137:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1x2);
	    		break;
	    	case 138:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2x2);
	    		break;
	    	case 139:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3x2);
	    		break;
	    	case 140:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4x2);
	    		break;
	    	case 141:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5x2);
	    		break;
	    	case 142:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6x2);
	    		break;
	    	case 143:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qx2);
	    		break;
	    	case 144:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wx2);
	    		break;
	    	case 145:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ex2);
	    		break;
	    	case 146:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rx2);
	    		break;
	    	case 147:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tx2);
	    		break;
	    	case 148:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yx2);
	    		break;
	    	case 149:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ax2);
	    		break;
	    	case 150:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sx2);
	    		break;
	    	case 151:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dx2);
	    		break;
	    	case 152:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fx2);
	    		break;
	    	case 153:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gx2);
	    		break;
	    	case 154:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hx2);
	    		break;
	    	case 155:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zx2);
	    		break;
	    	case 156:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xx2);
	    		break;
	    	case 157:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cx2);
	    		break;
	    	case 158:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vx2);
	    		break;
	    	case 159:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bx2);
	    		break;
	    	case 160:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.nx2);
	    		break;
	    	case 161:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kx2);
	    		break;
	    	case 162:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mx2);
	    		break;
	    	case 163:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ox2);
	    		break;
	    	case 164:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.px2);
	    		break;
	    	case 165:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commax2);
	    		break;
	    	case 166:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotx2);
	    		break;
	    	// Band that applyKeyStates centres for a key when the slot's count is 2.
	    	case 167:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1cen);
	    		break;
	    	case 168:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2cen);
	    		break;
	    	case 169:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3cen);
	    		break;
	    	case 170:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4cen);
	    		break;
	    	case 171:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5cen);
	    		break;
	    	case 172:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6cen);
	    		break;
	    	case 173:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qcen);
	    		break;
	    	case 174:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wcen);
	    		break;
	    	case 175:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ecen);
	    		break;
	    	case 176:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rcen);
	    		break;
	    	case 177:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tcen);
	    		break;
	    	case 178:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ycen);
	    		break;
	    	case 179:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.acen);
	    		break;
	    	case 180:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.scen);
	    		break;
	    	case 181:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dcen);
	    		break;
	    	case 182:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fcen);
	    		break;
	    	case 183:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gcen);
	    		break;
	    	case 184:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hcen);
	    		break;
	    	case 185:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zcen);
	    		break;
	    	case 186:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xcen);
	    		break;
	    	case 187:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ccen);
	    		break;
	    	case 188:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vcen);
	    		break;
	    	case 189:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bcen);
	    		break;
	    	case 190:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ncen);
	    		break;
	    	case 191:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kcen);
	    		break;
	    	case 192:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mcen);
	    		break;
	    	case 193:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ocen);
	    		break;
	    	case 194:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pcen);
	    		break;
	    	case 195:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commacen);
	    		break;
	    	case 196:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotcen);
	    		break;
	    	// Band that applyKeyStates centres for a key when the slot's count is 3.
	    	case 197:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1dre);
	    		break;
	    	case 198:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2dre);
	    		break;
	    	case 199:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3dre);
	    		break;
	    	case 200:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4dre);
	    		break;
	    	case 201:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5dre);
	    		break;
	    	case 202:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6dre);
	    		break;
	    	case 203:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qdre);
	    		break;
	    	case 204:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wdre);
	    		break;
	    	case 205:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.edre);
	    		break;
	    	case 206:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rdre);
	    		break;
	    	case 207:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tdre);
	    		break;
	    	case 208:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ydre);
	    		break;
	    	case 209:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.adre);
	    		break;
	    	case 210:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sdre);
	    		break;
	    	case 211:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ddre);
	    		break;
	    	case 212:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fdre);
	    		break;
	    	case 213:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gdre);
	    		break;
	    	case 214:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hdre);
	    		break;
	    	case 215:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zdre);
	    		break;
	    	case 216:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xdre);
	    		break;
	    	case 217:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cdre);
	    		break;
	    	case 218:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vdre);
	    		break;
	    	case 219:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bdre);
	    		break;
	    	case 220:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ndre);
	    		break;
	    	case 221:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kcen);
	    		break;
	    	case 222:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mcen);
	    		break;
	    	case 223:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ocen);
	    		break;
	    	case 224:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pcen);
	    		break;
	    	case 225:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commacen);
	    		break;
	    	case 226:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotcen);
	    		break;
	    	// Slots 227 to 230 follow keys 74 to 77, which applyKeyStates maps here for count 3.
	    	case 227:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightarrowdre);
	    		break;
	    	case 228:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftarrowdre);
	    		break;
	    	case 229:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.downarrowdre);
	    		break;
	    	case 230:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.uparrowdre);
	    		break;


	    		
	    	// Bands from 231, 261 and 291 form the trios that onTouch clears together when a slot
	    	// with count 4 is deleted.
	    	case 231:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1y1);
	    		break;
	    	case 232:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2y1);
	    		break;
	    	case 233:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3y1);
	    		break;
	    	case 234:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4y1);
	    		break;
	    	case 235:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5y1);
	    		break;
	    	case 236:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6y1);
	    		break;
	    	case 237:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qy1);
	    		break;
	    	case 238:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wy1);
	    		break;
	    	case 239:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ey1);
	    		break;
	    	case 240:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ry1);
	    		break;
	    	case 241:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ty1);
	    		break;
	    	case 242:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yy1);
	    		break;
	    	case 243:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ay1);
	    		break;
	    	case 244:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sy1);
	    		break;
	    	case 245:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dy1);
	    		break;
	    	case 246:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fy1);
	    		break;
	    	case 247:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gy1);
	    		break;
	    	case 248:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hy1);
	    		break;
	    	case 249:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zy1);
	    		break;
	    	case 250:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xy1);
	    		break;
	    	case 251:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cy1);
	    		break;
	    	case 252:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vy1);
	    		break;
	    	case 253:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.by1);
	    		break;
	    	case 254:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ny1);
	    		break;
	    	case 255:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ky1);
	    		break;
	    	case 256:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.my1);
	    		break;
	    	case 257:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.oy1);
	    		break;
	    	case 258:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.py1);
	    		break;
	    	case 259:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commay1);
	    		break;
	    	case 260:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.doty1);
	    		break;
	    	case 261:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1y2);
	    		break;
	    	case 262:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2y2);
	    		break;
	    	case 263:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3y2);
	    		break;
	    	case 264:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4y2);
	    		break;
	    	case 265:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5y2);
	    		break;
	    	case 266:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6y2);
	    		break;
	    	case 267:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qy2);
	    		break;
	    	case 268:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wy2);
	    		break;
	    	case 269:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ey2);
	    		break;
	    	case 270:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ry2);
	    		break;
	    	case 271:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ty2);
	    		break;
	    	case 272:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yy2);
	    		break;
	    	case 273:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ay2);
	    		break;
	    	case 274:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sy2);
	    		break;
	    	case 275:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dy2);
	    		break;
	    	case 276:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fy2);
	    		break;
	    	case 277:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gy2);
	    		break;
	    	case 278:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hy2);
	    		break;
	    	case 279:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zy2);
	    		break;
	    	case 280:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xy2);
	    		break;
	    	case 281:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cy2);
	    		break;
	    	case 282:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vy2);
	    		break;
	    	case 283:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.by2);
	    		break;
	    	case 284:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ny2);
	    		break;
	    	case 285:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ky2);
	    		break;
	    	case 286:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.my2);
	    		break;
	    	case 287:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.oy2);
	    		break;
	    	case 288:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.py2);
	    		break;
	    	case 289:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commay2);
	    		break;
	    	case 290:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.doty2);
	    		break;
	    	case 291:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1y3);
	    		break;
	    	case 292:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2y3);
	    		break;
	    	case 293:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3y3);
	    		break;
	    	case 294:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4y3);
	    		break;
	    	case 295:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5y3);
	    		break;
	    	case 296:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6y3);
	    		break;
	    	case 297:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qy3);
	    		break;
	    	case 298:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wy3);
	    		break;
	    	case 299:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ey3);
	    		break;
	    	case 300:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ry3);
	    		break;
	    	case 301:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ty3);
	    		break;
	    	case 302:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yy3);
	    		break;
	    	case 303:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ay3);
	    		break;
	    	case 304:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sy3);
	    		break;
	    	case 305:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dy3);
	    		break;
	    	case 306:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fy3);
	    		break;
	    	case 307:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gy3);
	    		break;
	    	case 308:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hy3);
	    		break;
	    	case 309:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zy3);
	    		break;
	    	case 310:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xy3);
	    		break;
	    	case 311:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cy3);
	    		break;
	    	case 312:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vy3);
	    		break;
	    	case 313:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.by3);
	    		break;
	    	case 314:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ny3);
	    		break;
	    	case 315:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ky3);
	    		break;
	    	case 316:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.my3);
	    		break;
	    	case 317:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.oy3);
	    		break;
	    	case 318:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.py3);
	    		break;
	    	case 319:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commay3);
	    		break;
	    	case 320:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.doty3);
	    		break;
	    		
	    		
	    	// Indices 0 to 106 line up with KeyCode.keyCodes, whose codes applyKeyStates matches
	    	// against the report bytes.
	    	case 0:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1);
	    		break;
	    	case 1:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2);
	    		break;
	    	case 2:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3);
	    		break;
	    	case 3:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4);
	    		break;
	    	case 4:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5);
	    		break;
	    	case 5:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6);
	    		break;
	    	case 6:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.q);
	    		break;
	    	case 7:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.w);
	    		break;
	    	case 8:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.e);
	    		break;
	    	case 9:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.r);
	    		break;
	    	case 10:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.t);
	    		break;
	    	case 11:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.y);
	    		break;
	    	case 12:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.a);
	    		break;
	    	case 13:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.s);
	    		break;
	    	case 14:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.d);
	    		break;
	    	case 15:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f);
	    		break;
	    	case 16:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.g);
	    		break;
	    	case 17:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.h);
	    		break;
	    	case 18:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.z);
	    		break;
	    	case 19:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.x);
	    		break;
	    	case 20:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.c);
	    		break;
	    	case 21:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.v);
	    		break;
	    	case 22:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.b);
	    		break;
	    	case 23:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.n);
	    		break;
	    	case 24:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k);
	    		break;
	    	case 25:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.m);
	    		break;
	    	case 26:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.o);
	    		break;
	    	case 27:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.p);
	    		break;
	    	case 28:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.comma);
	    		break;
	    	case 29:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dot);
	    		break;
	    	case 30:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.i);
	    		break;
	    	case 31:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.j);
	    		break;
	    	case 32:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.l);
	    		break;
	    	case 33:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.u);
	    		break;
	    	case 34:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k7);
	    		break;
	    	case 35:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k8);
	    		break;
	    	case 36:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k9);
	    		break;
	    	case 37:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k0);
	    		break;
	    	case 38:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.enter);
	    		break;
	    	case 39:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.esc);
	    		break;
	    	case 40:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.backspace);
	    		break;
	    	case 41:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tab);
	    		break;
	    	case 42:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.space);
	    		break;
	    	case 43:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.neg);
	    		break;
	    	case 44:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.equ);
	    		break;
	    	case 45:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftbracket);
	    		break;
	    	case 46:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightbracket);
	    		break;
	    	case 47:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.slash);
	    		break;
	    	case 48:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fenhao);
	    		break;
	    	case 49:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yinhao);
	    		break;
	    	case 50:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tilde);
	    		break;
	    	case 51:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.backslash);
	    		break;
	    	case 52:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.capslock);
	    		break;
	    	case 53:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f1);
	    		break;
	    	case 54:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f2);
	    		break;
	    	case 55:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.center);
	    		break;
	    	case 56:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mouse);
	    		break;
	    	case 57:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f5);
	    		break;
	    	case 58:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f6);
	    		break;
	    	case 59:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f7);
	    		break;
	    	case 60:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f8);
	    		break;
	    	case 61:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f9);
	    		break;
	    	case 62:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f10);
	    		break;
	    	case 63:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f11);
	    		break;
	    	case 64:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f12);
	    		break;
	    	case 65:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.printscreen);
	    		break;
	    	case 66:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.scrollock);
	    		break;
	    	case 67:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pause);
	    		break;
	    	case 68:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.insert);
	    		break;
	    	case 69:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.home);
	    		break;
	    	case 70:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pageup);
	    		break;
	    	case 71:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.del);
	    		break;
	    	case 72:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.end);
	    		break;
	    	case 73:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pagedown);
	    		break;
	    	case 74:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightarrow);
	    		break;
	    	case 75:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftarrow);
	    		break;
	    	case 76:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.downarrow);
	    		break;
	    	case 77:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.uparrow);
	    		break;
	    	case 78:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numlock);
	    		break;
	    	case 79:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numslash);
	    		break;
	    	case 80:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numstar);
	    		break;
	    	case 81:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numneg);
	    		break;
	    	case 82:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numadd);
	    		break;
	    	case 83:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numenter);
	    		break;
	    	case 84:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num1);
	    		break;
	    	case 85:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num2);
	    		break;
	    	case 86:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num3);
	    		break;
	    	case 87:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num4);
	    		break;
	    	case 88:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num5);
	    		break;
	    	case 89:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num6);
	    		break;
	    	case 90:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num7);
	    		break;
	    	case 91:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num8);
	    		break;
	    	case 92:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num9);
	    		break;
	    	case 93:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num0);
	    		break;
	    	case 94:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numdot);
	    		break;
	    	case 95:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.app);
	    		break;
	    	case 96:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftctl);
	    		break;
	    	case 97:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftshift);
	    		break;
	    	case 98:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftalt);
	    		break;
	    	case 99:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftwin);
	    		break;
	    	case 100:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightctl);
	    		break;
	    	case 101:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightshift);
	    		break;
	    	case 102:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightalt);
	    		break;
	    	case 103:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightwin);
	    		break;
	    	case 104:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mouseleft);
	    		break;
	    	case 105:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mousemiddle);
	    		break;
	    	case 106:
	    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mouseright);
	    		break;
	    	}
	    }
	    
    //zoom
  	void setZoomSlotImage(int SlotIndex)
    {
    	// Gives each index its enlarged image while it is dragged; onTouch sets it on every move
    	// of a slot drag, and refreshSlotImage puts the normal image back on release. Every index
    	// from 0 to 320 has a case.
    	switch(SlotIndex)
    	{
    	// 104 to 106 come first here, but the cases cover the same indices as setSlotImage.
    	case 104:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mouseleftzoom);
    		break;
    	case 105:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mousemiddlezoom);
    		break;
    	case 106:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mouserightzoom);
    		break;
    	
    	case 107:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1x1zoom);
    		break;
    	case 108:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2x1zoom);
    		break;
    	case 109:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3x1zoom);
    		break;
    	case 110:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4x1zoom);
    		break;
    	case 111:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5x1zoom);
    		break;
    	case 112:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6x1zoom);
    		break;
    	case 113:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qx1zoom);
    		break;
    	case 114:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wx1zoom);
    		break;
    	case 115:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ex1zoom);
    		break;
    	case 116:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rx1zoom);
    		break;
    	case 117:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tx1zoom);
    		break;
    	case 118:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yx1zoom);
    		break;
    	case 119:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ax1zoom);
    		break;
    	case 120:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sx1zoom);
    		break;
    	case 121:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dx1zoom);
    		break;
    	case 122:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fx1zoom);
    		break;
    	case 123:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gx1zoom);
    		break;
    	case 124:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hx1zoom);
    		break;
    	case 125:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zx1zoom);
    		break;
    	case 126:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xx1zoom);
    		break;
    	case 127:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cx1zoom);
    		break;
    	case 128:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vx1zoom);
    		break;
    	case 129:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bx1zoom);
    		break;
    	case 130:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.nx1zoom);
    		break;
    	case 131:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kx1zoom);
    		break;
    	case 132:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mx1zoom);
    		break;
    	case 133:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ox1zoom);
    		break;
    	case 134:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.px1zoom);
    		break;
    	case 135:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commax1zoom);
    		break;
    	case 136:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotx1zoom);
    		break;
    	case 137:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1x2zoom);
    		break;
    	case 138:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2x2zoom);
    		break;
    	case 139:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3x2zoom);
    		break;
    	case 140:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4x2zoom);
    		break;
    	case 141:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5x2zoom);
    		break;
    	case 142:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6x2zoom);
    		break;
    	case 143:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qx2zoom);
    		break;
    	case 144:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wx2zoom);
    		break;
    	case 145:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ex2zoom);
    		break;
    	case 146:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rx2zoom);
    		break;
    	case 147:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tx2zoom);
    		break;
    	case 148:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yx2zoom);
    		break;
    	case 149:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ax2zoom);
    		break;
    	case 150:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sx2zoom);
    		break;
    	case 151:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dx2zoom);
    		break;
    	case 152:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fx2zoom);
    		break;
    	case 153:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gx2zoom);
    		break;
    	case 154:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hx2zoom);
    		break;
    	case 155:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zx2zoom);
    		break;
    	case 156:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xx2zoom);
    		break;
    	case 157:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cx2zoom);
    		break;
    	case 158:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vx2zoom);
    		break;
    	case 159:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bx2zoom);
    		break;
    	case 160:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.nx2zoom);
    		break;
    	case 161:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kx2zoom);
    		break;
    	case 162:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mx2zoom);
    		break;
    	case 163:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ox2zoom);
    		break;
    	case 164:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.px2zoom);
    		break;
    	case 165:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commax2zoom);
    		break;
    	case 166:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotx2zoom);
    		break;
    	case 167:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1cenzoom);
    		break;
    	case 168:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2cenzoom);
    		break;
    	case 169:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3cenzoom);
    		break;
    	case 170:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4cenzoom);
    		break;
    	case 171:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5cenzoom);
    		break;
    	case 172:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6cenzoom);
    		break;
    	case 173:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qcenzoom);
    		break;
    	case 174:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wcenzoom);
    		break;
    	case 175:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ecenzoom);
    		break;
    	case 176:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rcenzoom);
    		break;
    	case 177:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tcenzoom);
    		break;
    	case 178:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ycenzoom);
    		break;
    	case 179:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.acenzoom);
    		break;
    	case 180:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.scenzoom);
    		break;
    	case 181:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dcenzoom);
    		break;
    	case 182:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fcenzoom);
    		break;
    	case 183:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gcenzoom);
    		break;
    	case 184:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hcenzoom);
    		break;
    	case 185:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zcenzoom);
    		break;
    	case 186:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xcenzoom);
    		break;
    	case 187:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ccenzoom);
    		break;
    	case 188:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vcenzoom);
    		break;
    	case 189:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bcenzoom);
    		break;
    	case 190:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ncenzoom);
    		break;
    	case 191:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kcenzoom);
    		break;
    	case 192:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mcenzoom);
    		break;
    	case 193:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ocenzoom);
    		break;
    	case 194:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pcenzoom);
    		break;
    	case 195:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commacenzoom);
    		break;
    	case 196:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotcenzoom);
    		break;
    	case 197:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1drezoom);
    		break;
    	case 198:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2drezoom);
    		break;
    	case 199:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3drezoom);
    		break;
    	case 200:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4drezoom);
    		break;
    	case 201:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5drezoom);
    		break;
    	case 202:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6drezoom);
    		break;
    	case 203:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qdrezoom);
    		break;
    	case 204:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wdrezoom);
    		break;
    	case 205:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.edrezoom);
    		break;
    	case 206:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rdrezoom);
    		break;
    	case 207:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tdrezoom);
    		break;
    	case 208:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ydrezoom);
    		break;
    	case 209:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.adrezoom);
    		break;
    	case 210:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sdrezoom);
    		break;
    	case 211:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ddrezoom);
    		break;
    	case 212:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fdrezoom);
    		break;
    	case 213:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gdrezoom);
    		break;
    	case 214:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hdrezoom);
    		break;
    	case 215:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zdrezoom);
    		break;
    	case 216:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xdrezoom);
    		break;
    	case 217:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cdrezoom);
    		break;
    	case 218:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vdrezoom);
    		break;
    	case 219:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bdrezoom);
    		break;
    	case 220:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ndrezoom);
    		break;
    	case 221:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kdrezoom);
    		break;
    	case 222:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mdrezoom);
    		break;
    	case 223:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.odrezoom);
    		break;
    	case 224:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pdrezoom);
    		break;
    	case 225:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commadrezoom);
    		break;
    	case 226:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotrenzoom);
    		break;
    	case 227:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightarrowdrezoom);
    		break;
    	case 228:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftarrowdrezoom);
    		break;
    	case 229:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.downarrowdrezoom);
    		break;
    	case 230:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.uparrowdrezoom);
    		break;
    		
    		
    		
    	// Same three trio bands as in setSlotImage, from 231, 261 and 291.
    	case 231:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1y1zoom);
    		break;
    	case 232:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2y1zoom);
    		break;
    	case 233:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3y1zoom);
    		break;
    	case 234:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4y1zoom);
    		break;
    	case 235:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5y1zoom);
    		break;
    	case 236:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6y1zoom);
    		break;
    	case 237:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qy1zoom);
    		break;
    	case 238:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wy1zoom);
    		break;
    	case 239:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ey1zoom);
    		break;
    	case 240:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ry1zoom);
    		break;
    	case 241:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ty1zoom);
    		break;
    	case 242:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yy1zoom);
    		break;
    	case 243:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ay1zoom);
    		break;
    	case 244:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sy1zoom);
    		break;
    	case 245:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dy1zoom);
    		break;
    	case 246:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fy1zoom);
    		break;
    	case 247:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gy1zoom);
    		break;
    	case 248:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hy1zoom);
    		break;
    	case 249:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zy1zoom);
    		break;
    	case 250:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xy1zoom);
    		break;
    	case 251:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cy1zoom);
    		break;
    	case 252:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vy1zoom);
    		break;
    	case 253:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.by1zoom);
    		break;
    	case 254:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ny1zoom);
    		break;
    	case 255:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ky1zoom);
    		break;
    	case 256:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.my1zoom);
    		break;
    	case 257:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.oy1zoom);
    		break;
    	case 258:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.py1zoom);
    		break;
    	case 259:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commay1zoom);
    		break;
    	case 260:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.doty1zoom);
    		break;
    	case 261:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1y2zoom);
    		break;
    	case 262:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2y2zoom);
    		break;
    	case 263:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3y2zoom);
    		break;
    	case 264:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4y2zoom);
    		break;
    	case 265:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5y2zoom);
    		break;
    	case 266:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6y2zoom);
    		break;
    	case 267:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qy2zoom);
    		break;
    	case 268:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wy2zoom);
    		break;
    	case 269:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ey2zoom);
    		break;
    	case 270:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ry2zoom);
    		break;
    	case 271:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ty2zoom);
    		break;
    	case 272:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yy2zoom);
    		break;
    	case 273:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ay2zoom);
    		break;
    	case 274:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sy2zoom);
    		break;
    	case 275:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dy2zoom);
    		break;
    	case 276:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fy2zoom);
    		break;
    	case 277:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gy2zoom);
    		break;
    	case 278:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hy2zoom);
    		break;
    	case 279:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zy2zoom);
    		break;
    	case 280:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xy2zoom);
    		break;
    	case 281:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cy2zoom);
    		break;
    	case 282:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vy2zoom);
    		break;
    	case 283:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.by2zoom);
    		break;
    	case 284:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ny2zoom);
    		break;
    	case 285:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ky2zoom);
    		break;
    	case 286:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.my2zoom);
    		break;
    	case 287:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.oy2zoom);
    		break;
    	case 288:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.py2zoom);
    		break;
    	case 289:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commay2zoom);
    		break;
    	case 290:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.doty2zoom);
    		break;
    	case 291:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1y3zoom);
    		break;
    	case 292:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2y3zoom);
    		break;
    	case 293:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3y3zoom);
    		break;
    	case 294:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4y3zoom);
    		break;
    	case 295:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5y3zoom);
    		break;
    	case 296:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6r3zoom);
    		break;
    	case 297:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qy3zoom);
    		break;
    	case 298:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wy3zoom);
    		break;
    	case 299:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ey3zoom);
    		break;
    	case 300:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ry3zoom);
    		break;
    	case 301:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ty3zoom);
    		break;
    	case 302:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yy3zoom);
    		break;
    	case 303:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ay3zoom);
    		break;
    	case 304:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.sy3zoom);
    		break;
    	case 305:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dy3zoom);
    		break;
    	case 306:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fy3zoom);
    		break;
    	case 307:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gy3zoom);
    		break;
    	case 308:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hy3zoom);
    		break;
    	case 309:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zy3zoom);
    		break;
    	case 310:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xy3zoom);
    		break;
    	case 311:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.cy3zoom);
    		break;
    	case 312:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vy3zoom);
    		break;
    	case 313:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.by3zoom);
    		break;
    	case 314:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ny3zoom);
    		break;
    	case 315:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ky3zoom);
    		break;
    	case 316:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.my3zoom);
    		break;
    	case 317:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.oy3zoom);
    		break;
    	case 318:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.py3zoom);
    		break;
    	case 319:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commay3zoom);
    		break;
    	case 320:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.doty3zoom);
    		break;
    		
    		
    		
    	// Single-key band 0 to 103; its last three indices, 104 to 106, are handled at the top of
    	// the switch.
    	case 0:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k1zoom);
    		break;
    	case 1:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k2zoom);
    		break;
    	case 2:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k3zoom);
    		break;
    	case 3:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k4zoom);
    		break;
    	case 4:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k5zoom);
    		break;
    	case 5:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k6zoom);
    		break;
    	case 6:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.qzoom);
    		break;
    	case 7:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.wzoom);
    		break;
    	case 8:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ezoom);
    		break;
    	case 9:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rzoom);
    		break;
    	case 10:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tzoom);
    		break;
    	case 11:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yzoom);
    		break;
    	case 12:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.azoom);
    		break;
    	case 13:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.szoom);
    		break;
    	case 14:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dzoom);
    		break;
    	case 15:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fzoom);
    		break;
    	case 16:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.gzoom);
    		break;
    	case 17:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.hzoom);
    		break;
    	case 18:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.zzoom);
    		break;
    	case 19:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.xzoom);
    		break;
    	case 20:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.czoom);
    		break;
    	case 21:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.vzoom);
    		break;
    	case 22:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.bzoom);
    		break;
    	case 23:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.nzoom);
    		break;
    	case 24:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.kzoom);
    		break;
    	case 25:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mzoom);
    		break;
    	case 26:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.ozoom);
    		break;
    	case 27:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pzoom);
    		break;
    	case 28:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.commazoom);
    		break;
    	case 29:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.dotzoom);
    		break;
    	case 30:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.izoom);
    		break;
    	case 31:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.jzoom);
    		break;
    	case 32:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.lzoom);
    		break;
    	case 33:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.uzoom);
    		break;
    	case 34:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k7zoom);
    		break;
    	case 35:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k8zoom);
    		break;
    	case 36:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k9zoom);
    		break;
    	case 37:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.k0zoom);
    		break;
    	case 38:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.enterzoom);
    		break;
    	case 39:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.esczoom);
    		break;
    	case 40:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.backspacezoom);
    		break;
    	case 41:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tabzoom);
    		break;
    	case 42:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.spacezoom);
    		break;
    	case 43:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.negzoom);
    		break;
    	case 44:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.equzoom);
    		break;
    	case 45:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftbracketzoom);
    		break;
    	case 46:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightbracketzoom);
    		break;
    	case 47:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.slashzoom);
    		break;
    	case 48:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.fenhaozoom);
    		break;
    	case 49:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.yinhaozoom);
    		break;
    	case 50:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.tildezoom);
    		break;
    	case 51:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.backslashzoom);
    		break;
    	case 52:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.capslockzoom);
    		break;
    	case 53:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f1zoom);
    		break;
    	case 54:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f2zoom);
    		break;
    	case 55:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.centerzoom);
    		break;
    	case 56:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.mousezoom);
    		break;
    	case 57:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f5zoom);
    		break;
    	case 58:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f6zoom);
    		break;
    	case 59:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f7zoom);
    		break;
    	case 60:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f8zoom);
    		break;
    	case 61:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f9zoom);
    		break;
    	case 62:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f10zoom);
    		break;
    	case 63:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f11zoom);
    		break;
    	case 64:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.f12zoom);
    		break;
    	case 65:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.printscreenzoom);
    		break;
    	case 66:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.scrollockzoom);
    		break;
    	case 67:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pausezoom);
    		break;
    	case 68:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.insertzoom);
    		break;
    	case 69:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.homezoom);
    		break;
    	case 70:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pageupzoom);
    		break;
    	case 71:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.delzoom);
    		break;
    	case 72:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.endzoom);
    		break;
    	case 73:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.pagedownzoom);
    		break;
    	case 74:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightarrowzoom);
    		break;
    	case 75:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftarrowzoom);
    		break;
    	case 76:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.downarrowzoom);
    		break;
    	case 77:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.uparrowzoom);
    		break;
    	case 78:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numlockzoom);
    		break;
    	case 79:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numslashzoom);
    		break;
    	case 80:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numstarzoom);
    		break;
    	case 81:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numnegzoom);
    		break;
    	case 82:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numaddzoom);
    		break;
    	case 83:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numenterzoom);
    		break;
    	case 84:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num1zoom);
    		break;
    	case 85:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num2zoom);
    		break;
    	case 86:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num3zoom);
    		break;
    	case 87:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num4zoom);
    		break;
    	case 88:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num5zoom);
    		break;
    	case 89:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num6zoom);
    		break;
    	case 90:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num7zoom);
    		break;
    	case 91:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num8zoom);
    		break;
    	case 92:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num9zoom);
    		break;
    	case 93:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.num0zoom);
    		break;
    	case 94:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.numdotzoom);
    		break;
    	case 95:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.appzoom);
    		break;
    	case 96:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftctlzoom);
    		break;
    	case 97:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftshiftzoom);
    		break;
    	case 98:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftaltzoom);
    		break;
    	case 99:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.leftwinzoom);
    		break;
    	case 100:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightctlzoom);
    		break;
    	case 101:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightshiftzoom);
    		break;
    	case 102:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightaltzoom);
    		break;
    	case 103:
    		slotViews[SlotIndex].setImageResource(com.qx.joymap.R.drawable.rightwinzoom);
    		break;
    	}
    }
    
    //恢复普通图标
    void refreshSlotImage(int SlotIndex)
    {
		  // Undoes setZoomSlotImage by setting the normal image again; onTouch calls it when a
		  // slot drag ends, before the view is kept or removed.
		  setSlotImage(SlotIndex);
    }
    
    //读取所有的Profile
    int loadProfileList()
    {  
      // Rebuilds profileNames from the orientation's list file and reloads currentProfile from
      // currentsel, returning how many names were found. It also sets
      // BluetoothLeService.isKnownProfile from the selection, which loadProfile depends on.
      int orientationmode=currentOrientation(context);
      String filesDir = context.getApplicationContext().getFilesDir().getPath();
      String selectionPath = filesDir + "/currentsel.ini";
      // Names packed without gaps in key order; i counts them. With entries only under profile0
      // and profile3 the array holds two names and the method returns 2.
      String[] arrayOfString = new String[maxProfiles];
      int i = 0;
      
      if(orientationmode==portraitMode)
      {
   	      IniFile file=new IniFile(new File(filesDir + "/portrait.ini"));
   	      int j = 0;
   	      while (j < maxProfiles)
    	  {
    		if(file.get("name", "profile" + j)!=null)
	          {
    		  arrayOfString[i] = ((String)file.get("name", "profile" + j));
		 	  i += 1;
	          }
	       j += 1;
	      }
   	      
   	      if(i!=0)
    	  {
    		if(profileNames!=null)
    		{
	    		 // removeAll with the list itself empties it in place, so the object handed to
	    		 // profileMenu stays the same.
	    		 profileNames.removeAll(profileNames);
	    		
		    	   for (int y = 0; y < i; y++)
		           {
		    		    // In portrait only four keys are turned back into titles; every other
		    		    // stored name, whether a built-in key or not, is listed as it stands.
		    		    if (arrayOfString[y] .equals("wzry-qx20177"))
		    		    {
		    		    	profileNames.add(profileTitle20177);
		    		    }else
		    		    {
		    		    	if (arrayOfString[y] .equals("wzry-qx20178"))
			    		    {
		    		    		profileNames.add(profileTitle20178);
			    		    }else
			    		    {
			    		    	if (arrayOfString[y] .equals("wzry-qx201715"))
				    		    {
				    		    	profileNames.add(profileTitle201715);
				    		    }else
				    		    {
				    		    	if (arrayOfString[y] .equals("wzry-qx201726"))
					    		    {
					    		    	profileNames.add(profileTitle201726);
					    		    }else
					    		    {
				    		    	    this.profileNames.add(arrayOfString[y]);
					    		    }
				    		    }
			    		    }
		    		    }
		           }
    		}
	      }else
	      {
	    	  // With no names in the file the menu list is emptied, and showMenuDropdown then
	    	  // opens nothing.
	    	  if (profileNames != null)
	          {
	    		  profileNames.removeAll(profileNames);
	          }
	      }
    	  // The selection read here may be a file key; the check at the end of the method turns it
    	  // into a title.
    	  currentProfile = (String)new IniFile(new File(selectionPath)).get("cursel","portrait");
      }else
      {
    	  
      	  // Landscape reads its own list file and entries the same way as portrait, from profile0
      	  // to profile99 in order.
      	  IniFile file=new IniFile(new File(filesDir + "/landscape.ini"));
          int j = 0;
          while (j < maxProfiles)
          {
            String name =  (String)file.get("name", "profile" + j);
            if (name != null)
            {
              arrayOfString[i] = name;
              i=i+1;
            }
            j=j+1;
          }
          
          
    	  if(i!=0)
    	  {
    		if(profileNames!=null)
    		{
	    		 profileNames.removeAll(profileNames);
	    		 for (int y = 0; y < i; y++)
		           {
	    			 // In landscape every built-in key maps back to its title and any other name
	    			 // is listed as stored.
	    			 if (arrayOfString[y] .equals("wzry-qx2017"))
	    				 profileNames.add(profileTitle2017);
	    			 else if (arrayOfString[y] .equals("wzry-qx20171"))
	    				 profileNames.add(profileTitle20171);
	    			 else if (arrayOfString[y] .equals("wzry-qx20172"))
	    				 profileNames.add(profileTitle20172);
	    			 else if (arrayOfString[y] .equals("wzry-qx20173"))
	    				 profileNames.add(profileTitle20173);
	    			 else if (arrayOfString[y] .equals("wzry-qx20174"))
	    				 profileNames.add(profileTitle20174);
	    			 else if (arrayOfString[y] .equals("wzry-qx20175"))
	    				 profileNames.add(profileTitle20175);
	    			 else if (arrayOfString[y] .equals("wzry-qx20176"))
	    				 profileNames.add(profileTitle20176);
	    			 else if (arrayOfString[y] .equals("wzry-qx20179"))
	    				 profileNames.add(profileTitle20179);
	    			 else if (arrayOfString[y] .equals("wzry-qx201710"))
	    				 profileNames.add(profileTitle201710);
	    			 else if (arrayOfString[y] .equals("wzry-qx201711"))
	    				 profileNames.add(profileTitle201711);
	    			 else if (arrayOfString[y] .equals("wzry-qx201712"))
	    				 profileNames.add(profileTitle201712);
	    			 else if (arrayOfString[y] .equals("wzry-qx201713"))
	    				 profileNames.add(profileTitle201713);
	    			 else if (arrayOfString[y] .equals("wzry-qx201714"))
	    				 profileNames.add(profileTitle201714);
	    			 else if (arrayOfString[y] .equals("wzry-qx201716"))
	    				 profileNames.add(profileTitle201716);
	    			 else if (arrayOfString[y] .equals("wzry-qx201717"))
	    				 profileNames.add(profileTitle201717);
	    			 else if (arrayOfString[y] .equals("wzry-qx201718"))
	    				 profileNames.add(profileTitle201718);
	    			 else if (arrayOfString[y] .equals("wzry-qx201719"))
	    				 profileNames.add(profileTitle201719);
	    			 else if (arrayOfString[y] .equals("wzry-qx201720"))
	    				 profileNames.add(profileTitle201720);
	    			 else if (arrayOfString[y] .equals("wzry-qx201721"))
	    				 profileNames.add(profileTitle201721);
	    			 else if (arrayOfString[y] .equals("wzry-qx201722"))
	    				 profileNames.add(profileTitle201722);
	    			 else if (arrayOfString[y] .equals("wzry-qx201723"))
	    				 profileNames.add(profileTitle201723);
	    			 else if (arrayOfString[y] .equals("wzry-qx201724"))
	    				 profileNames.add(profileTitle201724);
	    			 else if (arrayOfString[y] .equals("wzry-qx201725"))
	    				 profileNames.add(profileTitle201725);
	    			 else if (arrayOfString[y] .equals("wzry-qx201726"))
	    				 profileNames.add(profileTitle201726);
	    			 else if (arrayOfString[y] .equals("wzry-qx201727"))
	    				 profileNames.add(profileTitle201727);
	    			 else if (arrayOfString[y] .equals("wzry-qx201728"))
	    				 profileNames.add(profileTitle201728);
	    			 else
	    				 profileNames.add(arrayOfString[y]);
		           }
    		}
	    }else
	    {
	    	if (profileNames != null)
	        {
	    	   profileNames.removeAll(profileNames);
	        }
	    }
	    currentProfile = (String)new IniFile(new File(selectionPath)).get("cursel","landscape");
      }
      
    
      // A selection equal to one of the 29 built-in keys marks the profile as known and is
      // replaced by its title, so currentProfile holds what the menu shows; any other name marks
      // it custom.
      if (currentProfile != nullKey)
      {
   	      if ((!currentProfile.equals("wzry-qx2017"))&&(!currentProfile.equals("wzry-qx20171"))&&(!currentProfile.equals("wzry-qx20172"))&&(!currentProfile.equals("wzry-qx20173"))&&(!currentProfile.equals("wzry-qx20174"))&&
   	    	  (!currentProfile.equals("wzry-qx20175"))&&(!currentProfile.equals("wzry-qx20176"))&&(!currentProfile.equals("wzry-qx20177"))&&(!currentProfile.equals("wzry-qx20178"))&&(!currentProfile.equals("wzry-qx20179"))&&
   		     (!currentProfile.equals("wzry-qx201710"))&&(!currentProfile.equals("wzry-qx201711"))&&(!currentProfile.equals("wzry-qx201712"))&&(!currentProfile.equals("wzry-qx201713"))&&(!currentProfile.equals("wzry-qx201714"))&&
   		     (!currentProfile.equals("wzry-qx201715"))&&(!currentProfile.equals("wzry-qx201716"))&&(!currentProfile.equals("wzry-qx201717"))&&(!currentProfile.equals("wzry-qx201718"))&&(!currentProfile.equals("wzry-qx201719"))&&
   	       (!currentProfile.equals("wzry-qx201720"))&&(!currentProfile.equals("wzry-qx201721"))&&(!currentProfile.equals("wzry-qx201722"))&&(!currentProfile.equals("wzry-qx201723"))&&(!currentProfile.equals("wzry-qx201724"))&&
   		   (!currentProfile.equals("wzry-qx201725"))&&(!currentProfile.equals("wzry-qx201726"))&&(!currentProfile.equals("wzry-qx201727"))&&(!currentProfile.equals("wzry-qx201728")))
   	      {
   	        BluetoothLeService.isKnownProfile=0;
   	      }else
   	      {
   	    	BluetoothLeService.isKnownProfile=1;
   	        if (currentProfile.equals("wzry-qx2017"))
   	        	  currentProfile=profileTitle2017;
	        if (currentProfile.equals("wzry-qx20171"))
	      	  	currentProfile=profileTitle20171;
	        if (currentProfile.equals("wzry-qx20172"))
	      	  	currentProfile=profileTitle20172;
	        if (currentProfile.equals("wzry-qx20173"))
	      	  	currentProfile=profileTitle20173;
	        if (currentProfile.equals("wzry-qx20174"))
	      	  	currentProfile=profileTitle20174;
	        if (currentProfile.equals("wzry-qx20175"))
	      	  	currentProfile=profileTitle20175;
	        if (currentProfile.equals("wzry-qx20176"))
	      	  	currentProfile=profileTitle20176;
	        if (currentProfile.equals("wzry-qx20179"))
	      	  	currentProfile=profileTitle20179;
	        if (currentProfile.equals("wzry-qx201710"))
	      	  	currentProfile=profileTitle201710;
	        if (currentProfile.equals("wzry-qx201711"))
	      	  	currentProfile=profileTitle201711;
	        if (currentProfile.equals("wzry-qx201712"))
	      	  	currentProfile=profileTitle201712;
	        if (currentProfile.equals("wzry-qx201713"))
	      	  	currentProfile=profileTitle201713;
	        if (currentProfile.equals("wzry-qx201714"))
	      	  	currentProfile=profileTitle201714;
	        if (currentProfile.equals("wzry-qx201716"))
	      	  	currentProfile=profileTitle201716;
	        if (currentProfile.equals("wzry-qx201717"))
	      	  	currentProfile=profileTitle201717;
	        if (currentProfile.equals("wzry-qx201718"))
	      	  	currentProfile=profileTitle201718;
	        if (currentProfile.equals("wzry-qx201719"))
	      	  	currentProfile=profileTitle201719;
	        if (currentProfile.equals("wzry-qx201720"))
	      	  	currentProfile=profileTitle201720;
	        if (currentProfile.equals("wzry-qx201721"))
	      	  	currentProfile=profileTitle201721;
	        if (currentProfile.equals("wzry-qx201722"))
	      	  	currentProfile=profileTitle201722;
	        if (currentProfile.equals("wzry-qx201723"))
	      	  	currentProfile=profileTitle201723;
	        if (currentProfile.equals("wzry-qx201724"))
	      	  	currentProfile=profileTitle201724;
	        if (currentProfile.equals("wzry-qx201725"))
	      	  	currentProfile=profileTitle201725;
	        if (currentProfile.equals("wzry-qx201726"))
	      	  	currentProfile=profileTitle201726;
	        if (currentProfile.equals("wzry-qx201727"))
	      	  	currentProfile=profileTitle201727;
	        if (currentProfile.equals("wzry-qx201728"))
	      	  	currentProfile=profileTitle201728;
   	            if (currentProfile.equals("wzry-qx20177"))
   	                currentProfile=profileTitle20177;
		    	if (currentProfile.equals("wzry-qx20178"))
		    		currentProfile=profileTitle20178;
		    	if (currentProfile.equals("wzry-qx201715"))
		    		currentProfile=profileTitle201715;
   	      }
      }else
      {
    	// With no stored selection the known flag is cleared as well, so nothing loaded next gets
    	// scaled.
    	BluetoothLeService.isKnownProfile=0;
      }
      
      // The count is the number of names read, not the size of profileNames, though the two match
      // here.
      return i;
    }

    void saveCurrentSelection()
    {
      // Stores currentProfile as this orientation's entry under cursel, mapping a built-in title
      // to its key, and sets isKnownProfile to match. currentProfile must not be null, since
      // equals is called on it.
      int orientationmode=currentOrientation(context);
      String filesDir = context.getApplicationContext().getFilesDir().getPath() + "/";
      String Tmp=null;
      IniFile file=new IniFile(new File(filesDir + "currentsel" + ".ini"));
      
	      // A name that is no built-in title is stored as it stands and marked custom; a built-in
	      // title is stored under its fixed key and marked known.
	      if ((!currentProfile.equals(profileTitle2017))&&(!currentProfile.equals(profileTitle20171))&&(!currentProfile.equals(profileTitle20172))&&(!currentProfile.equals(profileTitle20173))&&(!currentProfile.equals(profileTitle20174))&&
        	  (!currentProfile.equals(profileTitle20175))&&(!currentProfile.equals(profileTitle20176))&&(!currentProfile.equals(profileTitle20177))&&(!currentProfile.equals(profileTitle20178))&&(!currentProfile.equals(profileTitle20179))&&
  	          (!currentProfile.equals(profileTitle201710))&&(!currentProfile.equals(profileTitle201711))&&(!currentProfile.equals(profileTitle201712))&&(!currentProfile.equals(profileTitle201713))&&(!currentProfile.equals(profileTitle201714))&&
  	          (!currentProfile.equals(profileTitle201715))&&(!currentProfile.equals(profileTitle201716))&&(!currentProfile.equals(profileTitle201717))&&(!currentProfile.equals(profileTitle201718))&&(!currentProfile.equals(profileTitle201719))&&
  	          (!currentProfile.equals(profileTitle201720))&&(!currentProfile.equals(profileTitle201721))&&(!currentProfile.equals(profileTitle201722))&&(!currentProfile.equals(profileTitle201723))&&(!currentProfile.equals(profileTitle201724))&&
  	          (!currentProfile.equals(profileTitle201725))&&(!currentProfile.equals(profileTitle201726))&&(!currentProfile.equals(profileTitle201727))&&(!currentProfile.equals(profileTitle201728)))
  	      {
  	    	  Tmp=currentProfile;
  	    	  BluetoothLeService.isKnownProfile=0;
  	      }else
  	      {
  	    	 if (currentProfile.equals(profileTitle2017))
  	    		 Tmp="wzry-qx2017";
	        	if (currentProfile.equals(profileTitle20171))
	        		Tmp="wzry-qx20171";
	        	if (currentProfile.equals(profileTitle20172))
	        		Tmp="wzry-qx20172";
	        	if (currentProfile.equals(profileTitle20173))
	        		Tmp="wzry-qx20173";
	        	if (currentProfile.equals(profileTitle20174))
	        		Tmp="wzry-qx20174";
	        	if (currentProfile.equals(profileTitle20175))
	        		Tmp="wzry-qx20175";
	        	if (currentProfile.equals(profileTitle20176))
	        		Tmp="wzry-qx20176";
	        	if (currentProfile.equals(profileTitle20179))
	        		Tmp="wzry-qx20179";
	        	if (currentProfile.equals(profileTitle201710))
	        		Tmp="wzry-qx201710";
	        	if (currentProfile.equals(profileTitle201711))
	        		Tmp="wzry-qx201711";
	        	if (currentProfile.equals(profileTitle201712))
	        		Tmp="wzry-qx201712";
	        	if (currentProfile.equals(profileTitle201713))
	        		Tmp="wzry-qx201713";
	        	if (currentProfile.equals(profileTitle201714))
	        		Tmp="wzry-qx201714";
	        	if (currentProfile.equals(profileTitle201716))
	        		Tmp="wzry-qx201716";
	        	if (currentProfile.equals(profileTitle201717))
	        		Tmp="wzry-qx201717";
	        	if (currentProfile.equals(profileTitle201718))
	        		Tmp="wzry-qx201718";
	        	if (currentProfile.equals(profileTitle201719))
	        		Tmp="wzry-qx201719";
	        	if (currentProfile.equals(profileTitle201720))
	        		Tmp="wzry-qx201720";
	        	if (currentProfile.equals(profileTitle201721))
	        		Tmp="wzry-qx201721";
	        	if (currentProfile.equals(profileTitle201722))
	        		Tmp="wzry-qx201722";
	        	if (currentProfile.equals(profileTitle201723))
	        		Tmp="wzry-qx201723";
		    	if (currentProfile.equals(profileTitle201724))
		    		Tmp="wzry-qx201724";
		    	if (currentProfile.equals(profileTitle201725))
		    		Tmp="wzry-qx201725";
		    	if (currentProfile.equals(profileTitle201726))
		    		Tmp="wzry-qx201726";
		    	if (currentProfile.equals(profileTitle201727))
		    		Tmp="wzry-qx201727";
		    	if (currentProfile.equals(profileTitle201728))
		    		Tmp="wzry-qx201728";
		    	if (currentProfile.equals(profileTitle20177))
		    		Tmp="wzry-qx20177";
		    	if (currentProfile.equals(profileTitle20178))
		    		Tmp="wzry-qx20178";
		    	if (currentProfile.equals(profileTitle201715))
		    		Tmp="wzry-qx201715";
  	    	  BluetoothLeService.isKnownProfile=1;
  	      }
      
      // Only this orientation's key changes, so the other orientation keeps its own selection.
      if(orientationmode==landscapeMode)
        file.set("cursel","landscape",Tmp);
      else
        file.set("cursel","portrait",Tmp);

      file.save();
      }
  
    int hasSlots()
    {
    	// Returns 1 when any view is marked as shown or any record has a position, 0 only when
    	// both counts are zero. A record that holds a position but is not shown still counts.
    	int ret=0;
      int i = 0;
      int placedViews=0;
      int positionedSlots=0;
      while (i < keyCount)
      {
    	  if (-1 != slotViews[i].getId())
    		  placedViews=placedViews+1;
    	  if(slots[i].code!=-1)
    		  positionedSlots=positionedSlots+1;
        i = i + 1;
      }
      if((placedViews!=0)||(positionedSlots!=0))
      {
    	  ret=1;
      }

      
      return ret;
    }

  	@Override
	protected void onCreate(Bundle paramBundle)
	  {
	    // Builds the dialog in a fixed order: window setup, views found from the layout, slot
	    // records and views, listeners and handlers, then the profile list and the selected
	    // profile.
	    super.onCreate(paramBundle);
	    setContentView(com.qx.joymap.R.layout.activity_main);
	    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	    
	    //非键盘模式
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	    // Picks the window type by API level, TYPE_TOAST below 23 and TYPE_SYSTEM_ALERT from 23
	    // on; TYPE_SYSTEM_ALERT needs the SYSTEM_ALERT_WINDOW permission.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
	      getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
	    else
	    	getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	    // Not cancelable, so neither back nor a touch outside closes it; onKeyDown handles back
	    // itself.
	    setCancelable(false);
	    hideSystemUi();
	    mainLayout = ((RelativeLayout)findViewById(com.qx.joymap.R.id.main_Layout));
	    mainLayout.setOnTouchListener(this);
	    prefs = context.getSharedPreferences("mlanguage", Context.MODE_PRIVATE);
	    // -1 when no preference is stored, which picks the same images and strings as any value
	    // other than 0 and 1.
	    languageMode = prefs.getInt("mlanguage", -1);
	    localeTag = Locale.getDefault().toString();
	    menuButton = ((ImageView)findViewById(com.qx.joymap.R.id.imageView1));
	    // The menu image follows the same language rule as the status text in loadProfile.
	    if(languageMode==0)
	    {
	    	   if (localeTag.contains("zh_CN"))
	    		   menuButton.setImageResource(com.qx.joymap.R.drawable.menuadd);
		  		else
		  		{
		  			menuButton.setImageResource(com.qx.joymap.R.drawable.menuadde);
		  		}
	    }else
	    {
	    	if(languageMode==1)
	  		{
	    		menuButton.setImageResource(com.qx.joymap.R.drawable.menuadd);
	  		}
	    	else
	    		menuButton.setImageResource(com.qx.joymap.R.drawable.menuadde);
	    	
	    }
	    
	    statusText=((TextView)findViewById(com.qx.joymap.R.id.textview1));
	    // Every record starts unplaced, with -1 or "-1" in each field, and both state arrays start
	    // at 0 before any profile or report is read.
	    int k = 0;
	    while (k < keyCount)
	    {
	      slots[k] = new ProfileData(this);
	      slots[k].count = -1;
	      slots[k].label = "-1";
	      slots[k].code = -1;
	      slots[k].kind = -1;
	      slots[k].value = "-1";
	      
	      slots[k].address = "-1";
	      slots[k].uuid = "-1";
	      slots[k].description = "-1";
	      
	      pressedStates[k] = 0;
	      previousStates[k] = 0;
	      ++k;
	    }
	    
	    int i2 = 0;
	    while (i2 < keyCount)
	    {
	      // Each view is created once and reused for the dialog's life; id -1 marks it as not in
	      // mainLayout, and MainTouchListener receives its touches.
	      slotViews[i2] = new ImageView(context);
	      slotViews[i2].setScaleType(ImageView.ScaleType.CENTER);
	      setSlotImage(i2);
	      slotViews[i2].setId(-1);
	      slotViews[i2].setOnTouchListener(new MainTouchListener(this));
	      ++i2;
	    }
	    
	    menuButton.setOnTouchListener(new MainButtonTouchListener(this));
	    
	    // setupMenu hands over profileNames while it is still empty; loadProfileList fills the
	    // same list object below.
	    setupMenu();
	    createMessageHandler();
	    // Registers BluetoothDataListener with the service, bound to this dialog.
	    BluetoothLeService.setDataListener(new BluetoothDataListener(this));
	    
	    // loadProfileList must run before loadProfile, since it sets currentProfile and the
	    // isKnownProfile flag that loadProfile reads.
	    loadProfileList();
	    loadProfile();
	    
	    
	  }
	
  //覆写后退键
  @Override
  public boolean onKeyDown(int keyCode,KeyEvent event)
  {
	  // Back resets the service's overlayShown and pressCount and cancels and drops editorDialog,
	  // then returns false without passing the key on, so AlertDialog's own back handling never
	  // runs. Other keys go to the superclass.
	  boolean ret=false;
	  if(keyCode==KeyEvent.KEYCODE_BACK)
	  {
			BluetoothLeService.overlayShown=0;
			BluetoothLeService.pressCount=0;
			if (BluetoothLeService.editorDialog != null) {
				BluetoothLeService.editorDialog.cancel();
				BluetoothLeService.editorDialog=null;
			}
	  }
	  else
	  {
		  ret=super.onKeyDown(keyCode, event);
	  }
	  return ret;
  }

  //覆写toch
    @Override
    public boolean onTouch(View paramView, MotionEvent event)
      {
        // Acts only during a gesture that setTouchTarget assigned; otherwise, including touches on
        // mainLayout itself, it does nothing. It always returns false.
        if ((touchMode == 1)||(touchMode==2))
        {
          switch (event.getAction())
          {
          default:
        	  break;
          case MotionEvent.ACTION_DOWN:
        	  // Raw coordinates are screen-based, so they stay valid while the view moves under
        	  // the finger.
        	  downX = (int)event.getRawX();
              downY = (int)event.getRawY();
        	break;
          case MotionEvent.ACTION_MOVE:
        	    // The drag latches on the first move at least 5 px away and 150 ms after the down;
        	    // earlier moves are ignored, so a short tap never moves anything.
        	    if (!dragStarted)
        	      dragStarted = isSwipe(this.downX, this.downY, event.getRawX(), event.getRawY(), event.getDownTime(), event.getEventTime(), 150L);
        	    if ((dragStarted) && (!dragging))
        	      dragging = true;
        	    if (!dragging)
        	      break;
        	    // A slot view switches to its enlarged image on every move and is moved without
        	    // limits; the menu bar keeps its image and is held on screen.
        	    if (!paramView.equals(menuButton)) {
        	      setZoomSlotImage(selectedIndex);
        	      
        	      // Moves by the change since the last event and then resets downX and downY, so
        	      // each step adds only the new distance: events at x 200, 210 and 225 move the
        	      // view 10 px, then 15 px. layout() holds only until the next layout pass, which
        	      // is why ACTION_UP stores the place in LayoutParams.
        	      int x = (int)event.getRawX() - downX;
  	    		  int y = (int)event.getRawY() - downY;
  	    		  int l = paramView.getLeft() + x;
  	    		  int b = paramView.getBottom() + y;
  	    		  int r = paramView.getRight() + x;
  	    		  int t = paramView.getTop() + y;
  	    		  paramView.layout(l,t,r,b);
  	    		  downX = (int)event.getRawX();
  	    		  downY = (int)event.getRawY();
        	    }
        	    else
        	    {
        	    	// Same step-by-step move for the menu bar, computed from its current edges.
        	    	int x = (int)event.getRawX() - downX;
        	    	int y = (int)event.getRawY() - downY;
        	    	int l = paramView.getLeft() + x;
        	    	int b = paramView.getBottom() + y;
        	    	int r = paramView.getRight() + x;
        	    	int t = paramView.getTop() + y;
        	    	
        	    	// Each side past an edge is set to that edge and the other side follows from
        	    	// the view size. On a 1920 px wide screen, a 400 px bar moved to left 1600
        	    	// gets right 1920 and left 1520.
        	    	if (l < 0)
        	    	{
        	    		l = 0;
        	    		r = paramView.getWidth();
        	    	}
        	    	    
        	    	if (t < 0)
        	    	{
        	    		t = 0;
        	    		b = paramView.getHeight();
        	    	}
        	    	if (r > screenSize(0))
        	    	{
        	    		r = screenSize(0);
        	    		l = r - paramView.getWidth();
        	    	} 
        	    	if (b > screenSize(1))
        	    	{
        	    		b = screenSize(1);
        	    		t = b - paramView.getHeight();
        	    	}
        	    	
        	    	paramView.layout(l, t, r, b);
        	    	downX = (int)event.getRawX();
        	    	downY = (int)event.getRawY();
        	    }
        	    break;
          case MotionEvent.ACTION_UP:
        	    // touchMode goes back to 0 first, so the next gesture is dispatched normally
        	    // whatever happens below.
        	    int x = (int)event.getRawX();
        	    int y = (int)event.getRawY();
        	    touchMode = 0;

        	    
        	    if (paramView.equals(menuButton))
        	    {
        	      if (!dragging)
        	      {
        	    		menuSegmentAt(x, y);
	        	        // A tap on the bar acts on the part under the release point: 1 opens the
	        	        // profile list, 2 loads a preset, 3 opens the save popup, 4 resets the
	        	        // service state and 5 asks to delete the selected profile, only when one
	        	        // is selected.
	        	        if (1 == menuSegmentAt(x, y))
	        	          showMenuDropdown();
	        	        if (2 == menuSegmentAt(x, y))
	        	        {
	        	          // Segment 2 clears every slot and the status line, fills the preset
	        	          // chosen by BluetoothLeService.screenRatioType and shows it; nothing
	        	          // reaches disk until it is saved.
	        	          clearSlots();
	        	          statusText.setText("");
	        	          if(BluetoothLeService.screenRatioType==1)
	        	        	  applyPresetA();
	        	          else
	        	          {
	        	        	  if(BluetoothLeService.screenRatioType==2)
	        	        		  applyPresetB();
	        	        	  else
	        	        		  applyPresetC();
	        	          }
	        	          restoreSlots();
	        	        }
	        	        if (3 == menuSegmentAt(x, y))
	        	        {
	        	          // SavePopup gets this dialog, and PopupOutsideTouchListener is given
	        	          // both the dialog and the popup to handle touches outside it.
	        	          SavePopup popup = new SavePopup(this, context);
	        	          popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
	        	          popup.setTouchInterceptor(new PopupOutsideTouchListener(this, popup));
	        	        }
	        	        // Segment 4 closes the overlay state in the service. It resets the
	        	        // counters and cancels and drops editorDialog, the same as the back key
	        	        // does.
	        	        if (4 == menuSegmentAt(x, y))
	        	        {
	        	        	BluetoothLeService.pressCount=0;
		          	        BluetoothLeService.overlayShown=0;
		          	        if (BluetoothLeService.editorDialog != null) {
		          	        	BluetoothLeService.editorDialog.cancel();
		          	        	BluetoothLeService.editorDialog=null;
		          	        }
	        	        }
	        	        if ((5 == menuSegmentAt(x, y)) && (currentProfile != nullKey))
	        	        {
	        	          DeletePopup deletePopup=null;
	        	          // The confirm text quotes the current menu name, with the language rule
	        	          // from loadProfile choosing the string.
	        	          if(languageMode==0)
	        		          {
		        	        		if (localeTag.contains("zh_CN"))
		        	        		{						        	
		        	        			deletePopup=new DeletePopup(this, context, new StringBuilder(String.valueOf(context.getString(com.qx.joymap.R.string.csure))).append("\"").append(currentProfile).append("\"").append("?").toString());
		        	        		}
		        	        		else
		        	        		{
		        	        			deletePopup=new DeletePopup(this, context, new StringBuilder(String.valueOf(context.getString(com.qx.joymap.R.string.csuree))).append("\"").append(currentProfile).append("\"").append("?").toString());
		        	        		}
		        	        		
	        	        		}else
	        		  		  {
	        		  		    if(languageMode==1)
	        		  		    {
	        		  		    	deletePopup=new DeletePopup(this, context, new StringBuilder(String.valueOf(context.getString(com.qx.joymap.R.string.csure))).append("\"").append(currentProfile).append("\"").append("?").toString());
	        		  		    }
	        		  		    else
	        		  		    {
	        		  		    	deletePopup=new DeletePopup(this, context, new StringBuilder(String.valueOf(context.getString(com.qx.joymap.R.string.csuree))).append("\"").append(currentProfile).append("\"").append("?").toString());
	        		  		    }
	        		  		  }
	        	          if (deletePopup != null)
	        	          	deletePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
	        	        }
        	      }
        	      else
        	      {
        	    	  // Dropping a dragged bar clears the drag flags and writes its new left and
        	    	  // top as margins in fresh LayoutParams, so the next layout pass keeps it
        	    	  // where layout() put it.
        	    	  if (dragStarted)
        		        {
        	    		  dragStarted = false;
        		          dragging = false;
        		        }
        	    	  RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(
        	    			     RelativeLayout.LayoutParams.FILL_PARENT,
        	    			     RelativeLayout.LayoutParams.FILL_PARENT);
        	    	  layoutParams.leftMargin= paramView.getLeft();
        	    	  layoutParams.topMargin = paramView.getTop();
        	    	  layoutParams.width=paramView.getWidth();
        	    	  layoutParams.height=paramView.getHeight();
        	    	  layoutParams.setMargins(paramView.getLeft(), paramView.getTop(), 0, 0);
        	    	  paramView.setLayoutParams(layoutParams);
        	      }
        	    }else
        	    {
        	    	// A tap on a slot opens a popup by its id, which is its index: 55 opens the
        	    	// settings popup, 56 the mouse settings popup but only while
        	    	// BluetoothLeService.connectState is 2, and any other slot a SetupPopup for
        	    	// that view.
        	    	if (!dragging)
	        	    {
        	    		if (paramView.getId() == 55)
        	    			showSettingsPopup(paramView);
        	    		else
        	            {
        	    			if(paramView.getId()==56)
	            	        {
        	    				if(BluetoothLeService.connectState==2)
        	    				{
                	    			MouseSettingsPopup popup2 = new MouseSettingsPopup(context);
                	    			popup2.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        	    				}	
                	        }else
                	        {
                	        		SetupPopup popup = new SetupPopup(this, context, paramView);
            	    			    popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);	
                	        }
        	    		}
        	    		
	        	    }else
	        	    {
	        	      if (dragStarted)
	        	      {
	        	        dragStarted = false;
	        	        dragging = false;
	        	      }
	        	      // For a dropped slot the view's centre on screen decides: over menu segment
	        	      // 5 the slot is deleted, anywhere else its new position is kept.
	        	      int arr[]= new int[2];
	        	      paramView.getLocationOnScreen(arr);
	        	      if (5 == menuSegmentAt(arr[0] + paramView.getWidth() / 2, arr[1] + paramView.getHeight() / 2))
	        	      {
	        	    	// The normal image comes back and the position is fixed before removal, so
	        	    	// the view shows correctly if it is placed again later.
	        	    	refreshSlotImage(selectedIndex);
	        	    	RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(
	        	    			     RelativeLayout.LayoutParams.FILL_PARENT,
	        	    			     RelativeLayout.LayoutParams.FILL_PARENT);
	        	    	layoutParams.leftMargin= paramView.getLeft();
	        	    	layoutParams.topMargin = paramView.getTop();
	        	    	layoutParams.width=paramView.getWidth();
	        	    	layoutParams.height=paramView.getHeight();
	        	    	layoutParams.setMargins(paramView.getLeft(), paramView.getTop(), 0, 0);
	        	    	paramView.setLayoutParams(layoutParams);
	        	        mainLayout.removeView(paramView);
	        	        // A slot with count 1 is one of a pair 30 apart, the pair that
	        	        // applyKeyStates centres together, and the partner is cleared too. Below
	        	        // 137 the partner is 30 up, otherwise 30 down: deleting 114 also clears
	        	        // 144, and deleting 144 clears 114.
	        	        if (slots[selectedIndex].count == 1)
	        	        {
	        	          if (selectedIndex < 137)
	        	          {
	        	            slots[(30 + selectedIndex)].count = -1;
	        	            slots[(30 + selectedIndex)].label = "-1";
	        	            slots[(30 + selectedIndex)].code = -1;
	        	            slots[(30 + selectedIndex)].kind = -1;
	        	            slots[(30 + selectedIndex)].value = "-1";
	        	            slots[(30 + selectedIndex)].address = "-1";
	        	            slots[(30 + selectedIndex)].uuid = "-1";
	        	            slots[(30 + selectedIndex)].description = "-1";
	        	            slotViews[(30 + selectedIndex)].setId(-1);
	        	            mainLayout.removeView(slotViews[(30 + selectedIndex)]);
	        	          }else
	        	          {
	        	            slots[(selectedIndex - 30)].count = -1;
	        	            slots[(selectedIndex - 30)].label = "-1";
	        	            slots[(selectedIndex - 30)].code = -1;
	        	            slots[(selectedIndex - 30)].kind = -1;
	        	            slots[(selectedIndex - 30)].value = "-1";
	        	            slots[(selectedIndex - 30)].address = "-1";
	        	            slots[(selectedIndex - 30)].uuid = "-1";
	        	            slots[(selectedIndex - 30)].description = "-1";
	        	            slotViews[(selectedIndex - 30)].setId(-1);
	        	            mainLayout.removeView(slotViews[(selectedIndex - 30)]);
	        	          }
	        	        }
	        	        // A slot with count 4 belongs to a trio in the bands from 231, 261 and
	        	        // 291, and the other two are cleared. Deleting 240 clears 270 and 300, 275
	        	        // clears 245 and 305, and 310 clears 280 and 250.
	        	        if (slots[selectedIndex].count == 4)
	        	        {
	        	          if ((selectedIndex > 230) && (selectedIndex < 261))
	        	          {
	        	            slots[(30 + selectedIndex)].count = -1;
	        	            slots[(30 + selectedIndex)].label = "-1";
	        	            slots[(30 + selectedIndex)].code = -1;
	        	            slots[(30 + selectedIndex)].kind = -1;
	        	            slots[(30 + selectedIndex)].value = "-1";
	        	            slots[(30 + selectedIndex)].address = "-1";
	        	            slots[(30 + selectedIndex)].uuid = "-1";
	        	            slots[(30 + selectedIndex)].description = "-1";
	        	            slotViews[(30 + selectedIndex)].setId(-1);
	        	            mainLayout.removeView(slotViews[(30 + selectedIndex)]);
	        	            slots[(60 + selectedIndex)].count = -1;
	        	            slots[(60 + selectedIndex)].label = "-1";
	        	            slots[(60 + selectedIndex)].code = -1;
	        	            slots[(60 + selectedIndex)].kind = -1;
	        	            slots[(60 + selectedIndex)].value = "-1";
	        	            slots[(60 + selectedIndex)].address = "-1";
	        	            slots[(60 + selectedIndex)].uuid = "-1";
	        	            slots[(60 + selectedIndex)].description = "-1";
	        	            slotViews[(60 + selectedIndex)].setId(-1);
	        	            mainLayout.removeView(slotViews[(60 + selectedIndex)]);
	        	          }
	        	          if ((selectedIndex > 260) && (selectedIndex < 291))
	        	          {
	        	            slots[(selectedIndex - 30)].count = -1;
	        	            slots[(selectedIndex - 30)].label = "-1";
	        	            slots[(selectedIndex - 30)].code = -1;
	        	            slots[(selectedIndex - 30)].kind = -1;
	        	            slots[(selectedIndex - 30)].value = "-1";
	        	            slots[(selectedIndex - 30)].address = "-1";
	        	            slots[(selectedIndex - 30)].uuid = "-1";
	        	            slots[(selectedIndex - 30)].description = "-1";
	        	            slotViews[(selectedIndex - 30)].setId(-1);
	        	            mainLayout.removeView(slotViews[(selectedIndex - 30)]);
	        	            
	        	            slots[(30 + selectedIndex)].count = -1;
	        	            slots[(30 + selectedIndex)].label = "-1";
	        	            slots[(30 + selectedIndex)].code = -1;
	        	            slots[(30 + selectedIndex)].kind = -1;
	        	            slots[(30 + selectedIndex)].value = "-1";
	        	            slots[(30 + selectedIndex)].address = "-1";
	        	            slots[(30 + selectedIndex)].uuid = "-1";
	        	            slots[(30 + selectedIndex)].description = "-1";
	        	            slotViews[(30 + selectedIndex)].setId(-1);
	        	            mainLayout.removeView(slotViews[(30 + selectedIndex)]);
	        	          }
	        	          if ((selectedIndex > 290) && (selectedIndex < 321))
	        	          {
	        	            slots[(selectedIndex - 30)].count = -1;
	        	            slots[(selectedIndex - 30)].label = "-1";
	        	            slots[(selectedIndex - 30)].code = -1;
	        	            slots[(selectedIndex - 30)].kind = -1;
	        	            slots[(selectedIndex - 30)].value = "-1";
	        	            slots[(selectedIndex - 30)].address = "-1";
	        	            slots[(selectedIndex - 30)].uuid = "-1";
	        	            slots[(selectedIndex - 30)].description = "-1";
	        	            slotViews[(selectedIndex - 30)].setId(-1);
	        	            mainLayout.removeView(slotViews[(selectedIndex - 30)]);
	        	            
	        	            slots[(selectedIndex - 60)].count = -1;
	        	            slots[(selectedIndex - 60)].label = "-1";
	        	            slots[(selectedIndex - 60)].code = -1;
	        	            slots[(selectedIndex - 60)].kind = -1;
	        	            slots[(selectedIndex - 60)].value = "-1";
	        	            slots[(selectedIndex - 60)].address = "-1";
	        	            slots[(selectedIndex - 60)].uuid = "-1";
	        	            slots[(selectedIndex - 60)].description = "-1";
	        	            slotViews[(selectedIndex - 60)].setId(-1);
	        	            mainLayout.removeView(slotViews[(selectedIndex - 60)]);
	        	          }
	        	        }
	 	        	    
	        	        // Finally the selected slot itself is reset and marked as not shown; the
	        	        // change reaches disk only when the profile is saved.
	        	        slots[selectedIndex].count = -1;
	         	        slots[selectedIndex].label = "-1";
	         	        slots[selectedIndex].code = -1;
	         	        slots[selectedIndex].kind = -1;
	        	        
	         	        slots[selectedIndex].address = "-1";
	         			slots[selectedIndex].uuid = "-1";
	         			slots[selectedIndex].value = "-1";
	         			slots[selectedIndex].description = "-1";	          			         

	        	        slotViews[selectedIndex].setId(-1);
	        	        setContentView(mainLayout);
	        	        
	        	       
	        	      }else
	        	      {
	        	    	  // A kept slot gets its normal image back, its place fixed in
	        	    	  // LayoutParams as for the menu bar, and its on-screen centre stored as
	        	    	  // code and kind. A 90×60 view with its corner at (400, 300) stores (445,
	        	    	  // 330).
	        	    	  refreshSlotImage(selectedIndex);
	        	    	  RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(
		        	    			     RelativeLayout.LayoutParams.FILL_PARENT,
		        	    			     RelativeLayout.LayoutParams.FILL_PARENT);
		        	    	  layoutParams.leftMargin= paramView.getLeft();
		        	    	  layoutParams.topMargin = paramView.getTop();
		        	    	  layoutParams.width=paramView.getWidth();
		        	    	  layoutParams.height=paramView.getHeight();
		        	    	  layoutParams.setMargins(paramView.getLeft(), paramView.getTop(), 0, 0);
		        	    	  paramView.setLayoutParams(layoutParams);
		        	    	  int xx = 0;
	    	    		      int yy = 0;
	    	    		      int arr2[] = new int[2];
	    	    		      
	    	    		      xx = bitmapSize(0) / 2;
	    	    		      yy = bitmapSize(1) / 2;
	    		        	  xx = paramView.getWidth() / 2;
	    		        	  yy = paramView.getHeight() / 2;
	    		        	  paramView.getLocationOnScreen(arr2);
	    		        	  // Stored as a centre in screen pixels, the form placeSlot and
	    		        	  // saveProfile expect; a save is still needed to keep it.
	    		        	  slots[selectedIndex].code=(xx+arr2[0]);
	    		        	  slots[selectedIndex].kind=(yy+arr2[1]);	
	        	      }
	        	    }
        	    }
        	    break;
	          }	
          }
        // Returning false leaves the event unconsumed for the touched view.
        return false;
      }
  	
  	@Override
  	public void onWindowFocusChanged(boolean hasFocus) 
  	{
  	    // Calls hideSystemUi again each time the window gains focus, alongside the listener that
  	    // hideSystemUi installs.
  	    if (hasFocus)
  	    	hideSystemUi();
  	    super.onWindowFocusChanged(hasFocus);
  	}
}
