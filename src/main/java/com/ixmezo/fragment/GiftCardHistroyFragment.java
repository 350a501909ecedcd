/*
 * Shows the user's gift card balance and history, with a status panel while loading or after a
 * failed query. onResume shows the panel with a loading message and queries the history each time
 * the fragment resumes. onPostExecute parses the reply into GiftCardHistoryBean and either
 * refreshes the list and balance or shows the server message on the panel. A tap on the failed
 * panel repeats the query. The recharge button asks the host activity, which must implement
 * OnGiftCardViewChange, to switch to view 3 when a network is available.
 */
package com.ixmezo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.giftcard.OnGiftCardViewChange;
import com.ixmezo.adapter.AdapterGiftCardHistory;
import com.ixmezo.bean.giftcard.GiftCardHistory;
import com.ixmezo.bean.giftcard.GiftCardHistoryBean;
import com.ixmezo.dao.Dao;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.util.List;

public class GiftCardHistroyFragment extends BaseFragment implements
		OnHttpCallbackListener, View.OnClickListener {

	/** View Components **/
	private View mTitle;
	private TextView mTitleCenter;
	private RelativeLayout mLayout;

	private OnGiftCardViewChange mListener;

	private HttpHandler mHandler;

	private View mEmptyView;
	private ImageView mEmptyIcon;
	private TextView mEmptyMsg;

	private View mRoot;
	private TextView mCount;

	private ListView mListView;
	private AdapterGiftCardHistory mAdapterGiftCardHistory;
	private List<GiftCardHistory> mGiftCardHistories;
	private GiftCardHistoryBean mCardHistoryBean;

	private View mTipsView;

	private ImageView mErrorImage;
	private TextView mError;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OnGiftCardViewChange.
		mListener = (OnGiftCardViewChange) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 参数1代表系统中的一个布局文件
		mLayout = (RelativeLayout) inflater.inflate(
				R.layout.layout_gift_history, container, false);
		// Created before intiView, which attaches it to the list view.
		mAdapterGiftCardHistory = new AdapterGiftCardHistory(getActivity());
		intiView();
		mHandler = new HttpHandler(getActivity(), this);
		return mLayout;
	}

	@Override
	public void onResume() {
		// Runs on every resume, so returning to this screen reloads the history; mHandler is ready
		// because onCreateView runs before onResume.
		mTipsView.setVisibility(View.VISIBLE);
		mError.setText(getActivity().getResources().getString(
				R.string.tip_giftcard_net_work_loading));
		AppShangpin.getAPI().queryGiftCardHistory(mHandler, 30000,
				Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid());
		super.onResume();
	}

	private void intiView() {
		mTitle = mLayout.findViewById(R.id.layout_title);
		mTitleCenter = (TextView) mTitle.findViewById(R.id.txt_center);
		mTitleCenter.setText(getActivity().getString(R.string.gift_card_title));
		mTitleCenter.setGravity(Gravity.CENTER);
		mTitleCenter.setTextColor(getActivity().getResources().getColor(
				R.color.txt_black));

		ImageView mIvLeft = (ImageView) mLayout.findViewById(R.id.icon_left);
		mIvLeft.setImageResource(R.drawable.ic_260_back);
		mIvLeft.setOnClickListener(this);

		mRoot = mLayout.findViewById(R.id.layout_root);

		mEmptyView = mLayout.findViewById(R.id.layout_empty);
		mEmptyIcon = (ImageView) mEmptyView.findViewById(R.id.empty_icon);
		mEmptyMsg = (TextView) mEmptyView.findViewById(R.id.txt_empty_message);
		mEmptyMsg.setText(getActivity().getResources().getString(
				R.string.tip_input_gift_card_history));
		mEmptyIcon.setImageResource(R.drawable.ic_empty_giftcard);

		mTipsView = mLayout.findViewById(R.id.layout_error);
		mErrorImage = (ImageView) mTipsView.findViewById(R.id.error_icon);
		mErrorImage.setImageResource(R.drawable.ic_attention);
		mError = (TextView) mTipsView.findViewById(R.id.tv_error);

		mCount = (TextView) mLayout.findViewById(R.id.giftcard_count);

		mListView = (ListView) mLayout.findViewById(R.id.list_history);
		mListView.setAdapter(mAdapterGiftCardHistory);
		mLayout.findViewById(R.id.tv_recharge).setOnClickListener(this);

	}

	@Override
	public void doInBackground(Message msg) {

	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle bd = msg.getData();
		if (bd != null && bd.containsKey("data")) {
			String json = bd.getString("data");
			mCardHistoryBean = GiftCardHistoryBean.getFromJSONString(json);
			// An invalid reply hides the panel's progress bar, shows the server message and makes
			// the panel clickable; that click repeats the query in onClick.
			if (mCardHistoryBean.isVailde()) {
				mGiftCardHistories = mCardHistoryBean.getmList();
				refreshView();
			} else {
				mTipsView.setVisibility(View.VISIBLE);
				mTipsView.findViewById(R.id.progress_bar_loading).setVisibility(
						View.GONE);
				mError.setText(mCardHistoryBean.getMsg());
				mTipsView.setOnClickListener(this);
			}

		}
	}

	private void refreshView() {

		// A null or empty list shows the empty view, but the balance, the adapter update and the
		// panel switch below still run.
		if (mGiftCardHistories == null || mGiftCardHistories.isEmpty()) {
			// 设置空视图
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		// The balance comes from the bean whether or not the list is empty.
		mCount.setText(String.valueOf(mCardHistoryBean.getBalance()));
		// 设置List视图
		mAdapterGiftCardHistory.updateDataSet(mGiftCardHistories);
		mTipsView.setVisibility(View.GONE);
		mRoot.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_left:

			getActivity().finish();
			break;
		// Reached only after a failed reply, because the panel's click listener is set only in the
		// failure branch of onPostExecute.
		case R.id.layout_error:
			AppShangpin.getAPI().queryGiftCardHistory(mHandler, 30000,
					Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid());
			break;
		case R.id.tv_recharge:
			// Without a network only a toast is shown and the view does not change.
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				UIUtils.displayToast(getActivity(),
						getActivity().getString(R.string.not_network));
			} else {
				mListener.onGiftCardViewChange(3);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		// Empties the adapter's data and drops the reference before the handler is shut down.
		if (mAdapterGiftCardHistory != null) {
			mAdapterGiftCardHistory.clearDataSet();
			mAdapterGiftCardHistory = null;
		}
		if (mHandler != null) {
			mHandler.onDestory();
		}
		super.onDestroy();
	}

}
