/*
 * Stores itself in a static field for global access, gives its context to DataInterface, switches
 * ApiConfig to the test server when the system property is set, and initialises region data.
 */
package cn.evmerix.nuojiali;

import android.app.Application;

import cn.evmerix.base.region.RegionInit;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.http.ApiConfig;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        // Reads the current display metrics on each call, and depends on onCreate having set
        // instance.
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so code they run can already use getInstance.
        instance = this;
        DataInterface.context = this;
        // 设置了系统属性 api.test.domain 时连接测试服务器
        if (System.getProperty("api.test.domain") != null) {
            ApiConfig.changeTestUrl();
        }
        RegionInit.init(this);
    }
}
