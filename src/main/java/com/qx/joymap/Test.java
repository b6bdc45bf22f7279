package com.qx.joymap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qx.joymap.adapter.AppIconAdapter;
import com.qx.joymap.adapter.InstalledAppAdapter;
import com.qx.joymap.bean.AppInfo;
import com.qx.joymap.utils.ListStore;
import com.qx.popup.ActionPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: the touch bridge switch, the pad's connection, the key editor, language, tips
 * and the game shortcuts.
 */
public class Test extends Activity implements View.OnClickListener {
	public static Handler handler = null;
	public static int switchOn = 0;
	public static int connected = 0;
	public static int prevSwitchOn = -1;
	public static int prevConnected = -1;
	/**
	 * The stored "mlanguage" choice: 0 follows the phone, 1 Chinese, 2 English.
	 */
	public static int language = 0;
	public static ActionPopup overlayHelper = null;
	public static int indicatorStep = 0;

	Context context;
	String localeTag;
	ImageView onOffButton;
	ImageView connButton;
	ImageView setupButton;
	ImageView languageButton;
	ImageView menuButton;
	TextView hwText;
	TextView keysText;
	String[] hwNames;
	String[] hwCodes;
	BluetoothLeService bleService = null;
	int indicator1Busy = 0;
	int indicator2Busy = 0;
	int indicator3Busy = 0;
	boolean running = false;
	/**
	 * 1 after the Bluetooth button while not connected, shown as "connecting".
	 */
	int connState = 0;
	ArrayList checkedApps = new ArrayList();
	List uncheckedApps = new ArrayList();
	AppInfo defaultApp;
	ArrayList<String> savedPackages = new ArrayList<String>();
	ListStore listStore;
	AlertDialog pickerDialog;
	AppIconAdapter appAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_main);
		context = this;
		localeTag = Locale.getDefault().toString();
		language = getSharedPreferences("mlanguage", MODE_PRIVATE).getInt("mlanguage", 0);
		handler = new MessageHandler(this, getMainLooper());
		prevSwitchOn = -1;
		prevConnected = -1;

		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(5894);
		decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));

		onOffButton = (ImageView) findViewById(R.id.btn_onoff);
		connButton = (ImageView) findViewById(R.id.btn_conn);
		setupButton = (ImageView) findViewById(R.id.btn_setup);
		languageButton = (ImageView) findViewById(R.id.btn_language);
		menuButton = (ImageView) findViewById(R.id.btn_menu);
		hwText = (TextView) findViewById(R.id.tv_hw);
		keysText = (TextView) findViewById(R.id.tv_keys);
		hwNames = getResources().getStringArray(R.array.hw_names);
		hwCodes = getResources().getStringArray(R.array.hw_codes);

		onOffButton.setOnClickListener(this);
		connButton.setOnTouchListener(new BluetoothSettingsTouchListener(this));
		setupButton.setOnTouchListener(new ToggleModeTouchListener(this));
		languageButton.setOnTouchListener(new ShowMenuTouchListener(this));
		menuButton.setOnTouchListener(new RefreshTouchListener(this));
		findViewById(R.id.btn_minimize).setOnTouchListener(new MinimizeTouchListener(this));
		findViewById(R.id.iv_indicator).setOnTouchListener(new IndicatorTouchListener(this));
		findViewById(R.id.main_root).setOnTouchListener(new ConsumeTouchListener(this));
		overlayHelper = new ActionPopup(this);

		listStore = new ListStore(this);
		defaultApp = new AppInfo(text(R.string.app_add, R.string.app_adde), "", getResources().getDrawable(R.drawable.app_add));
		for (String packageName : listStore.loadList("app_game_list")) {
			try {
				PackageManager pm = getPackageManager();
				if (!packageName.isEmpty()) {
					checkedApps.add(new AppInfo(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString(),
							packageName, pm.getApplicationIcon(packageName)));
				}
			} catch (PackageManager.NameNotFoundException e) {
				// An uninstalled game leaves the grid.
			}
		}
		checkedApps.add(defaultApp);
		appAdapter = new AppIconAdapter(this, checkedApps);
		GridView grid = (GridView) findViewById(R.id.gv_apps);
		grid.setAdapter(appAdapter);
		grid.setOnItemClickListener(new LaunchAppItemClickListener(this));

		startService(new Intent(this, BluetoothLeService.class));
		startService(new Intent(this, AppService.class));
		BluetoothLeService.setStateListener(new TestCallback(this));
		running = true;
		new Thread(new PollingTask(this)).start();
		sendBleCommand(5);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (BluetoothLeService.connectState != 2) {
			sendBleCommand(5);
			Message msg = new Message();
			msg.what = 16;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}

	/**
	 * The on/off button: starts the touch bridge's helper while the bridge is off.
	 */
	@Override
	public void onClick(View view) {
		if (BluetoothLeService.senddataSupported != 1) {
			new ScreenAspectTask(this, this).execute();
		}
	}

	/**
	 * The plain (Chinese) string for language 1 or a zh_CN phone, else the English one.
	 */
	String text(int plainId, int englishId) {
		if (language == 1 || (language == 0 && localeTag.contains("zh_CN"))) {
			return getString(plainId);
		}
		return getString(englishId);
	}

	/**
	 * Hands code to the service's handler as arg1, or tries again shortly while the service is
	 * still starting.
	 */
	void sendBleCommand(final int code) {
		if (BluetoothLeService.serviceHandler != null) {
			Message msg = new Message();
			msg.arg1 = code;
			BluetoothLeService.serviceHandler.sendMessage(msg);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendBleCommand(code);
				}
			}, 200);
		}
	}

	void updateConnIcon() {
		connected = BluetoothLeService.connectState == 2 ? 1 : 0;
		if (connected == 1) {
			connButton.setImageResource(R.drawable.conn_on);
		} else if (connState == 1) {
			connButton.setImageResource(R.drawable.conn_ing);
		} else {
			connButton.setImageResource(R.drawable.conn_off);
		}
	}

	void updateOnOffIcon() {
		switchOn = BluetoothLeService.senddataSupported == 1 ? 1 : 0;
		onOffButton.setImageResource(switchOn == 1 ? R.drawable.switch_on : R.drawable.switch_off);
	}

	/**
	 * Shows the names of the keys that a report holds down: codes in bytes 4-8, modifier bits in
	 * byte 3 and mouse buttons in byte 9, as the service reads them.
	 */
	void updateKeyStates(byte[] data) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < 107; i++) {
			boolean down = false;
			if (i >= 104) {
				down = (data[9] & new int[] {1, 4, 2}[i - 104]) != 0;
			} else if (i >= 96) {
				down = (data[3] & (1 << (i - 96))) != 0;
			} else {
				for (int k = 4; k < 9; k++) {
					down |= (data[k] & 0xff) == KeyCode.keyCodes[i].code;
				}
			}
			if (down) {
				names.append(KeyCode.keyCodes[i].keyName).append(' ');
			}
		}
		keysText.setText(text(R.string.keys, R.string.keyse) + names.toString().trim());
	}

	int getDisplayRotation(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getRotation();
	}

	/**
	 * 4 on a phone where an activity answers the developer settings, else 0.
	 */
	int devSettingsFlag() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		return getPackageManager().resolveActivity(intent, 0) != null ? 4 : 0;
	}

	int indexOfHwCode(String code) {
		for (int i = 0; i < hwCodes.length; i++) {
			if (hwCodes[i].equals(code.trim())) {
				return i;
			}
		}
		return -1;
	}

	void checkOverlayPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
		}
	}

	void showMenuPopup() {
		View content = LayoutInflater.from(this).inflate(R.layout.popup_menu, null);
		TextView dev = (TextView) content.findViewById(R.id.tv_dev);
		TextView info = (TextView) content.findViewById(R.id.tv_info);
		TextView overlay = (TextView) content.findViewById(R.id.tv_overlay);
		dev.setText(text(R.string.menu_dev, R.string.menu_deve));
		info.setText(text(R.string.menu_info, R.string.menu_infoe));
		overlay.setText(text(R.string.menu_overlay, R.string.menu_overlaye));
		dev.setOnClickListener(new OpenDevSettingsClickListener(this));
		info.setOnClickListener(new OpenDeviceInfoClickListener(this));
		overlay.setOnClickListener(new ActionClickListener(this));
		PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(menuButton);
	}

	void showAppPicker() {
		ListView list = new ListView(this);
		list.setAdapter(new InstalledAppAdapter(this, uncheckedApps));
		list.setOnItemClickListener(new AddAppItemClickListener(this));
		pickerDialog = new AlertDialog.Builder(this).setView(list).create();
		pickerDialog.show();
	}

	void restartTo(Activity activity, Class<?> target) {
		activity.finish();
		activity.startActivity(new Intent(activity, target));
	}
}
