/*
 * Wraps an HTML fragment in a page whose viewport and CSS fit images to screen width and wrap long
 * words.
 */
package com.valledex.ice.fadasikao.Utils;

/**
 * 富文本包成完整页面，图片按屏宽缩放
 */
public class Util {

    public static String getHtmlTextCss(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,.response-img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
