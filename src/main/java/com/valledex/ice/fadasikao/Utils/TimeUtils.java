/*
 * Formats server timestamps given in seconds, multiplying by 1000 for Date, in the device's
 * default time zone.
 */
package com.valledex.ice.fadasikao.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务器时间（秒）的格式化
 */
public class TimeUtils {

    /** 秒 -> yyyy-MM-dd */
    public static String getFormaData(long seconds) {
        // Example: 0 seconds formats as 1970-01-01 when the zone is UTC.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** 秒 -> yyyy-MM-dd HH:mm:ss */
    public static String getFormaDatass(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }
}
