package com.valledex.ice.fadasikao.Utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名与unicode转义的还原
 */
public class EncryptUtil {
    /** 签名用的固定密钥 */
    private static final String SIGN_KEY = "fadasikao";

    /**
     * sign = md5(按key排序的 key=value 用&连接 + "&key=" + 密钥)，小写十六进制。
     * 值为null的参数和已有的sign参数不参与；params为null时只对密钥签名。
     */
    public static String getSign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // TreeMap iterates in ascending key order, which fixes the string order both sides
            // must agree on; e.g. {b=2, a=1} becomes a=1&b=2&key=… before hashing.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null || "sign".equals(entry.getKey())) {
                    continue;
                }
                // Keys and values are appended raw, without URL encoding.
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(SIGN_KEY);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 00 to ff, and %02x pads to two
                // digits, giving 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Java requires MD5 and UTF-8 on every platform, so a failure here is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** 把文本里的 \\uXXXX 还原成字符 */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("\\u", i) && i + 6 <= text.length()) {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // 不是合法的转义，原样保留
                }
            }
            sb.append(text.charAt(i));
            i++;
        }
        return sb.toString();
    }
}
