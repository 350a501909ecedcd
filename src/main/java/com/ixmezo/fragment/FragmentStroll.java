/*
 * Hosts a tabbed screen whose three child fragments (mall, new products, special) share one
 * container and are switched by hiding every existing child and then adding or showing the chosen
 * one in a single transaction. Tab clicks go through setTabSelection, which also recolors the tabs
 * and sets an info bar that only the new-products page uses, tracked by isPageNewProducts and
 * strollInfoBarShow. A global layout listener keeps the favorite icon's screen position and a
 * height value that is passed to the new-products child. buildAnimation must run before
 * startAnimation, because it creates the moving icon and the translate animation that
 * startAnimation plays.
 */
package com.ixmezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.collection.ActivityCollection;
import com.ixmezo.bean.stroll.NewProductsBrandBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.tool.cfg.Config;
import com.umeng.analytics.MobclickAgent;

public class FragmentStroll extends BaseFragment {

	/** tab selection */
	private static final int TAB_SELECTION_MALL = 1;
	private static final int TAB_SELECTION_NEW_PRODUCTS = 2;
	/**
	 * No click path selects this value, because the hot tab is hidden and has no listener, so it
	 * only decides hot_text's color in checkTabSelectionStatus, where it is always the unselected
	 * color.
	 */
	private static final int TAB_SELECTION_HOT = 3;
	private static final int TAB_SELECTION_SPECIAL = 4;

	/** page root */
	private RelativeLayout page_stroll;

	/** tab menu */
	private LinearLayout stroll_tab;
	private LinearLayout stroll_info_bar;
	private TextView info_title;
	private TextView info_time;
	private LinearLayout tab_mall;
	private LinearLayout tab_new_products;
	private LinearLayout tab_hot;
	private LinearLayout tab_special;
	private LinearLayout tab_favorite;

	/** text of tab */
	private TextView mall_text;
	private TextView new_products_text;
	private TextView hot_text;
	private TextView special_text;

	private ImageView favorite_image;

	/** animation, fragment manager & transaction */
	private TranslateAnimation animation;
	/**
	 * Created lazily by the first buildAnimation call and reused after that, so it is null until
	 * then.
	 */
	private ImageView animationView;
	private FragmentManager fragmentManager;
	/**
	 * Replaced by a new transaction on every setTabSelection call.
	 */
	private FragmentTransaction transaction;
	/**
	 * Each child is created on its first selection and kept afterwards, so later selections only
	 * show it again.
	 */
	private FragmentMain fragmentMall;
	private FragmentNewProducts fragmentNewProducts;
	private FragmentSpecial fragmentSpecial;
	private FragmentHot fragmentHot;

	/** view location end of animation */
	private int[] location_end = new int[2];

	/** height of line when tab bar is scroll to top */
	private int height_line_num = 0;

	/** show info bar or not in new products page view */
	private boolean strollInfoBarShow = false;

	/** show new products page and info bar or not */
	private boolean isPageNewProducts = false;

