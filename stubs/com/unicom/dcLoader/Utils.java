/*
 * Stand-in for China Unicom's billing SDK (a billing service, not rebuilt): it keeps what it is
 * given and answers every pay and command unpaid (2) unless a test sets another answer with
 * setPayResult.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	private static final Utils mInstance = new Utils();

	public String paycode;
	public String orderId;
	public String command;
	public boolean sdkInited;
	private int payResult = 2;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public interface UnipayCommandResultListener {
		void CommandResult(String content);
	}

	public static Utils getInstances() {
		return mInstance;
	}

	public void setPayResult(int flag) {
		payResult = flag;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		sdkInited = true;
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		paycode = code;
		orderId = null;
		listener.PayResult(code, payResult, 0, "");
	}

	public void payByWobi(Context context, String code, String order, UnipayPayResultListener listener) {
		paycode = code;
		orderId = order;
		listener.PayResult(code, payResult, 0, "");
	}

	public void customCommand(Context context, String json, UnipayCommandResultListener listener) {
		command = json;
		listener.CommandResult("{\"resultCode\":\"" + payResult + "\",\"result\":\"" + payResult + "\"}");
	}
}
