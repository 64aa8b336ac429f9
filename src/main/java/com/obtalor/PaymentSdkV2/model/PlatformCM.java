/*
 * Adapts a game billing library (GameInterface) to the PlatformAdapter payment flow, covering
 * initialization, purchases, exit confirmation and the more-games screen. onCreate chooses an
 * initialization path by whether BwcModule and Platform360 can be loaded and by PaymentJoy.Showcj;
 * each path calls GameInterface.initializeApp, sets the static initsuc flag and reports code 100
 * through the stored callback. pay refuses to bill until initsuc is true. doPay then builds two
 * numeric strings (info1, info2) from registration age, user id, map id, phone value and channel
 * id, encodes them with getcmdata and passes them to GameInterface.doBilling. The billing result
 * is turned into callback codes 100, 101 or 102 and saved in shared preferences.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.fxlib.util.android.FAProperty;
import com.fxlib.util.android.FAToast;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.use.bwc.BwcInitCallback;
import com.use.bwc.BwcModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class PlatformCM extends PlatformAdapter {

	/**
	 * Loads the native library "megjb" through System.loadLibrary; if the library is absent, the
	 * UnsatisfiedLinkError reaches the caller.
	 */
	public static void onCreateOfApplication(final Context context) {

		FALog.i("CM: load megjb");
		System.loadLibrary("megjb");

	}

	private String telnum = "";
	private String mapid = "";
	private String disableBwc = "";
	private PaymentCallback mcallback;
	/**
	 * Static flags are shared by every PlatformCM instance in the process; initsuc is the only one
	 * this class reads, as the gate in pay.
	 */
	public static boolean isok = false;
	public static boolean isinitbaidu = false;
	/**
	 * Created lazily by the first doPay; setSharedPreferences writes through it, so it needs a
	 * prior doPay.
	 */
	public static SharedPreferences pre = null;
	public static boolean isload = false;
	public static boolean initsuc = false;
	/**
	 * Whole days between PaymentJoy.regtime and Constants.DATATIME, as computed by getDaySub.
	 */
	private static long daynum;
	public static boolean isWoking = false;
	private static String yunweiUid = "";
	/**
	 * Prop type sent to doBilling: 4 for the configured cmForceCharge charge point, 2 for every
	 * other one.
	 */
	private int propsType = 2;
	private static String info1 = "";
	private static String info2 = "";
	/**
	 * Result of the last getcid call; it starts as "1234" and keeps its previous value whenever
	 * channel id parsing throws.
	 */
	public static String cmcid = "1234";
	public ProgressDialog dialog;
	
	/**
	 * If BwcModule can't be loaded, the Throwable branch falls back to plain initcm. With Showcj
	 * "1", initialization waits for the operator callback. With "0", it runs at once. Any other
	 * value runs it at once and also registers a no-op "CM" callback.
	 */
	public void onCreate(PaymentCallback callback) {
		this.mcallback=callback;
		try{			
			Class.forName("com.use.bwc.BwcModule");
			if("1".equals(PaymentJoy.Showcj)){
				initbwccm(mcallback);
			}else if("0".equals(PaymentJoy.Showcj)){
				initcm(mcallback);
			}else{
				initcm(mcallback);
				BwcModule.setCallback("CM", new BwcInitCallback() {
					public void initOperator(String type) {
					}
				});
			}
		}catch(Throwable e){		
			initcm(mcallback);
			e.printStackTrace();
		}
	}
	
	/**
	 * Initialization is deferred until BwcModule reports an operator type. Type "0" leaves the SDK
	 * uninitialized, so initsuc stays false and pay keeps answering 101.
	 */
	private void initbwccm(final PaymentCallback callback) {
		BwcModule.setCallback("CM", new BwcInitCallback() {
			public void initOperator(String type) {
				FALog.i("type_CM = "+type);
				if("0".equals(type)) {
				}else {
					// Loading Platform360 only selects the branch. If it loads, initialization
					// runs 15 seconds later on the main thread. If it doesn't, initialization runs
					// at once on the UI thread and the Baidu init2 follows 5 seconds after.
					try {
						Class.forName("com.obtalor.PaymentSdkV2.model.Platform360");
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						    @Override  
						    public void run() {
						    String tel = FAProperty.getString(getActivity(), "payment_res/tel.txt", "tel", "0000-00000000");
						    GameInterface.initializeApp(getActivity(),null, null, tel, null, null);
								initsuc = true;
								PaymentJoy.setCmInit(true);
								mcallback.onCallback(100,"CM初始化成功", null);
							}
						}, 15000);
					}catch(Exception e){
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								String tel = FAProperty.getString(getActivity(), "payment_res/tel.txt", "tel", "0000-00000000");
							    GameInterface.initializeApp(getActivity(),null, null, tel, null, null);
								initsuc = true;
								PaymentJoy.setCmInit(true);
								mcallback.onCallback(100,"CM初始化成功", null);
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
									public void run() {
								        Class<?> clazz;
								        try {
								        	clazz = Class.forName("com.obtalor.baidusdk.api.BaiDuSDKAPI");
								            Method baiduInit2 = clazz.getMethod("init2");
								            if (null != baiduInit2) {
								            	baiduInit2.invoke(null);
								            }
										} catch (Exception e) {
											FALog.i("CM: init baidu faild");
											e.printStackTrace();
										}	
									}
								}, 5000);
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Same two timing branches as initbwccm, run without waiting for an operator callback; results
	 * go to mcallback, not the parameter.
	 */
	private void initcm(PaymentCallback callback) {
	    // Reads tel.txt but discards the result; each branch reads it again just before
	    // initializeApp.
	    FAProperty.getString(getActivity(), "payment_res/tel.txt", "tel", "0000-00000000");
	    
	    try{

		Class.forName("com.obtalor.PaymentSdkV2.model.Platform360");
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		    @Override  
		    public void run() {
		    	String tel = FAProperty.getString(getActivity(), "payment_res/tel.txt", "tel", "0000-00000000");
				GameInterface.initializeApp(getActivity(),null, null, tel, null, null);
				initsuc = true;
				PaymentJoy.setCmInit(true);
				mcallback.onCallback(100,"CM初始化成功", null);
		    } 
		}, 15000);
	    }catch(Exception e){
	    	getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					String tel = FAProperty.getString(getActivity(), "payment_res/tel.txt", "tel", "0000-00000000");
					GameInterface.initializeApp(getActivity(),null, null, tel, null, null);
					initsuc = true;
					PaymentJoy.setCmInit(true);
					mcallback.onCallback(100,"CM初始化成功", null);
					 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							try {
						        Class<?> clazz;
                                clazz = Class.forName("com.obtalor.baidusdk.api.BaiDuSDKAPI");
                                Method baiduInit2 = clazz.getMethod("init2");
                                if (null != baiduInit2) {
                                    baiduInit2.invoke(null);
                                }
							}catch (Exception e) {
								FALog.i("CM: init baidu faild");
								e.printStackTrace();
							}					            
					        
						}
					 }, 5000);
				}
			 });
	    }
	}
	

	
	/**
	 * Copies the stream in 1024-byte chunks until read returns 0 or -1, then closes both streams.
	 */
	public static void copyFile(File f, InputStream ins) throws IOException,
			InterruptedException {
			FileOutputStream fos;
			fos = new FileOutputStream(f);

			byte[] buf = new byte[1024];
			int len;
			while ((len = ins.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			fos.close();
			ins.close();		

	}
	/**
	 * Returns false when the asset can't be opened or copied (the exception is printed), true
	 * otherwise.
	 */
	public static boolean copyAssets(Context context, String path, File f) {
		try {
			AssetManager assetManager = context.getAssets();
			InputStream is = assetManager.open(path);
			copyFile(f, is);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	
	@Override
	protected void pay(PaymentCallback callback) {
		// Billing before initialization completes is answered at once with 101 and a toast instead
		// of calling the SDK.
		if(!initsuc) {
			callback.onCallback(101, "未初始化成功，请稍后", null);
			FAToast.show(getActivity(), "未初始化成功，请稍后");
		} else {
			doPay(callback);
		}
	}
	
	private void doPay(final PaymentCallback callback) {
		if(pre==null){			
			pre= getActivity().getSharedPreferences("pay_ment_file", Context.MODE_PRIVATE);
		}
		
        // Charge point data comes from the config key "charges.chargePoint_<index>"; a missing key
        // would make chargePoint null and throw on optString.
        final String chargeIndex = (String) getPaymentMap().get("CHARGE_POINT");
        JSONObject chargePoint = getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex);
        final String goodsPrice = chargePoint.optString("goodsPrice");    
        final String platIndex = chargePoint.optString("platIndex");     
        FALog.i("daynum"+PaymentJoy.regtime);
        FALog.i("daynum"+Constants.DATATIME);
        daynum=getDaySub(PaymentJoy.regtime, Constants.DATATIME);
        FALog.i("daynum"+daynum);
        String daytime="";
        // Maps registration age to a one-character bucket: 3 days gives "3", 15 gives "7", 45
        // gives "8", 61 or more gives "9". A negative age would produce a leading "-" that later
        // breaks Long.parseLong.
        if(daynum<=6){
        	 daytime=daynum+"";
        }
        else if(daynum>=7&&daynum<=29){
        	 daytime="7";
        }
        else if(daynum>=30&&daynum<=60){
        	 daytime="8";
        }
        else{
        	 daytime="9";
        }
        FALog.i("daynum"+daynum);
        telnum=GetNice.get1(getActivity());
        // Single-digit map ids are padded to two digits, so "5" becomes "05".
        if(PaymentJoy.Mapid.length()==1){
        	mapid="0"+PaymentJoy.Mapid;
        }else{
        	mapid=PaymentJoy.Mapid;
        }
       
        boolean Showaddhint = false;
        try{
        	Class.forName("com.use.bwc.BwcModule");
        	HashMap<String, String> para = new HashMap<String, String>();
        	// Same rule as propsType below: the forced charge point is logged with sdkId "7", all
        	// others with "1".
        	String cmForceCharge = PlatformAdapter.getDefaultConfig(getActivity(),"cmForceCharge").trim();
        	if(!cmForceCharge.equals(""))
        	{
        		if(cmForceCharge.equals(chargeIndex))
        		{
        			para.put("sdkId", "7");
        		} else {
        			para.put("sdkId", "1");
        		}
        	} else {
        		para.put("sdkId", "1");
        	}
        	para.put("sdkChargeId", platIndex);
        	para.put("chargeid", chargeIndex);
        	
        	// BwcModule.logE decides Showaddhint; if BwcModule is missing the Throwable is
        	// swallowed and Showaddhint stays false, giving disableBwc "0".
        	Showaddhint = BwcModule.logE(getActivity(),para);
        }catch(Throwable e){
        	e.printStackTrace();
        }
        
        PaymentJoy.Showaddhint = Showaddhint;
        if(PaymentJoy.Showaddhint){
        	disableBwc = "1";
        }else{
        	disableBwc = "0" ;
    	}
        
        try {
        	if(FALog.DEBUG){
        		yunweiUid="1111111111";
        	}else{
        	    Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
        	    yunweiUid = PaymentJoy.Uid;
        	    // Left-pads the uid with zeros to ten digits, so "123" becomes "0000000123"; a uid
        	    // of ten or more characters is left unchanged because padCount is zero or
        	    // negative.
        	    int padCount = 10 - yunweiUid.length();
        	    for(int i = 0; i < padCount; i++){
        	    	yunweiUid = "0"+ yunweiUid;
        	    }
        	}
        }catch (Exception e) {	
        	e.printStackTrace();
        	// Uses the fixed ten-digit uid when the SdkAPI class is missing, the same value used
        	// in debug builds.
        	yunweiUid = "1111111111";
        }

		// The leading int 1 is concatenated as a digit. With disableBwc "0", daytime "7", uid
		// "0000000123" and mapid "05", info1 is "107000000012305", fifteen digits that getcmdata
		// parses as a long.
		info1 = (1+disableBwc+ daytime + yunweiUid+ mapid);
		cmcid=getcid(PaymentJoy.getcid());
		// getcmdata also parses info2 with Long.parseLong, so telnum and cmcid must together form
		// digits only and stay within the long range.
		info2=telnum+cmcid;
		FALog.i("info1"+info1);
		FALog.i("info2"+info2);
		// Billing runs on the UI thread. Any Throwable there, including a NumberFormatException
		// from getcmdata, is reported as 101 and recorded as a failure.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				FALog.i("doBilling");		
				try{
					String cmForceCharge = PlatformAdapter.getDefaultConfig(getActivity(),"cmForceCharge").trim();
					if(!cmForceCharge.equals(""))
					{
						if(cmForceCharge.equals(chargeIndex))
						{
							propsType = 4;
						} else {
							propsType = 2;
						}
					} else {
						propsType = 2;
					}
					
					FALog.i("doBilling propsType");
					GameInterface.doBilling(getActivity(), propsType, platIndex,
				    getcmdata(info1,info2), new GameInterface.IPayCallback()    {
					
					
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj)
					{
						if(dialog!=null){
							dialog.dismiss();
						}
						FALog.i("resultCode=" + resultCode + ", billingIndex="
								+ billingIndex + ", obj=" + obj);
					    // SDK results 1, 2 and 3 map to success (100), failure (101) and cancel
					    // (102). Any other code shows a failure toast but still reports 102.
					    switch (resultCode)
					    {
					      case 1:
						        // A success whose extra object is "10" needs a confirmation dialog
						        // first. Confirming calls pay again, which re-checks initsuc and
						        // bills from scratch; any other outcome reports 101.
						        if("10".equals(obj.toString())){
						        	CmDialog cm = new CmDialog(getActivity(),null,new CmDialog.Callback() {
										public void onCallback(int code, String msg, String data) 
										{
											FALog.i("code=" + code + ", msg=" + msg + ",json=" + data);
											switch (code) {
												case CmDialog.Callback.SUCCESS:
													pay(callback);
													break;
												default:
													FAToast.show(getActivity(), "支付失败");
													callback.onCallback(101, "失败！", null);
													setSharedPreferences("2","支付失败");
													break;
											}
										}
									});
						        	 cm.show();
						        }else{
							        FAToast.show(getActivity(), "支付成功");
									// Success data is a small JSON object with chargeIndex and
									// goodsPrice inserted unquoted, so both must be numeric for
									// the JSON to parse.
									callback.onCallback(100, "购买道具：["+ billingIndex + "] 成功！", "{\"chargeIndex\":"+chargeIndex+",\"goodsPrice\":"+goodsPrice+"}");
									setSharedPreferences("1", "支付成功");
						        }
					        break;
					      case 2:
					    	FAToast.show(getActivity(), "支付失败");
							callback.onCallback(101, "购买道具：["+ billingIndex + "] 失败！", null);
							setSharedPreferences("2", "支付失败");
					        break;
					      case 3:
							FAToast.show(getActivity(), "支付取消");
							callback.onCallback(102, "购买道具：["+ billingIndex + "]取消！", null);
							setSharedPreferences("2", "支付取消");
					        break;
					      default:
							FAToast.show(getActivity(), "支付失败");
							callback.onCallback(102, "购买道具：["+ billingIndex + "] 取消！", null);
							setSharedPreferences("2", "支付失败");
						}
					}
				});
				} catch (Throwable e) {
					e.printStackTrace();
					FAToast.show(getActivity(), "支付失败");
					setSharedPreferences("2", "支付失败");
					callback.onCallback(101, "error失败！", null);
			} 
			}
		});
        
        
	}
	
	
	
	
	
	/**
	 * With a leading digit above zero, the result keeps characters 0 and 3 plus everything from
	 * index 5, so "12345678" gives "14678". With a leading "0" it takes indices 3 to 6, so
	 * "01234567" gives "3456". Short or non-numeric ids throw, are caught and leave cmcid
	 * unchanged.
	 */
	public static String getcid(String channelId){
		
		
		try{
			if(Integer.parseInt(channelId.substring(0,1))>0){
				cmcid=channelId.substring(0, 1)+channelId.substring(3, 4)+channelId.substring(5);
				Log.e("Payment", "channelId"+channelId);
			}else{
				cmcid=channelId.substring(3, 7);
				Log.e("Payment", "channelId"+channelId);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		
		
		return cmcid;
	
	}
	
	/**
	 * Both strings are parsed as yyyy-MM-dd and the millisecond difference is divided by
	 * 86,400,000, truncating toward zero. A parse failure returns 0, which lands in the lowest
	 * daytime bucket.
	 */
	public static long getDaySub(String beginDateStr,String endDateStr)

			{
			     long day=0;
			     SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			     Date beginDate;
			     Date endDate;
			         try {
			            beginDate = format.parse(beginDateStr);
			             endDate= format.parse(endDateStr);
			             day=(endDate.getTime()-beginDate.getTime())/(24*60*60*1000);
			 
			          } catch (ParseException e) {
			             e.printStackTrace();
			          }
			 
			  return day;
			 }
	
	/**
	 * Each numeric string is converted to a long and encoded separately with
	 * Base64.CompressNumber(value, 6); the two encodings are concatenated in info1, info2 order.
	 */
	public String getcmdata(String info1,String info2){
		long info11= Long.parseLong(info1);
		long info22=Long.parseLong(info2);
		FALog.i("getcmdata:info1="+Base64.CompressNumber(info11, 6));
		FALog.i("getcmdata:info2="+Base64.CompressNumber(info22, 6));

		return Base64.CompressNumber(info11, 6)+Base64.CompressNumber(info22, 6);

	}
	


    /**
     * Stores the progress dialog in the dialog field; the billing result handler dismisses it if
     * it is still set.
     */
    public void showtip()
    {
    		
    		getActivity().runOnUiThread(new Runnable() {
    		
    		@Override
    		public void run() {
    			FALog.i("dialog1111");
    			 dialog = ProgressDialog.show(getActivity(), "", "正在初始化中", false); 
    			FALog.i("dialog2222");
    		}
    	});
    }

	
	/**
	 * Zero-pads gameId to five characters and uid to eleven, so "42" and "789" give "00042" +
	 * "00000000789"; longer inputs are kept as they are.
	 */
	public  String getReserve(String gameId, String uid){
		
		int glen = 5 - gameId.length();
		String ggid = gameId;
		for(int i = 0; i < glen; i++){
			ggid = "0" + ggid;
		}
		
		int ulen = 11 - uid.length();
		String uuid = uid;
		for(int i = 0; i < ulen; i++){
			uuid = "0" + uuid;
		}
		
		return ggid + uuid;
	}
	
    public boolean isMusicOn()
    {
      FALog.i("isMusicOn:" + GameInterface.isMusicEnabled());
      return GameInterface.isMusicEnabled();
    }
    
    @Override
    public void exitGame(final PaymentCallback callback) {
    	getActivity().runOnUiThread(new Runnable() {
    		
    		@Override
    		public void run() {
    			
				// Exiting before initialization completes initializes the SDK on the spot, with a
				// different default tel value from the other paths. It sets initsuc but sends no
				// init callback.
				if(!initsuc)
				{
					String tel = FAProperty.getString(getActivity(), "payment_res/tel.txt", "tel", "4000000000");
					GameInterface.initializeApp(getActivity(),null, null, tel, null, null);
					initsuc = true;
					PaymentJoy.setCmInit(true);
					FALog.i("CM: init suc no cj");
				}
    			
    			// Confirming the exit dialog reports 100 and cancelling reports 102.
    			GameInterface.exit(getActivity(), new GameInterface.GameExitCallback() {
    				
    				public void onConfirmExit() {
    					callback.onCallback(100, "成功退出", null);
    				}
    				
    				public void onCancelExit() {
    					callback.onCallback(102, "取消退出", null);
    				}
    			});
    		}});
	}
	
    public void setSharedPreferences(String PaycmCode, String PaycmInfo) {
		FALog.i("paycmcode:"+PaycmCode);
		FALog.i("paycmInfo:"+PaycmInfo);

		// Each value is written with its own editor and commit, so the two keys are stored in
		// separate synchronous writes.
		pre.edit().putString("PaycmCode", PaycmCode).commit();
    	pre.edit().putString("PaycmInfo", PaycmInfo).commit();
	}
    
    @Override
    public void moreGame(final PaymentCallback callback){
    	getActivity().runOnUiThread(new Runnable() {
    		@Override
        	public void run() {
                // Runs on the UI thread and reports 100 right after the call returns, without
                // waiting for any result from the more-games screen.
                GameInterface.viewMoreGames(getActivity());                                               
                callback.onCallback(100, "成功调用更新游戏接口", null);
        	}
    	});
    }
}
