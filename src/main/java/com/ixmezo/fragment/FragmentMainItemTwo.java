/*
 * Builds a two-tab screen, "ongoing" and "to begin" sale lists, in a ViewPager, with an optional
 * title bar that holds search and cart buttons. The tab labels and the pager stay in step both
 * ways: tapping a label changes the page, and swiping selects the matching label. The channel id
 * and name from the arguments are passed to both child fragments. checkCartNum updates the cart
 * badge from the stored cart count.
 */
package com.ixmezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.search.SPSearchFunctionPage;
import com.ixmezo.activity.trade.CartPage;
import com.ixmezo.adapter.AdapterMainItemTwo;
import com.ixmezo.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainItemTwo extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * The two labels act as tabs; their selected state marks the current page.
     */
    private TextView tv_onGoing, tv_toBegin;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private AdapterMainItemTwo adapter;
    /**
     * Passed to both tab fragments through their arguments.
     */
    private String channelId = "";
    private View title_bar;
    private String channelName = "";
    private boolean showTitle = false;

    private TextView tv_num_tip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_fragment_main_item_two, container, false);
        // Arguments are read first because initView and initData use these fields.
        initIntent();
        initView(view);
        initData();
        return view;
    }

    private void initIntent() {
        // Without arguments the defaults stay: an empty channel and a hidden title bar.
        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            channelName = getArguments().getString("channelName");
            showTitle = getArguments().getBoolean("showTitle", false);
        }
    }

    private void initView(View root) {
        initTitleView(root);
        tv_onGoing = (TextView) root.findViewById(R.id.tv_onGoing);//正在热买
        tv_toBegin = (TextView) root.findViewById(R.id.tv_toBegin);//即将发售

        tv_onGoing.setOnClickListener(this);
        tv_toBegin.setOnClickListener(this);

        viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        // Page 0 starts selected, matching the pager's first page.
        setSelectTab(true);
    }

    private void initData() {
        fragmentList = new ArrayList<Fragment>();

        FragmentMainSaleOnGoing tab1 = new FragmentMainSaleOnGoing();
        FragmentMainSaleToBegin tab2 = new FragmentMainSaleToBegin();

        // One Bundle is set on both tabs, so both get the same channel.
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);
        tab1.setArguments(bundle);
        tab2.setArguments(bundle);

        fragmentList.add(tab1);
        fragmentList.add(tab2);

        // Uses the child fragment manager so the tabs live inside this fragment; the pager's id is
        // passed to the adapter.
        adapter = new AdapterMainItemTwo(getChildFragmentManager(), fragmentList, viewPager.getId());
        viewPager.setAdapter(adapter);

    }

    private void initTitleView(View root) {
        title_bar = root.findViewById(R.id.title_bar);
        tv_num_tip = (TextView) root.findViewById(R.id.cart_num);
        root.findViewById(R.id.cart).setOnClickListener(this);
        root.findViewById(R.id.search).setOnClickListener(this);
        root.findViewById(R.id.title_btn_left).setVisibility(View.GONE);
        TextView tv_center_title = (TextView) root.findViewById(R.id.tv_center_title);
        tv_center_title.setText(R.string.activity_editor_recommends);


        if (showTitle) {
            title_bar.setVisibility(View.VISIBLE);
        } else {
            title_bar.setVisibility(View.GONE);
        }
    }

    public void checkCartNum() {
        // The badge shows only for a logged-in user with a count above zero. For example, "3"
        // shows 3, while "0" or an empty value hides the badge.
        if (Dao.getInstance().getUser().isLogin()) {

            if (!TextUtils.isEmpty(Dao.getInstance().getUserBuyInfo().getCartgoodscount())) {
                int COUNT = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getCartgoodscount());

                if (COUNT > 0) {
                    tv_num_tip.setText("" + COUNT);
                    tv_num_tip.setVisibility(View.VISIBLE);
                } else {

                    tv_num_tip.setVisibility(View.GONE);
                }
            } else {
                tv_num_tip.setVisibility(View.GONE);
            }

        } else {

            if (tv_num_tip != null) {
                tv_num_tip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exactly one label is selected at a time.
     */
    private void setSelectTab(boolean isOngoing) {
        tv_onGoing.setSelected(isOngoing);
        tv_toBegin.setSelected(!isOngoing);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_onGoing) {
            setSelectTab(true);
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_toBegin) {
            setSelectTab(false);
            viewPager.setCurrentItem(1);
        } else if (id == R.id.search) {
            startActivity(new Intent(getActivityArgument(), SPSearchFunctionPage.class));
        } else if (id == R.id.cart) {
            // Logged-out users are sent to the login screen with request code 85 instead of the
            // cart.
            if (Dao.getInstance().getUser().isLogin()) {
                startActivity(new Intent(getContextArgument(), CartPage.class));
            } else {
                startActivityForResult(new Intent(getActivityArgument(), SPYeahLoginViewController.class), 85);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping updates the labels; position 0 is "ongoing" and any other page is "to begin".
        setSelectTab(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
