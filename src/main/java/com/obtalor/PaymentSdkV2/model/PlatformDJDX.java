/*
 * Connects the TempSdkFace billing SDK to PlatformAdapter. onCreate reads cpId from
 * payment_res/joy_payment_djdx.txt and the channel and game ids from the payment map, then starts
 * the SDK; result code 300 sets initSuccess. pay looks up goodsPrice for the charge point and
 * bills through TempSdkFace once initialized, mapping code 100 to success 100 and any other code
 * to 101. Otherwise it hands the charge point to PaymentJoy.paysms1 with the default pay type.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.content.Intent;

import com.fxlib.util.android.FAJson;
import com.fxlib.util.android.FAToast;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.use.tempsdk.TempSdkFace;

import org.json.JSONObject;

public class PlatformDJDX extends PlatformAdapter{

	public static String appname = "";
	
	private String cpId;
	private String cpChannelid;
	private String cpGameId;

	/**
	 * Set asynchronously by the init callback, so a pay before that result arrives takes the
	 * fallback path.
	 */
	private boolean initSuccess = false;

	
	public static void onCreateOfApplication(Context context) {}

	
	public static void attachBaseContextOfApplication( Context context) {}

	
	@Override
	public void onRestart() {
	}

	
	@Override
	public void onResume() {
	}

	
	@Override
	public void onPause() {
	}

	
	@Override
	public void onStart() {
	}

	
	@Override
	public void onStop() {
	}

	
	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onDestroy() {
	}

	
	@Override
	public void onCreate(final PaymentCallback callback) {
		cpId = new FAJson(getActivity(), "payment_res/joy_payment_djdx.txt")
				.optString("djdxConfig.cpId");
		cpChannelid = (String) getPaymentMap().get("CHANNEL_ID");

		cpGameId = (String) getPaymentMap().get("GAME_ID");

		TempSdkFace.init(getActivity(), cpId, cpChannelid, cpGameId,
				new TempSdkFace.InitCb() {

					@Override
					public void onResult(int code) {
						
						FALog.i("TempSdkFace code="+code);
						
						// 300 表示初始化成功
						if (code == 300) {
							initSuccess = true;
						} else {
							initSuccess = false;

						}

					}
				});

	}

	
	@Override
	protected void pay(final PaymentCallback callback) {

		String uid = (String) getPaymentMap().get("YUNWEI_UID");
		String chargeIndex = (String) getPaymentMap().get("CHARGE_POINT");
		JSONObject object = getPaymentConfig().optJSONObject(
				"charges.chargePoint_" + chargeIndex);

		String goodsPrice = object.optString("goodsPrice");

		if (!initSuccess) {
			// This path calls no callback here, and parseInt requires a numeric charge index.
			PaymentJoy.paysms1(Integer.parseInt(chargeIndex), PaymentJoy.getDefaultPayType(), "");
		} else {
			// Bills the configured price against the YUNWEI_UID user; code 100 means success.
			TempSdkFace.doBilling(getActivity(), goodsPrice, uid,
					new TempSdkFace.DoBillingCb() {

						@Override
						public void onBilling(int code) {

							if (code == 100) {
								FAToast.show(getActivity(), "支付成功");

								callback.onCallback(100, "支付成功", null);
							} else {
								FAToast.show(getActivity(), "支付失败");
								callback.onCallback(101, "支付失败", null);
							}
						}
					});

		}
	}
}
