/*
 * Pull-to-refresh header whose outer container starts at height 0, so nothing shows until
 * MyListView grows it. Inside is a fixed 60 dp content row with an arrow, a spinner, the hint and
 * a time line. The container's gravity is bottom, so the row shows from its lower edge as the pull
 * grows. setState swaps the arrow, spinner and hint text and keeps the arrow's turn in step with
 * the change between NORMAL and READY.
 */
package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmezo.R;

/**
 * Pull-to-refresh header of MyListView: the first child of the list. Its visible height grows as
 * the user pulls; the hint tells whether releasing refreshes.
 */
public class MyListViewHeader extends LinearLayout {

	/**
	 * Same values as the footer's states; REFRESHING shows the spinner in place of the arrow.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	private int mState = STATE_NORMAL;
	/**
	 * Content row height in pixels; MyListView uses it as the refresh threshold and as the open
	 * height while refreshing.
	 */
	private int mContentHeight;

	public MyListViewHeader(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mContentHeight = (int) (60 * density);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(HORIZONTAL);
		mContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// A height of 0 hides the header until it is pulled.
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		LinearLayout content = new LinearLayout(context);
		content.setId(R.id.xlistview_header_content);
		content.setGravity(Gravity.CENTER);
		// The content row keeps its full height and is clipped by the container as the container
		// grows.
		mContainer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

		mArrowImageView = new ImageView(context);
		mArrowImageView.setId(R.id.xlistview_header_arrow);
		mArrowImageView.setImageResource(R.drawable.ba_pull_listview_arrow);
		content.addView(mArrowImageView);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setId(R.id.xlistview_header_loading_view);
		mProgressBar.setVisibility(View.GONE);
		int bar = (int) (24 * density);
		content.addView(mProgressBar, new LayoutParams(bar, bar));

		LinearLayout texts = new LinearLayout(context);
		texts.setId(R.id.xlistview_header_text);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding((int) (10 * density), 0, 0, 0);
		content.addView(texts);
		mHintTextView = new TextView(context);
		mHintTextView.setId(R.id.xlistview_header_hint_textview);
		mHintTextView.setText(R.string.my_listview_header_hint_normal);
		texts.addView(mHintTextView);
		mTimeTextView = new TextView(context);
		mTimeTextView.setId(R.id.xlistview_header_time);
		mTimeTextView.setTextSize(12);
		texts.addView(mTimeTextView);
	}

	public void setState(int state) {
		// Skipping a repeated state avoids restarting the arrow turn on every move event.
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			// The arrow's kept rotation is cleared before the arrow is hidden.
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText(R.string.my_listview_header_hint_loading);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			if (state == STATE_READY) {
				mHintTextView.setText(R.string.my_listview_header_hint_ready);
				rotateArrow(0, 180);
			} else {
				mHintTextView.setText(R.string.my_listview_header_hint_normal);
				// Only a change from READY turns the arrow back; a change from REFRESHING just
				// clears any rotation.
				if (mState == STATE_READY) {
					rotateArrow(180, 0);
				} else {
					mArrowImageView.clearAnimation();
				}
			}
		}
		mState = state;
	}

	public int getState() {
		return mState;
	}

	private void rotateArrow(float from, float to) {
		RotateAnimation anim = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(180);
		// fillAfter keeps the arrow in its end position, so it stays flipped while READY.
		anim.setFillAfter(true);
		mArrowImageView.startAnimation(anim);
	}

	public void setVisibleHeight(int height) {
		// Negative heights are clamped to 0, so pushing back up cannot invert the header.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Reads the height last set; it starts at 0.
		return mContainer.getLayoutParams().height;
	}

	/** The height at which a release starts the refresh. */
	public int getContentHeight() {
		return mContentHeight;
	}

	public void setTime(String time) {
		mTimeTextView.setText(time);
	}
}