	/** whether the view has been created */
	private boolean isHasValue = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState) {
		super.onCreateView(inflater, container, instanceState);

		View layout = inflater.inflate(R.layout.fragment_stroll, container, false);

		page_stroll = (RelativeLayout) layout.findViewById(R.id.page_stroll);
		/** init tab view */
		stroll_tab = (LinearLayout) layout.findViewById(R.id.stroll_tab);
		stroll_info_bar = (LinearLayout) layout.findViewById(R.id.stroll_info_bar);
		info_title = (TextView) layout.findViewById(R.id.info_title);
		info_time = (TextView) layout.findViewById(R.id.info_time);
		tab_mall = (LinearLayout) layout.findViewById(R.id.tab_mall);
		tab_new_products = (LinearLayout) layout.findViewById(R.id.tab_new_products);
		tab_hot = (LinearLayout) layout.findViewById(R.id.tab_hot);
		// Hidden and given no click listener, so none of the reachable selections lead to the hot
		// page.
		tab_hot.setVisibility(View.GONE);
		tab_special = (LinearLayout) layout.findViewById(R.id.tab_special);
		tab_favorite = (LinearLayout) layout.findViewById(R.id.tab_favorite);
		tab_mall.setOnClickListener(tabClickListener);
		tab_new_products.setOnClickListener(tabClickListener);
		tab_special.setOnClickListener(tabClickListener);
		tab_favorite.setOnClickListener(tabClickListener);

		/** init text view of tab */
		mall_text = (TextView) layout.findViewById(R.id.tab_mall_text);
		new_products_text = (TextView) layout.findViewById(R.id.new_products_text);
		hot_text = (TextView) layout.findViewById(R.id.hot_text);
		special_text = (TextView) layout.findViewById(R.id.special_text);
		favorite_image = (ImageView) layout.findViewById(R.id.favorite_image);
		// The listener is never removed, so every layout pass refreshes the favorite icon's
		// location and the height sent to the new-products page.
		favorite_image.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// Set before the first selection so that setMallSelection does nothing if it is called
		// before the tab views exist.
		isHasValue = true;

		/** init fragment manager and show the mall page */
		fragmentManager = this.getFragmentManager();
		// On first creation this adds fragmentMall to the container and marks the mall tab as
		// selected.
		setTabSelection(TAB_SELECTION_MALL);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/** tab onclick listener */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_mall:
				setTabSelection(TAB_SELECTION_MALL);
				break;
			case R.id.tab_new_products:
				MobclickAgent.onEvent(getActivity(), "Home_xinpin");
				setTabSelection(TAB_SELECTION_NEW_PRODUCTS);
				break;
			case R.id.tab_special:
				MobclickAgent.onEvent(getActivity(), "Home_zhuanti");
				setTabSelection(TAB_SELECTION_SPECIAL);
				break;
			case R.id.tab_favorite:
				// The favorite tab never changes the selected page: it opens the login screen when
				// no user is logged in, otherwise the collection screen, and the event is logged
				// in both cases.
				if (!Dao.getInstance().getUser().isLogin()) {
					Intent intent = new Intent(getContextArgument(), ActivityLogin.class);
					getContextArgument().startActivity(intent);
				} else {

					Intent intent = new Intent(getContextArgument(), ActivityCollection.class);
					getContextArgument().startActivity(intent);
				}
				MobclickAgent.onEvent(getActivity(), "Home_shoucang");
				break;
			default:
				break;
			}
		}
	};

	/** set the main activity page selection */
	public void setMallSelection() {
		if (isHasValue)
			setTabSelection(TAB_SELECTION_MALL);
	}

	/** switch the page of main activity */
	private void setTabSelection(int index) {
		// Order matters: tab colors are updated first, then all existing children are hidden in
		// the same transaction, so only the added or shown target stays visible after the commit.
		checkTabSelectionStatus(index);
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case TAB_SELECTION_MALL: {
			// Recorded here so that updateInfoBar can tell whether the new-products page is the
			// one on screen.
			isPageNewProducts = false;
			if (null == fragmentMall) {
				fragmentMall = new FragmentMain();
				fragmentMall.setArguments(getContextArgument(), getActivityArgument());
				fragmentMall.setPreviousContext(this);
				transaction.add(R.id.stroll_content, fragmentMall);
			} else {
				transaction.show(fragmentMall);
			}
			
			stroll_info_bar.setVisibility(LinearLayout.INVISIBLE);
			// Called directly because hide and show do not run lifecycle callbacks; on the first
			// selection it runs before the transaction that adds the fragment is committed.
			fragmentMall.onResume();
			// The stored flag is true only while the mall tab is selected, and each of the other
			// two branches resets it to false.
			Config.setBoolean(getContextArgument(), "is_onresume_mall", true);
			break;
		}
		case TAB_SELECTION_NEW_PRODUCTS: {
			isPageNewProducts = true;
			if (null == fragmentNewProducts) {
				fragmentNewProducts = new FragmentNewProducts();
				fragmentNewProducts.setArguments(getContextArgument(), getActivityArgument());
				fragmentNewProducts.setPreviousContext(this);
				transaction.add(R.id.stroll_content, fragmentNewProducts);
			} else {
				transaction.show(fragmentNewProducts);
			}
			// Restores the info-bar state last set by updateInfoBar, so returning to this tab
			// shows the bar as it was left.
			stroll_info_bar.setVisibility(strollInfoBarShow ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE);
			Config.setBoolean(getContextArgument(), "is_onresume_mall", false);
			break;
		}
		case TAB_SELECTION_SPECIAL: {
			isPageNewProducts = false;
			if (null == fragmentSpecial) {
				fragmentSpecial = new FragmentSpecial();
				fragmentSpecial.setArguments(getContextArgument(), getActivityArgument());
				fragmentSpecial.setPreviousContext(this);
				transaction.add(R.id.stroll_content, fragmentSpecial);
			} else {
				transaction.show(fragmentSpecial);
			}
			stroll_info_bar.setVisibility(LinearLayout.INVISIBLE);
			Config.setBoolean(getContextArgument(), "is_onresume_mall", false);
			break;
		}
		default:
			break;
		}
		// Unlike commit, this does not throw after the activity has saved its state, but the
		// switch may then be lost if the state is restored.
		transaction.commitAllowingStateLoss();
	}

	/** hide all page of main activity */
	private void hideFragments(FragmentTransaction transaction) {
		if (null != fragmentMall) {
			transaction.hide(fragmentMall);
		}
		if (null != fragmentNewProducts) {
			transaction.hide(fragmentNewProducts);
		}
		if (null != fragmentSpecial) {
			transaction.hide(fragmentSpecial);
		}

	}

	/** update the selection of tab menu */
	private void checkTabSelectionStatus(int index) {
		// Each tab gets the selected drawable only when index matches its constant; every other
		// tab is set back to the unselected drawable.
		tab_mall.setBackgroundResource(index == TAB_SELECTION_MALL ? R.drawable.stroll_tab_selected : R.drawable.stroll_tab_unselect);
		tab_new_products.setBackgroundResource(index == TAB_SELECTION_NEW_PRODUCTS ? R.drawable.stroll_tab_selected : R.drawable.stroll_tab_unselect);
		tab_special.setBackgroundResource(index == TAB_SELECTION_SPECIAL ? R.drawable.stroll_tab_selected : R.drawable.stroll_tab_unselect);

		mall_text.setTextColor(index == TAB_SELECTION_MALL ? getResources().getColor(R.color.stroll_tab_text_color_selected) : getResources().getColor(
				R.color.stroll_tab_text_color_unselect));
		new_products_text.setTextColor(index == TAB_SELECTION_NEW_PRODUCTS ? getResources().getColor(R.color.stroll_tab_text_color_selected) : getResources()
				.getColor(R.color.stroll_tab_text_color_unselect));
		special_text.setTextColor(index == TAB_SELECTION_SPECIAL ? getResources().getColor(R.color.stroll_tab_text_color_selected) : getResources().getColor(
				R.color.stroll_tab_text_color_unselect));
		hot_text.setTextColor(index == TAB_SELECTION_HOT ? getResources().getColor(R.color.stroll_tab_text_color_selected) : getResources().getColor(
				R.color.stroll_tab_text_color_unselect));
	}

	/** view layout listener called back when view was inited */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		// Runs on every global layout of the favorite image's view tree, so the stored values
		// follow size and position changes.
		public void onGlobalLayout() {
			/** get favorite button position */
			favorite_image.getLocationOnScreen(location_end);
			/**
			 * get height of stroll_tab plus a 30dp offset
			 */
			height_line_num = stroll_tab.getHeight() + GlobalUtils.dip2px(getContextArgument(), 30);
			// The new-products child exists only after its tab has been selected once, so earlier
			// layouts do not pass it the value.
			if (null != fragmentNewProducts) {
				fragmentNewProducts.setHeight_line_num(height_line_num);
			}
		}
	};

	/** build animation */
	public void buildAnimation(int[] location_start) {
		if (animationView == null) {
			animationView = new ImageView(getContextArgument());
			animationView.setImageResource(R.drawable.btn_collected);
			animationView.setVisibility(View.GONE);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Added to the page root with no layout rules, so it sits at the top-left corner and
			// the translate offsets below act as positions measured from there.
			page_stroll.addView(animationView, params);

		}
		/**
		 * TranslateAnimation (int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue)
		 */
		int topHeight = GlobalUtils.getTitleBarHeight(getActivityArgument());
		// Both y values have the title-bar height subtracted. For example, start (100, 500), end
		// (650, 80) and a title bar of 50 move the icon from (100, 450) to (650, 30).
		animation = new TranslateAnimation(Animation.ABSOLUTE, location_start[0], Animation.ABSOLUTE, location_end[0], Animation.ABSOLUTE, location_start[1]
				- topHeight, Animation.ABSOLUTE, location_end[1] - topHeight);
		// One second, slowing down as the icon nears the favorite tab.
		animation.setDuration(1000);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// The icon is hidden but stays in the layout, so later animations reuse it.
				animationView.setVisibility(View.GONE);
			}
		});
	}

	/** start animation */
	public void startAnimation() {
		// Requires an earlier buildAnimation call; animationView and animation are both set only
		// there.
		animationView.setVisibility(View.VISIBLE);
		animationView.startAnimation(animation);
	}

	/** call collecting function of new products page */
	public void brandCollecting(int position, NewProductsBrandBean brandBean, int[] location) {
		// Requires the new-products tab to have been selected at least once, since
		// fragmentNewProducts is null until then.
		fragmentNewProducts.itemBrandCollecting(position, brandBean, location);
	}

	/** show/hide & update info bar in new products page */
	public void updateInfoBar(boolean show, NewProductsBrandBean bean, boolean isScrollTop) {
		// When another page is on screen, the bar is hidden and strollInfoBarShow is left as it
		// was, so the new-products state set earlier is kept.
		if (!isPageNewProducts) {
			stroll_info_bar.setVisibility(LinearLayout.INVISIBLE);
			return;
		}
		strollInfoBarShow = show;
		stroll_info_bar.setVisibility(show ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE);
		if (show) {
			// bean is read only when show is true, so callers that hide the bar never have their
			// bean read.
			info_title.setText(bean.getName());
			info_time.setText(bean.getAddTimeTitle());
		}
	}
}
