/*
 * Watches a chosen set of device settings and system broadcasts and re-sends each change as this
 * app's own broadcast Intent. The constructor reads the flag mask. For GPS, mobile data,
 * brightness, timeout, haptic feedback and auto-rotate it registers a ContentObserver; for auto
 * sync it registers a SyncStatusObserver; and for Wi-Fi, Bluetooth, hotspot, screen and airplane
 * mode it adds actions to one IntentFilter served by a single ActionReceiver. Each callback
 * compares the current value with a shared last* field that starts at -1 and broadcasts only when
 * it differs, so repeated notifications are dropped. unregisterAll releases whatever the
 * constructor registered.
 */
package com.duowan.systemstate;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncStatusObserver;
import android.database.ContentObserver;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import com.duowan.connectivity.GpsHelper;
import com.duowan.connectivity.MobileDataUtils;
import com.duowan.connectivity.WifiApUtils;
import com.duowan.settings.AutoRotationSettings;
import com.duowan.settings.MasterSyncSettings;
import com.duowan.settings.ScreenSettings;

public class SystemStateMonitor {
	
	// Flags for monitor setting
	public static final int FLAG_ALL = -1;
	/**
	 * Each feature owns one distinct bit, so callers OR flags together, e.g. FLAG_GPS | FLAG_WIFI
	 * = 3. FLAG_ALL is -1, every bit set in two's complement, so every constructor test passes.
	 */
	public static final int FLAG_GPS = 1;
	public static final int FLAG_WIFI = 1 << 1;
	public static final int FLAG_MOBILE_DATA = 1 << 2;
	public static final int FLAG_BLUETOOTH = 1 << 3;
	public static final int FLAG_WIFI_AP = 1 << 4;
	public static final int FLAG_SCREEN = 1 << 5;
	public static final int FLAG_BRIGHTNESS = 1 << 6;
	public static final int FLAG_TIMEOUT = 1 << 7;
	public static final int FLAG_HAPTIC = 1 << 9;
	public static final int FLAG_AIRPLANE = 1 << 10;
	public static final int FLAG_AUTO_SYNC = 1 << 11;
	public static final int FLAG_AUTO_ROTATE = 1 << 12;
	
	// Extra names for Intents
	public static final String EXTRA_STATUS = "com.duowan.system.STATUS";
	/**
	 * The brightness and timeout broadcasts carry these extras instead of EXTRA_STATUS.
	 */
	public static final String EXTRA_BRIGHTNESS = "com.duowan.system.BRIGHTNESS";
	public static final String EXTRA_AUTO_BRIGHTNESS = "com.duowan.system.AUTO_BRIGHTNESS";
	public static final String EXTRA_TIMEOUT = "com.duowan.system.TIMEOUT";
	
	// Actions for the Intent
	public static final String ACTION_GPS_CHANGED = "com.duowan.system.DW_ACTION_GPS_CHANGED";
	public static final String ACTION_WIFI_CHANGED = "com.duowan.system.DW_ACTION_WIFI_CHANGED";
	public static final String ACTION_MOBILEDATA_CHANGED = "com.duowan.system.DW_ACTION_MOBILEDATA_CHANGED";
	public static final String ACTION_BLUETOOTH_CHANGED = "com.duowan.system.DW_ACTION_BLUETOOTH_CHANGED";
	public static final String ACTION_WIFI_HOTSPOT_CHANGED = "com.duowan.system.DW_ACTION_WIFI_HOTSPOT_CHANGED";
	public static final String ACTION_SCREEN_CHANGED = "com.duowan.system.DW_ACTION_SCREEN_CHANGED";
	public static final String ACTION_SCREEN_BRIGHTNESS_CHANGED = "com.duowan.system.DW_ACTION_SCREEN_BRIGHTNESS_CHANGED";
	public static final String ACTION_SCREEN_TIMEOUT_CHANGED = "com.duowan.system.DW_ACTION_SCREEN_TIMEOUT_CHANGED";
	public static final String ACTION_HAPTIC_CHANGED = "com.duowan.system.DW_ACTION_HAPTIC_CHANGED";
	public static final String ACTION_AIRPLANE_CHANGED = "com.duowan.system.DW_ACTION_AIRPLANE_CHANGED";
	public static final String ACTION_AUTOSYNC_CHANGED = "com.duowan.system.DW_ACTION_AUTOSYNC_CHANGED";
	public static final String ACTION_AUTOROTATE_CHANGED = "com.duowan.system.DW_ACTION_AUTOROTATE_CHANGED";
	
