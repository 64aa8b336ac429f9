/*
 * Connects a Unicom carrier billing SDK to the PlatformAdapter payment interface. onCreate uses
 * PaymentJoy.Showcj and whether BwcModule is on the classpath to decide when initcu runs. initcu
 * builds and attaches the wrapped Application by reflection, starts it, sets the static initsuc
 * flag and, for the CU operator, queries monthly status. pay reads the charge point config and
 * sends the purchase as a monthly order command, a Wobi payment or a plain pay call. It maps
 * result flags to callback codes 100, 101 and 102 and saves the outcome to shared preferences. The
 * static startime, taken when a payment result arrives, makes the next pay wait until 20 seconds
 * have passed, with a countdown dialog.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fxlib.util.android.FAToast;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.unicom.dcLoader.Utils;
import com.unicom.shield.UnicomApplicationWrapper;
import com.use.bwc.BwcInitCallback;
import com.use.bwc.BwcModule;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformCU30 extends PlatformAdapter {

	/**
	 * Created on the first pay call, before any result listener is registered, so
	 * setSharedPreferences can write to it.
	 */
	public static SharedPreferences pre = null;

	/**
	 * Created by loadview, updated by mhandler and dismissed from the countdown thread's UI
	 * runnable.
	 */
	public static ProgressDialog dialog;

	/**
	 * Becomes true only after initcu has started the wrapped Application; until then pay answers
	 * with code 101.
	 */
	public static boolean initsuc = false;

	/**
	 * Time in milliseconds of the last payment result; at its initial 0 the first pay never waits.
	 */
	public static long startime;

	public static long endtime;

	public boolean issecond = false;

	// 点击后剩余显示秒数
	public static int showtime = 0;

	/**
	 * Kept so the countdown thread can call pay again with the same callback.
	 */
	private PaymentCallback mcallback;

	public static void onCreateOfApplication(Context context) {

	}

	public static void attachBaseContextOfApplication(Context context) {

	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}
