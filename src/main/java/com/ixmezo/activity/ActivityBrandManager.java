/*
 * Loads the brand lists once from onCreate and builds the choice list when onPostExecute delivers
 * them: favourites first, then the others, so the first rows are the ones already chosen. List
 * positions index straight into mBrands, which is how the confirm button maps checked rows back to
 * brand ids.
 */
package com.ixmezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.bean._270.main.CustomBrandBean;
import com.ixmezo.bean._270.main.MainBrandBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌管理：首页品牌模块的设置，列出可选的品牌（已选的在前且勾上），完成时把勾选品牌的编号（逗号分隔）作为 "brandId" 交回
 */
public class ActivityBrandManager extends BaseActivity implements View.OnClickListener, OnHttpCallbackListener {

	private HttpHandler mHandler;
	private ListView mListView;
	private final List<MainBrandBean> mBrands = new ArrayList<MainBrandBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandmanager);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		findViewById(R.id.bt_title_right).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list_view);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mHandler = new HttpHandler(this, this);
		HttpRequest.getCustomBrand(mHandler, 30000);
	}

	@Override
	protected void onDestroy() {
		mHandler.onDestory();
		super.onDestroy();
	}

	@Override
	public void doInBackground(Message msg) {
	}

	@Override
	public void onPostExecute(Message msg) {
		CustomBrandBean bean = JsonUtil.INSTANCE.getMainBrands270(msg.getData().getString("data"));
		if (bean == null) {
			// On a failed or unparsable response the list stays empty, so confirming returns an
			// empty brandId.
			UIUtils.displayToast(this, getString(R.string.not_network));
			return;
		}
		// Counted before the merge because the favourites fill the first rows.
		int chosen = bean.getFavList() == null ? 0 : bean.getFavList().size();
		if (bean.getFavList() != null) {
			mBrands.addAll(bean.getFavList());
		}
		if (bean.getList() != null) {
			mBrands.addAll(bean.getList());
		}
		List<String> names = new ArrayList<String>();
		for (MainBrandBean brand : mBrands) {
			names.add(brand.getRefTitle());
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		// With 2 favourites and 5 others, rows 0 and 1 start checked and rows 2 to 6 do not.
		for (int i = 0; i < chosen; i++) {
			mListView.setItemChecked(i, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.bt_title_right:
			List<String> ids = new ArrayList<String>();
			for (int i = 0; i < mBrands.size(); i++) {
				// Position i matches mBrands.get(i) because the adapter's names were built from
				// mBrands in the same order.
				if (mListView.isItemChecked(i)) {
					ids.add(mBrands.get(i).getRefContent());
				}
			}
			// Checked ids "12" and "40" give "12,40"; with nothing checked the result is "".
			setResult(RESULT_OK, new Intent().putExtra("brandId", TextUtils.join(",", ids)));
			finish();
			break;
		default:
			break;
		}
	}
}
