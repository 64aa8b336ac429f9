package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.fxlib.util.android.FAResource;

import java.util.HashMap;

/**
 * Full-screen SMS payment confirmation. It answers 100 when sent, 101 when failed and 102 when
 * cancelled.
 */
public class tydxpayDialog extends Dialog {

	private HashMap<String, String> mData;// 短信支付参数

	private Callback mCallback;

	/**
	 * The receiver is not exported and the intent names this package, so only this app's broadcast
	 * reaches it.
	 */
	private static final String SMS_SENT = "com.obtalor.PaymentSdkV2.TYDX_SMS_SENT";

	public tydxpayDialog(Context context, HashMap<String, String> data, Callback callback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mData = data;
		this.mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(), FAResource.getId(getContext(), "pj_tydx_pay_dialog", "layout"), null);
		setContentView(view);
		TextView text = view.findViewById(FAResource.getId(getContext(), "pj_tydx_pay_dialog_text", "id"));
		// smsPrice is shown as fen.
		text.setText("确认支付" + mData.get("smsPrice") + "分");
		view.findViewById(FAResource.getId(getContext(), "pj_tydx_pay_dialog_okbtn", "id"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancel();
						// The application context lets the receiver outlive the dialog, which is
						// already cancelled.
						final Context app = getContext().getApplicationContext();
						// Any smsCount other than "2" sends one message.
						final int count = "2".equals(mData.get("smsCount")) ? 2 : 1;
						// 每条短信确认发出后才算成功，任一条失败即失败
						BroadcastReceiver sentReceiver = new BroadcastReceiver() {
							// Both messages share one PendingIntent, so each sent result lands
							// here and is counted.
							private int mSent;

							@Override
							public void onReceive(Context context, Intent intent) {
								// The first failure unregisters the receiver, so the callback
								// fires only once.
								if (getResultCode() != Activity.RESULT_OK) {
									app.unregisterReceiver(this);
									mCallback.onCallback(101, "发送短信失败", null);
								} else if (++mSent == count) {
									app.unregisterReceiver(this);
									mCallback.onCallback(100, "发送短信成功", null);
								}
							}
						};
						app.registerReceiver(sentReceiver, new IntentFilter(SMS_SENT), Context.RECEIVER_NOT_EXPORTED);
						PendingIntent sent = PendingIntent.getBroadcast(app, 0,
								new Intent(SMS_SENT).setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
						try {
							SmsManager sms = SmsManager.getDefault();
							sms.sendTextMessage(mData.get("smsNumber"), null, mData.get("smsCode"), sent, null);
							if (count == 2) {
								sms.sendTextMessage(mData.get("smsNumber1"), null, mData.get("smsCode1"), sent, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// The receiver is dropped here too, so a late result cannot answer a
							// second time.
							app.unregisterReceiver(sentReceiver);
							mCallback.onCallback(101, "发送短信失败", null);
						}
					}
				});
		view.findViewById(FAResource.getId(getContext(), "pj_tydx_pay_dialog_closebtn", "id"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancel();
						mCallback.onCallback(102, "取消支付", null);
					}
				});
	}

	@Override
	public void onBackPressed() {
		// super cancels the dialog first, then 102 is reported.
		super.onBackPressed();
		mCallback.onCallback(102, "取消支付", null);
	}

	public interface Callback {
		public void onCallback(int code, String msg, String data);
	}
}
