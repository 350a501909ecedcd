/*
 * Edits one entry of the user's size list. The entry arrives as a serialized MySizeInfo. Its
 * current value fills the text field, and its preset values, if any, fill a list whose taps copy
 * the chosen name into the field. Saving sends the entry id and the value through the shared
 * handler. A reply that parses into a size list is returned with RESULT_OK together with the
 * original index.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.bean._298.size.MySizeInfo;
import com.ixmezo.bean._298.size.MySizeInfoValue;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改一项个人尺码（"bean"，在列表中的位置 "index"）；保存后把新的尺码列表 "beans" 和位置交回个人资料页
 */
public class ActivityUserSizeInfo extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {

	private MySizeInfo mSizeInfo;
	private int mIndex;
	private EditText mValue;
	private HttpHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_size_info);
		// Stays -1 when the caller passes no index, and is returned unchanged.
		mIndex = getIntent().getIntExtra("index", -1);
		// The caller must pass this extra; onCreate reads its name straight away.
		mSizeInfo = (MySizeInfo) getIntent().getSerializableExtra("bean");

		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(mSizeInfo.getName());
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_size_title)).setText(mSizeInfo.getName());
		mValue = (EditText) findViewById(R.id.sizevalue);
		if (mSizeInfo.getValue() != null && !TextUtils.isEmpty(mSizeInfo.getValue().getName())) {
			mValue.setText(mSizeInfo.getValue().getName());
		}
		ListView choices = (ListView) findViewById(R.id.list_view);
		// Final so the click listener can read it; item positions follow the order of getList.
		final List<String> names = new ArrayList<String>();
		if (mSizeInfo.getList() != null) {
			for (MySizeInfoValue value : mSizeInfo.getList()) {
				names.add(value.getName());
			}
		}
		// A null or empty preset list hides the list and leaves only free typing.
		if (names.isEmpty()) {
			choices.setVisibility(View.GONE);
		} else {
			choices.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
			choices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mValue.setText(names.get(position));
				}
			});
		}
		findViewById(R.id.next_step).setOnClickListener(this);
		mHandler = new HttpHandler(this, this);
	}

	@Override
	protected void onDestroy() {
		mHandler.onDestory();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.next_step:
				String value = mValue.getText().toString().trim();
				if (TextUtils.isEmpty(value)) {
					UIUtils.displayToast(this, R.string.error_must_be_choice_size_first);
				} else {
					DialogUtils.getInstance().showProgressBar(this, R.string.tip_data_is_loading);
					// The request value joins id and value with a colon; for example, id 12 and
					// value "M" give "12:M".
					HttpRequest.setMySizeInfo(mHandler, mSizeInfo.getId() + ":" + value);
				}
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
		if (bundle == null || !bundle.containsKey("data")) {
			return;
		}
		DialogUtils.getInstance().cancelProgressBar();
		String json = bundle.getString("data");
		// Success is judged by whether the reply parses into a size list, not by a status field;
		// null falls through to the error toast.
		ArrayList<MySizeInfo> sizes = JsonUtil.INSTANCE.getMySizeInfos(json);
		if (sizes != null) {
			// The whole returned list goes back, not only this entry, along with the index
			// received at start.
			setResult(RESULT_OK, new Intent().putExtra("beans", sizes).putExtra("index", mIndex));
			finish();
		} else {
			String error = Paraser.getMessage(json);
			UIUtils.displayToast(this, TextUtils.isEmpty(error) ? getString(R.string.user_upload_error) : error);
		}
	}
}
