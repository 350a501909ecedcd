/*
 * Sends the user's suggestion and contact text through HttpRequest.feedBack and handles the reply
 * in onPostExecute. The confirm button first checks the network, then shows a progress dialog that
 * onPostExecute always cancels. On success a toast is shown and the page closes; on failure a
 * toast shows the server's message or a generic no-network text.
 */
package com.ixmezo.activity.server;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

/**
 * 意见反馈：填写意见和联系方式后提交到服务器，成功即关闭；服务器拒绝时显示它的提示
 */
public class ActivityFeedBack extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {

	private EditText mSuggestion;
	private EditText mContact;
	private HttpHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.uc_feedback);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mSuggestion = (EditText) findViewById(R.id.et_remark);
		mContact = (EditText) findViewById(R.id.et_phone_number);
		findViewById(R.id.tv_sure).setOnClickListener(this);
		mHandler = new HttpHandler(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.tv_sure:
			// When offline, neither the request nor the dialog is started, so nothing is left
			// waiting for a reply.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				UIUtils.displayToast(this, R.string.not_network);
				return;
			}
			DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_processing));
			HttpRequest.feedBack(mHandler, 30000, mSuggestion.getText().toString(), mContact.getText().toString());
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
		// The dialog is cancelled first for every reply, success or not.
		DialogUtils.getInstance().cancelProgressBar();
		String json = msg.getData().getString("data");
		if (Parser.isSucceed(json)) {
			UIUtils.displayToast(this, R.string.feedback_succeed);
			finish();
		} else {
			String message = Parser.getMessage(json);
			// The not_network text is used when the server gives no message.
			UIUtils.displayToast(this, TextUtils.isEmpty(message) ? getString(R.string.not_network) : message);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the handler created in onCreate and runs before super.onDestroy.
		mHandler.onDestory();
		super.onDestroy();
	}
}
