/*
 * Lists products to review in one of two modes, chosen by the "subOrderNo" extra. With it, one
 * order's items arrive in a single request; without it, all received items are paged by
 * mPageIndex. Each onResume resets to page 1 and calls query, so statuses refresh after a review
 * is posted. requestSucceed fills CommentAdapter and its button title, and requestFailed either
 * rolls back a failed later page or shows the retry layout.
 */
package com.ixmezo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.activity.comment.ActivityPostComment;
import com.ixmezo.bean._290.commend.CommentBean;
import com.ixmezo.bean._290.commend.CommentListBean;
import com.ixmezo.bean._290.orderList.ProductAttribute;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tool.adapter.AbsAdapter;

import java.util.ArrayList;

/**
 * 评价晒单：一个订单的商品（"subOrderNo"，apiv2/commentList），或用户所有已收货的商品（apiv2/commentProductList，
 * 上拉加载下一页）；未评价的商品点按钮去发表评论，回到本页时重新加载。
 */
public class ActivityCommentList extends BaseActivity implements View.OnClickListener,
		MyListView.IMyListViewListener {

	private static final int REQUEST_LIST = 1;
	private static final int PAGE_SIZE = 20;

	/**
	 * An empty or null value selects the paged all-products mode.
	 */
	private String mSubOrderNo;
	private int mPageIndex = 1;
	private MyListView mListView;
	private CommentAdapter mAdapter;
	private View mLoading;
	private View mEmpty;
	private View mExLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		mSubOrderNo = getIntent().getStringExtra("subOrderNo");
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_comment_list);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mLoading = findViewById(R.id.page_loading);
		mEmpty = findViewById(R.id.content_empty);
		mExLayout = findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mListView = (MyListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(false);
		mListView.setMyListViewListener(this);
		mAdapter = new CommentAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPageIndex = 1;
		query();
	}

	private void query() {
		// The spinner shows only for an empty list, so a reload on resume keeps the current rows
		// visible.
		if (mAdapter.getCount() == 0) {
			mLoading.setVisibility(View.VISIBLE);
		}
		mExLayout.setVisibility(View.GONE);
		// The per-order request sends no page parameters. Load-more stays off in that mode, so
		// mPageIndex remains 1 and every response replaces the rows.
		if (TextUtils.isEmpty(mSubOrderNo)) {
			request(RequestUtils.INSTANCE.INTERFACE_MY_COMMENT_LIST,
					RequestUtils.INSTANCE.getMyCommentListParam(mPageIndex, PAGE_SIZE), REQUEST_LIST, false);
		} else {
			request(RequestUtils.INSTANCE.INTERFACE_COMMENT_LIST, RequestUtils.INSTANCE.getCommentListParam(mSubOrderNo),
					REQUEST_LIST, false);
		}
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		// A response without a success status is not parsed and goes to requestFailed, the same as
		// a null parse.
		CommentBean bean = JsonUtil.INSTANCE.isSucceed(result) ? JsonUtil.INSTANCE.getCommentListNew(result) : null;
		if (bean == null) {
			requestFailed(requestCode, 0);
			return;
		}
		mLoading.setVisibility(View.GONE);
		mListView.stopLoadMore();
		ArrayList<CommentListBean> list = bean.getList() == null ? new ArrayList<CommentListBean>() : bean.getList();
		// The label is taken from each response; an empty label falls back to the default text in
		// getView.
		mAdapter.mButtonTitle = bean.getCommentButtonTitle();
		if (mPageIndex == 1) {
			mAdapter.updateDataSet(list);
		} else {
			mAdapter.addDataSet(list);
		}
		// 只有全部已收货商品的列表分页
		mListView.setPullLoadEnable(TextUtils.isEmpty(mSubOrderNo) && list.size() >= PAGE_SIZE);
		mEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		mListView.setVisibility(mAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		mLoading.setVisibility(View.GONE);
		mListView.stopLoadMore();
		// If page 2 fails, mPageIndex returns to 1, so load-more retries page 2. A page-1 failure
		// shows the retry layout instead.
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
			Intent intent = new Intent(this, ActivityPostComment.class);
			// Hands the row's bean, read from the tag set in getView, to the review screen.
			intent.putExtra("data", (CommentListBean) v.getTag(R.string.key_tag_object));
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

	private class CommentAdapter extends AbsAdapter<CommentListBean> {
		/**
		 * Holds the button label from the latest response for items not yet reviewed.
		 */
		String mButtonTitle;

		CommentAdapter() {
			super(ActivityCommentList.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The listener is attached once per inflated row. Recycling keeps it, and the tag
				// set below is what tells the rows apart.
				convertView = getLayoutInflater().inflate(R.layout.adapter_comment_product_item, parent, false);
				convertView.findViewById(R.id.order_evaluation).setOnClickListener(ActivityCommentList.this);
			}
			CommentListBean bean = getItem(position);
			ImageLoader.getInstance().displayImage(Dao.getInstance().newBuildImageURL(bean.getPic(), 59, 79),
					(ImageView) convertView.findViewById(R.id.image));
			((TextView) convertView.findViewById(R.id.product_name)).setText(bean.getBrandNameEN() + " " + bean.getProductName());
			ArrayList<ProductAttribute> attrs = bean.getAttribute();
			int[] propIds = { R.id.product_firstproperty, R.id.product_secondproperty };
			// Shows the first two attributes as name:value and blanks any missing slot, so
			// recycled rows do not keep old text.
			for (int i = 0; i < propIds.length; i++) {
				((TextView) convertView.findViewById(propIds[i])).setText(attrs != null && attrs.size() > i
						? attrs.get(i).getName() + ":" + attrs.get(i).getValue() : "");
			}
			TextView button = (TextView) convertView.findViewById(R.id.order_evaluation);
			// Status "1" means reviewed: the button shows the done text and is disabled, so
			// onClick only sees unreviewed items. Any other status shows the server label, or the
			// default text when that label is empty.
			boolean done = "1".equals(bean.getCommentStatus());
			button.setText(done ? getString(R.string.comment_done)
					: TextUtils.isEmpty(mButtonTitle) ? getString(R.string.go_to_evaluation) : mButtonTitle);
			button.setEnabled(!done);
			button.setTag(R.string.key_tag_object, bean);
			return convertView;
		}
	}
}
