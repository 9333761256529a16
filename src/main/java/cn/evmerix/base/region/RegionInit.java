/*
 * Builds the region SQLite database once. init records the file path in DB_FIle and returns at
 * once if the file exists. Otherwise it creates the table and fills it from the bundled CSV inside
 * one transaction. If any step throws, created stays false, the transaction rolls back and the
 * file is deleted, so the next init retries. An IOException is only logged, while other
 * exceptions, such as a NumberFormatException from a bad row, still propagate after this cleanup.
 */
package cn.evmerix.base.region;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import cn.evmerix.base.R;

/**
 * 地区数据库：第一次启动时由随应用发布的 res/raw/fg_area.csv（id,parentid,name,listorder）
 * 建成 fg_area 表，之后 RegionDataHelper 直接打开 DB_FIle。应用启动时调用 init。
 */
public class RegionInit {
    private static final String DB_NAME = "region.db";

    /**
     * 地区数据库文件的路径，init 之后才有值
     */
    public static String DB_FIle;

    public static void init(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        // Set before the exists check, so the path is filled in on every start and not only on the
        // first.
        DB_FIle = file.getPath();
        if (file.exists()) {
            return;
        }
        // The databases directory may not exist yet on first run, and openOrCreateDatabase needs
        // it.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        boolean created = false;
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE " + RegionDataHelper.REGION_TABLE_NAME + " ("
                    + RegionDataHelper.REGION_KEY_ID + " INTEGER PRIMARY KEY, "
                    + RegionDataHelper.REGION_KEY_PID + " INTEGER, "
                    + RegionDataHelper.REGION_KEY_NAME + " TEXT, "
                    + RegionDataHelper.REGION_KEY_ORDER + " INTEGER)");
            String insert = "INSERT INTO " + RegionDataHelper.REGION_TABLE_NAME + " ("
                    + RegionDataHelper.REGION_KEY_ID + ", "
                    + RegionDataHelper.REGION_KEY_PID + ", "
                    + RegionDataHelper.REGION_KEY_NAME + ", "
                    + RegionDataHelper.REGION_KEY_ORDER + ") VALUES (?, ?, ?, ?)";
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.fg_area), "UTF-8"));
            try {
                // 第一行是表头
                String line = reader.readLine();
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() == 0) {
                        continue;
                    }
                    // Plain comma split: each row needs four fields and no comma inside the name,
                    // or the indexing or parseInt throws and the whole build is undone. Example:
                    // row 1,0,name,1 inserts id 1, parent 0, order 1.
                    String[] values = line.split(",");
                    db.execSQL(insert, new Object[]{
                            Integer.parseInt(values[0].trim()),
                            Integer.parseInt(values[1].trim()),
                            values[2].trim(),
                            Integer.parseInt(values[3].trim())});
                }
            } finally {
                reader.close();
            }
            // Marked successful only after every row is inserted, so the table is never committed
            // half filled.
            db.setTransactionSuccessful();
            created = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if the transaction was marked successful and rolls back
            // otherwise; the database is closed before any deletion.
            db.endTransaction();
            db.close();
            // 没建成就删掉，下次启动重建
            if (!created) {
                file.delete();
            }
        }
    }
}
