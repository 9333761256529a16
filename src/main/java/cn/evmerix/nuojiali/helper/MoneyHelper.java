/*
 * Formats amounts for display with at least one integer digit and exactly two decimals.
 */
package cn.evmerix.nuojiali.helper;

import java.text.DecimalFormat;

/**
 * 金额（元）保留两位小数，如 12.5 显示为 "12.50"
 */
public class MoneyHelper {

    public static String format(double money) {
        // DecimalFormat rounds half-even, so 0.125 becomes "0.12".
        return new DecimalFormat("0.00").format(money);
    }
}
