package com.obtalor.PaymentSdkV2.model;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.fxlib.util.android.FAResource;

import java.util.HashMap;

public class tydxpayDialog extends Dialog {

	private HashMap<String, String> mData;// 短信支付参数

	private Callback mCallback;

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
		TextView text = (TextView) view.findViewById(FAResource.getId(getContext(), "pj_tydx_pay_dialog_text", "id"));
		text.setText("确认支付" + mData.get("smsPrice") + "分");
		view.findViewById(FAResource.getId(getContext(), "pj_tydx_pay_dialog_okbtn", "id"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancel();
						try {
							SmsManager sms = SmsManager.getDefault();
							sms.sendTextMessage(mData.get("smsNumber"), null, mData.get("smsCode"), null, null);
							if ("2".equals(mData.get("smsCount"))) {
								sms.sendTextMessage(mData.get("smsNumber1"), null, mData.get("smsCode1"), null, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mCallback.onCallback(101, "发送短信失败", null);
							return;
						}
						mCallback.onCallback(100, "发送短信成功", null);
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

	public interface Callback {
		public void onCallback(int code, String msg, String data);
	}
}
