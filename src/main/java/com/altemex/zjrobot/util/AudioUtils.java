/*
 * Formats a play count: up to 9999 as is, up to 9,999,999 as ten-thousands with one truncated
 * decimal plus "万次" (134567 gives "13.4万次"), and above that as "1000w+".
 */
package com.altemex.zjrobot.util;

public class AudioUtils {
    public static String getPlayCount(int count){
        if(count <= 9999){
            return String.valueOf(count);
        }else if(9999 < count && count <= 9999999){
           return String.valueOf(count / 10000) +"." +String.valueOf((count % 10000)/1000) +  "万次"; // 如 13.0万次
        }else if( 9999999 < count){
            return "1000w+";
        }else {
            return "0";
        }
    }
}
