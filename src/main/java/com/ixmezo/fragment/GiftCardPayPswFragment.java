/*
 * Sets the gift card payment password from two entries on this screen. setPaymentPsw checks, in
 * order, that the first entry is present and contains only ASCII letters and digits, then that the
 * confirmation is present and equal, then that a network is available; it stops with a toast at
 * the first failure. Only then is the password sent through the HttpHandler. onPostExecute
 * notifies the host activity with 3 on success or shows the server message.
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
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.giftcard.OnGiftCardViewChange;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.Paraser;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.util.regex.Pattern;

/**
 * @Description: TODO(设置支付密码 )
 * 
 */
public class GiftCardPayPswFragment extends BaseFragment implements
		OnHttpCallbackListener, View.OnClickListener {

	private LinearLayout mLayout;
	/** View Components **/
	private View mTitle;
	private TextView mTitleCenter;

	private HttpHandler mHandler;

	private OnGiftCardViewChange mListener;

	private EditText mGiftCardPsw;
	private EditText mGiftCardPswAgain;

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
		mLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_giftcard_setpsd, container, false);
		intiView();
		mHandler = new HttpHandler(getActivity(), this);
		return mLayout;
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

		mGiftCardPsw = (EditText) mLayout.findViewById(R.id.et_gift_psw);
		mGiftCardPswAgain = (EditText) mLayout
				.findViewById(R.id.et_gift_psw_again);
		mLayout.findViewById(R.id.tv_setpws).setOnClickListener(this);

	}

	private void setPaymentPsw() {
		String payPassword = mGiftCardPsw.getText().toString();
		if (TextUtils.isEmpty(payPassword)) {
			UIUtils.displayToast(getActivity(),
					R.string.tip_pay_password_is_empty);
			return;
		}
		// Only the first entry is checked against the pattern; the confirmation only has to equal
		// it, so it meets the same rule.
		if (!isPasswrodValide(payPassword)) {
			UIUtils.displayToast(getActivity(),
					R.string.tip_pay_password_univalide);
			return;
		}
		String payPasswordAagin = mGiftCardPswAgain.getText().toString();
		if (TextUtils.isEmpty(payPasswordAagin)) {
			UIUtils.displayToast(getActivity(),
					R.string.tip_pay_password_again);
			return;
		}
		if (!payPassword.equals(payPasswordAagin)) {
			UIUtils.displayToast(getActivity(),
					R.string.tip_comfirm_pay_password_uninvalide);
			return;
		}
		// The network check comes last, so input errors are reported even when offline.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			UIUtils.displayToast(getActivity(),
					getActivity().getString(R.string.not_network));
			return;
		}
		// User id and session id come from the stored user in Dao; the reply reaches onPostExecute
		// through mHandler.
		AppShangpin.getAPI().setGiftCardPassword(mHandler, 30000,
				Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(),
				payPassword);
	}

	/**
	 * @param pws
	 *            验证支付密码格式，支付密码为数字或字母
	 */
	private boolean isPasswrodValide(String pws) {
		// Requires one or more characters, each an ASCII letter or digit: 'abc123' matches, while
		// 'abc 12', the empty string and non-Latin letters do not.
		Pattern p = java.util.regex.Pattern.compile("^[a-zA-Z0-9]+$");
		java.util.regex.Matcher m = p.matcher(pws);
		return m.matches();
	}

	@Override
	public void doInBackground(Message msg) {

	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle bd = msg.getData();
		// Replies without a 'data' entry are ignored and no message is shown.
		if (bd != null && bd.containsKey("data")) {
			String json = bd.getString("data");
			if (Paraser.isSucceed(json)) {
				mListener.onGiftCardViewChange(3);
			} else {
				UIUtils.displayToast(getActivity(), Paraser.getMessage(json));
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_left:
			getActivity().finish();
			break;
		case R.id.tv_setpws:
			setPaymentPsw();
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler.onDestory();
		}
		super.onDestroy();
	}

}
