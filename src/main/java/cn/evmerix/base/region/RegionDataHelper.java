/*
 * Reads a tree of regions from the SQLite file at RegionInit.DB_FIle, opening it in the
 * constructor and keeping one database handle until closeDatabase is called. Rows of fg_area point
 * to their parent through parentid, and top-level rows have parentid 0. Each query reads id,
 * parentid and name in that order into a RegionBean through setI, setP and setN. The owner must
 * call closeDatabase when finished, and queries must come before that call.
 */
package cn.evmerix.base.region;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取地区信息
 */
public class RegionDataHelper {
    public static final String REGION_KEY_ID = "id";
    public static final String REGION_KEY_PID = "parentid";
    public static final String REGION_KEY_NAME = "name";
    public static final String REGION_KEY_ORDER = "listorder";

    public static final String REGION_TABLE_NAME = "fg_area";
    private Context context;
    /**
     * 数据库保存工具
     */
    private SQLiteDatabase database;

    public RegionDataHelper(Context context) {
        this.context = context;
        openDatabase();
    }

    public void openDatabase() {
        database = openDatabase(RegionInit.DB_FIle);
    }

    /**
     * 初始化数据库
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        // openOrCreateDatabase creates an empty file if none exists at the path, so a missing file
        // shows up later as a failing query on fg_area rather than as an error here.
        return SQLiteDatabase.openOrCreateDatabase(dbfile, null);

    }

    /*
    关闭数据库
     */
    public void closeDatabase() {
        database.close();
    }

    /**
     * 通过父类id获取子地区
     */
    public List<RegionBean> getRegionBeans(int parentId) {
        List<RegionBean> regionBeans = new ArrayList<>();

        String[] colunms = new String[]{
                REGION_KEY_ID,
                REGION_KEY_PID,
                REGION_KEY_NAME
        };
        // parentId is an int, so joining it into the where clause yields a plain number
        // comparison; no matching rows gives an empty list.
        Cursor cursor = database.query(
                REGION_TABLE_NAME,
                colunms,
                REGION_KEY_PID + "=" + parentId,
                null, null, null, null);
        while (cursor.moveToNext()) {
            RegionBean bean = new RegionBean();
            // The column indexes 0, 1 and 2 follow the order of the columns array above.
            bean.setI(cursor.getInt(0));
            bean.setP(cursor.getInt(1));
            bean.setN(cursor.getString(2));
            regionBeans.add(bean);
        }
        cursor.close();
        return regionBeans;
    }

    /**
     * 通过地区名字获取地区id
     */
    public RegionBean getIdFromName(String regionName) {
        String[] colunms = new String[]{
                REGION_KEY_ID,
                REGION_KEY_PID,
                REGION_KEY_NAME
        };
        Cursor cursor = database.query(
                REGION_TABLE_NAME,
                colunms,
                REGION_KEY_NAME + "=?",
                new String[]{String.valueOf(regionName)},
                null, null, null);
        // If no row has the name, a fresh RegionBean with default fields is returned; if several
        // rows share it, each pass overwrites the bean, so the last row wins.
        RegionBean bean = new RegionBean();
        while (cursor.moveToNext()) {

            bean.setI(cursor.getInt(0));
            bean.setP(cursor.getInt(1));
            bean.setN(cursor.getString(2));
        }
        cursor.close();
        return bean;
    }

    /**
     * 通过地区id获取地区
     */
    public RegionBean getRegionFromId(int regionId) {
        String[] columns = new String[]{
                REGION_KEY_ID,
                REGION_KEY_PID,
                REGION_KEY_NAME
        };
        Cursor cursor = database.query(
                REGION_TABLE_NAME,
                columns,
                REGION_KEY_ID + "='" + regionId + "'",
                null, null, null, null);
        // As with the name lookup, an unknown id returns a bean with default fields rather than
        // null.
        RegionBean bean = new RegionBean();
        while (cursor.moveToNext()) {
            bean.setI(cursor.getInt(0));
            bean.setP(cursor.getInt(1));
            bean.setN(cursor.getString(2));
        }
        cursor.close();
        return bean;
    }

    /**
     * 通过父类id获取第一级地区
     */
    public List<RegionBean> getProvinceRegionBeans() {
        // Top-level regions are stored with parentid 0.
        return getRegionBeans(0);
    }
}