	/**
	 * Raw action string for hotspot state changes; ActionReceiver matches it by string comparison.
	 */
	private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
	
	/**
	 * Values put in EXTRA_STATUS by most features; the Wi-Fi and Bluetooth broadcasts instead
	 * forward the platform's own state codes.
	 */
	public static final int STATE_ENABLED = 1;
	public static final int STATE_DISABLED = 0;
	public static final int STATE_UNKNOWN = -1;
	
	private ActionReceiver receiver;
	private IntentFilter intentFilter;
	private Context context;
	
	private ContentResolver gpsResolver;
	private ContentResolver mobileDataResolver;
	private ContentResolver brightnessResolver;
	private ContentResolver timeoutResolver;
	private ContentResolver hapticResolver;
	private ContentResolver rotationResolver;
	
	private Object syncStatusHandle;
	
	private GpsObserver gpsObserver;
	private MobileDataObserver mobileDataObserver;
	private BrightnessObserver2 brightnessObserver;
	private TimeoutObserver timeoutObserver;
	private HapticObserver hapticObserver;
	private AutoSyncObserver syncObserver;
	private AutoRotateObserver rotationObserver;
	
	/**
	 * -1 means nothing reported yet. For the enabled/disabled features it differs from both 0 and
	 * 1, so the first observed state is always sent.
	 */
	private int lastGpsState = -1;
	private int lastWifiState = -1;
	private int lastMobileDataState = -1;
	private int lastBluetoothState = -1;
	private int lastWifiApState = -1;
	private int lastScreenState = -1;
	private int lastBrightness = -1;
	private int lastAutoBrightness = -1;
	private int lastTimeout = -1;
	private int lastHaptic = -1;
	private int lastAirplaneState = -1;
	private int lastAutoSync = -1;
	private int lastAutoRotate = -1;
	
	/**
	 * Stored but only read in the constructor; changing it later has no effect on what is watched.
	 */
	private int flags;

