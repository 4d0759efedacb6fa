/*
 * Format checks for form fields using whole-string regex matches; every check returns false for
 * null input.
 */
package com.valledex.ice.fadasikao.Utils;

import java.util.regex.Pattern;

/**
 * 表单格式校验
 */
public class RegexUtil {

    /** 11位手机号，1开头 */
    public static boolean isMobile(String s) {
        return matches("^1[3-9]\\d{9}$", s);
    }

    /** 密码由6-18位的字母、数字、下划线组成 */
    public static boolean isPwd(String s) {
        // Java's \w means ASCII letters, digits and underscore, so 6 to 18 of those pass.
        return matches("^\\w{6,18}$", s);
    }

    public static boolean isEmail(String s) {
        return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s);
    }

    /** 15位或18位身份证号（末位可为X） */
    public static boolean isIdCardNo(String s) {
        // Only length and digits are checked, not the check digit.
        return matches("^(\\d{15}|\\d{17}[\\dXx])$", s);
    }

    /** 16到19位银行卡号 */
    public static boolean isBankCard(String s) {
        return matches("^\\d{16,19}$", s);
    }

    private static boolean matches(String regex, String s) {
        return s != null && Pattern.matches(regex, s);
    }
}
