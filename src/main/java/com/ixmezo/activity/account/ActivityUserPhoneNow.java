/*
 * First step of changing the phone number: shows the current number with its middle digits masked,
 * and on request hands the full number to the validation screen.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;

/**
 * 更换手机
 */
public class ActivityUserPhoneNow extends BaseLoadingActivity implements View.OnClickListener{

	private String mPhondeCard="";
	private TextView mPhoneId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_now);
		mPhondeCard =getIntent().getStringExtra("mobilePhone");
		mPhoneId=(TextView) findViewById(R.id.tv_phone_id);
		StringBuffer sb=new StringBuffer(mPhondeCard);
		// Replaces indices 3 to 6, so "13812345678" becomes "138****5678"; the extra must be
		// non-null and at least three characters long.
		sb.replace(3, 7, "****");
		mPhoneId.setText(sb.toString());
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		findViewById(R.id.change_phone_id).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.bt_title_left:
			finish();
			break;
		//验证当前手机号码
		case R.id.change_phone_id:
			Intent mIntent=new Intent(this,ActivityUserValidatePhone.class);
			// The unmasked number is forwarded, and finish() keeps this screen off the back stack.
			mIntent.putExtra("mobilePhone", mPhondeCard);
			startActivity(mIntent);
			finish();
			break;

		default:
			break;
		}
		
	}
}
