/*
 * Read-only sign-in summary, with lastDay as a string and currentCount as an int.
 */
package cn.evmerix.data.data.bean.index;

public class SignMessageBean {
    private String lastDay;
    private int currentCount;

    public String getLastDay() {
        return lastDay;
    }

    public int getCurrentCount() {
        return currentCount;
    }
}
