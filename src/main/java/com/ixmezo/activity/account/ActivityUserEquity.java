/*
 * Shows the page named by the "url" extra in a WebView under a fixed title, and the back button
 * closes the screen.
 */
package com.ixmezo.activity.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;

public class ActivityUserEquity  extends BaseLoadingActivity implements View.OnClickListener{

	private WebView webView;
	private String url;
	private TextView tv_title_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is read before the layout is set, and initView passes it straight to loadUrl.
		url=getIntent().getStringExtra("url");
		setContentView(R.layout.activity_user_equity);
		initView();
	}

	private void initView() {
		tv_title_center=(TextView) findViewById(R.id.tv_title_center);
		tv_title_center.setText(R.string.user_equity);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		webView=(WebView) findViewById(R.id.webView1);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left: // 返回
			finish();
			break;
		}
	}
}
