/*
 * Shows a grid of newly listed goods for the channel given in the Intent extra "baseType", and
 * opens a tapped item through CommonRuleUtil.jumpCenter. onCreate wires the views and calls
 * loadData, which puts the EmptyLayout into its loading state and sends one request.
 * requestSucceed then fills the adapter or shows the empty state, and requestFailed shows the
 * error state. A click on the error view runs loadData again.
 */
package com.ixmezo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.bean._280.newgoods.NewGoodsItemBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.EmptyLayout;
import com.tool.adapter.AbsAdapter;

import java.util.List;

/**
 * 新品上架：首页"新品"的更多，按频道（baseType）列出新上架的商品，点一件打开它的详情
 */
public class ActivityNewArraval extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The callbacks below never check the code, since this page sends only this one request.
	 */
	private static final int REQUEST_NEW_GOODS = 1001;

	private String baseType;
	private EmptyLayout emptyLayout;
	private NewGoodsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_arraval);
		// May be null when the caller sets no extra; loadData then sends an empty string instead.
		baseType = getIntent().getStringExtra("baseType");
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// Error-view clicks arrive in onClick, where the R.id.error_root case reloads.
		emptyLayout.setErrorOnClick(this);
		GridView grid = (GridView) findViewById(R.id.list_view);
		adapter = new NewGoodsAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		loadData();
	}

	private void loadData() {
		// The loading state replaces an error view on retry; the request's own progress dialog
		// stays off (last argument false) because EmptyLayout already shows loading.
		emptyLayout.showLoading();
		request(RequestUtils.INSTANCE.INTERFACE_NEW_ARRAVAL, RequestUtils.INSTANCE.getNewArravalParam(
				Dao.getInstance().getUser().getUserid(), "1", baseType == null ? "" : baseType), REQUEST_NEW_GOODS, false);
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		List<NewGoodsItemBean> list = JsonUtil.INSTANCE.getNewGoodsItemBeans(result);
		// A null parse result and an empty list both show the empty state, and the adapter keeps
		// whatever rows it already held.
		if (list == null || list.isEmpty()) {
			emptyLayout.showEmpty();
			return;
		}
		emptyLayout.hideAll();
		adapter.updateDataSet(list);
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		emptyLayout.showError();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.error_root:
			loadData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's current data set, the same list getView binds from.
		CommonRuleUtil.INSTANCE.jumpCenter(this, this, adapter.getItem(position));
	}

	private class NewGoodsAdapter extends AbsAdapter<NewGoodsItemBean> {

		NewGoodsAdapter() {
			super(ActivityNewArraval.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a row is inflated only when the grid has none to reuse, and every
			// field is rebound below so no old values show through.
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityNewArraval.this).inflate(R.layout.adapter_newarraval, parent, false);
			}
			NewGoodsItemBean bean = getItem(position);
			bindImage(bean.getProductId(), bean.getPic(), (ImageView) convertView.findViewById(R.id.iv_newgoods), 0);
			((TextView) convertView.findViewById(R.id.newarraval_name)).setText(bean.getBrandNameEN());
			((TextView) convertView.findViewById(R.id.tv_new_arraval_desc)).setText(bean.getProductName());
			((TextView) convertView.findViewById(R.id.tv_new_arraval_price)).setText("¥" + bean.getSalePrice());
			return convertView;
		}
	}
}
