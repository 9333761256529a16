package cn.evmerix.data.data;

import android.content.Context;

/**
 * The application context the data layer works with; the application sets it at start.
 */
public class DataInterface {
    public static Context context;
}
