/*
 * Base class for payment platforms. init stores the activity and the shared parameter map.
 * pay(chargeIndex, callback) records the charge point in that map and hands off to the subclass's
 * abstract pay. Configuration values are read from joy_payment.txt through FAJson afresh on every
 * call. Lifecycle hooks and onCreate do nothing unless overridden.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fxlib.util.android.FAJson;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class PlatformAdapter {

	private static final String PAYMENT_CONFIG = "payment_res/joy_payment.txt";

	private Activity mActivity;

	private HashMap<String, Object> mPaymentMap;

	public static ArrayList<String> getSupportPlatform() {
		// The comma-separated "supportPlatform" value becomes a mutable list; "a,b" gives [a, b].
		return new ArrayList<String>(Arrays.asList(
				getDefaultConfig(PaymentCUApplication.getApplication(), "supportPlatform").split(",")));
	}

	public static String getDefaultConfig(Context context, String key) {
		return new FAJson(context, PAYMENT_CONFIG).optString(key);
	}

	public String getChargePrice(Context context, String chargeIndex) {
		// Prices are looked up by dotted path; chargeIndex "3" reads
		// charges.chargePoint_3.goodsPrice.
		return new FAJson(context, PAYMENT_CONFIG).optString("charges.chargePoint_" + chargeIndex + ".goodsPrice");
	}

	/**
	 * 由PaymentJoy创建后交给平台的界面和支付参数（GAME_ID, CHANNEL_ID, YUNWEI_UID）
	 */
	public void init(Activity activity, HashMap<String, Object> paymentMap) {
		mActivity = activity;
		mPaymentMap = paymentMap;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public HashMap<String, Object> getPaymentMap() {
		return mPaymentMap;
	}

	public FAJson getPaymentConfig() {
		return new FAJson(mActivity, PAYMENT_CONFIG);
	}

	public void onCreate(PaymentCallback callback) {
	}

	/**
	 * 支付计费点chargeIndex
	 */
	public void pay(String chargeIndex, PaymentCallback callback) {
		// init must run first. The entry overwrites any earlier charge point, so the subclass's
		// pay can read the current one through getPaymentMap.
		mPaymentMap.put("CHARGE_POINT", chargeIndex);
		pay(callback);
	}

	protected abstract void pay(PaymentCallback callback);

	public void exitGame(PaymentCallback callback) {
		// By default this reports code 100, success, immediately.
		callback.onCallback(100, "成功退出", null);
	}

	public void moreGame(PaymentCallback callback) {
		// By default this reports code 101, failure.
		callback.onCallback(101, "不支持更多游戏", null);
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDestroy() {
	}
}
