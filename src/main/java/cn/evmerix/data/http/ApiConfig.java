/*
 * Chooses the API base URL from a release domain and a test domain, keeping the choice in shared
 * preferences under base_domain_release, which defaults to release. Both values are cached in
 * statics on first read, and the change methods update the preference and the statics together.
 */
package cn.evmerix.data.http;

import cn.evmerix.base.util.SPUtils;
import cn.evmerix.data.data.DataInterface;

public class ApiConfig {

    private static final String BASE_DOMAIN_RELEASE = "http://api.demo-service.example/api/";

    /**
     * The api.test.domain system property can override the test domain.
     */
    private static final String BASE_DOMAIN_TEST = System.getProperty("api.test.domain", "http://api.demo-service.example/api/");

    private static String BASE_DOMAIN;

    private static String BASE_URL;

    public static void changeTestUrl() {
        SPUtils.setSP(DataInterface.context, "base_domain_release", false);
        BASE_DOMAIN = BASE_DOMAIN_TEST;
        BASE_URL = BASE_DOMAIN;
    }

    public static void changeRealseUrl() {
        SPUtils.setSP(DataInterface.context, "base_domain_release", true);
        BASE_DOMAIN = BASE_DOMAIN_RELEASE;
        BASE_URL = BASE_DOMAIN;
    }

    public static String getBaseDomain() {
        if (BASE_DOMAIN == null) {
            // Preferences are read only while BASE_DOMAIN is unset.
            boolean isRelease = (boolean) SPUtils.getSp(DataInterface.context, "base_domain_release", true);
            if (isRelease) {
                BASE_DOMAIN = BASE_DOMAIN_RELEASE;
            } else {
                BASE_DOMAIN = BASE_DOMAIN_TEST;
            }
        }
        return BASE_DOMAIN;
    }

    public static boolean isConnectRealse() {
        return getBaseDomain().equals(BASE_DOMAIN_RELEASE);
    }

    public static String getBaseApiUrl() {
        if (BASE_URL == null) {
            BASE_URL = getBaseDomain();
        }
        return BASE_URL;
    }
}
