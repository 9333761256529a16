/*
 * Checks a whole string against a precompiled mobile pattern; 13812345678 matches, while
 * 12812345678 fails on its second digit.
 */
package cn.evmerix.base.util;

import java.util.regex.Pattern;

public class RegexUtils {
    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkMobile(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
