/*
 * Shows a gift card entry screen with a card number field and a password field, and sends both to
 * the server when the recharge button is tapped. onCreateView inflates the layout, wires the title
 * bar and buttons through intiView, then creates the HttpHandler that reports back to this
 * fragment. rechargeGiftCard checks both fields and the network before calling HttpRequest with
 * the current user's id and session id. The reply arrives in onPostExecute, which reads the "data"
 * string from the message bundle and, on success, tells the hosting activity through
 * OnGiftCardViewChange to switch views; the handler is released in onDestroy.
 */
package com.ixmezo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.R;
import com.ixmezo.activity.giftcard.OnGiftCardViewChange;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

public class GiftCardPaymentFragment extends BaseFragment implements View.OnClickListener, OnHttpCallbackListener {

	/**
	 * 礼品卡界面切换回调
	 */
	private OnGiftCardViewChange mListener;

	private HttpHandler mHandler;

	private LinearLayout mLayout;
	private View mTitle;
	private TextView mTitleCenter;
	private EditText mGiftCardNumber, mGiftCardPsw;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the hosting activity to implement OnGiftCardViewChange; any other host
		// fails with a ClassCastException as soon as the fragment is attached.
		mListener = (OnGiftCardViewChange) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		/**创建布局对象**/
		mLayout = (LinearLayout) inflater.inflate(R.layout.layout_gift_card_input, container, false);

		/**初始控件**/
		intiView();

		// The fragment passes itself as the listener, so server replies come back through
		// doInBackground and onPostExecute below.
		mHandler = new HttpHandler(getActivity(), this);

		return mLayout;
	}

	public void intiView() {
		mTitle = mLayout.findViewById(R.id.layout_title);
		mTitleCenter = (TextView)mTitle.findViewById(R.id.txt_center);
		mTitleCenter.setText(getActivity().getString(R.string.gift_card_title));
		mTitleCenter.setGravity(Gravity.CENTER);
		mTitleCenter.setTextColor(getActivity().getResources().getColor(R.color.txt_black));

		ImageView mIvLeft = (ImageView)mLayout.findViewById(R.id.icon_left);
		mIvLeft.setImageResource(R.drawable.ic_260_back);
		mIvLeft.setOnClickListener(this);

		mGiftCardNumber = (EditText)mLayout.findViewById(R.id.et_gift_id);
		mGiftCardPsw = (EditText)mLayout.findViewById(R.id.et_gift_psw);

		mLayout.findViewById(R.id.tv_recharge).setOnClickListener(this);
	}

	/**
	 * 兑换
	 */
	public void rechargeGiftCard() {
		// Checks run in the order number, password, network, and the first failure shows its own
		// toast and returns, so no request is sent while either field is empty.
		final String cardNumber = mGiftCardNumber.getText().toString();
		if (TextUtils.isEmpty(cardNumber)){
			UIUtils.displayToast(getActivity(), R.string.tip_input_gift_card_number);
			return;
		}
		final String carsPassWord = mGiftCardPsw.getText().toString();
		if (TextUtils.isEmpty(carsPassWord)){
			UIUtils.displayToast(getActivity(), R.string.tip_input_gift_card_psw);
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			UIUtils.displayToast(getActivity(), getActivity().getString(R.string.not_network));
			return;
		}

		/**发送充值礼品卡的请求**/
		HttpRequest.rechargesGiftCard(mHandler, 30000,
				Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(),
				cardNumber, carsPassWord);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_recharge:
			rechargeGiftCard();
			break;
		case R.id.icon_left:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doInBackground(Message msg) {

	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle bundle = msg.getData();
		// A message with no bundle or no "data" entry is dropped without any toast.
		if (bundle == null || !bundle.containsKey("data")) {
			return;
		}
		String data = bundle.getString("data");
		if (Paraser.isSucceed(data)){
			UIUtils.displayToast(getActivity(), getActivity().getString(R.string.tip_input_gift_card_successed));
			// The value 2 goes to the host activity, which decides which gift card view to show
			// next.
			mListener.onGiftCardViewChange(2);
		}else
			UIUtils.displayToast(getActivity(), getString(R.string.payment_psw_wrong));
	}

	@Override
	public void onDestroy() {
		// mHandler is only assigned in onCreateView, so it is still null if the fragment is
		// destroyed before its view was created.
		if (mHandler!=null) mHandler.onDestory();
		super.onDestroy();
	}
}
