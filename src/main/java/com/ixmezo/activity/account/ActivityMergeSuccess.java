/*
 * Ends the account-merge flow. The back key, the title back button and the check button all lead
 * to the same exit. With no user-center extra, that exit brings the login screen back with the
 * set-result action and broadcasts a login event; otherwise it returns to the account safety page.
 * The activity always finishes itself afterwards.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseActivity;

/**
 * 账号合并成功：从用户中心来的回到原页面，登录流程中的把登录结果交回登录页
 */
public class ActivityMergeSuccess extends BaseActivity implements View.OnClickListener {

	/**
	 * Any non-empty value marks an entry from the user center; null or empty sends the exit to the
	 * login screen.
	 */
	private String isFromUserCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge_success);
		isFromUserCenter = getIntent().getStringExtra(Constant.INTENT_FROM_USERCENTER);
		((TextView) findViewById(R.id.title_name)).setText(R.string.str_meger_account_title);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.tv_check).setOnClickListener(this);
	}

	private void done() {
		if (TextUtils.isEmpty(isFromUserCenter)) {
			Intent intent = new Intent(this, SPYeahLoginViewController.class);
			intent.setAction("com.ixmezo.action.SETRESULT");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			sendBroadcast(new Intent("com.ixmezo.login"));
		} else {
			Intent intent = new Intent(this, ActivitySafeForUser.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			done();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		done();
	}
}
