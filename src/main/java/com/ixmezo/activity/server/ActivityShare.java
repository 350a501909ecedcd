/*
 * Presents a Weibo share composer whose text starts with a fixed prefix built from the intent's
 * title and url, followed by at most 56 typed characters. onCreate reads the stored token and
 * either starts a social login or goes straight to initView. A login result of 1 also reaches
 * initView, and any other result closes the screen. The share button picks an image file path into
 * mTampFile, falling back to a copied asset. As a RequestListener, the class handles completion by
 * deleting that file and finishing, and an exception by showing its message. A TextWatcher keeps
 * the prefix intact and updates the remaining-character counter.
 */
package com.ixmezo.activity.server;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmezo.bean.ImageBean;
import com.lib.social.Social;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.IOUtils;
import com.ixmezo.weibo.WeiboAccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tool.cfg.Config;
import com.tool.load.cache.Extra;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLDecoder;

public class ActivityShare extends BaseLoadingActivity implements View.OnClickListener, RequestListener{

	private final int MAX_INPUT_WORDS_SIZE = 56;//分享的文字内容最多字数
	private EditText mMessage;
	private ImageView mImage;
	/**
	 * Set only when the intent has an "image" extra. Its key is the raw extra and its url is the
	 * URL-decoded form.
	 */
	private ImageBean mShareImage;
	private TextView mInputWordSum;
	private String mAboutProduct;
	/**
	 * Path of the image file chosen on the share click. onComplete deletes this file if it still
	 * exists.
	 */
	private String mTampFile;
	/**
	 * Overwritten in initView with the prefix length, and both the length filter and the watcher
	 * use that value.
	 */
	private int MIN_RAW_WORDS_SIZE = 1;//约定的分享内容实例长度，避免自己删除标示字符，该值应该大于1
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		WeiboAccessToken access = WeiboAccessToken.readAccessToken(this);
		if (!access.isSessionValid()) {
			// isShare defaults to true when the intent has no "share" extra. In this branch
			// initView waits until onActivityResult receives result 1.
			boolean isShare = getIntent().getBooleanExtra("share", true);
			String app_key = getResources().getStringArray(R.array.third_app_key)[0];
			String ap_screct_key = getResources().getStringArray(R.array.third_app_screct_key)[0];
			String redirectUrl = getResources().getStringArray(R.array.third_app_redirect)[0];
			Social.login(this, 0, app_key, ap_screct_key,
					redirectUrl, 10,
					1, 2,
					R.drawable.ic_back_clicked, isShare);
		} else {
			initView();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 10 is handled. Result 1 stores the share setting and builds the view, and
		// any other result finishes the screen.
		switch (requestCode) {
		case 10:
			switch (resultCode) {
			case 1:
				Config.setBoolean(this, "sp_settings_share", true);
				initView();
				break;
			default:
				finish();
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
		case R.id.bt_title_right:
			String message = mMessage.getText().toString();
			WeiboAccessToken access  = WeiboAccessToken.readAccessToken(this);
			// With an invalid session nothing is prepared or shown, but the log entry below is
			// still recorded.
			if (access.isSessionValid()) {
				DialogUtils.getInstance().showProgressBar(this,getString(R.string.tip_processing));
				if(mShareImage!=null&&mShareImage.getUrl()!=null){
					// The path is taken from the image loader's disc cache entry for the decoded
					// url.
					mTampFile = ImageLoader.getInstance().getDiscCache().get(mShareImage.getUrl()).getPath();
				}else{
					mTampFile ="";
				}
				// Falls back to spicon.png copied from assets into the image cache dir. mTampFile
				// points at that copy.
				if (TextUtils.isEmpty(mTampFile)) {
					String path = Dao.getInstance().getImageCacheDir()+"spicon.png";
					File file = new File(path);
					if (!file.exists()) {
						IOUtils.copyFilesFassets(this, "spicon.png", path);
					}
					mTampFile=path;
				}else{
					// A cached path whose file no longer exists falls back to the same spicon.png
					// copy as the empty case.
					File mImagefile=new File(mTampFile);
					if(!mImagefile.exists()){
						String mpath = Dao.getInstance().getImageCacheDir()+"spicon.png";
						File mfile = new File(mpath);
						if (!mfile.exists()) {
							IOUtils.copyFilesFassets(this, "spicon.png", mpath);
						}
						mTampFile=mpath;
					}
				}

				MobclickAgent.onEvent(this, "Share_Weibo", message);
			}
			AppShangpin.getLogAPI().recordLog("share_to_sina_weibo");
			break;
		}
	}

	@Override
	public void onWeiboException(final WeiboException arg0) {
		// The dialog and toast work is posted with runOnUiThread, so this callback can be invoked
		// from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtils.getInstance().cancelProgressBar();
				Toast.makeText(ActivityShare.this, arg0.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onComplete(String msge) {
		// Deletes whichever file onClick chose, whether a disc-cache entry or the spicon.png copy.
		// The asset is copied again the next time it is needed.
		if (!TextUtils.isEmpty(mTampFile)) {
			File f = new File(mTampFile);
			if (f.exists()) {
				f.delete();
			}
		}
		// showTips dismisses the progress bar and shows the toast on the UI thread, and then the
		// screen finishes.
		showTips(R.string.tip_share_succeed);
		finish();
	}

	//-------------------------------------------------------------------------------------
	// View Init
	//-------------------------------------------------------------------------------------
	private void initView() {
		mMessage = (EditText) findViewById(R.id.share_contact);
		mImage = (ImageView) findViewById(R.id.share_image);
		mInputWordSum = (TextView) findViewById(R.id.share_input_sum);
		// The counter starts at the full 56 because the field initially holds only the prefix.
		mInputWordSum.setText(String.valueOf(MAX_INPUT_WORDS_SIZE));
		View view = findViewById(R.id.title);
		((TextView) view.findViewById(R.id.tv_title_center)).setText(R.string.titile_share_weibo);
		view.findViewById(R.id.bt_title_left).setOnClickListener(this);
		Button bt = (Button) view.findViewById(R.id.bt_title_right);
		bt.setText(R.string.titile_share);
		bt.setTextColor(getResources().getColor(R.color.new_text_while));
		bt.setPadding(GlobalUtils.dip2px(this, 10), GlobalUtils.dip2px(this, 5),
				GlobalUtils.dip2px(this, 10), GlobalUtils.dip2px(this, 5));
		bt.setBackgroundColor(getResources().getColor(R.color.new_background_red_click));
		bt.setVisibility(View.VISIBLE);
		bt.setOnClickListener(this);
		Intent i=getIntent();
		String key = i.getStringExtra("image");
		if (!TextUtils.isEmpty(key)) {
			mShareImage = new ImageBean();
			mShareImage.setKey(key);
			mShareImage.setUrl(URLDecoder.decode(mShareImage.getKey()));
			Extra extra = new Extra();
			// Both target dimensions come from the same 100dip resource, which gives a square
			// request.
			extra.width = getResources().getDimensionPixelSize(R.dimen.ui_100_dip);
			extra.heigth = getResources().getDimensionPixelSize(R.dimen.ui_100_dip);
			// The placeholder icon is set before bindImage, so it shows until the decoded url
			// loads.
			mImage.setImageResource(R.drawable.icon);
			bindImage(mShareImage.getKey(), mShareImage.getUrl(), mImage, extra);
		} else {
			mImage.setImageResource(R.drawable.icon);
		}
		String share = i.getStringExtra("url");
		String title = i.getStringExtra("title");
		mAboutProduct = String.format(getString(R.string.share_attention_us),title, share);
		// The prefix length becomes the minimum for the text, and the filter allows that length
		// plus 56. With a 40-character prefix the field holds at most 96 characters.
		MIN_RAW_WORDS_SIZE = mAboutProduct.length();
		mMessage.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MIN_RAW_WORDS_SIZE+MAX_INPUT_WORDS_SIZE) });
		mMessage.setText(mAboutProduct);
		// The cursor is placed after the prefix so that typing starts at the end.
		mMessage.setSelection(MIN_RAW_WORDS_SIZE);
		mMessage.addTextChangedListener(new TextWatcher() {
			// Written in beforeTextChanged and read in afterTextChanged for the same edit.
			boolean isEnd = true; 
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// An edit starting at or after the prefix's end counts as at the end.
				// With a 40-char prefix, that is index 40 or later.
				isEnd = start>=MIN_RAW_WORDS_SIZE;
				if (!isEnd) {
					
				}
			}
			@Override
			public void afterTextChanged(Editable e) {
				String s = e.toString();
				// An empty field skips every branch, so both the counter and the text stay as they
				// are.
				if (!TextUtils.isEmpty(s)) {
					int length = s.length();
					// At exactly the prefix length the full count is shown.
					if (length == MIN_RAW_WORDS_SIZE) {
						mInputWordSum.setText(String.valueOf(MAX_INPUT_WORDS_SIZE));
					} else if(length>=MIN_RAW_WORDS_SIZE && isEnd){
						if (length>MIN_RAW_WORDS_SIZE && length <= MAX_INPUT_WORDS_SIZE + MIN_RAW_WORDS_SIZE) {
							mInputWordSum.setText(String.valueOf(MAX_INPUT_WORDS_SIZE + MIN_RAW_WORDS_SIZE - length));
						}
						return;
					}else{
						// Text shorter than the prefix, or an edit that started inside it, resets
						// the field to the bare prefix. The clear and append call this watcher
						// again, and the pass at prefix length sets the counter back to 56.
						e.clear();
						e.append(mAboutProduct);
						isEnd = true;
					}
				}
			}
		});
	}
	/**
	 * Posts to the UI thread so that listener callbacks such as onComplete can call it.
	 */
	private void showTips(final int resId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtils.getInstance().cancelProgressBar();
				UIUtils.displayToast(ActivityShare.this, resId );
			}
		});
	}

}
