/*
 * Overlay over a list that shows at most one of three children: a progress spinner, an error
 * column and an empty column. init builds all three in code, and they start hidden. Every public
 * show or hide call goes through show(view). That call makes the layout itself visible only when a
 * child is chosen, and makes that child the only one visible, so the states never overlap.
 */
package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmezo.R;

/**
 * Covers a list with one of three states: loading, error (tap to retry) or empty (picture and
 * text). hideAll uncovers the list.
 */
public class EmptyLayout extends FrameLayout {

	private View mLoadingView;
	private LinearLayout mErrorView;
	private LinearLayout mEmptyView;
	private ImageView mEmptyImage;
	private TextView mEmptyText;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		mLoadingView = new ProgressBar(context);
		addView(mLoadingView, center);

		// The error column fills the layout, so the listener set by setErrorOnClick reacts to a
		// tap anywhere on it.
		mErrorView = column(context, R.id.error_root);
		ImageView errorImage = new ImageView(context);
		errorImage.setImageResource(R.drawable.ic_empty_network);
		mErrorView.addView(errorImage);
		TextView errorText = new TextView(context);
		errorText.setText(R.string.error_not_network);
		mErrorView.addView(errorText);

		mEmptyView = column(context, R.id.layout_empty);
		mEmptyImage = new ImageView(context);
		mEmptyImage.setId(R.id.empty_icon);
		mEmptyImage.setImageResource(R.drawable.ic_empty_product);
		mEmptyView.addView(mEmptyImage);
		mEmptyText = new TextView(context);
		mEmptyText.setId(R.id.empty_tv);
		mEmptyView.addView(mEmptyText);
		// The layout and all its children start gone until a state is chosen.
		hideAll();
	}

	/**
	 * Adds a full-size vertical column with centered content and the given id to this layout, and
	 * returns it for filling.
	 */
	private LinearLayout column(Context context, int id) {
		LinearLayout layout = new LinearLayout(context);
		layout.setId(id);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return layout;
	}

	private void show(View view) {
		// Null hides the whole layout and uncovers what lies beneath; any child makes the layout
		// visible.
		setVisibility(view == null ? View.GONE : View.VISIBLE);
		mLoadingView.setVisibility(view == mLoadingView ? View.VISIBLE : View.GONE);
		mErrorView.setVisibility(view == mErrorView ? View.VISIBLE : View.GONE);
		mEmptyView.setVisibility(view == mEmptyView ? View.VISIBLE : View.GONE);
	}

	public void showLoading() {
		show(mLoadingView);
	}

	public void showError() {
		show(mErrorView);
	}

	public void showEmpty() {
		show(mEmptyView);
	}

	public void hideAll() {
		show(null);
	}

	public void setErrorOnClick(OnClickListener listener) {
		mErrorView.setOnClickListener(listener);
	}

	/**
	 * The empty text stays blank until it is set here.
	 */
	public void setEmptyTextDesc(String desc) {
		mEmptyText.setText(desc);
	}

	public void setEmptyImageResource(int resId) {
		mEmptyImage.setImageResource(resId);
	}
}
