/*
 * Builds one custom view per test in a bare activity and sets it up through its public setters.
 * Where positions matter, the test measures and lays the view out by hand at fixed pixel sizes. It
 * then checks shown text, child coordinates, values passed to listeners or measured width.
 * Time-based behaviour is driven by advancing the paused main looper's clock rather than by
 * waiting.
 */
package com.ixmezo.view;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixmezo.view.countdownview.CountdownView;
import com.ixmezo.view.rangebar.RangeBar;
import com.tool.ui.view.DotIndicatorView;
import com.tool.ui.view.DotIndicatorView1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the shop's own views that screens rest on: counting down, breaking tags into
 * rows, the price range bar's thumbs, the channel tabs' selection and the page dots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewRulesTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Advances the main looper's clock by the given time and runs each callback that falls due,
	 * which is how the countdown ticks here.
	 */
	private void idleFor(long millis) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void countdownShowsWhatIsLeftAndEndsOnceAtZero() {
		CountdownView view = new CountdownView(activity);
		activity.setContentView(view);
		final int[] ends = {0};
		view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
			@Override
			public void onEnd(CountdownView cv) {
				ends[0]++;
			}
		});

		// 2 h, 5 min and 3 s is 7,503,000 ms, shown as 02:05:03. After one second it reads
		// 02:05:02, and after three more it reads 02:04:59, with no end yet.
		view.start(2 * 3600000L + 5 * 60000L + 3000L);
		assertEquals("02:05:03", view.getText().toString());
		idleFor(1000);
		assertEquals("02:05:02", view.getText().toString());
		idleFor(3000);
		assertEquals("02:04:59", view.getText().toString());
		assertEquals(0, ends[0]);

		// Starting again replaces the running countdown. 2500 ms rounds up to three whole seconds,
		// so three seconds later it reads zero and has ended.
		view.start(2500);
		assertEquals("a part second counts as a whole one", "00:00:03", view.getText().toString());
		idleFor(3000);
		assertEquals("00:00:00", view.getText().toString());
		assertEquals(1, ends[0]);
		// Five more seconds after reaching zero must not raise the end a second time.
		idleFor(5000);
		assertEquals("ends once", 1, ends[0]);

		view.start(3 * 86400000L + 60000L);
		// Whole days are shown apart from the clock, so 3 days and 1 minute show the day count
		// before 00:01:00.
		assertEquals("3天 00:01:00", view.getText().toString());
	}

	@Test
	public void countdownFromAPastTimeEndsAtOnce() {
		CountdownView view = new CountdownView(activity);
		final int[] ends = {0};
		view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
			@Override
			public void onEnd(CountdownView cv) {
				ends[0]++;
			}
		});
		// A negative time shows zeros and calls the end listener during `start`, before any looper
		// time passes.
		view.start(-5000);
		assertEquals("00:00:00", view.getText().toString());
		assertEquals(1, ends[0]);
	}

	/**
	 * A child with fixed layout params; these give the width and height the layout measures it by.
	 */
	private View box(int width, int height) {
		View view = new View(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		return view;
	}

	@Test
	public void lineBreakLayoutStartsANewRowWhereTheNextTagWouldPassTheEdge() {
		LineBreakLayout layout = new LineBreakLayout(activity);
		// 10 px goes between tags in a row and between rows.
		layout.setVIEW_MARGIN(10);
		for (int i = 0; i < 5; i++) {
			layout.addView(box(90, 30));
		}
		// The width is exactly 300; the height is unspecified, so the layout reports its own
		// height from its rows.
		layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, 300, layout.getMeasuredHeight());

		// 90 + 10 + 90 + 10 + 90 = 290 fits in 300; the fourth tag would end at 390.
		assertEquals(0, layout.getChildAt(2).getTop());
		assertEquals(200, layout.getChildAt(2).getLeft());
		assertEquals(0, layout.getChildAt(3).getLeft());
		// The second row starts below the first row's 30 px height plus the 10 px gap.
		assertEquals(40, layout.getChildAt(3).getTop());
		// 0 + 90 + 10 = 100, the second tag's place on the new row.
		assertEquals(100, layout.getChildAt(4).getLeft());
		assertEquals("two rows and the gap between", 70, layout.getMeasuredHeight());

		// With tag 1 gone, tags 0, 2 and 3 fill the first row at 0, 100 and 200, and tag 4 moves
		// to the second row at top 40.
		layout.getChildAt(1).setVisibility(View.GONE);
		layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, 300, layout.getMeasuredHeight());
		assertEquals("a hidden tag takes no room", 100, layout.getChildAt(2).getLeft());
		assertEquals(200, layout.getChildAt(3).getLeft());
		assertEquals(40, layout.getChildAt(4).getTop());
	}

	@Test
	public void aTagWiderThanTheRowStaysAloneOnIt() {
		LineBreakLayout layout = new LineBreakLayout(activity);
		// With no margin, a 500 px tag overflowing the 300 px row gets that row alone, and the
		// next tag starts the second row at top 20, left 0.
		layout.setVIEW_MARGIN(0);
		layout.addView(box(500, 20));
		layout.addView(box(50, 20));
		layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, 300, layout.getMeasuredHeight());
		assertEquals(0, layout.getChildAt(0).getTop());
		assertEquals(20, layout.getChildAt(1).getTop());
		assertEquals(0, layout.getChildAt(1).getLeft());
	}

	private void touch(View view, int action, float x) {
		// Only x varies; y is fixed at 10, inside the bar's 40 px height.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void rangeBarThumbsSnapToTicksAndNeverCross() {
		RangeBar bar = new RangeBar(activity);
		final int[] indices = {-1, -1};
		bar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int left, int right) {
				indices[0] = left;
				indices[1] = right;
			}
		});
		// A thumb radius of 0 lets the six ticks span the full 500 px, in five gaps.
		bar.setThumbRadius(0);
		bar.setTickCount(6);
		FrameLayout root = new FrameLayout(activity);
		root.addView(bar, new FrameLayout.LayoutParams(500, 40));
		activity.setContentView(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 500, 40);

		// Ticks every 100 px: the left thumb dragged to 190 settles on tick 2.
		touch(bar, MotionEvent.ACTION_DOWN, 0);
		touch(bar, MotionEvent.ACTION_MOVE, 120);
		touch(bar, MotionEvent.ACTION_UP, 190);
		assertEquals(2, indices[0]);
		assertEquals(5, indices[1]);

		// The right thumb dragged past the left one stops on the left one's tick.
		touch(bar, MotionEvent.ACTION_DOWN, 500);
		// A press at 500 takes the right thumb; a release at 20 would be nearest tick 0, but it is
		// held at the left thumb's tick 2.
		touch(bar, MotionEvent.ACTION_UP, 20);
		assertEquals(2, indices[0]);
		assertEquals(2, indices[1]);

		// Setting the indices in code also calls the listener, which is how the test sees them.
		bar.setThumbIndices(1, 4);
		assertEquals(1, indices[0]);
		assertEquals(4, indices[1]);
		bar.setThumbIndices(4, 1);
		assertEquals("crossed indices are refused", 1, indices[0]);
		bar.setTickCount(6);
		// A press at 400 takes the right thumb, still on tick 4; releasing at 300 moves it to tick
		// 3, while the left thumb stays on 1.
		touch(bar, MotionEvent.ACTION_DOWN, 400);
		touch(bar, MotionEvent.ACTION_UP, 300);
		assertEquals("the same tick count keeps the thumbs", 1, indices[0]);
		assertEquals(3, indices[1]);
	}

	/**
	 * Four pages titled by index, each a blank view added to the pager and removed again when
	 * destroyed.
	 */
	private static class TitlesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "频道" + position;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = new View(container.getContext());
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Test
	public void tabsFollowThePagerAndTurnIt() {
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new TitlesAdapter());
		TabPageIndicator tabs = new TabPageIndicator(activity);
		FrameLayout root = new FrameLayout(activity);
		root.addView(pager);
		root.addView(tabs);
		activity.setContentView(root);
		tabs.setTextColor(0xFF999999);
		tabs.setTextColorSelected(0xFF000000);
		// Colours are set before the pager is attached; tab 3 gets its own colour, which selection
		// must not change.
		tabs.setTextUnique(3, 0xFFFF0000);
		tabs.setViewPager(pager);
		// The tabs sit in a single row that is the indicator's first child.
		ViewGroup row = (ViewGroup) tabs.getChildAt(0);
		assertEquals(4, row.getChildCount());
		assertEquals("频道2", ((TextView) row.getChildAt(2)).getText().toString());
		assertTrue(row.getChildAt(0).isSelected());

		// Tapping a tab turns the pager, and selection and colour move to that tab.
		row.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(row.getChildAt(2).isSelected());
		assertEquals(0xFF000000, ((TextView) row.getChildAt(2)).getCurrentTextColor());
		assertEquals(0xFF999999, ((TextView) row.getChildAt(0)).getCurrentTextColor());

		// Turning the pager in code moves the selection back to the tabs.
		pager.setCurrentItem(1);
		assertTrue(row.getChildAt(1).isSelected());
		assertEquals(false, row.getChildAt(2).isSelected());
		assertEquals("the unique tab keeps its colour", 0xFFFF0000, ((TextView) row.getChildAt(3)).getCurrentTextColor());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageStyleDotsWithoutMarkerImagesDrawPlainDots() {
		// the image style, its markers left out, or given as colors
		AttributeSet noMarkers = Robolectric.buildAttributeSet().addAttribute(com.tool.R.attr.style, "1").build();
		AttributeSet colors = Robolectric.buildAttributeSet().addAttribute(com.tool.R.attr.style, "1")
				.addAttribute(com.tool.R.attr.dotColor, "#ffcccccc").addAttribute(com.tool.R.attr.currentColor, "#ffffffff").build();
		View[] views = { new DotIndicatorView(activity, noMarkers), new DotIndicatorView1(activity, colors) };
		// Expected width = 3 dots × 2 × radius + 2 gaps; with radius 4 and spacing 6 that gives 24
		// + 12 = 36.
		int radius = activity.getResources().getDimensionPixelSize(com.tool.R.dimen.ssl_dot_radius);
		int spacing = activity.getResources().getDimensionPixelSize(com.tool.R.dimen.ssl_dot_spacing);
		((DotIndicatorView) views[0]).setSize(3);
		((DotIndicatorView1) views[1]).setSize(3);
		for (View v : views) {
			// The raw UNSPECIFIED constant is passed as both size specs, so each view measures to
			// its own content.
			v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			assertEquals("three dots in a row", 3 * 2 * radius + 2 * spacing, v.getMeasuredWidth());
		}
	}
}
