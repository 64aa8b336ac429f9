/*
 * Application subclass that, in the main process, counts starts, sets up logging and crash
 * handling, and forwards both lifecycle steps to platform classes by reflection. attachBaseContext
 * stores the instance, keeps the return value of MMLogManager.init as the process name, increments
 * a counter held as a string in shared preferences, and writes a start-log entry suffixed _100;
 * onCreate writes one suffixed _101. For each non-empty name p from
 * PlatformAdapter.getSupportPlatform, it loads com.obtalor.PaymentSdkV2.model.Platform+p and calls
 * its static attachBaseContextOfApplication or onCreateOfApplication. A missing class or method is
 * printed and skipped. onCreate relies on the static state that attachBaseContext sets.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.Log.ErrorLog;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Log.StartLog;
import com.unicom.shield.UnicomApplicationWrapper;
import com.winter.mdm.MMLogManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PaymentCUApplication extends UnicomApplicationWrapper{

    private static Context mAppContext;
    private static Application mApplication;
    /**
     * These statics are set in attachBaseContext and read again in onCreate, so they link the two
     * lifecycle steps.
     */
    public static SharedPreferences pre= null;
	public static String Startupnum="";
	public static String currentProcessName = "";
	
    public static Application getApplication() {
        return mApplication;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    protected void attachBaseContext(Context base)
    {
    	super.attachBaseContext(base);
    	mApplication = this;
    	FALog.initLog(base);
    	currentProcessName=MMLogManager.init(this);
    	
    	// Work is limited to the process whose name equals the package name; in any other process
    	// only mApplication and the log setup above take effect.
    	if (getPackageName().equals(currentProcessName))
    	{
    		/**
    		 * log启动次数
    		 */
    		if(pre==null)
    		{
    		    pre= base.getSharedPreferences("paygame_time", Context.MODE_PRIVATE);
    		}        
    		// The counter is stored as a string, and the "0" default makes the first start count
    		// as 1. A stored value that is not a number makes parseInt throw here.
    		int timesNumber=Integer.parseInt(pre.getString("timenum", "0"))+1;    
    		// commit writes synchronously, so the read on the next line already sees the
    		// incremented value.
    		pre.edit().putString("timenum", String.valueOf(timesNumber)).commit();
    		Startupnum=pre.getString("timenum", "0");		
    		
    		
	    	// This is a second main-process check, this time matching this pid against
	    	// ActivityManager's list of running processes.
	    	if(getProcessName(base,android.os.Process.myPid()).equals(getPackageName()))
	    	{
	        	ErrorLog.init(base, "log/ErrorLog", 0);
	    		ErrorLog.upload();
	    		StartLog.init(base, "log/StartLog",0);
	    		StartLog.writeLog(Startupnum+"_"+"100");
	          	
	        	ArrayList<String> platforms=PlatformAdapter.getSupportPlatform();
	       		for (String p : platforms) 
	       		{
	       			if (!"".equals(p)) 
	       			{
	       				String className="com.obtalor.PaymentSdkV2.model.Platform"+p;
		      			try 
		      			{
		      				Class<?> clazz = Class.forName(className);
		      				// getMethod throws instead of returning null, so a missing method ends
		      				// up in the catch. Invoking with a null target requires the method to
		      				// be static.
		      				Method method = clazz.getMethod("attachBaseContextOfApplication", Context.class);//获得调用方法
		      				if(method!=null){
		      					method.invoke(null,base);//执行Method方法
		      				}	        
		      			} catch (Throwable e) {
		      				e.printStackTrace();
		      			   	continue;
		      			}	
	       			}
	       			else
	       			{
	       				continue;
	       			}
	       		}
	    	}
    	}

    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        FALog.i("________"+this.getApplicationContext().getClass().getName());
        // This uses mApplication, which attachBaseContext assigns earlier in the lifecycle.
        mAppContext = mApplication.getApplicationContext();    
        
        
    	if (getPackageName().equals(currentProcessName))
    	{     	
            try 
            {

    	      CrashHandler crashHandler= CrashHandler.getInstance();
    	        crashHandler.init(mAppContext);
            			
    		} catch (Throwable e) {
    			e.printStackTrace();
    		}

		    // Each getProcessName call scans the running-process list again; an unmatched pid
		    // yields "", which fails the check below.
		    FALog.i("mApplication："+getProcessName(mAppContext,android.os.Process.myPid()));
		    if(getProcessName(mAppContext,android.os.Process.myPid()).equals(getPackageName()))
		    {	    	
		    	StartLog.writeLog(Startupnum+"_"+"101");
		    	
		    	ArrayList<String> platforms=PlatformAdapter.getSupportPlatform();
		    	
		    	FALog.i("platforms："+platforms.toString());
		      	for (String p : platforms) 
		      	{    
		      		FALog.i("初始化Application："+p);
		      		if (!"".equals(p)) {    		      
		      			String className="com.obtalor.PaymentSdkV2.model.Platform"+p;
		      			try 
		      			{
		      				Class<?> clazz = Class.forName(className);
		      				Method method = clazz.getMethod("onCreateOfApplication", Context.class);
		      				if(method!=null){
		      					// Platforms receive the application context here, whereas in
		      					// attachBaseContext they receive the base context.
		      					method.invoke(null,getApplicationContext());
		      				}	        
		      			} catch (Throwable e) {
		      				e.printStackTrace();
		      			   	continue;
		      			}	
		      		}
		      		else
		      		{
		      			continue;
		      		}
		      	}  
		    	
		    }
		    
    	}
    }
    
    /**
	 * 获取指定pid的processname
	 */
	public String getProcessName(Context context, int pid) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The loop returns the first entry whose pid matches; if none matches, the method returns
		// "".
		List<ActivityManager.RunningAppProcessInfo> processInfo = manager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo info : processInfo) {
			if (info.pid == pid)
				return info.processName;
		}
		return "";
	}
}