	/**
	 * Must run on a thread with a Looper, since the register methods create a Handler with new
	 * Handler(), which throws otherwise; observer callbacks are then delivered on that thread.
	 */
	public SystemStateMonitor(Context context, int flags) {
		
		this.context = context;
		this.flags = flags;
		
		// Broadcast-backed features only add actions here; the filter is registered once at the
		// end of the constructor.
		intentFilter = new IntentFilter();
		receiver = new ActionReceiver();
		
		if ((flags & FLAG_GPS) != 0) {
			registerGpsObserver();
		}
		if ((flags & FLAG_WIFI) != 0) {
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		}
		if ((flags & FLAG_MOBILE_DATA) != 0) {
			registerMobileDataObserver();
		}
		
		if ((flags & FLAG_BLUETOOTH) != 0) {
			intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		}
		
		if ((flags & FLAG_WIFI_AP) != 0) {
			intentFilter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
		}
		
		if ((flags & FLAG_SCREEN) != 0) {
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		}
		
		if ((flags & FLAG_BRIGHTNESS) != 0) {
			registerBrightnessObserver();
		}
		
		if ((flags & FLAG_TIMEOUT) != 0) {
			registerTimeoutObserver();
		}
		
		if ((flags & FLAG_HAPTIC) != 0) {
			registerHapticObserver();
		}
		
		// Airplane mode is watched through its system broadcast
		if ((flags & FLAG_AIRPLANE) != 0) {
			intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		}
		
		if ((flags & FLAG_AUTO_SYNC) != 0) {
			registerAutoSyncObserver();
		}
		
		if ((flags & FLAG_AUTO_ROTATE) != 0) {
			registerAutoRotateObserver();
		}
		
		// Registered even when no broadcast flag is set and the filter is empty, so receiver is
		// always non-null and unregisterAll can always remove it.
		context.registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * Each resolver field is non-null only if its register method ran, which is how this skips
	 * features that were never enabled. Calling it a second time makes unregisterReceiver throw
	 * IllegalArgumentException, because the receiver is no longer registered.
	 */
	public void unregisterAll() {
		
		if (gpsResolver != null) {
			gpsResolver.unregisterContentObserver(gpsObserver);
		}
		if (mobileDataResolver != null) {
			mobileDataResolver.unregisterContentObserver(mobileDataObserver);
		}
		if (brightnessResolver != null) {
			brightnessResolver.unregisterContentObserver(brightnessObserver);
		}
		if (timeoutResolver != null) {
			timeoutResolver.unregisterContentObserver(timeoutObserver);
		}
		if (hapticResolver != null) {
			hapticResolver.unregisterContentObserver(hapticObserver);
		}
		// The sync listener is removed through the handle returned by addStatusChangeListener, not
		// through a resolver.
		if (syncStatusHandle != null) {
			ContentResolver.removeStatusChangeListener(syncStatusHandle);
		}
		if (rotationResolver != null) {
			rotationResolver.unregisterContentObserver(rotationObserver);
		}
		
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Watches the allowed-location-providers setting; the callback re-reads GPS state rather than
	 * parsing the setting.
	 */
	private void registerGpsObserver() {
		Handler handler = new Handler();
		
		gpsResolver = context.getContentResolver();
		Uri uri = android.provider.Settings.System
				.getUriFor(Settings.System.LOCATION_PROVIDERS_ALLOWED);
		
		gpsObserver = new GpsObserver(handler);
		// true also delivers changes to URIs below this one.
		gpsResolver.registerContentObserver(uri, true, gpsObserver);
	}
	
	/**
	 * The setting is named by the literal key "mobile_data" in the Secure table.
	 */
	private void registerMobileDataObserver() {
		Handler handler = new Handler();
		
		mobileDataResolver = context.getContentResolver();
		Uri uri = android.provider.Settings.Secure
				.getUriFor("mobile_data");
		
		mobileDataObserver = new MobileDataObserver(handler);
		mobileDataResolver.registerContentObserver(uri, true, mobileDataObserver);
	}
	
	/**
	 * One observer is registered on both the brightness level and the brightness mode URIs, so a
	 * change to either triggers the same callback, which reads both values.
	 */
	private void registerBrightnessObserver() {
		Handler handler = new Handler();
		
		brightnessResolver = context.getContentResolver();
		Uri uriBrightness = android.provider.Settings.System
				.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		Uri uriAuto = android.provider.Settings.System
				.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		
		brightnessObserver = new BrightnessObserver2(handler);
		brightnessResolver.registerContentObserver(
				uriBrightness, true, brightnessObserver);
		brightnessResolver.registerContentObserver(
				uriAuto, true, brightnessObserver);
	}
	
	private void registerTimeoutObserver() {
		Handler handler = new Handler();
		
		timeoutResolver = context.getContentResolver();
		Uri uri = android.provider.Settings.System
				.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
		
		timeoutObserver = new TimeoutObserver(handler);
		timeoutResolver.registerContentObserver(uri, true, timeoutObserver);
	}
	
	private void registerHapticObserver() {
		Handler handler = new Handler();
		
		hapticResolver = context.getContentResolver();
		Uri uri = android.provider.Settings.System
				.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
		
		hapticObserver = new HapticObserver(handler);
		hapticResolver.registerContentObserver(uri, true, hapticObserver);
	}
	
	/**
	 * No Handler or resolver is involved; the listener is attached to the sync framework for
	 * settings-type changes only.
	 */
	private void registerAutoSyncObserver() {
		syncObserver = new AutoSyncObserver();
		syncStatusHandle = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, syncObserver);
	}
	
	/**
	 * Watches the accelerometer-rotation setting, which controls auto-rotate.
	 */
	private void registerAutoRotateObserver() {
		Handler handler = new Handler();
		
		rotationResolver = context.getContentResolver();
		Uri uri = android.provider.Settings.System
				.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		
		rotationObserver = new AutoRotateObserver(handler);
		rotationResolver.registerContentObserver(uri, true, rotationObserver);
	}
	
	/**
	 * Ignores selfChange and the changed URI and asks GpsHelper for the current state, so any
	 * notification can only produce an ENABLED or DISABLED broadcast.
	 */
	private class GpsObserver extends ContentObserver {

		public GpsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			boolean gpsEnable = GpsHelper.isGpsEnabled(context);
			
			if (gpsEnable) {
				if (lastGpsState != STATE_ENABLED) {
					sendStateBroadcast(ACTION_GPS_CHANGED, STATE_ENABLED);
					// The state is recorded after sending, so a second identical notification
					// finds it equal and sends nothing.
					lastGpsState = STATE_ENABLED;
				}
			} else {
				if (lastGpsState != STATE_DISABLED) {
					sendStateBroadcast(ACTION_GPS_CHANGED, STATE_DISABLED);
					lastGpsState = STATE_DISABLED;
				}
			}
		}

	}
	
