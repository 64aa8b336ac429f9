package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class UnipayInitier {
	
	public static void init(Context context){
		Log.e("1111", "init");
		Utils.getInstances().initSDK(context, new Utils.UnipayPayResultListener() {
			
			public void PayResult(String arg0, int arg1, int arg2, String arg3) {
				Log.e("1111", arg0+"arg0"+arg3+"arg3");
			}
		});
	}
}
