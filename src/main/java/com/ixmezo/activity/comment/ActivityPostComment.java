/*
 * Runs a two-request review flow for one ordered product. Opening the page calls query. Its reply
 * either shows an error panel that retries on tap, or lets refresh draw the product summary and
 * one star bar per comment item. Submit walks the bars and items by the same index to build the
 * scores array, then sends it with the text. A successful submit closes the page; other replies
 * only show a toast.
 */
package com.ixmezo.activity.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean._290.commend.CommentItemBean;
import com.ixmezo.bean._290.commend.CommentListBean;
import com.ixmezo.bean._290.commend.OrderdetailBean;
import com.ixmezo.bean._290.commend.PostCommendBean;
import com.ixmezo.bean._290.orderList.ProductAttribute;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.JsonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tool.util.UIUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 发表评价：要评价的订单商品在 "data"（CommentListBean）。先取评价项（apiv2/commentInit），每项一个打分，
 * 再填评价内容提交（apiv2/submitComment）；成功后关闭本页。
 */
public class ActivityPostComment extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes used by requestSucceed and requestFailed; any code other than REQUEST_INIT is
	 * handled as a submit reply.
	 */
	private static final int REQUEST_INIT = 1;
	private static final int REQUEST_SUBMIT = 2;

	private CommentListBean mBean;
	/**
	 * Null until init succeeds; submit can only run once it is set.
	 */
	private PostCommendBean mInit;
	/**
	 * Kept in the same order as the comment item list, one bar per item, so index i in submit
	 * pairs bar i with item i.
	 */
	private final ArrayList<RatingBar> mRatings = new ArrayList<RatingBar>();
	private EditText mContent;
	private View mLoading;
	private View mExLayout;
	private View mBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postcommend);
		mBean = (CommentListBean) getIntent().getSerializableExtra("data");
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_post_comment);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mLoading = findViewById(R.id.page_loading);
		mExLayout = findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mBody = findViewById(R.id.layout_content);
		mContent = (EditText) findViewById(R.id.comment_content);
		findViewById(R.id.tv_postcomment).setOnClickListener(this);
		query();
	}

	private void query() {
		// Retries reuse this method: it shows the loading view and hides the error panel before
		// sending the request.
		mLoading.setVisibility(View.VISIBLE);
		mExLayout.setVisibility(View.GONE);
		request(RequestUtils.INSTANCE.INTERFACE_COMMENT_INIT, RequestUtils.INSTANCE.getCommentInitParam(mBean.getProductNo(),
				mBean.getOrderNo(), mBean.getOrderDetailNo(), mBean.getSkuNo(), mBean.getCategoryNo()), REQUEST_INIT, false);
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		if (requestCode == REQUEST_INIT) {
			mLoading.setVisibility(View.GONE);
			// A failed status and an unparsable body both end as null and show the error panel
			// with the server message, if any.
			mInit = JsonUtil.INSTANCE.isSucceed(result) ? JsonUtil.INSTANCE.getPostComment(result) : null;
			if (mInit == null) {
				showError(JsonUtil.INSTANCE.getMessage(result));
			} else {
				refresh();
			}
		} else if (JsonUtil.INSTANCE.isSucceed(result)) {
			UIUtils.displayToast(this, getString(R.string.comment_submit_succeed));
			finish();
		} else {
			String message = JsonUtil.INSTANCE.getMessage(result);
			UIUtils.displayToast(this, TextUtils.isEmpty(message) ? getString(R.string.exchange_submit_hint_8) : message);
		}
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		if (requestCode == REQUEST_INIT) {
			mLoading.setVisibility(View.GONE);
			showError(null);
		} else {
			UIUtils.displayToast(this, getString(R.string.exchange_submit_hint_8));
		}
	}

	private void showError(String message) {
		// Hides the form and shows the tappable error panel; a null or empty message falls back to
		// the default text.
		mBody.setVisibility(View.GONE);
		mExLayout.setVisibility(View.VISIBLE);
		((TextView) mExLayout.findViewById(R.id.ex_txt_1))
				.setText(TextUtils.isEmpty(message) ? getString(R.string.ex_layout_txt_1) : message);
	}

	private void refresh() {
		mBody.setVisibility(View.VISIBLE);
		OrderdetailBean product = mInit.getOrderdetails();
		if (product != null) {
			ImageLoader.getInstance().displayImage(Dao.getInstance().newBuildImageURL(product.getPic(), 59, 79),
					(ImageView) findViewById(R.id.image));
			((TextView) findViewById(R.id.product_name)).setText(product.getBrandNameEN() + " " + product.getProductName());
			ArrayList<ProductAttribute> attrs = product.getAttribute();
			int[] propIds = { R.id.product_firstproperty, R.id.product_secondproperty };
			// Fills at most the two property rows; with one attribute only the first row is set,
			// and with none both keep their layout text.
			for (int i = 0; i < propIds.length && attrs != null && i < attrs.size(); i++) {
				((TextView) findViewById(propIds[i])).setText(attrs.get(i).getName() + ":" + attrs.get(i).getValue());
			}
		}
		LinearLayout items = (LinearLayout) findViewById(R.id.comment_layout);
		// Old rows and bars are cleared first, so a second refresh does not duplicate rows or
		// shift the bar indexes.
		items.removeAllViews();
		mRatings.clear();
		if (mInit.getCommentItemList() == null) {
			return;
		}
		for (CommentItemBean item : mInit.getCommentItemList()) {
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			TextView name = new TextView(this);
			name.setText(item.getName());
			name.setWidth(getResources().getDimensionPixelSize(R.dimen.ui_79_dip));
			row.addView(name);
			RatingBar rating = new RatingBar(this, null, android.R.attr.ratingBarStyleSmall);
			rating.setIsIndicator(false);
			// Whole-star steps keep getRating a whole number, so the cast in submit loses nothing;
			// a rating of 4.0 is sent as "4".
			rating.setStepSize(1);
			// Unparsable max or current scores fall back to 5, so an item with score "abc" starts
			// at five stars.
			rating.setNumStars(toInt(item.getMaxScore(), 5));
			rating.setRating(toInt(item.getScore(), 5));
			row.addView(rating, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			items.addView(row);
			mRatings.add(rating);
		}
	}

	/**
	 * Returns def for null or non-numeric input; for example, toInt(null, 5) is 5 and toInt("3",
	 * 5) is 3.
	 */
	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return def;
		}
	}

	private void submit() {
		String content = mContent.getText().toString().trim();
		// Only the text is required; every bar already holds a rating set in refresh.
		if (TextUtils.isEmpty(content)) {
			UIUtils.displayToast(this, getString(R.string.comment_content_empty));
			return;
		}
		JSONArray items = new JSONArray();
		// If building an entry throws, the loop stops and the entries built so far are still sent.
		try {
			for (int i = 0; i < mRatings.size(); i++) {
				items.put(new JSONObject().put("id", mInit.getCommentItemList().get(i).getId())
						.put("score", String.valueOf((int) mRatings.get(i).getRating())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		request(RequestUtils.INSTANCE.INTERFACE_SUMMIT_COMMENT, RequestUtils.INSTANCE.getSumbitCommentParam(mBean.getProductNo(),
				mBean.getOrderNo(), mBean.getOrderDetailNo(), mBean.getSkuNo(), mBean.getCategoryNo(), items.toString(), content, ""),
				REQUEST_SUBMIT, true);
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
		case R.id.tv_postcomment:
			// Submit taps are ignored until the init reply has been parsed.
			if (mInit != null) {
				submit();
			}
			break;
		}
	}
}
