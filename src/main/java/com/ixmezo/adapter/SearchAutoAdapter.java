/*
 * Keeps two lists: mOriginalValues, the full history, and mObjects, the rows on show.
 * initSearchHistory fills both from the saved string, performFiltering rebuilds only mObjects from
 * mOriginalValues, and clearDataSet empties both. Each of the three ends with
 * notifyDataSetChanged. The constructor loads the history once.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.search.ActivitySearch;
import com.ixmezo.activity.search.SearchAutoData;
import com.tool.cfg.Config;

import java.util.ArrayList;

/**
 * Search history under the search box. initSearchHistory loads the stored history (newest first,
 * comma-joined under ActivitySearch.SEARCH_HISTORY); performFiltering keeps the entries that
 * contain the typed text. At most maxMatch rows are shown.
 */
public class SearchAutoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Upper bound on rows; getCount returns the smaller of this and the filtered size.
	 */
	private int mMaxMatch;
	/**
	 * Given to every row's search icon; the icon's tag holds that row's SearchAutoData, so the
	 * listener can tell which entry was tapped.
	 */
	private View.OnClickListener mOnClickListener;
	/** The whole history as last loaded. */
	private ArrayList<SearchAutoData> mOriginalValues = new ArrayList<SearchAutoData>();
	/** The rows shown now. */
	private ArrayList<SearchAutoData> mObjects = new ArrayList<SearchAutoData>();

	public SearchAutoAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
		mContext = context;
		mMaxMatch = maxMatch;
		mOnClickListener = onClickListener;
		initSearchHistory();
	}

	public void initSearchHistory() {
		// The empty default splits into a single empty piece, which is dropped, so a missing key
		// leaves the history empty. Likewise "a,,b" yields only "a" and "b".
		String history = Config.getString(mContext, ActivitySearch.SEARCH_HISTORY, "");
		mOriginalValues.clear();
		for (String content : history.split(",")) {
			if (!TextUtils.isEmpty(content)) {
				mOriginalValues.add(new SearchAutoData(content));
			}
		}
		// A fresh copy, so filtering, which replaces mObjects, never alters the full list.
		mObjects = new ArrayList<SearchAutoData>(mOriginalValues);
		notifyDataSetChanged();
	}

	public void performFiltering(CharSequence prefix) {
		ArrayList<SearchAutoData> values = new ArrayList<SearchAutoData>();
		// Null becomes the empty key. The key is trimmed and lower-cased, and entries are
		// lower-cased too, so " Ab " matches "xaby".
		String key = prefix == null ? "" : prefix.toString().trim().toLowerCase();
		for (SearchAutoData data : mOriginalValues) {
			// An empty key keeps every entry; otherwise the key may match anywhere in the entry,
			// not only at its start.
			if (key.length() == 0 || data.getContent().toLowerCase().contains(key)) {
				values.add(data);
			}
		}
		mObjects = values;
		notifyDataSetChanged();
	}

	public void clearDataSet() {
		mOriginalValues.clear();
		mObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With 8 matches and maxMatch 5, only the first 5 rows show.
		return Math.min(mObjects.size(), mMaxMatch);
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.history_list_item, null);
		}
		SearchAutoData data = mObjects.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(data.getContent());
		ImageView add = (ImageView) convertView.findViewById(R.id.iv_search);
		add.setTag(data);
		add.setOnClickListener(mOnClickListener);
		return convertView;
	}
}
