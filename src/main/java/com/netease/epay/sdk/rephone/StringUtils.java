/*
 * Makes an id of the form type + "_" + a 17-digit timestamp (year down to milliseconds) + 12
 * random characters drawn from 0-9 and A-Z.
 */
package com.netease.epay.sdk.rephone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class StringUtils {
    public static String generateUuid(String type){
        String add;
        Random random=new Random();
        StringBuilder stringBuilder=new StringBuilder();
        for(int i=0;i<12;i++){
            // Each draw picks from 36 values: 0-9 are appended as digits, and 10-35 map to
            // 'A'..'Z' (for example, 12 becomes 'C').
            int temp=random.nextInt(36);
            if(temp<10){
                stringBuilder.append(temp);
            }
            else{
                temp-=10;
                stringBuilder.append((char)(65+temp));
            }
        }
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        // The timestamp comes before the random suffix.
        add="_"+ dateFormat.format(new Date())+stringBuilder;
        stringBuilder= new StringBuilder();
        stringBuilder.append(type).append(add);
        return stringBuilder.toString();
    }
}