	/**
	 * Same pattern as GPS, with MobileDataUtils giving the current state.
	 */
	private class MobileDataObserver extends ContentObserver {

		public MobileDataObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
	
			boolean mobileDataEnable = MobileDataUtils.isMobileDataEnabled(context);
			
			if (mobileDataEnable) {
				if (lastMobileDataState != STATE_ENABLED) {
					sendStateBroadcast(ACTION_MOBILEDATA_CHANGED, STATE_ENABLED);
					lastMobileDataState = STATE_ENABLED;
				}
			} else {
				if (lastMobileDataState != STATE_DISABLED) {
					sendStateBroadcast(ACTION_MOBILEDATA_CHANGED, STATE_DISABLED);
					lastMobileDataState = STATE_DISABLED;
				}
			}
		}
	}
	
	/**
	 * Reads the raw setting with a default of 0, so a missing setting counts as disabled.
	 */
	private class HapticObserver extends ContentObserver {

		public HapticObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			boolean hapticEnable;
			
			int currentHapticState = Settings.System.getInt(
					hapticResolver,
							Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
			
			// Deduplicates on the raw integer, not on the mapped state: from -1, a read of 0
			// differs, is stored, and sends STATE_DISABLED.
			if (lastHaptic == currentHapticState) {
				return;
			}
			lastHaptic = currentHapticState;
			
			// Only exactly 1 counts as enabled; any other stored value broadcasts STATE_DISABLED.
			hapticEnable = currentHapticState == 1;
			
			if (hapticEnable) {
				sendStateBroadcast(ACTION_HAPTIC_CHANGED, STATE_ENABLED);
			} else {
				sendStateBroadcast(ACTION_HAPTIC_CHANGED, STATE_DISABLED);
			}
		}
	}
	
	/**
	 * The which argument is ignored; every status change re-reads the master sync setting through
	 * MasterSyncSettings.
	 */
	private class AutoSyncObserver implements SyncStatusObserver {

		@Override
		public void onStatusChanged(int which) {
			boolean autoSyncEnabled = MasterSyncSettings
					.isMasterSyncEnabled(context);
			
			if (autoSyncEnabled) {
				if (lastAutoSync != STATE_ENABLED) {
					sendStateBroadcast(ACTION_AUTOSYNC_CHANGED, STATE_ENABLED);
					lastAutoSync = STATE_ENABLED;
				}
			} else {
				if (lastAutoSync != STATE_DISABLED) {
					sendStateBroadcast(ACTION_AUTOSYNC_CHANGED, STATE_DISABLED);
					lastAutoSync = STATE_DISABLED;
				}
			}
		}
	}
	
	/**
	 * Same pattern as GPS, with AutoRotationSettings giving the current state.
	 */
	private class AutoRotateObserver extends ContentObserver {

		public AutoRotateObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			
			boolean autoRotation = AutoRotationSettings
					.isAutoRotationEnabled(context);
			
			if (autoRotation) {
				if (lastAutoRotate != STATE_ENABLED) {
					sendStateBroadcast(ACTION_AUTOROTATE_CHANGED, STATE_ENABLED);
					lastAutoRotate = STATE_ENABLED;
				}
			} else {
				if (lastAutoRotate != STATE_DISABLED) {
					sendStateBroadcast(ACTION_AUTOROTATE_CHANGED, STATE_DISABLED);
					lastAutoRotate = STATE_DISABLED;
				}
			}
		}
	}
	
	/**
	 * Deduplicates on the pair of level and mode. For example, last (120, 0) with the mode
	 * switched to automatic reads (120, 1), which differs, so both values are stored and sent.
	 */
	private class BrightnessObserver2 extends ContentObserver {

		public BrightnessObserver2(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
	
			int brightness;
			boolean autoBrightness;
			
			autoBrightness = ScreenSettings.isAutoBrightnessEnabled(context);
			brightness = ScreenSettings.getScreenBrightness(context);
			
			// The mode is compared as 1 or 0 because lastAutoBrightness stores an int.
			if (lastBrightness == brightness && lastAutoBrightness == (autoBrightness ? 1 : 0)) {
				return;
			}
			lastBrightness = brightness;
			lastAutoBrightness = autoBrightness ? 1 : 0;
			
			// Builds its own Intent rather than using sendStateBroadcast because it carries two
			// extras and no EXTRA_STATUS.
			Intent data = new Intent(ACTION_SCREEN_BRIGHTNESS_CHANGED);
			data.putExtra(EXTRA_BRIGHTNESS, brightness);
			data.putExtra(EXTRA_AUTO_BRIGHTNESS, autoBrightness ? 1 : 0);
			context.sendBroadcast(data);
		}
	}
	
	/**
	 * Forwards the value from ScreenSettings unchanged, sending only when it differs from the last
	 * one sent.
	 */
	private class TimeoutObserver extends ContentObserver {

		public TimeoutObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			
			int timeout = ScreenSettings.getScreenOffTimeout(context);
			
			if (lastTimeout == timeout) {
				return;
			}
			lastTimeout = timeout;
			
			Intent data = new Intent(ACTION_SCREEN_TIMEOUT_CHANGED);
			data.putExtra(EXTRA_TIMEOUT, timeout);
			context.sendBroadcast(data);
		}
	}
	
	/**
	 * Dispatches on the action string. The onReceive context parameter shadows the outer field, so
	 * WifiApUtils receives the context passed in by the system.
	 */
	private class ActionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// Forwards WifiManager's code unchanged, so EXTRA_STATUS here is a Wi-Fi state
				// code: 1 means WIFI_STATE_DISABLED, not STATE_ENABLED.
				int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_UNKNOWN);
				if (lastWifiState != state) {
					lastWifiState = state;
					sendStateBroadcast(ACTION_WIFI_CHANGED, lastWifiState);
				}
			} else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// Forwards BluetoothAdapter's state code. A missing extra yields -1, which equals
				// the initial lastBluetoothState, so no broadcast is sent while nothing has been
				// reported yet.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
				if (lastBluetoothState != state) {
					lastBluetoothState = state;
					sendStateBroadcast(ACTION_BLUETOOTH_CHANGED, lastBluetoothState);
				}
			} else if (action.equals(WIFI_AP_STATE_CHANGED_ACTION)) {
				
				// Ignores the intent extras and queries the current hotspot state through
				// WifiApUtils, mapping it to ENABLED or DISABLED.
				boolean enabled = WifiApUtils.isWifiApEnabled(context);
				if (enabled) {
					if (lastWifiApState != STATE_ENABLED) {
						sendStateBroadcast(ACTION_WIFI_HOTSPOT_CHANGED, STATE_ENABLED);
						lastWifiApState = STATE_ENABLED;
					}
				} else {
					if (lastWifiApState != STATE_DISABLED) {
						sendStateBroadcast(ACTION_WIFI_HOTSPOT_CHANGED, STATE_DISABLED);
						lastWifiApState = STATE_DISABLED;
					}
				}
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				// Screen off and screen on arrive as two actions but feed one output action that
				// shares a single last state.
				if (lastScreenState != STATE_DISABLED) {
					sendStateBroadcast(ACTION_SCREEN_CHANGED, STATE_DISABLED);
					lastScreenState = STATE_DISABLED;
				}
			} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
				if (lastScreenState != STATE_ENABLED) {
					sendStateBroadcast(ACTION_SCREEN_CHANGED, STATE_ENABLED);
					lastScreenState = STATE_ENABLED;
				}
			} else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
				
				// Reads the boolean "state" extra; if it is absent, airplane mode is reported as
				// disabled.
				boolean enabled = intent.getBooleanExtra("state", false);
				if (enabled) {
					if (lastAirplaneState != STATE_ENABLED) {
						sendStateBroadcast(ACTION_AIRPLANE_CHANGED, STATE_ENABLED);
						lastAirplaneState = STATE_ENABLED;
					}
				} else {
					if (lastAirplaneState != STATE_DISABLED) {
						sendStateBroadcast(ACTION_AIRPLANE_CHANGED, STATE_DISABLED);
						lastAirplaneState = STATE_DISABLED;
					}
				}
			}
		}

	}
	
	/**
	 * Shared sender for single-value broadcasts, putting the state in EXTRA_STATUS. A null or
	 * empty action is dropped silently; every caller passes one of the ACTION constants.
	 */
	private void sendStateBroadcast(String action, int state) {
		
		if (TextUtils.isEmpty(action)) {
			return;
		}
		
		Intent data = new Intent(action);
		data.putExtra(EXTRA_STATUS, state);
		context.sendBroadcast(data);
	}
	
}
