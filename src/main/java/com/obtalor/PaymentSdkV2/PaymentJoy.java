package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.model.PaymentCUApplication;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;

public class PaymentJoy {

	public static String Showcj = "";
	public static String regtime = "";
	public static String Mapid = "0";
	public static boolean Showaddhint = false;
	public static String Uid = "";
	public static JSONArray mCUopen;
	public static String mOperatorName = "";
	public static String msmsname = "";

	private static boolean mCmInit = false;
	private static boolean mMonthlyStatus = false;
	private static PaymentCallback mCallback;
	private static HashMap<String, PlatformAdapter> mPlatforms = new HashMap<String, PlatformAdapter>();

	/**
	 * 初始化：读取配置，创建并初始化配置中支持的每个支付平台
	 */
	public static void init(Activity activity, PaymentCallback callback) {
		mCallback = callback;
		// Only the first run's date is kept: later calls read the stored value and write it back
		// unchanged.
		SharedPreferences pre = activity.getSharedPreferences("paygame_time", Context.MODE_PRIVATE);
		regtime = pre.getString("regtime", Constants.DATATIME);
		pre.edit().putString("regtime", regtime).commit();
		mOperatorName = getOperatorName(activity);
		try {
			// If cuOpen is missing or is not a JSON array, mCUopen stays null, so readers must
			// check for null.
			mCUopen = new JSONArray(PlatformAdapter.getDefaultConfig(activity, "cuOpen"));
		} catch (Exception e) {
			mCUopen = null;
		}
		// Clearing first means a second init holds only the platforms that loaded this time.
		mPlatforms.clear();
		for (String p : PlatformAdapter.getSupportPlatform()) {
			try {
				// The key names the class, so "CM" loads model.PlatformCM. Each class needs a
				// public no-argument constructor.
				PlatformAdapter platform = (PlatformAdapter) Class
						.forName("com.obtalor.PaymentSdkV2.model.Platform" + p).newInstance();
				HashMap<String, Object> paymentMap = new HashMap<String, Object>();
				paymentMap.put("GAME_ID", getgameid());
				paymentMap.put("CHANNEL_ID", getcid());
				paymentMap.put("YUNWEI_UID", Uid);
				platform.init(activity, paymentMap);
				// A platform is registered only if its init returns. Catching Throwable lets one
				// failing platform leave the others running.
				mPlatforms.put(p, platform);
				FALog.i("初始化平台：" + p);
				platform.onCreate(callback);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 运营商：SIM卡的MCC+MNC
	 */
	private static String getOperatorName(Context context) {
		String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// Chinese MCC+MNC codes. An unknown code or no SIM gives "".
		if (Arrays.asList("46000", "46002", "46007", "46008").contains(sim)) {
			return "CM";
		} else if (Arrays.asList("46001", "46006", "46009").contains(sim)) {
			return "CU";
		} else if (Arrays.asList("46003", "46005", "46011").contains(sim)) {
			return "CT";
		}
		return "";
	}

	/**
	 * 通过payType对应的平台支付计费点chargeIndex，结果回调给init的callback
	 */
	public static void paysms1(int chargeIndex, String payType, String desc) {
		// init must run first, since mCallback is only set there.
		PlatformAdapter platform = mPlatforms.get(payType);
		FALog.i("paysms1: " + chargeIndex + " " + payType);
		if (platform == null) {
			mCallback.onCallback(101, "支付失败", null);
		} else {
			platform.pay(String.valueOf(chargeIndex), mCallback);
		}
	}

	public static void exitGame(PaymentCallback callback) {
		// defaultPayType must name a platform that loaded, or get returns null here.
		mPlatforms.get(getDefaultPayType()).exitGame(callback);
	}

	public static void moreGame(PaymentCallback callback) {
		mPlatforms.get(getDefaultPayType()).moreGame(callback);
	}

	public static void setCmInit(boolean init) {
		mCmInit = init;
	}

	public static void setMonthlyStatus(boolean status) {
		mMonthlyStatus = status;
	}

	/**
	 * Read from the default config on every call, nothing is cached.
	 */
	public static String getcid() {
		return PlatformAdapter.getDefaultConfig(PaymentCUApplication.getApplication(), "channelId");
	}

	public static String getgameid() {
		return PlatformAdapter.getDefaultConfig(PaymentCUApplication.getApplication(), "gameId");
	}

	public static String getDefaultPayType() {
		return PlatformAdapter.getDefaultConfig(PaymentCUApplication.getApplication(), "defaultPayType");
	}
}
