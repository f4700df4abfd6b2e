/*
 * Reads the device identifier from TelephonyManager and counts its decimal digits.
 */
package com.almedex.materialtestsystem.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class GetSystemInfoUtil {
    public static String getImeiOrMeid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getDeviceId();
        }
        return null;
    }

    public static int getNumber(Context context) {
        int number=0;
        String imeiStr = getImeiOrMeid(context);
        // An identifier that is null, empty or not all digits gives 0.
        if (!TextUtils.isEmpty(imeiStr)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            boolean isNum = pattern.matcher(imeiStr).matches();
            if (isNum) {
                String imeistr = getImeiOrMeid(context);

                // Leading zeros vanish in the parse, and an all-digit string too long for a long
                // makes parseLong throw.
                long imei = Long.parseLong(imeistr.trim());

                // Counts digits by repeated division: 123456789012345 gives 15.
                while(imei > 0){
                    imei=imei/10;
                    number++;
                }
            }
        }
        return number;
    }

}