/**
 * 加载Application
 * @param context
 */
	public static void loadApplication(Context context) {

		// Runs only once; later calls reuse the instance kept in the wrapper's static field.
		if (UnicomApplicationWrapper.mApplication == null) {

			try {
				// Instantiates the class named by mApplicationName through the context's class
				// loader, then calls Application's non-public attach(Context) reflectively so the
				// instance gets its base context.
				UnicomApplicationWrapper.mApplication = (Application) context
						.getClassLoader()
						.loadClass(
								UnicomApplicationWrapper.mApplicationName)
						.newInstance();
				Method attach = Application.class.getDeclaredMethod(
						"attach", Context.class);
				attach.setAccessible(true);
				attach.invoke(UnicomApplicationWrapper.mApplication,
						context);
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the field goes back to null, which initcu reports as code 101.
				UnicomApplicationWrapper.mApplication = null;
			}
		}
	}

    @Override
    public void onCreate(final PaymentCallback callback) {
        super.onCreate(callback);
        try {
            // Probes for BwcModule; if it is absent, the ClassNotFoundException branch initializes
            // directly.
            Class.forName("com.use.bwc.BwcModule");
            // With "1", init waits for the BwcModule callback and runs only when the reported type
            // is not "0"; with "0" it runs at once; with any other value it runs at once and the
            // callback only logs the type.
            if("1".equals(PaymentJoy.Showcj)){
                BwcModule.setCallback("CU", new BwcInitCallback() {
                    @Override
                    public void initOperator(String type) {
                        FALog.i("type_CU = " + type);
                        if (!"0".equals(type)) {
                            initcu(getActivity(), callback);
                        }
                    }
                });
            }else if("0".equals(PaymentJoy.Showcj)){
                initcu(getActivity(), callback);
            }else{
                initcu(getActivity(), callback);
                BwcModule.setCallback("CU", new BwcInitCallback() {
                    @Override
                    public void initOperator(String type) {
                        FALog.i("type_CU = " + type);
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            initcu(getActivity(), callback);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any other throwable, including one raised inside initcu, is reported as init
            // failure.
            callback.onCallback(101, "初始化失败", null);
        }
    }

	/**
	 * 初始化方法
	 * 
	 * @param act
	 */
	private static void initcu(Activity act,final PaymentCallback callback) {

		// 加载Application
		loadApplication(UnicomApplicationWrapper.ctx);
		if (UnicomApplicationWrapper.mApplication == null) {
			callback.onCallback(101, "初始化失败", null);
			return;
		}

		// The Application was not created by the framework, so its onCreate is called here by
		// hand.
		UnicomApplicationWrapper.mApplication.onCreate();

		initsuc = true;
		FALog.i("Unicom: init suc cj");
		// The silent-user query runs only for operator "CU"; resultCode "1" sets monthly status
		// true, any other value false, and unparsable content leaves it unchanged.
		if ("CU".equals(PaymentJoy.mOperatorName)) {

			
			JSONObject silentuser=new JSONObject();
			try {
				silentuser.put("command", "check_silentuser");
			} catch (JSONException e) {
				
			}
			
			Utils.getInstances().customCommand(act, silentuser.toString(), new Utils.UnipayCommandResultListener() {
				
				@Override
				public void CommandResult(String content) {
					
					FALog.d("result:"+content);
					
					try {
						JSONObject obj = new JSONObject(content);
						String resultCode= obj.optString("resultCode");
						if("1".equals(resultCode)){
							PaymentJoy.setMonthlyStatus(true);
						}else{
							PaymentJoy.setMonthlyStatus(false);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});


		}
		// Sent at once, without waiting for the asynchronous silent-user result.
		callback.onCallback(100, "初始化成功", null);
	}

	/**
	 * 支付方法
	 * 
	 * @param callback
	 */
	@Override
	protected void pay(final PaymentCallback callback) {
		mcallback = callback;
		FALog.i("time=" + (endtime - startime));
		if (pre == null) {
			pre = getActivity().getSharedPreferences("pay_ment_file",
					Context.MODE_PRIVATE);
		}
		// 距上次支付结束不足20秒时，显示倒计时，结束后再发起支付
		if (Calendar.getInstance().getTimeInMillis() - startime < 20 * 1000) {

			// Less than 20 s since the last result: a thread polls every 500 ms, stores the
			// remaining whole seconds in showtime and posts message 1. For example, 5,000 ms
			// elapsed gives (20000-5000)/1000 = 15. Integer division reaches 0 in the last second
			// (19,600 ms gives 0), and the thread then dismisses the dialog and calls pay again on
			// the UI thread.
			new Thread() {

				public void run() {
					while (true) {

						try {
							showtime = (int) (20 * 1000 - (Calendar
									.getInstance().getTimeInMillis() - startime)) / 1000;
							mhandler.sendEmptyMessage(1);
							if (showtime == 0) {
								getActivity().runOnUiThread(new Runnable() {
									public void run() {
										dialog.dismiss(); // 关闭对话框
										pay(mcallback);
									}
								});
								break;
							}
							Thread.sleep(500);
						} catch (Exception e) {

							// An exception inside the loop also dismisses the dialog and retries
							// pay.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									dialog.dismiss(); // 关闭对话框
									pay( mcallback);
								}
							});
							e.printStackTrace();
						}
					}
				}
			}
			.start();

			// Shows the dialog right after the thread starts; the thread's updates reach it
			// through the main-looper handler.
			loadview();

			return;
		}
		if (!initsuc) {

			callback.onCallback(101, "未初始化成功，请稍后", null);

			FAToast.show(getActivity(), "未初始化成功，请稍后");
			return;
		}

		// CHARGE_POINT selects config entry "charges.chargePoint_<index>", which supplies
		// goodsPrice and the SDK pay code platIndex.
		final String chargeIndex = (String) getPaymentMap().get("CHARGE_POINT");
		
		JSONObject object = getPaymentConfig().optJSONObject(
				"charges.chargePoint_" + chargeIndex);
		final String goodsPrice = object.optString("goodsPrice");
		String platIndex=object.optString("platIndex");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Random rand = new Random();
		// A 14-digit timestamp, a random 0 to 99 (unpadded, one or two digits), then channel id
		// and game id.
		String orderid = dateFormat.format(new Date()) + rand.nextInt(100)+ PaymentJoy.getcid() + PaymentJoy.getgameid();
		
		FALog.i("orderid=" + orderid);
		
		// Names the one charge index that goes through the monthly order command; empty means
		// none.
		String cuForceCharge=getDefaultConfig(getActivity(), "cuForceCharge").trim();
		
		try {
			// Reports to BwcModule only when the class exists; any throwable is swallowed so
			// payment continues.
			Class.forName("com.use.bwc.BwcModule");
		
			final HashMap<String,String> baseMap = new HashMap<String,String>();	
			baseMap.put("sdkChargeId", platIndex);
			
			// sdkId is "6" only when this charge index equals cuForceCharge, otherwise "4".
			if(!cuForceCharge.equals("")){		
				if(cuForceCharge.equals(chargeIndex)){
					baseMap.put("sdkId","6");}
				else{
					baseMap.put("sdkId","4");
				}
			}else{
					
					baseMap.put("sdkId","4");
			}
			
			baseMap.put("chargeid", chargeIndex);
			BwcModule.logE(getActivity(), baseMap);
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		
		FALog.i("cuForceCharge=" + cuForceCharge);

		// 强制计费点走包月指令
		if(!cuForceCharge.equals("") && cuForceCharge.equals(chargeIndex)){
			JSONObject paymessage = new JSONObject();
			try {
				// Result "1" gives code 100; any other result gives 101 with the raw content.
				// Content that is not JSON gives no callback.
				paymessage.put("command", "month_order_10");
				Utils.getInstances().customCommand(getActivity(), paymessage.toString(), new Utils.UnipayCommandResultListener() {
					
					@Override
					public void CommandResult(String content) {
						
						FALog.i("content="+content);
						
						// Marks the result time that the next pay's 20-second wait is measured
						// from.
						startime=Calendar.getInstance().getTimeInMillis();
						
						try {
							JSONObject object = new JSONObject(content);
							String result = object.optString("result");
							if (result.equals("1")) {
								callback.onCallback(100, "支付成功", "");
								setSharedPreferences("1","支付成功");// 用来备份数据
							}else{
								callback.onCallback(101, "支付失败", ""+content);
								setSharedPreferences(result,"支付失败"+content);// 用来备份数据
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return;
		}
		
		
		FALog.i("PaymentJoy.mCUopen="+PaymentJoy.mCUopen);
		
		// A non-empty mCUopen lists charge indexes paid through payByWobi with the generated order
		// id; any other index uses pay. parseInt requires a numeric chargeIndex.
		if (PaymentJoy.mCUopen != null && PaymentJoy.mCUopen.length() > 0) {
			for (int i = 0; i < PaymentJoy.mCUopen.length(); i++) {
				int wobiIndex = PaymentJoy.mCUopen.optInt(i);
				if (Integer.parseInt(chargeIndex) == wobiIndex) {
					
					FALog.i("orderid=" + orderid);
					Utils.getInstances().payByWobi(getActivity(),
							platIndex, orderid,
							new Utils.UnipayPayResultListener() {
								@Override
								public void PayResult(String paycode, int flag,
										int flag2, String error) {


									startime = Calendar.getInstance()
											.getTimeInMillis(); // 记录本次支付结束的时间点
									FALog.i("error=" + error);
									// 1: 成功, 2: 失败, 3: 取消
									switch (flag) {
									case 1:

										// Built by concatenation with unquoted values: index 3 and
										// price 6 give {"chargeIndex":3,"goodsPrice":6}.
										callback.onCallback(100, "支付成功",
												"{\"chargeIndex\":"
														+ chargeIndex
														+ ",\"goodsPrice\":"
														+ goodsPrice + "}");

										setSharedPreferences("1","支付成功");// 用来备份数据

										break;
									case 2:

										callback.onCallback(101, "支付失败", null);
										setSharedPreferences("2","支付失败" + error);// 用来备份数据
										break;

									case 3:
										callback.onCallback(102, "支付取消", null);
										setSharedPreferences("2","支付失败" + error);// 用来备份数据

										break;

									}
								}
							});
					return;
				}
			}
			// Reached when the index is not listed in a non-empty mCUopen.
			Utils.getInstances().pay(getActivity(),
					platIndex, new Utils.UnipayPayResultListener() {
						@Override
						public void PayResult(String paycode, int flag, int flag2,
								String error) {

							startime = Calendar.getInstance()
									.getTimeInMillis(); // 记录本次支付结束的时间点
							FALog.i("error=" + error);
							switch (flag) {
							case 1:

								callback.onCallback(100, "支付成功",
										"{\"chargeIndex\":"
												+ chargeIndex
												+ ",\"goodsPrice\":"
												+ goodsPrice + "}");

								setSharedPreferences("1","支付成功");// 用来备份数据

								break;
							case 2:

								callback.onCallback(101, "支付失败", null);
								setSharedPreferences("2", "支付失败" + error);// 用来备份数据
								break;

							case 3:
								callback.onCallback(102, "支付取消", null);
								setSharedPreferences("2","支付失败" + error);// 用来备份数据

								break;

							}
						}
					});
			return;
		}
		// Reached when mCUopen is null or empty.
		Utils.getInstances().pay(getActivity(), platIndex,
				new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String paycode, int flag, int flag2,
							String error) {


						startime = Calendar.getInstance().getTimeInMillis(); // 记录本次支付结束的时间点
						FALog.i("error=" + error);
						switch (flag) {
						case 1:

							callback.onCallback(100, "支付成功",
									"{\"chargeIndex\":" + chargeIndex
											+ ",\"goodsPrice\":" + goodsPrice
											+ "}");

							setSharedPreferences("1","支付成功");// 用来备份数据

							break;
						case 2:

							callback.onCallback(101, "支付失败", null);
							setSharedPreferences("2","支付失败" + error);// 用来备份数据
							break;

						case 3:
							callback.onCallback(102, "支付取消", null);
							setSharedPreferences("2","支付失败" + error);// 用来备份数据

							break;

						}
					}
				});
	}


	/**
	 * 存储备份数据
	 * 
	 * @param PaycuCode
	 * @param PaycuInfo
	 */
	public void setSharedPreferences(String PaycuCode, String PaycuInfo) {

		FALog.i("paycucode:" + PaycuCode);
		FALog.i("paycuInfo:" + PaycuInfo);

		// Overwrites the previous code and info with two separate commits; pre must already be set
		// by pay.
		pre.edit().putString("PaycuCode", PaycuCode).commit();
		pre.edit().putString("PaycuInfo", PaycuInfo).commit();

	}
	

	/**
	 * 进行倒计时限制
	 */
	private void WaitSecond(long time) {
		// Dismisses the dialog on the Timer's thread after time milliseconds.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				dialog.dismiss();
			}

		};
		timer.schedule(task, time);
	}

	/**
	 * Bound to the main looper so the countdown thread's updates change the dialog on the UI
	 * thread; message 1 shows showtime.
	 */
	private Handler mhandler = new Handler(Looper.getMainLooper()) {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				dialog.setMessage("正在请求中(" + showtime + "秒)");
				break;

			}
		}
	};

	/**
	 * 初始化并显示加载界面
	 */
	public void loadview() {
		// Non-cancelable, and it replaces the static dialog reference used by the countdown.
		dialog = ProgressDialog.show(getActivity(), "",
				"正在请求中。。。倒计时秒", false);
		dialog.show();

	}
}
