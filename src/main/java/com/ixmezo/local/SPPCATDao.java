/*
 * Serves province, city, area and town lists from a prebuilt SQLite file shipped as a raw
 * resource. The constructor calls openDatabase, which copies that resource into the app's database
 * folder when the version stored in SharedPreferences is missing or differs from DB_VERSION, and
 * then opens the file. Every query first reopens the shared handle if it is null or closed,
 * selects only rows whose DataFlag is 0, and maps each row into a private model class. onDestory
 * closes the handle, and the next query reopens it.
 */
package com.ixmezo.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SPPCATDao implements APILocal.IAddress {

    /**
     * Preferences file and key that record which DB_VERSION the copied file came from.
     */
    private static final String SP_APP_CONFIG = "sp_config";
    private static final String SP_DB_VERSION = "sp_db_version";

    //表名
    private static final String TABLE_PROVINCE = "Province";
    private static final String TABLE_CITY = "City";
    private static final String TABLE_AREA = "Area";
    private static final String TABLE_TOWN = "Town";

    //共有
    private static final String PROVINCE_ID = "ProvinceId";
    private static final String PROVINCE_NAME = "ProvinceName";

    private static final String CITY_ID = "CityId";
    private static final String CITY_NAME = "CityName";

    private static final String AREA_ID = "AreaId";
    private static final String AREA_NAME = "AreaName";

    private static final String TOWN_NAME = "TownName";
    private static final String TOWN_ID = "TownID";
    private static final String DATA_FLAG = "DataFlag";
    private static final String POST_CODE = "PostCode";
    //DataBase
    private static final String DB_NAME = "area";
    /**
     * A change here makes the stored version differ, so the next openDatabase overwrites the
     * copied file with the raw resource.
     */
    private static final int DB_VERSION = 2;// 数据库版本号,每次都数据库的表有修改的时候都需要修改该值

    private final String PACKAGE_NAME;
    private final String DB_PATH;
    /**
     * Shared by all queries; null after a failed open, and closed after onDestory.
     */
    private SQLiteDatabase db;
    private Context context;

    private final int rawId;

    /**
     * Construction already opens the database and, on first run, copies the raw resource, so it
     * does disk I/O on the calling thread.
     */
    public SPPCATDao(Context context, int rawId) {
        this.rawId = rawId;

        PACKAGE_NAME = context.getApplicationContext().getPackageName();
        // The folder openOrCreateDatabase uses for DB_NAME.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent();
        this.context = context;
        openDatabase(context);
    }

    /**
     * Returns null, not an empty list, when no row matches or any exception occurs, because the
     * list is only created once the count is above zero.
     */
    @Override
    public List<Province> getProvinces() {
        Cursor cursor = null;
        List<Province> list = null;
        Province model;
        try {
            checkDatabaseIsOpened();
            cursor = db.query(TABLE_PROVINCE, new String[]{PROVINCE_ID, PROVINCE_NAME},
                    DATA_FLAG + " = 0", null, null, null, "");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<Province>(cursor.getCount());
                while (cursor.moveToNext()) {
                    model = new ProvinceImpl();
                    // The integer id becomes text, so 11 is stored as "11".
                    model.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex(PROVINCE_ID))));
                    model.setName(cursor.getString(cursor.getColumnIndex(PROVINCE_NAME)));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if mapping a row throws, so the cursor is never left open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public List<DACAddress> getCitys(String provinceId) {
        // Selects City rows whose ProvinceId equals the argument; the result is null when none
        // match.
        return queryCAAddress(TABLE_CITY, new String[]{CITY_ID, CITY_NAME, POST_CODE}, PROVINCE_ID, provinceId);
    }

    @Override
    public List<DACAddress> getAreas(String cityId) {
        return queryCAAddress(TABLE_AREA, new String[]{AREA_ID, AREA_NAME, POST_CODE}, CITY_ID, cityId);
    }

    @Override
    public List<DACAddress> getTowns(String areaId) {
        // The town id column is spelled TownID, unlike the other id columns.
        return queryCAAddress(TABLE_TOWN, new String[]{TOWN_ID, TOWN_NAME, POST_CODE}, AREA_ID,  areaId);
    }


    @Override
    public void onDestory() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * name1 is the parent id column and name2 its value. PROJECTION must list the id, name and
     * post code columns in that order, because rows are read by positions 0, 1 and 2. For example,
     * getAreas("5") queries Area with "CityId = ? AND (DataFlag = 0)" and the argument "5".
     */
    private List<DACAddress> queryCAAddress(String tableName, String[] PROJECTION, String name1, String name2) {
        Cursor cursor = null;
        List<DACAddress> list = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(name1)
                    .append(" = ?")
                    .append(" AND (")
                    .append(DATA_FLAG)
                    .append(" = 0)");
            checkDatabaseIsOpened();
            // The parent id is bound as a selection argument instead of being joined into the SQL
            // text.
            cursor = db.query(tableName, PROJECTION, sb.toString(), new String[]{name2}, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<DACAddress>(cursor.getCount());
                while (cursor.moveToNext()) {
                    DACAddress model = new DACAddressImpl();
                    model.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex(PROJECTION[0]))));
                    model.setName(cursor.getString(cursor.getColumnIndex(PROJECTION[1])));
                    model.setPostCode(cursor.getString(cursor.getColumnIndex(PROJECTION[2])));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * If openDatabase fails, db stays null and the caller's query throws a NullPointerException,
     * which its catch turns into a null result.
     */
    private void checkDatabaseIsOpened() {
        if (db == null || !db.isOpen()) {
            openDatabase(context);
        }
    }

    /**
     * 初始化数据库
     *
     * @param context
     */
    private void openDatabase(Context context) {
        String databaseFilename = DB_PATH;
        try {
            File dir = new File(databaseFilename);
            // On a fresh install the databases folder may not exist yet, and the copy below needs
            // it.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String dbFN = databaseFilename + "/" + DB_NAME;
            File dbf = new File(dbFN);
            boolean delete = false;
            int oldVersion = DB_VERSION;
            // A missing version key means first run: copy the database, then record the version.
            SharedPreferences sp = context.getSharedPreferences(SP_APP_CONFIG, Context.MODE_PRIVATE);
            if (!sp.contains(SP_DB_VERSION)) {
                delete = true;
            } else {
                oldVersion = sp.getInt(SP_DB_VERSION, DB_VERSION);
                // A stored version that differs in either direction, higher or lower, triggers a
                // fresh copy.
                delete = oldVersion == DB_VERSION ? false : true;
            }

            if (delete) {
                //此处首次执行时删除可能比较耗时
                if (delete) {
                    // Removes the previous copy so the file is replaced with the raw resource's
                    // content.
                    dbf.delete();
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = context.getResources()
                            .openRawResource(rawId);
                    fos = new FileOutputStream(databaseFilename
                            + "/" + DB_NAME);
                    // Copies in 200 KB chunks; the loop ends when read returns -1 at the end of
                    // the stream.
                    byte[] buffer = new byte[200 * 1024];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fos != null) {
                        // An IOException from this close skips the version write below, so the
                        // next open retries the copy.
                        fos.close();
                    }
                }
                // The version is written only after a complete copy, so a failed copy leaves it
                // unset or stale and the next call tries again.
                SharedPreferences.Editor et = sp.edit();
                et.putInt(SP_DB_VERSION, DB_VERSION);
                et.commit();
            }

            // Opens DB_NAME by name from the folder that DB_PATH points to, so it picks up the
            // copied file; if that file is missing, an empty database is created.
            db = context.openOrCreateDatabase(DB_NAME,
                    Context.MODE_PRIVATE, null);
        } catch (Exception e) {
            // Failures are only printed; db may stay null until a later query retries.
            e.printStackTrace();
        }
    }

    //以下是内部类


    private class ProvinceImpl implements Province {

        private static final long serialVersionUID = 8142357794577769815L;
        /**
         * Holds the integer id column as text.
         */
        private String id;
        private String name;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Reuses the id and name storage from ProvinceImpl. Both are inner classes, so each instance
     * keeps a reference to its SPPCATDao.
     */
    private class DACAddressImpl extends ProvinceImpl implements DACAddress {

        private static final long serialVersionUID = 1436815131022668515L;
        private String postCode;

        @Override
        public String getPostCode() {
            return postCode;
        }

        @Override
        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }
    }
}
