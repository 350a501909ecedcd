/*
 * Gives local cache tables shared lookup, upsert, delete and clear keyed on tabId, plus reads of
 * every row. Subclasses set table and columns and supply find, getContentValues and praseData. The
 * methods here build the SQL from those and close each cursor in a finally block. Every method
 * that touches db is synchronized on the instance, so calls through one object run one at a time.
 */
package com.ixmezo.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存表的通用读写：子类给出表名 table、查询列 columns（首列为主键 tabId，次列为数据），
 * 以及记录与行之间的转换。
 */
public abstract class LocalImpl<E, D> implements APILocal.ILocal<E, D> {

	private static final String KEY = "tabId";

	protected SQLiteDatabase db;
	protected String table;
	protected String columns;

	public LocalImpl(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 已有记录的主键，没有时返回 null
	 */
	protected abstract String find(D bean);

	protected abstract ContentValues getContentValues(D bean);

	protected abstract E praseData(Cursor cursor);

	public abstract List<String> getAllDetailJson();

	/**
	 * orderBy is appended to the query exactly as given, for example "order by tabId desc", or
	 * left empty for no order. Rows that praseData maps to null are skipped.
	 */
	protected synchronized List<E> getAll(String orderBy) {
		List<E> list = new ArrayList<E>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select " + columns + " from " + table + " " + orderBy, null);
			while (cursor.moveToNext()) {
				E e = praseData(cursor);
				if (e != null) {
					list.add(e);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	protected synchronized List<String> getAllDetailJson(String orderBy) {
		List<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select " + columns + " from " + table + " " + orderBy, null);
			while (cursor.moveToNext()) {
				// Reads the second selected column as text, so columns must list the data column
				// second.
				list.add(cursor.getString(1));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public synchronized E get(String id) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select " + columns + " from " + table + " where " + KEY + " = ?",
					new String[]{id});
			return cursor.moveToFirst() ? praseData(cursor) : null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 已有同主键的记录时更新，否则插入
	 */
	@Override
	public synchronized void insert(D model) {
		ContentValues values = getContentValues(model);
		String id = find(model);
		// find picks insert or update. When it returns a key, only the columns in getContentValues
		// are overwritten in that row.
		if (id == null) {
			db.insert(table, null, values);
		} else {
			db.update(table, values, KEY + " = ?", new String[]{id});
		}
	}

	@Override
	public synchronized void delete(String id) {
		db.delete(table, KEY + " = ?", new String[]{id});
	}

	@Override
	public synchronized void clear() {
		db.delete(table, null, null);
	}
}
