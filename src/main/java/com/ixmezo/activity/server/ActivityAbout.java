/*
 * Builds a static about screen with the title bar, a version line, text read from a raw resource,
 * and four label/value rows filled from two parallel string arrays. The back button finishes the
 * activity. Tapping item_0 reads the stored Weibo token and starts a social login when the session
 * is not valid, otherwise it shows a toast.
 */
package com.ixmezo.activity.server;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.lib.social.Social;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.dao.Dao;
import com.ixmezo.weibo.WeiboAccessToken;
import com.tool.util.AppAlert;
import com.tool.util.UIUtils;

public class ActivityAbout extends BaseLoadingActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		View view = findViewById(R.id.title_bar);
		((TextView) view.findViewById(R.id.tv_title_center)).setText(R.string.title_about);
		view.findViewById(R.id.bt_title_left).setOnClickListener(this);
		TextView txtVersion = (TextView) findViewById(R.id.about_version);
		// The version name from AppAlert is appended after " V", so a version name of 2.1 shows
		// the about_app label followed by " V2.1".
		txtVersion.setText(getString(R.string.about_app) + " V"+AppAlert.getVersionName(this));
		TextView txtAbout = (TextView) findViewById(R.id.about_shangpin);
		String about = Dao.getInstance().readRawString(this, R.raw.about);
		txtAbout.setText(about);
		// The loop indexes left and right with the same i, so both arrays need at least four
		// entries or an ArrayIndexOutOfBoundsException is thrown.
		int[] viewId = {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4};
		String[] left = getResources().getStringArray(R.array.about_left);
		String[] right = getResources().getStringArray(R.array.about_right);
		for(int i = 0; i <  viewId.length; i++) {
			View vi = findViewById(viewId[i]);
			TextView txtLeft = (TextView) vi.findViewById(R.id.txt_left);
			txtLeft.setText(left[i]);
			TextView txt_center = (TextView) vi.findViewById(R.id.txt_center);
			// Row index 1 gets an @ prefix and no auto-linking. Every other row auto-links web
			// URLs and phone numbers, and the mask is set before setText because linkifying
			// happens when the text is set.
			if (i == 1) {
				txt_center.setText("@"+right[i]);
			} else {
				txt_center.setAutoLinkMask(Linkify.WEB_URLS |Linkify.PHONE_NUMBERS);
				txt_center.setText(right[i]);
			}
		}
		
		findViewById(R.id.item_0).setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:
			switch (resultCode) {
			default:
				break;
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.item_0:
			WeiboAccessToken access = WeiboAccessToken.readAccessToken(this);
			if (!access.isSessionValid()) {
				// Only the first entry of each third-party array is used for the login call.
				String app_key = getResources().getStringArray(R.array.third_app_key)[0];
				String ap_screct_key = getResources().getStringArray(R.array.third_app_screct_key)[0];
				String redirectUrl = getResources().getStringArray(R.array.third_app_redirect)[0];
				// The 10 passed here is the same value that onActivityResult switches on.
				Social.login(this, 0, app_key,
						ap_screct_key, redirectUrl,
						10, 1,
						2,R.drawable.ic_back, true);
			} else {
				UIUtils.displayToast(this, R.string.tip_weibo_has_attention);
			}
			break;

		default:
			break;
		}
	}

}
