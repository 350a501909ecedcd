/*
 * Offers an available update and downloads its package on request. onCreate takes the UpdateBean
 * from "data" or parses one from "json", and finishes at once when neither gives a download url.
 * The update button disables itself and queues the download with this activity as the listener.
 * Downloader reports back through startDownload, downloading and downloaded, which drive the
 * progress bar and, on success, hand the file to the system installer. For a forced update the
 * cancel button is hidden and Back does nothing.
 */
package com.ixmezo.activity.server;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.api.bean.UpdateBean;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.dao.Dao;
import com.tool.app.Downloader;
import com.tool.util.UIUtils;

import java.io.File;

/**
 * 发现新版本：显示线上版本，"立即更新"用 Downloader 下载安装包（显示进度），下完交给系统安装；
 * 强制更新时没有"以后再说"。检查更新的应答由打开者放在 "json"（原文）或 "data"（UpdateBean）里。
 */
public class ActivityUpdate extends BaseLoadingActivity implements View.OnClickListener,
		Downloader.OnDownloadListener {

	private UpdateBean mBean;
	private ProgressBar mProgress;
	private TextView mUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		// A serialized bean is preferred; the raw JSON is parsed only when it is absent.
		mBean = (UpdateBean) getIntent().getSerializableExtra("data");
		if (mBean == null) {
			mBean = UpdateBean.getFromJSONString(getIntent().getStringExtra("json"));
		}
		// Without a download url there is nothing to offer, so the screen closes before any view
		// is bound.
		if (mBean == null || TextUtils.isEmpty(mBean.getDownloadUrl())) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.tv_online_version)).setText(getString(R.string.update_online_version,
				mBean.getVersion()));
		mProgress = (ProgressBar) findViewById(R.id.progress_bar_loading);
		mUpdate = (TextView) findViewById(R.id.btn_sure);
		mUpdate.setOnClickListener(this);
		View cancel = findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(this);
		cancel.setVisibility(mBean.isForce() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// Disabled so the download cannot be queued twice while one is running; downloaded
			// re-enables it.
			mUpdate.setEnabled(false);
			Downloader.getInstant().addDownloadQuene(Dao.getInstance().getCacheDir(), mBean.getDownloadUrl(), this);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 强制更新不能跳过
		if (!mBean.isForce()) {
			super.onBackPressed();
		}
	}

	@Override
	public void startDownload() {
		mProgress.setVisibility(View.VISIBLE);
		mProgress.setProgress(0);
	}

	@Override
	public void downloading(int total, int current) {
		// The maximum is set again on every callback; for example, total 2000 and current 500 show
		// a quarter filled.
		mProgress.setMax(total);
		mProgress.setProgress(current);
	}

	@Override
	public void downloaded(boolean success, String path, String url) {
		mProgress.setVisibility(View.GONE);
		mUpdate.setEnabled(true);
		if (success) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			// The package archive MIME type lets the system installer take the file; NEW_TASK is
			// added to the flags.
			install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
			// The screen closes after handing off the file; on failure it stays open, with the
			// button enabled again, so the user can retry.
			finish();
		} else {
			UIUtils.displayToast(this, R.string.update_download_failed);
		}
	}
}
