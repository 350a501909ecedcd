/*
 * Shows the stored browsing history as a two-column list and lets the user clear all of it.
 * onCreate builds the title bar and adapter and shows a progress dialog. A background thread then
 * reads every stored detail JSON from the product DAO, parses it, pairs the results with
 * getProducts and posts message 0 to the handler. The handler hands the pairs to the adapter, sets
 * the empty view or reveals the clear button, and closes the dialog. The clear button leads
 * through showConfirmDialog to CleanRunnable, which wipes the DAO and the adapter and hides the
 * button again.
 */
package com.ixmezo.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.adapter.AdapterHistory;
import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史
 * 
 */
@SuppressLint("HandlerLeak")
public class ActivityHistory extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled from the stored history when the screen opens. A null list and an empty list both
	 * count as "no history" in the checks below.
	 */
	private List<DetailContent[]> detailContents;
	private ListView mListView;
	private View mEmptyView;
	/**
	 * Static, shared by every instance of this screen; set in onCreate and made visible only by
	 * the handler when history exists.
	 */
	private static Button bt;
	private static Context context;
	private AdapterHistory mAdapter;
	/**
	 * Created on the first confirm dialog and reused for later ones.
	 */
	private CleanRunnable mCleanRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The progress dialog opened here is closed only in the handler, after the loading thread
		// finishes.
		DialogUtils.getInstance().showProgressBar(this, R.string.loading);
		setContentView(R.layout.activity_history);
		View titleView = findViewById(R.id.title);
		TextView tvCenter = (TextView) titleView
				.findViewById(R.id.tv_title_center);
		tvCenter.setText(R.string.title_history);
		titleView.findViewById(R.id.bt_title_left).setOnClickListener(
				this);
		bt = (Button) titleView.findViewById(R.id.bt_title_right);
		bt.setBackgroundResource(R.drawable.ic_260_clear_btn);
		bt.setVisibility(View.INVISIBLE);
		bt.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list_view);
		mEmptyView = findViewById(R.id.layout_empty);
		TextView tv = (TextView) mEmptyView
				.findViewById(R.id.txt_empty_message);
		tv.setText(R.string.tip_history_is_empty);
		mAdapter = new AdapterHistory(this, mListView);
		mListView.setAdapter(mAdapter);

		// Reading and parsing the stored JSON runs off the main thread. The result is published
		// through detailContents and the handler, so the views are touched only on the main
		// thread.
		new Thread() {
			public void run() {
				List<DetailContent> seen = new ArrayList<DetailContent>();
				for (String json : Dao.getInstance().getProductDao().getAllDetailJson()) {
					DetailContent content = JsonUtil.INSTANCE.getDetailContent(json);
					// Records that JsonUtil turns into null are dropped, so one unreadable record
					// does not empty the list.
					if (content != null) {
						seen.add(content);
					}
				}
				detailContents = getProducts(seen);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there; it
	 * ignores the message contents.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mAdapter.addDataSet(detailContents);
			// The empty view is attached only when there is nothing to show, so ListView shows it
			// in place of the rows.
			if (detailContents == null || detailContents.size() <= 0) {
				mListView.setEmptyView(mEmptyView);
			}
			if (detailContents != null && !detailContents.isEmpty()) {
				bt.setVisibility(View.VISIBLE);
			}
			DialogUtils.getInstance().cancelProgressBar();
		};
	};

	/**
	 * 清除提醒框：isAll 是否是全部清除
	 * 
	 * @param isAll
	 */
	private void showConfirmDialog(boolean isAll, DetailContent content) {
		// With no loaded list, the user gets the empty-history toast instead of a dialog.
		if(detailContents == null){
			isVisible(false);
		}else{
			String msg;
			if (isAll) {
				msg = getString(R.string.tip_are_your_sure_to_clear_up);
			} else {
				// Deleting one item needs that item for its product name; without one, nothing is
				// shown.
				if (content == null) {
					return;
				}
				msg = String.format(
						getString(R.string.tip_are_your_sure_to_delete_product),
						content.getProduct().getBasic().getProductName());
			}
			if (mCleanRunnable == null) {
				mCleanRunnable = new CleanRunnable();
			}
			showDialog(msg, getString(R.string.comfirm), mCleanRunnable,
					getString(R.string.cancel), null);
		}
	}

	/**
	 * Clears every stored history record whatever isAll was, then empties the adapter, shows the
	 * empty view and hides the clear button through isVisible(true).
	 */
	class CleanRunnable implements Runnable {

		@Override
		public void run() {
			Dao.getInstance().getProductDao().clear();
			try{
				detailContents.removeAll(detailContents);
				// Nulling detailContents on both paths is what isVisible(true) checks before
				// hiding the button.
				detailContents = null;
			}catch (Exception e) {
				detailContents = null;
			}
			mAdapter.clearDataSet();
			mAdapter.notifyDataSetChanged();
			mListView.setEmptyView(mEmptyView);
			isVisible(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left: {
			finish();
		}
			break;
		case R.id.bt_title_right: {
			showConfirmDialog(true, null);
		}
			break;
		}
	}

	

	/**
	 * 将单列Product集合转换成双列Product集合
	 */
	public static List<DetailContent[]> getProducts(List<DetailContent> list) {
		// A null input passes through as null, which the handler treats like an empty list.
		if (list == null) {
			return null;
		}
		if (list.isEmpty()) {
			return new ArrayList<DetailContent[]>(1);
		}
		int size = list.size();
		// The row count is size/2 rounded up: 5 entries give 5/2=2, plus 1 for the odd remainder,
		// so 3 rows.
		int length = size / 2;
		if ((size % 2) != 0) {
			length += 1;
		}
		List<DetailContent[]> outList = new ArrayList<DetailContent[]>(length);
		for (int i = 0; i < length; i++) {
			int idx = i * 2;
			DetailContent[] item = new DetailContent[2];
			// These index checks leave item[1] null on the last row of an odd-sized list, so 5
			// entries end with [e4, null].
			if (idx < size) {
				item[0] = list.get(idx);
			}
			idx++;
			if (idx < size) {
				item[1] = list.get(idx);
			}
			outList.add(item);
		}
		return outList;
	}
	
	/**
	 * false only shows the empty-history toast; true hides the clear button, but only once
	 * detailContents has been nulled.
	 */
	private void isVisible(boolean isVisible){
		if(isVisible){
			if(detailContents == null){
				bt.setVisibility(View.INVISIBLE);
			}
		}else{
			UIUtils.displayToast(context, R.string.tip_history_is_empty);
		}
	}
}
