/*
 * Shows the site's help page: the back button closes the activity, and a WebView loads the help
 * path appended to the configured web address.
 */
package com.ixmezo.activity.server;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixmezo.AppConfig;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;

/**
 * 帮助中心：打开网站的帮助页（与 RN 个人中心的客服地址相同）
 */
public class ActivityHelp extends BaseLoadingActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_help);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.web_view);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConfig.INSTANCE.getWebAddress() + "help/index");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_title_left) {
			finish();
		}
	}
}
