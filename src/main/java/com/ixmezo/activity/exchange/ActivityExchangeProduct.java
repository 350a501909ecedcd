/*
 * Shows a paged list of items that can still go to after-sale and opens ActivityExchangeInit for
 * the tapped one. Every onResume resets to page 1 and calls query. requestSucceed replaces or
 * appends rows and turns load-more on or off, while onLoadMore advances mPageIndex before
 * querying. requestFailed rolls the page back so the next attempt repeats it. Row buttons send
 * their clicks to onClick, which reads the bean stored as the view tag.
 */
package com.ixmezo.activity.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean._290.orderList.ProductAttribute;
import com.ixmezo.bean.exchange.ReturnListBaseBean;
import com.ixmezo.bean.exchange.ReturnOrderListBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tool.adapter.AbsAdapter;

import java.util.ArrayList;

/**
 * 可申请售后的商品：已收货、尚未申请退换货的订单商品（apiv2/saleAfterProductList，上拉加载下一页），
 * 点一个去申请退货或换货；回到本页时重新加载。
 */
public class ActivityExchangeProduct extends BaseActivity implements View.OnClickListener,
		MyListView.IMyListViewListener {

	private static final int REQUEST_LIST = 1;
	private static final int PAGE_SIZE = 20;

	/**
	 * Holds the 1-based page last requested: reset in onResume, raised by onLoadMore, and lowered
	 * again on failure.
	 */
	private int mPageIndex = 1;
	private MyListView mListView;
	private ProductAdapter mAdapter;
	private View mLoading;
	private View mEmpty;
	private View mExLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_product);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_exchange_product);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mLoading = findViewById(R.id.page_loading);
		mEmpty = findViewById(R.id.content_empty);
		mExLayout = findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mListView = (MyListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(false);
		mListView.setMyListViewListener(this);
		mAdapter = new ProductAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading happens here rather than in onCreate, so the list is also refreshed on return
		// from an application.
		mPageIndex = 1;
		query();
	}

	private void query() {
		// The full-page spinner appears only when no rows are shown, so a reload keeps the old
		// rows visible.
		if (mAdapter.getCount() == 0) {
			mLoading.setVisibility(View.VISIBLE);
		}
		mExLayout.setVisibility(View.GONE);
		request(RequestUtils.INSTANCE.INTERFACE_SALE_CAN_RETURN_GOODS,
				RequestUtils.INSTANCE.getCanReturnGoodsListParam(String.valueOf(mPageIndex), String.valueOf(PAGE_SIZE)),
				REQUEST_LIST, false);
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		ReturnListBaseBean bean = JsonUtil.INSTANCE.getCanReturnGoodsList(result);
		if (bean == null) {
			// An unparsable body takes the same path as a network failure.
			requestFailed(requestCode, 0);
			return;
		}
		mLoading.setVisibility(View.GONE);
		mListView.stopLoadMore();
		ArrayList<ReturnOrderListBean> list = bean.getList() == null ? new ArrayList<ReturnOrderListBean>() : bean.getList();
		if (mPageIndex == 1) {
			mAdapter.updateDataSet(list);
		} else {
			mAdapter.addDataSet(list);
		}
		// A full page suggests more may follow: 20 rows turn load-more on, 7 rows turn it off.
		// When a page is exactly full, load-more stays on until a later page comes back short.
		mListView.setPullLoadEnable(list.size() >= PAGE_SIZE);
		mEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		mListView.setVisibility(mAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		mLoading.setVisibility(View.GONE);
		mListView.stopLoadMore();
		// If page 3 fails, mPageIndex drops back to 2, so the next load-more asks for page 3
		// again. A first-page failure shows the retry layout instead.
		if (mPageIndex > 1) {
			mPageIndex--;
		} else {
			mExLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.ex_layout:
			query();
			break;
		case R.id.order_evaluation:
			// The tag is set in getView to the row's current bean.
			ReturnOrderListBean bean = (ReturnOrderListBean) v.getTag(R.string.key_tag_object);
			Intent intent = new Intent(this, ActivityExchangeInit.class);
			intent.putExtra("orderDetailNo", bean.getOrderDetailNo());
			intent.putExtra("orderNo", bean.getOrderNo());
			intent.putExtra("productName", bean.getProductName());
			startActivity(intent);
			break;
		}
	}

	/**
	 * Empty because pull-to-refresh is switched off in onCreate.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		mPageIndex++;
		query();
	}

	@Override
	public void onScrollChanged(float x, float y, float oldx, float oldy) {
	}

	private class ProductAdapter extends AbsAdapter<ReturnOrderListBean> {

		ProductAdapter() {
			super(ActivityExchangeProduct.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The click listener is attached once per inflated row. Recycled rows keep it, and
				// only the tag below changes on each bind.
				convertView = getLayoutInflater().inflate(R.layout.adapter_comment_product_item, parent, false);
				convertView.findViewById(R.id.order_evaluation).setOnClickListener(ActivityExchangeProduct.this);
			}
			ReturnOrderListBean bean = getItem(position);
			ImageLoader.getInstance().displayImage(Dao.getInstance().newBuildImageURL(bean.getPic(), 59, 79),
					(ImageView) convertView.findViewById(R.id.image));
			((TextView) convertView.findViewById(R.id.product_name)).setText(bean.getBrandNameEN() + " " + bean.getProductName());
			ArrayList<ProductAttribute> attrs = bean.getAttribute();
			int[] propIds = { R.id.product_firstproperty, R.id.product_secondproperty };
			// Shows the first two attributes as name:value and blanks any slot without one, so a
			// recycled row never keeps old text. With one attribute, the first slot is filled and
			// the second is cleared.
			for (int i = 0; i < propIds.length; i++) {
				((TextView) convertView.findViewById(propIds[i])).setText(attrs != null && attrs.size() > i
						? attrs.get(i).getName() + ":" + attrs.get(i).getValue() : "");
			}
			TextView button = (TextView) convertView.findViewById(R.id.order_evaluation);
			button.setText(R.string.sale_after_apply);
			button.setTag(R.string.key_tag_object, bean);
			return convertView;
		}
	}
}
