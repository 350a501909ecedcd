package com.ixmezo.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.fragment.FragmentAllBrandCategory;
import com.ixmezo.fragment.FragmentCart;
import com.ixmezo.fragment.FragmentMain;
import com.ixmezo.fragment.FragmentUserCenterNew;

/**
 * The main screen: the home, category, cart and user centre pages under a tab bar. Screens deeper in the
 * app come back here with FLAG_ACTIVITY_CLEAR_TOP (the manifest makes it singleTask, so this instance gets
 * onNewIntent); ACTION_STROLL selects the home tab, ACTION_STROLL_MEMBER the user centre tab.
 */
public class ActivityMain extends BaseFragmentActivity implements View.OnClickListener {
	/** Back to the home tab (cart, pay results, React Native pages). */
	public static final String ACTION_STROLL = "com.ixmezo.action.STORLL";
	/** Back to the user centre tab after a membership purchase (SPRNUtils.toMainTabMember). */
	public static final String ACTION_STROLL_MEMBER = "com.ixmezo.action.STORLL.member";

	private static final int TAB_HOME = 0;
	private static final int TAB_USER_CENTER = 3;
	private static final String KEY_TAB = "tab";

	/** Each tab: label, icon, icon when selected. */
	private static final int[][] TABS = {
			{ R.string.tab_home, R.drawable.bg_tab_main_default, R.drawable.bg_tab_main_select },
			{ R.string.tab_category, R.drawable.bg_tab_category_default, R.drawable.bg_tab_category_select },
			{ R.string.tab_cart, R.drawable.bg_tab_cart_default, R.drawable.bg_tab_cart_select },
			{ R.string.tab_user_center, R.drawable.bg_tab_account_default, R.drawable.bg_tab_account_select } };

	/** Each tab's page, in the order of TABS. */
	private static final Class<?>[] PAGES = {
			FragmentMain.class,
			FragmentAllBrandCategory.class,
			FragmentCart.class,
			FragmentUserCenterNew.class };

	private LinearLayout mTabBar;
	private int mCurrent = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabBar = (LinearLayout) findViewById(R.id.bottom_bar);
		ColorStateList textColor = new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { getResources().getColor(R.color.main_tab_text_color_selected),
						getResources().getColor(R.color.main_tab_text_color_unselect) });
		for (int i = 0; i < TABS.length; i++) {
			StateListDrawable icon = new StateListDrawable();
			icon.addState(new int[] { android.R.attr.state_selected }, getResources().getDrawable(TABS[i][2]));
			icon.addState(new int[] {}, getResources().getDrawable(TABS[i][1]));
			TextView tab = new TextView(this);
			tab.setText(TABS[i][0]);
			tab.setTextColor(textColor);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_tab_text_size));
			tab.setGravity(Gravity.CENTER);
			tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			tab.setTag(i);
			tab.setOnClickListener(this);
			mTabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		select(savedInstanceState != null ? savedInstanceState.getInt(KEY_TAB, TAB_HOME) : tabOf(getIntent(), TAB_HOME));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		select(tabOf(intent, mCurrent));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_TAB, mCurrent);
	}

	@Override
	public void onClick(View v) {
		select((Integer) v.getTag());
	}

	/** The tab that the intent's action asks for, else the given one. */
	private static int tabOf(Intent intent, int otherwise) {
		String action = intent == null ? null : intent.getAction();
		if (ACTION_STROLL_MEMBER.equals(action)) {
			return TAB_USER_CENTER;
		}
		if (ACTION_STROLL.equals(action)) {
			return TAB_HOME;
		}
		return otherwise;
	}

	/** Shows the tab's page (made the first time it is selected) and hides the others. */
	private void select(int index) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < PAGES.length; i++) {
			Fragment page = manager.findFragmentByTag(KEY_TAB + i);
			if (i == index && page == null) {
				transaction.add(R.id.tabs_content, Fragment.instantiate(this, PAGES[i].getName()), KEY_TAB + i);
			} else if (i == index && page != null) {
				transaction.show(page);
			} else if (page != null) {
				transaction.hide(page);
			}
			mTabBar.getChildAt(i).setSelected(i == index);
		}
		transaction.commitAllowingStateLoss();
		mCurrent = index;
	}
}
