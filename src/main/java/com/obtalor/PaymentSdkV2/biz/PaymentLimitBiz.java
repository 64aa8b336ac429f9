/*
 * A lazily created singleton that holds the latest Context and builds the parameters sent with
 * every server request. getInstance must run before getBasicParams, because the phone field reads
 * the stored Context.
 */
package com.obtalor.PaymentSdkV2.biz;

import android.content.Context;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.model.GetNice;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PaymentLimitBiz {

	private static PaymentLimitBiz mInstance;

	private Context mContext;

	public static synchronized PaymentLimitBiz getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PaymentLimitBiz();
		}
		// Every call replaces the stored Context, even when the instance already exists.
		mInstance.mContext = context;
		return mInstance;
	}

	/**
	 * 每次请求服务器都带的参数：游戏、渠道、玩家号码
	 */
	public static ArrayList<BasicNameValuePair> getBasicParams() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("gameId", PaymentJoy.getgameid()));
		params.add(new BasicNameValuePair("channelId", PaymentJoy.getcid()));
		params.add(new BasicNameValuePair("tel", GetNice.get1(mInstance.mContext)));
		return params;
	}
}
