/*
 * Loads a logo configuration from a JSON file in the app's assets into a LogoCfgData tree.
 * readCfgFile reads the asset into a string, parses it, then reads version and type_num from the
 * root object. For each j from 1 to type_num it reads the object "logo_type"+j, and inside it, for
 * each i from 1 to logo_num, the object "logo"+i. Types are keyed by logo_name and logos by index,
 * both in TreeMaps, so iteration follows key order. Any read, parse, missing-key or wrong-type
 * failure logs one message and returns null, never a partially filled result.
 */
package com.obtalor.PaymentSdkV2.Logo;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.Log.FALog;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class LogoRdJson 
{
	private static final String TAG = "LogoRdJson";

	/**
	 * 读取json文件格式的数据
	 */
    public LogoCfgData readCfgFile(String fileName,Activity activity)
    {
        StringBuilder result=new StringBuilder("");        //定义存储结果内容
        
        try
        {
        	//获取文件流
        	InputStream inStream=activity.getAssets().open(fileName);
        	
			int length = inStream.available();//文件长度
			
		    // The buffer is sized from the byte count the stream reports as available, and the
		    // whole buffer is then decoded with the platform default charset.
		    byte[] buffer = new byte[length];
		    
			inStream.read(buffer);
			
			result.append(new String(buffer));
			
        } catch (Throwable e) 
        {
        	FALog.e(TAG,"can not read logodata");
        	e.printStackTrace();
        	return null;
         }
        JSONObject jsonObjAll = null;
        
        try {
        	// Trimming drops surrounding whitespace or line breaks before parsing; text that is
        	// not a JSON object ends parsing with null.
        	jsonObjAll = new JSONObject(result.toString().trim());
		} catch (Throwable e) 
		{
			FALog.e(TAG,"can not read logodata");
			e.printStackTrace();
			return null;
		}
        
        
       
       LogoCfgData logoCfgData = new LogoCfgData();
       
       
        try 
        {
        	// Both root keys are required, and type_num must be readable as an int; either failure
        	// returns null.
        	logoCfgData.setVersion(jsonObjAll.getString("version"));
            
            logoCfgData.setType_num(jsonObjAll.getInt("type_num"));
            
		} catch (Throwable e) 
		{
			FALog.e(TAG,"can not read logodata");
			e.printStackTrace();
			return null;
		}  
        
        //logo类型
        Map<String, LogoCfgData.Logo_type> logoTypes = new TreeMap<String, LogoCfgData.Logo_type>();
        
        // Type objects are numbered from 1, so a type_num of 2 reads "logo_type1" and
        // "logo_type2"; a type_num of 0 or less skips the loop and leaves an empty type map.
        for(int j=1;j<=logoCfgData.getType_num();j++)
        {      
        	JSONObject logoTypeObj = null;
        	try 
        	{
        		logoTypeObj=jsonObjAll.getJSONObject("logo_type"+j);

			}  catch (Throwable e) 
			{
				FALog.e(TAG,"can not read logodata");
				e.printStackTrace();
				return null;
			}
			
			
			// Logo_type is an inner class, so each instance is created through the owning
			// logoCfgData.
			LogoCfgData.Logo_type logo_type = logoCfgData.new Logo_type();
    
			try 
			{
				logo_type.setLogo_name(logoTypeObj.getString("logo_name"));
		
				logo_type.setLogo_orientation(logoTypeObj.getInt("logo_orientation"));
	            
	            logo_type.setLogo_type(logoTypeObj.getString("logo_type"));
	            
	            logo_type.setLogo_num(logoTypeObj.getInt("logo_num"));
	            
	            // All six keys are required, including both reserve strings; if any one is absent
	            // the whole file yields null.
	            logo_type.setBl_reserve1(logoTypeObj.getString("type_reserve1"));
	            
	            logo_type.setBl_reserve2(logoTypeObj.getString("type_reserve2"));
			}  catch (Throwable e) 
			{
				FALog.e(TAG,"can not read logodata");
				e.printStackTrace();
				return null;
			}
            
			
            Map<Integer, LogoCfgData.Logo_type.Logo> logos = new TreeMap<Integer, LogoCfgData.Logo_type.Logo>();
            
            
            //logo内容数据
            for(int i=1;i<=logo_type.getLogo_num();i++)
            {
            	JSONObject logoObj = null;
            	try 
            	{
            		logoObj=logoTypeObj.getJSONObject("logo"+i);
            		
				} catch (Throwable e) 
				{
					FALog.e(TAG,"can not read logodata");
					e.printStackTrace();
					return null;
				} 
				
                
                LogoCfgData.Logo_type.Logo logo=logo_type.new Logo();
                
                try 
                {
                	logo.setLogo_src(logoObj.getString("logo_src"));
                    
                    logo.setLogo_time(logoObj.getInt("logo_time"));
                    
                    logo.setLogo_bgcolor_r(logoObj.getInt("logo_bgcolor_r"));
                    
                    logo.setLogo_bgcolor_g(logoObj.getInt("logo_bgcolor_g"));
                    
                    logo.setLogo_bgcolor_b(logoObj.getInt("logo_bgcolor_b"));
                    
                    logo.setLg_reserve1(logoObj.getString("lg_reserve1"));
                    
                    logo.setLg_reserve2(logoObj.getString("lg_reserve2"));
					
				} catch (Throwable e)
				{
					FALog.e(TAG,"can not read logodata");
					e.printStackTrace();
					return null;
				}                
              
                logos.put(i, logo);
                
            }
            
            logo_type.setLogos(logos);  
            
            // Because types are keyed by logo_name, a later type with the same name replaces an
            // earlier one.
            logoTypes.put(logo_type.getLogo_name(), logo_type);
            
        }
       
        
        logoCfgData.setLogoTypes(logoTypes);
        
        
        return logoCfgData;
    }  
    
}
