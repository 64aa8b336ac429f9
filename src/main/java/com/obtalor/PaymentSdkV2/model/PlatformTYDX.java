package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.widget.Toast;

import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.HttpClientUtil;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.biz.PaymentLimitBiz;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformTYDX extends PlatformAdapter {

	private static String name = "1111";
	private String url_getsms = "http://pay-users.example:8100/Apporder/getSmsCode";

	private String url_uploadsms = "http://pay-users.example:8100/Apporder/smsLog";

	private String getsmsdata = "";
	private String updata = "1";
	private String paytype = "1111";
	private String operator = "";

	@Override
	public void onCreate(PaymentCallback callback) {

	}

	public static void onCreateOfApplication(Context context) {
	}

	public static void attachBaseContextOfApplication(Context context) {
	}


	private void loaddxConfig(final String updata, final String url,
			final String price, final String platIndex) {
		if (FAUtil.isNetworkAvailable(getActivity())) {
			Thread t = new Thread() {
				public void run() {
					try {
						PaymentLimitBiz.getInstance(getActivity());
						ArrayList<BasicNameValuePair> map = PaymentLimitBiz
								.getBasicParams();

						if (updata.equals("2")) {
							// name is static, so the "type" sent is whatever the last parsed
							// response set.
							map.add(new BasicNameValuePair("type", name));
						}

						map.add(new BasicNameValuePair("money", price));
						map.add(new BasicNameValuePair("chargeId", platIndex));
						FALog.i("server map: " + map);
						JSONObject resp = HttpClientUtil.postJSON(url, map);
						FALog.i("server resp: " + resp);
						String status = resp.optString("status");
						String data = resp.optString("data");

						// paytype is overwritten on every successful request, including the "2"
						// upload, but getsmsdata only on a "1" request with status "1".
						paytype = resp.optString("payType");
						if (status.equals("1")) {
							if (updata.equals("1")) {
								FALog.i("server resp: " + status);
								getsmsdata = data;
								// smsNumber: 短信端口号, smsCode:短信代码, smsCount:短信条数
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			t.start();
		}
	}

	private static String getCmType() {
		// The first matching check wins, so check order decides the result.
		if (getSupportPlatform().contains("CM")) {
			return "CM";
		} else if (getSupportPlatform().contains("CM130")) {
			return "CM130";
		} else {
			return "CM150";
		}
	}

	private static String getCtType() {
		if (getSupportPlatform().contains("CT424")) {
			return "CT424";
		} else if (getSupportPlatform().contains("CT425")) {
			return "CT425";
		} else {
			return "CT";
		}
	}

	private static String getCuType() {
		if (getSupportPlatform().contains("CU")) {
			return "CU";
		} else {
			return "CU30";
		}
	}

	private static String getMmType() {
		if (getSupportPlatform().contains("CMMM")) {
			return "CMMM";
		} else {
			return getCmType();
		}
	}

	@Override
	protected void pay(final PaymentCallback callback) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String chargeIndex = (String) getPaymentMap().get("CHARGE_POINT");
				final String price = getChargePrice(getActivity(),
						chargeIndex);

				loaddxConfig("1", url_getsms, price, chargeIndex);
				try {
					// give the server request a moment to fill in paytype and getsmsdata
					Thread.sleep(500);
					FALog.i("paytype : " + paytype);

					// "SMS" is the only value that reaches the dialog below. Any other value,
					// including the initial "1111" when no response arrived, hands off to
					// PaymentJoy.paysms1 and returns without calling callback here.
					if (paytype.equals("SMS")) {
					} else {

						if (paytype.equals("CU")) {
							operator = getCuType();
						} else if (paytype.equals("CT")) {
							operator = getCtType();
						} else if (paytype.equals("CMMM")) {
							operator = getMmType();
						} else
							operator = getCmType();

						// A non-numeric charge point throws NumberFormatException, which the
						// InterruptedException handler does not catch.
						PaymentJoy.paysms1(Integer.parseInt(chargeIndex),
								operator, "");

						return;
					}
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if (getsmsdata != null) {
					try {

						// Data that isn't a JSON object throws JSONException and is reported as
						// failure 101.
						JSONObject json = new JSONObject(getsmsdata);
						if (json != null && !json.equals("")) {
							// smsNumber is required (getString throws if absent); the other fields
							// default to "" when missing.
							String smsNumber = json.getString("smsNumber");
							String smsCode = json.optString("smsCode");
							String smsCount = json.optString("smsCount");
							String smsCode1 = json.optString("smsCode1");
							name = json.optString("name");
							PaymentJoy.msmsname = name;
							String smsNumber1 = json.optString("smsNumber1");

							HashMap<String, String> data = new HashMap<>();
							data.put("chargeIndex", chargeIndex);
							data.put("smsNumber", smsNumber);
							data.put("smsCode", smsCode);
							data.put("smsNumber1", smsNumber1);
							data.put("smsCode1", smsCode1);
							data.put("smsPrice", price);

							data.put("smsCount", smsCount);
							tydxpayDialog dialog = new tydxpayDialog(
									getActivity(), data,
									new tydxpayDialog.Callback() {
										@Override
										public void onCallback(int code,
												String msg, String data) {
											switch (code) {
											case 100:
												// The upload is fire-and-forget; success is reported
												// without waiting for it.
												loaddxConfig("2",
														url_uploadsms,
														price, chargeIndex);
												Toast.makeText(getActivity(),
														"支付成功", Toast.LENGTH_LONG).show();
												callback.onCallback(
														100, "支付成功", "{\"chargeIndex\":"
																+ chargeIndex
																+ ",\"goodsPrice\":"
																+ price + "}");

												break;
											case 101:
												callback.onCallback(
														101,
														"支付失败", null);
												break;
											case 102:
												callback.onCallback(
														102,
														"支付取消", null);
												break;
											default:
												break;
											}
										}
									});

							dialog.show();
						} else {
							Toast.makeText(getActivity(), "该计费点暂时开放", Toast.LENGTH_LONG).show();
							callback.onCallback(101,
									"支付失败", "{\"chargeIndex\":" + chargeIndex
											+ ",\"goodsPrice\":" + price + "}");
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_LONG).show();
						callback.onCallback(101, "支付失败",
								"{\"chargeIndex\":" + chargeIndex
										+ ",\"goodsPrice\":" + price + "}");
					}
				} else {
					Toast.makeText(getActivity(), "该计费点暂时开放", Toast.LENGTH_LONG).show();
					callback.onCallback(101, "支付失败",
							"{\"chargeIndex\":" + chargeIndex
									+ ",\"goodsPrice\":" + price + "}");

				}
			}
		});
	}

}
