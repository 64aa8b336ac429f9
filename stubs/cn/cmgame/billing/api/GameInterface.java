/*
 * Stand-in for China Mobile's billing SDK (a billing service, not rebuilt): it keeps what it is
 * given and answers every bill unpaid (2) unless a test sets another answer with setPayResult.
 */
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {

	public static String serviceTel;
	public static String billingIndex;
	public static String cpParam;
	private static int payResult = 2;
	private static Object payObj = "";

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void setPayResult(int resultCode, Object obj) {
		payResult = resultCode;
		payObj = obj;
	}

	public static void initializeApp(Activity activity, String gameName, String provider, String tel,
			String unused1, String unused2) {
		serviceTel = tel;
	}

	public static void doBilling(Activity activity, int propsType, String index, String param,
			IPayCallback callback) {
		billingIndex = index;
		cpParam = param;
		callback.onResult(payResult, index, payObj);
	}

	public static void exit(Activity activity, GameExitCallback callback) {
		callback.onConfirmExit();
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Activity activity) {
	}
}
