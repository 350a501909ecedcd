/*
 * Hosts FragmentMainItemOne for one channel. The channelId, channelName and isRecommend extras are
 * read from the launching intent and passed on unchanged as the fragment's arguments. A missing or
 * empty channelId shows a toast and closes the screen instead.
 */
package com.ixmezo.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmezo.R;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.fragment.FragmentMainItemOne;

public class ActivityMainItemOne extends BaseFragmentActivity implements
		View.OnClickListener {
	/**频道Id*/
	private String channelId;
	/**频道*/
	private String channelName;
	private boolean isRecommend = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_item_one);
		initIntent();
		initView();
	}
	/**
	 * 接收传来的参数
	 */
	private void initIntent(){
		if(getIntent()!=null){
			channelId = getIntent().getStringExtra("channelId");
			channelName = getIntent().getStringExtra("channelName");
			// Defaults to false when the extra is absent.
			isRecommend = getIntent().getBooleanExtra("isRecommend", false);
		}
	}
	private void initView() {
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		TextView tvCenter = (TextView) findViewById(R.id.tv_title_center);
		// Appending "" makes a missing name display as the text null rather than throw.
		tvCenter.setText(channelName+"");
		if(!TextUtils.isEmpty(channelId)){
			FragmentMainItemOne fragment = new FragmentMainItemOne();
			Bundle bundle = new Bundle();
			bundle.putString("channelId", channelId);
			bundle.putString("channelName", channelName);
			bundle.putBoolean("isRecommend", isRecommend);
			fragment.setArguments(bundle);
			// The fragment replaces whatever content_layout holds.
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.content_layout, fragment).commit();
		}else{
			Toast.makeText(this, "频道配置有误", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left: {
			finish();
		}
			break;

		}
	}
}
