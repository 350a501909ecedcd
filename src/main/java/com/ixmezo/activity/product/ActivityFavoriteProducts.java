/*
 * Shows, in a grid titled from "Intentname", the products whose ids come in the "data" extra.
 * loadData shows the loading state and sends one request through the base activity's request().
 * requestSucceed parses the reply into a list bean and sets the EmptyLayout to error, empty or
 * hidden before giving the products to the adapter. Tapping the error state reloads, and tapping a
 * cell opens that product's detail by its id.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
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
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.JsonUtil260;
import com.ixmezo.view.EmptyLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tool.adapter.AbsAdapter;

/**
 * 推荐商品的"全部"：首页一组推荐商品（"data" 为以逗号相连的商品 Id，"Intentname" 为标题）两个一行列出，
 * 点一件打开它的详情
 */
public class ActivityFavoriteProducts extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Request code passed to request(); both callbacks ignore it because this screen sends only
	 * this request.
	 */
	private static final int REQUEST_PRODUCTS = 1001;

	/**
	 * Comma-joined product ids from the intent; may be null.
	 */
	private String ids;
	private EmptyLayout emptyLayout;
	private ProductsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_arraval);
		ids = getIntent().getStringExtra("data");
		((TextView) findViewById(R.id.tv_title_center)).setText(getIntent().getStringExtra("Intentname"));
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		emptyLayout.setErrorOnClick(this);
		GridView grid = (GridView) findViewById(R.id.list_view);
		adapter = new ProductsAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		loadData();
	}

	private void loadData() {
		emptyLayout.showLoading();
		// A null id string is sent as empty rather than as null.
		request(RequestUtils.INSTANCE.INTERFACE_GET_PRO_BY_PID, RequestUtils.INSTANCE.getProductByPid(ids == null ? "" : ids),
				REQUEST_PRODUCTS, false);
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		// A reply that cannot be parsed gives null and shows the error state with its retry tap.
		BaseListBean bean = JsonUtil260.INSTANCE.getBaseListBean(result);
		if (bean == null) {
			emptyLayout.showError();
			return;
		}
		// A null or empty product list counts as "no products", not as an error.
		if (bean.getProductList() == null || bean.getProductList().isEmpty()) {
			emptyLayout.showEmpty();
			return;
		}
		emptyLayout.hideAll();
		adapter.updateDataSet(bean.getProductList());
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		// Every failure, whatever the error code, shows the same error state that reloads on tap.
		emptyLayout.showError();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		// Tapping the error state, which is registered through setErrorOnClick, reloads the list.
		case R.id.error_root:
			loadData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SPProductDeatil.class);
		// Passes only the product id; the detail page falls back to "productId" when "data" is
		// absent.
		intent.putExtra("productId", adapter.getItem(position).getProductId());
		startActivity(intent);
	}

	private class ProductsAdapter extends AbsAdapter<ListProductBean> {

		ProductsAdapter() {
			super(ActivityFavoriteProducts.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled view is given; every field below is set on each call,
			// so recycled cells never keep another product's data.
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityFavoriteProducts.this).inflate(R.layout.adapter_newarraval, parent, false);
			}
			ListProductBean bean = getItem(position);
			// The brand's English name goes in the name slot and the product name in the
			// description slot.
			ImageLoader.getInstance().displayImage(bean.getPic(), (ImageView) convertView.findViewById(R.id.iv_newgoods));
			((TextView) convertView.findViewById(R.id.newarraval_name)).setText(bean.getBrandNameEN());
			((TextView) convertView.findViewById(R.id.tv_new_arraval_desc)).setText(bean.getProductName());
			((TextView) convertView.findViewById(R.id.tv_new_arraval_price)).setText("¥" + Dao.getInstance().getUserProductPrice(bean));
			return convertView;
		}
	}
}
