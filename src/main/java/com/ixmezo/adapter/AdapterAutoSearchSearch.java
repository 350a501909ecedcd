package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.search.ActivityAutoKeyWordsSearch;
import com.ixmezo.bean._265.keywordssearch.KeyWordsSearchBean;
import com.tool.adapter.AbsAdapter;
import com.tool.cfg.Config;

/**
 * Keyword suggestions under the search box. Tapping one searches for it the way the search key
 * does: the word goes to the front of the history and the product list opens.
 */
public class AdapterAutoSearchSearch extends AbsAdapter<KeyWordsSearchBean> implements View.OnClickListener {

	private Activity mActivity;

	public AdapterAutoSearchSearch(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_autokeywords_search, null);
			convertView.setOnClickListener(this);
		}
		String word = getItem(position).getName();
		((TextView) convertView.findViewById(R.id.tv_name)).setText(word);
		convertView.setTag(word);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		String word = (String) v.getTag();
		saveSearchHistory(word);
		Intent intent = new Intent().setClassName(mActivity, "com.ixmezo.activity.product.ActivitySearchProductList");
		intent.putExtra("keyWords", word);
		intent.putExtra("type", "1");
		mActivity.startActivity(intent);
		mActivity.finish();
	}

	/**
	 * Same rule as the search screen: newest first, no repeats, at most 10 entries, each followed
	 * by a comma.
	 */
	private void saveSearchHistory(String word) {
		StringBuilder sb = new StringBuilder(word).append(",");
		int count = 1;
		for (String old : Config.getString(mActivity, ActivityAutoKeyWordsSearch.SEARCH_HISTORY, "").split(",")) {
			if (count < 10 && old.length() > 0 && !old.equals(word)) {
				sb.append(old).append(",");
				count++;
			}
		}
		Config.setString(mActivity, ActivityAutoKeyWordsSearch.SEARCH_HISTORY, sb.toString());
	}
}
