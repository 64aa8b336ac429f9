/*
 * Stand-in for China Telecom's billing SDK (a billing service, not rebuilt): init answers 300
 * (initialised), every bill answers unpaid (101) unless a test sets another answer with
 * setBillingResult.
 */
package com.use.tempsdk;

import android.app.Activity;

public class TempSdkFace {

	public static String cpId;
	public static String channelId;
	public static String gameId;
	public static String price;
	private static int billingResult = 101;

	public interface InitCb {
		void onResult(int code);
	}

	public interface DoBillingCb {
		void onBilling(int code);
	}

	public static void setBillingResult(int code) {
		billingResult = code;
	}

	public static void init(Activity activity, String cp, String channel, String game, InitCb callback) {
		cpId = cp;
		channelId = channel;
		gameId = game;
		callback.onResult(300);
	}

	public static void doBilling(Activity activity, String goodsPrice, String uid, DoBillingCb callback) {
		price = goodsPrice;
		callback.onBilling(billingResult);
	}
}
