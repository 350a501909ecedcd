/*
 * Caches product-detail JSON in the goods_detail SQLite table through the LocalImpl base. Every
 * product id is prefixed with a fixed marker to form its tabId. Each row stores the JSON, a state
 * of 0 and the insert time in milliseconds. Reads are ordered newest first and turn the JSON back
 * into ProductDetail objects, and clearCache removes rows older than a given age.
 */
package com.ixmezo.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixmezo.bean.JSONBean;
import com.ixmezo.bean.detail.ProductDetail;
import com.ixmezo.local.LocalImpl;
import com.ixmezo.utils.JsonUtil;

import java.util.List;

class ProductDao extends LocalImpl<ProductDetail, JSONBean> {

    /**
     * Prefix added in front of each product id to form a tabId. find, delete and getContentValues
     * all apply it, so stored keys and lookups must use the same value.
     */
    private static final String DAO_PRE = "1";

	private static final String JSON = "context_json";

	private static final String STATE = "state";

	private static final String TIME = "create_time";

	protected static final String createTableSql = " CREATE TABLE "
			+ "goods_detail" + " ( " + "tabId STRING, " + JSON + " STRING, "
			+ STATE + " INTEGER, " + TIME + " INTEGER" + ");";

	ProductDao(SQLiteDatabase db) {
		super(db);
		this.table = "goods_detail";
		this.columns = "tabId,"+JSON + "," + TIME + "," + STATE;
	}

	@Override
	public List<ProductDetail> getAll() {
		return this.getAll("order by " + TIME + " desc");
	}
	
	@Override
	public List<String> getAllDetailJson() {
		return this.getAllDetailJson("order by " + TIME + " desc");
	}

	@Override
	public synchronized void delete(String key) {
		// Callers pass the bare product id, and the prefix is added here so the key matches the
		// stored tabId values.
		super.delete(DAO_PRE+key);
	}
	
	/**
	 * 删除创建时间早于缓存存活时间的数据
	 */
	public void clearCache(long timeCache) {
		// Example: with timeCache 3600000 and the current time 10000000, the cutoff is 6400000,
		// and every row whose create_time is below that is deleted.
		long timeLong = (System.currentTimeMillis() - timeCache/*缓存存活时间*/);
		try {
			db.delete(table, TIME + " < " + timeLong, null);
		} catch (Exception e) {
			System.gc();
		}
	}

	@Override
	protected String find(JSONBean bean) {
		if (TextUtils.isEmpty(bean.id)) {
			// A null or empty id has no row to look up, so the method reports it as not found.
			return null;
		}
		String _id = null;
		Cursor cursor = null;
        /*在缓存ID前拼上商品详细数据的前缀*/
        String cacheID = DAO_PRE+bean.id;
		String sql = "select tabId from " + table + " where tabId = ?";
		try {
			cursor = db.rawQuery(sql, new String[] { cacheID });
			if(cursor != null && cursor.moveToFirst()) {
				_id = cursor.getString(cursor.getColumnIndex("tabId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();	
			}
		}
		// Returns the stored prefixed tabId, or null when no row matches or when the query throws.
		return _id;
	}

	@Override
	protected ContentValues getContentValues(JSONBean bean) {
		ContentValues values = new ContentValues();
		values.put("tabId", DAO_PRE+bean.id);
		values.put(JSON, bean.json);
		values.put(STATE, 0);
		// The insert time recorded here is the value that clearCache compares against and that
		// getAll sorts on.
		values.put(TIME, System.currentTimeMillis());
		return values;
	}

	@Override
	protected ProductDetail praseData(Cursor cursor) {
		ProductDetail detail = null;
			int productDetailIdx = cursor.getColumnIndex(JSON);
			String jsonString = cursor.getString(productDetailIdx);
			// The JSON column is read by name, so this works whatever column order the cursor's
			// query returns.
			detail = JsonUtil.INSTANCE.getProductDetailData(jsonString);
		return detail;
	}
}
