/*
 * Produces an 11-character number string starting with 1, taken from a value stored in shared
 * preferences or, when nothing is stored, built from the device's subscriber id. A stored value of
 * length 11 has its first character replaced by 1. With no stored value, "178" is joined to
 * characters 3 to 10 of the subscriber id. An exception, or a result whose length is not 11, falls
 * back to 1 followed by ten zeros.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class GetNice {

    public GetNice() {
        super();
    }

    public static String get1(Context context) {

        String tel = "";

        try {

            SharedPreferences preferences = context
                    .getSharedPreferences("niceSp", Context.MODE_MULTI_PROCESS);

            tel = preferences.getString("pbj", "");


            if (!tel.equals("") && tel.length() == 11)
                tel = "1" + tel.substring(1);
            if (tel.equals("")) {
                String imsi = getImsi(context);
                // getImsi returns "" for a missing or non-15-character id, and then this substring
                // throws, so the catch below supplies the fallback.
                tel = "178" + imsi.substring(3, 11);
            }

            if (tel.equals(""))
                tel = "1" + getZeros(10);

        } catch (Exception e) {
            e.printStackTrace();
            tel = "1" + getZeros(10);
        }
        
        if (tel.length() != 11){
        	tel = "1" + getZeros(10);
        }

        return tel;
    }

    private static String getImsi(Context context) {
        String imsi = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
            if (imsi.length() != 15)
                imsi = "";

        } catch (Exception e) {
            e.printStackTrace();
        }

        return imsi;
    }

    private static String getZeros(int zeroNum) {
        String str = "";
        for (int i = 0; i < zeroNum; i++) {
            str = str + "0";
        }
        return str;
    }

}
