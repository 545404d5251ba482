/*
 * On construction, the saved player name and first-upload flag are loaded from the private
 * preferences file lfz_zhengbasai. The score and rank are held only in memory. Each device getter
 * reads the device afresh on every call. A null value, a missing service or a thrown exception
 * becomes "". Only setFirstUpLoad writes back to the preferences.
 */
package com.dallavan.zhengbasai;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The player and the device, as sent with every leaderboard request. Each getter gives "" where
 * the device gives nothing, so that no request is lost to a null.
 */
public class Lfz_userData {
	/**
	 * This is the application context, because Lfz_game_init keeps this object in a static field
	 * and it must not hold on to an Activity.
	 */
	private Context context;
	private SharedPreferences prefs;
	public String PlayerName;
	public int m_score = 0;
	public int m_mingci = 0;
	/**
	 * True once an upload has succeeded; kept with PlayerName across starts.
	 */
	public boolean m_firstUpLoad;

	public Lfz_userData(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("lfz_zhengbasai", Context.MODE_PRIVATE);
		// The name is "" until setFirstUpLoad has saved one.
		PlayerName = prefs.getString("PlayerName", "");
		m_firstUpLoad = prefs.getBoolean("firstUpLoad", false);
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public String getGameID() {
		return "farmerxiao";
	}

	public String getChannelID() {
		return "0";
	}

	public String getSubChannelID() {
		return "0";
	}

	public String getModelInfo() {
		return orEmpty(Build.MODEL);
	}

	public String getSystemVersion() {
		return orEmpty(Build.VERSION.RELEASE);
	}

	public String getScreenWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The metrics follow the current configuration, so width and height swap when the
		// orientation changes.
		return String.valueOf(dm.widthPixels);
	}

	public String getScreenHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return String.valueOf(dm.heightPixels);
	}

	public String getNetConnectionType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Gives "" when no network is active.
		return info == null ? "" : orEmpty(info.getTypeName());
	}

	public String getVersionCode() {
		try {
			// The version code of this app's own package; if the lookup fails, "" is returned.
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return "";
		}
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getNetTypeFlag() {
		TelephonyManager tm = telephony();
		return tm == null ? "" : orEmpty(tm.getSimOperatorName());
	}

	public String getDeviceId() {
		try {
			// A missing telephony service throws NullPointerException here, and a denied
			// permission throws SecurityException; both give "".
			return orEmpty(telephony().getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public String getSimOperatorId() {
		try {
			return orEmpty(telephony().getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public String getPhoneMacAddress() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		return info == null ? "" : orEmpty(info.getMacAddress());
	}

	public String getProvinceName() {
		return "";
	}

	public String getCityName() {
		return "";
	}

	public String getPlayerName() {
		// Gives "" when PlayerName has been set to null.
		return orEmpty(PlayerName);
	}

	public int getScore() {
		return m_score;
	}

	public void setScore(int score) {
		m_score = score;
	}

	public void setMingci(int mingci) {
		m_mingci = mingci;
	}

	public void setFirstUpLoad() {
		m_firstUpLoad = true;
		// The name saved is PlayerName as it stands at this call; a later change to it is stored
		// only when this method is called again.
		prefs.edit().putBoolean("firstUpLoad", true).putString("PlayerName", PlayerName).commit();
	}
}
