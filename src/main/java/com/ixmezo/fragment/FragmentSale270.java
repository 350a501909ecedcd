/*
 * Shows a three-tab pager of sales pages under an optional web banner whose URL can be set before
 * or after the view exists. The URL is stored by setArguments in the fragment's argument bundle.
 * onCreateView reads it back and loads it into the banner, and updatePageWap reloads it later. Tab
 * taps and page swipes both end in changeTextColorAndImage, which highlights the label of the
 * current page. Both paths also report the selected tab to two analytics trackers.
 */
package com.ixmezo.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.adapter.MoreSalesFragmentAdapter;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.utils.WebViewUtils;
import com.umeng.analytics.MobclickAgent;

public class FragmentSale270 extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener{
	private MoreSalesFragmentAdapter fragmentAdapter;
	private TextView tab_name1,tab_name2,tab_name3;
	private ViewPager viewPager;
	/**
	 * An empty string means no banner, and the web view is hidden. The field is kept in step with
	 * the "url" argument so that a re-created fragment gets the URL back.
	 */
	private String url = "";
	private WebView top_wap;
	/**
	 * Stores the URL only, also in the arguments for a re-created page. Called before onCreateView, it is loaded when the view is built;
	 * afterwards use updatePageWap so the web view reloads.
	 */
	public void setArguments(String mUrl) {
		this.url = mUrl;
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
		getArguments().putString("url", mUrl);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reading from the arguments rather than the field lets the URL survive the system
		// re-creating the fragment, when only the bundle is restored.
		if (getArguments() != null) {
			url = getArguments().getString("url");
		}
		View layout = inflater.inflate(R.layout.activity_more_sales, container,false);		
		String[] mTabs = {
				getString(R.string.ms_tab_today), 
				getString(R.string.ms_tab_yesterday), 
				getString(R.string.ms_tab_lastday) };
		fragmentAdapter = new MoreSalesFragmentAdapter(
				getContextArgument(),
				getActivity(), 
				mTabs);
		
		tab_name1 = (TextView) layout.findViewById(R.id.tab_name1);
		tab_name2 = (TextView) layout.findViewById(R.id.tab_name2);
		tab_name3 = (TextView) layout.findViewById(R.id.tab_name3);
		layout.findViewById(R.id.ll_item1).setOnClickListener(this);
		layout.findViewById(R.id.ll_item2).setOnClickListener(this);
		layout.findViewById(R.id.ll_item3).setOnClickListener(this);
		// Highlights the first label before the pager exists, to match the pager's starting page
		// 0.
		changeTextColorAndImage(0);
		viewPager		= (ViewPager)	layout.findViewById(R.id.pager);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnPageChangeListener(this);
		layout.findViewById(R.id.title_back).setVisibility(View.GONE);
		top_wap = (WebView) layout.findViewById(R.id.top_wap);
		WebViewUtils.getInstance().addWebViweClientListener(top_wap, null);
		WebViewUtils.getInstance().loadUrl(top_wap, url);
		// An empty URL hides the banner so it takes no space, and any other value shows it.
		top_wap.setVisibility("".equals(url) ?View.GONE : View.VISIBLE);
		return layout;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Runs only when the page actually changes, whether by a swipe or by onClick's
		// setCurrentItem. Each case logs its tab to both trackers and then highlights its label.
		switch (arg0) {
		case 0:
			MobclickAgent.onEvent(getContextArgument(), "ActivitySwitch",getContextArgument().getString(R.string.today_str));
			SPAnalyticTool.INSTANCE.addEvent("ActivitySwitch", "", "", getContextArgument().getString(R.string. ms_tab_today));
			changeTextColorAndImage(0);
			break;
		case 1:
			SPAnalyticTool.INSTANCE.addEvent("ActivitySwitch", "", "", getContextArgument().getString(R.string. ms_tab_yesterday));
			MobclickAgent.onEvent(getContextArgument(), "ActivitySwitch",getContextArgument().getString(R.string.yes_str));
			changeTextColorAndImage(1);
			break;

		case 2:
			SPAnalyticTool.INSTANCE.addEvent("ActivitySwitch", "", "", getContextArgument().getString(R.string. ms_tab_lastday));
			MobclickAgent.onEvent(getContextArgument(), "ActivitySwitch",getContextArgument().getString(R.string.tom_str));
			changeTextColorAndImage(2);
			break;
		default:
			break;
		}

	}

	/**
	 * Sets only the label text colors. The label at index gets the selected color and the other
	 * two get the default. An index outside 0..2 leaves all three in the default color.
	 */
	private void changeTextColorAndImage(int index) {
		tab_name1.setTextColor(index == 0 ? getResources().getColor(R.color.ms_tab_txt_selected_color): getResources().getColor(R.color.ms_tab_txt_default_color));
		tab_name2.setTextColor(index == 1 ? getResources().getColor(R.color.ms_tab_txt_selected_color): getResources().getColor(R.color.ms_tab_txt_default_color));
		tab_name3.setTextColor(index == 2 ? getResources().getColor(R.color.ms_tab_txt_selected_color): getResources().getColor(R.color.ms_tab_txt_default_color));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_item1:
			// A tap on the tab already shown is logged here, because setCurrentItem on the current
			// page does not fire onPageSelected. A tap on another tab is logged by onPageSelected
			// instead, so each tap is logged once.
			if (viewPager.getCurrentItem() == 0) {
				SPAnalyticTool.INSTANCE.addEvent("ActivitySwitch", "", "", getContextArgument().getString(R.string. ms_tab_today));
				MobclickAgent.onEvent(getContextArgument(), "ActivitySwitch",getContextArgument().getString(R.string.today_str));
			}
			changeTextColorAndImage(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.ll_item2:
			if (viewPager.getCurrentItem() == 1) {
				SPAnalyticTool.INSTANCE.addEvent("ActivitySwitch", "", "", getContextArgument().getString(R.string. ms_tab_yesterday));
				MobclickAgent.onEvent(getContextArgument(), "ActivitySwitch",getContextArgument().getString(R.string.yes_str));
			}
			changeTextColorAndImage(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.ll_item3:
			if (viewPager.getCurrentItem() == 2) {
				SPAnalyticTool.INSTANCE.addEvent("ActivitySwitch", "", "", getContextArgument().getString(R.string. ms_tab_lastday));
				MobclickAgent.onEvent(getContextArgument(), "ActivitySwitch",getContextArgument().getString(R.string.tom_str));
			}
			changeTextColorAndImage(2);
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	/**
	 * Must run after onCreateView, since top_wap is only set there. It stores the new URL, reloads
	 * the banner and hides it when the URL is empty.
	 */
	public void updatePageWap(String mUrl){
		setArguments(mUrl);
		WebViewUtils.getInstance().loadUrl(top_wap, url);
		top_wap.setVisibility("".equals(url) ?View.GONE : View.VISIBLE);
	}

}
