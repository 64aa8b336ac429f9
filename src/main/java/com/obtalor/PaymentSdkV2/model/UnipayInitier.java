package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class UnipayInitier {
	
	public static void init(Context context){
		Log.e("1111", "init");
		// The listener only logs results; nothing is forwarded to callers.
		Utils.getInstances().initSDK(context, new Utils.UnipayPayResultListener() {
			
			public void PayResult(String paycode, int flag, int flag2, String error) {
				Log.e("1111", paycode+"paycode"+error+"error");
			}
		});
	}
}
