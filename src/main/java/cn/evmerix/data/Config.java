/*
 * Static, non-final settings: a logging flag and client credential strings, changeable at runtime.
 */
package cn.evmerix.data;

public class Config {
    public static boolean sEnableLog = false;

    public static String client_id = "api";
    public static String client_secret = "secret";

}
