/*
 * The footer's content row shows a progress bar and a hint for the three load states. MyListView
 * pulls it up by raising the content row's bottom margin and reads that margin back on release.
 * The content can be hidden while the strip below it stays.
 */
package com.ixmezo.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmezo.R;

/**
 * Load-more footer of MyListView and SwipeMenuListView. Its bottom margin grows while the user
 * pulls up past the end; a bottom strip below the hint can be hidden by the list's owner.
 */
public class MyListViewFooter extends LinearLayout {

	/**
	 * READY means a release will load more, and LOADING shows the spinner.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private LinearLayout mContentView;
	private ProgressBar mProgressBar;
	private TextView mHintView;
	private View mBottomView;

	public MyListViewFooter(Context context) {
		super(context);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mContentView = new LinearLayout(context);
		mContentView.setId(R.id.xlistview_footer_content);
		mContentView.setGravity(Gravity.CENTER);
		// 10 dp of padding on each side, for example 20 px at density 2.
		int pad = (int) (10 * density);
		mContentView.setPadding(pad, pad, pad, pad);
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mProgressBar = new ProgressBar(context);
		mProgressBar.setId(R.id.xlistview_footer_progressbar);
		mProgressBar.setVisibility(View.GONE);
		int bar = (int) (24 * density);
		mContentView.addView(mProgressBar, new LayoutParams(bar, bar));
		mHintView = new TextView(context);
		mHintView.setId(R.id.xlistview_footer_hint_textview);
		mHintView.setText(R.string.my_listview_footer_hint_normal);
		mContentView.addView(mHintView);
		mBottomView = new View(context);
		// A 50 dp strip below the content; it keeps its space even when the content is hidden.
		addView(mBottomView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density)));
	}

	public void setState(int state) {
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			// The loading text is shared with the header.
			mHintView.setText(R.string.my_listview_header_hint_loading);
		} else {
			mProgressBar.setVisibility(View.GONE);
			mHintView.setText(state == STATE_READY ? R.string.my_listview_footer_hint_ready
					: R.string.my_listview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int margin) {
		// Negative margins are clamped to 0, so the footer never shrinks below its resting size.
		if (margin < 0) {
			margin = 0;
		}
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = margin;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		// The margin starts at 0, and MyListView compares it against its load threshold.
		return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	/** Hides the hint when no more can be loaded, shows it again when loading is enabled. */
	public void setContentVisibility(int visibility) {
		mContentView.setVisibility(visibility);
	}

	public void setBottomVisibility(int visibility) {
		mBottomView.setVisibility(visibility);
	}
}
