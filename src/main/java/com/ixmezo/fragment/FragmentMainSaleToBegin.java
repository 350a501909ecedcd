/*
 * Shows a paged, pull-to-refresh list of sale activities for one channel, fetched from
 * "apiv2/getNewGroupActivitiesList" with type "3" and an adapter built in mode 1. onCreateView
 * reads the channel arguments, registers a login broadcast receiver, sets up the list and requests
 * page 1. Refresh and load-more change pageIndex and call loadList, and each tagged response goes
 * through requestSucceed or requestFailed into setList. setList clears listAll for page 1 or
 * appends later pages, and then passes the whole list to the adapter. isLoading is set only by
 * onRefresh and onLoadMore and cleared by either callback; pageIndex is stepped back when a later
 * page fails.
 */
package com.ixmezo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.adapter.AdapterMainSale;
import com.ixmezo.bean.main.MainActivityBeanNew;
import com.ixmezo.bean.main.MainActivityModel;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.EmptyLayout;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

public class FragmentMainSaleToBegin extends BaseFragment implements MyListView.IMyListViewListener, android.view.View.OnClickListener, AdapterView.OnItemClickListener {


    private AdapterMainSale adapter;
    /**
     * Rows from every page since the last non-empty page 1; the adapter is handed this whole list
     * after each page.
     */
    private ArrayList<MainActivityBeanNew> listAll;

    private MyListView lv_saLe_toBegin;
    private EmptyLayout empty_layout;
    private Button btn_top;

    /**
     * Blocks overlapping pulls; only onRefresh and onLoadMore set it, so the initial load,
     * broadcast reloads and retries do not mark the fragment busy.
     */
    private boolean isLoading = false;
    /**
     * Rows requested per page; fewer rows in a reply mark the final page.
     */
    private int PAGE_SIZE = 10;
    /**
     * 1-based page number sent with each request; initData relies on its starting value of 1.
     */
    private int pageIndex = 1;

    private String channelId="";
    private String channelName="";
    private String type="3";


    /**
     * Identifies this fragment's list request inside the shared request callbacks.
     */
    private static final int REQUEST_LIST_DATA = 10002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_main_sale_tobegin, container, false);

        // channelId and channelName are read before the adapter and requests use them, and the
        // views exist before initData's response can be handled.
        initIntent();
        initReceiver();
        initView(view);
        initData();
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the receiver registered in onCreateView, keeping one registration per created
        // view.
        getActivity().unregisterReceiver(loginReceiver);
    }



    /**
     * 初始化Intent
     */
    private void initIntent() {
        if(null!=getArguments()){
            // A key missing from the Bundle yields null here, not the empty default.
            channelId = getArguments().getString("channelId");
            channelName = getArguments().getString("channelName");
        }
    }

    private void initReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixmezo.login");
        getActivity().registerReceiver(loginReceiver, filter);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.ixmezo.login")){
                // A login broadcast reloads from page 1, which replaces the list once rows arrive.
                pageIndex = 1;
                loadList();
            }
        };
    };

    /**
     * 初始化布局
     */
    private void initView(View view) {

        empty_layout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        empty_layout.setErrorOnClick(this);
        empty_layout.showLoading();

        btn_top = (Button) view.findViewById(R.id.btn_top);
        btn_top.setVisibility(View.INVISIBLE);
        btn_top.setOnClickListener(this);

        initListView(view);
    }

    /**
     * 初始化ListView
     */
    private void initListView(View view) {
        lv_saLe_toBegin = (MyListView) view.findViewById(R.id.lv_saLe_toBegin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            lv_saLe_toBegin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        lv_saLe_toBegin.setPullRefreshEnable(true);
        lv_saLe_toBegin.setPullLoadEnable(true);
        lv_saLe_toBegin.setMyListViewListener(this);
        lv_saLe_toBegin.setFooterBottomVisibility(View.GONE);

        adapter = new AdapterMainSale(getContextArgument(), getActivityArgument(), 1,channelId,channelName);
        lv_saLe_toBegin.setAdapter(adapter);
        
        lv_saLe_toBegin.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Visible once first visible plus visible count exceeds 10: 4 plus 7 gives 11 and
                // shows the button, 2 plus 8 hides it.
                if (firstVisibleItem + visibleItemCount > 10) {
                    btn_top.setVisibility(View.VISIBLE);
                } else {
                    btn_top.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Stops both pull animations and seeds the header's last-refresh text before the first
        // request.
        listViewReset();
    }

    /**
     * 重置listView
     */
    private void listViewReset() {
        lv_saLe_toBegin.stopRefresh();
        lv_saLe_toBegin.stopLoadMore();

        String refreshKey = getContextArgument().getString(R.string.main_sale_tobegin);
        try {
            // Displays the previously saved time, or default text if nothing is saved, then stores
            // the current date for next time; exceptions from these calls are swallowed.
            String time = PreferencesTool.getRefreshTime(getContext(), refreshKey);
            lv_saLe_toBegin.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def) : time);
            PreferencesTool.setRefreshTime(getContext(), refreshKey, GlobalUtils.getDate());
        } catch (Exception e) {
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        listAll = new ArrayList<MainActivityBeanNew>();
        loadList();
    }

    private void loadList(){
        // Sends pageIndex, PAGE_SIZE, channelId and type; the reply comes back tagged
        // REQUEST_LIST_DATA.
        request("apiv2/getNewGroupActivitiesList",RequestUtils.INSTANCE.getMainActivityListParam(pageIndex,PAGE_SIZE,channelId,type),REQUEST_LIST_DATA,false);
    }

    private void refreshData(){
        lv_saLe_toBegin.setPullRefreshEnable(true);
        pageIndex = 1;
        loadList();
    }

    private void loadMore(){
        lv_saLe_toBegin.setPullLoadEnable(true);
        pageIndex ++;
        loadList();
    }

    /**
     * 设置数据
     *
     * @param list 新的集合
     */
    private void setList(ArrayList<MainActivityBeanNew> list) {

        if (list != null && !list.isEmpty() && list.size() > 0) {
            empty_layout.hideAll();
            // Fewer than PAGE_SIZE rows means no further pages: 4 rows disable load-more, 10 leave
            // it enabled.
            if(list.size()<PAGE_SIZE){
                lv_saLe_toBegin.setPullLoadEnable(false);
            }else{
                lv_saLe_toBegin.setPullLoadEnable(true);
            }

            // A non-empty page 1 drops earlier rows and stops the refresh header; later pages
            // append.
            if (pageIndex == 1) {
                listAll.clear();
                listViewReset();
            }

            for (int i = 0; i < list.size(); i++) {
                // The margin is System.currentTimeMillis minus getCurrentTime parsed as a long, so
                // a value 2000 below the clock gives 2000; non-numeric text throws
                // NumberFormatException.
                Long createTime = Long.valueOf(list.get(i).getCurrentTime());
                long nowTime = System.currentTimeMillis();
                long timeMargin = nowTime - createTime;
                list.get(i).setMarginTime(timeMargin);
            }
            listAll.addAll(list);
            adapter.updateDataSet(listAll);

        } else {
            // 结束加载动画与空布局
            if (pageIndex == 1) {
                // An empty first page shows the empty view; an empty later page only disables
                // load-more, and pageIndex is not stepped back.
                empty_layout.showEmpty();
                listViewReset();
            } else {
                lv_saLe_toBegin.setPullLoadEnable(false);
            }

        }
    }

    @Override
    public void onRefresh() {
        // A pull made while isLoading is set is ignored, not queued.
        if (!isLoading) {
            isLoading = true;
            refreshData();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            loadMore();
        }
    }

    @Override
    public void requestSucceed(int requestCode, String resultStr) {
        super.requestSucceed(requestCode, resultStr);
        isLoading = false;
        if (requestCode == REQUEST_LIST_DATA) {
            // Ends the footer animation for any response; the header stops only via listViewReset
            // when page 1 is handled.
            lv_saLe_toBegin.stopLoadMore();
            MainActivityModel parser = JsonUtil.INSTANCE.getMainOneList(resultStr);
            // A response that does not parse goes down the same path as an empty page.
            if(null!=parser){
                setList(parser.getActivityList());
            }else{
                setList(null);
            }
        }

    }

    @Override
    public void requestFailed(int requestCode, int resultCode) {
        super.requestFailed(requestCode, resultCode);
        isLoading = false;

        if(requestCode==REQUEST_LIST_DATA){
            // A failed first page disables load-more, stops the header and shows the error view,
            // whose click reaches onClick.
            if (pageIndex == 1) {
                lv_saLe_toBegin.setPullLoadEnable(false);
                listViewReset();
                empty_layout.showError();
            } else {
                lv_saLe_toBegin.stopLoadMore();
                // Reverses loadMore's increment so the failed page is requested again on the next
                // pull.
                pageIndex--;
            }
        }
    }

    @Override
    public void onScrollChanged(float l, float t, float oldl, float oldt) {


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_top:

                try {
                    // With more than 3 rows the list first jumps to row 3, so the smooth scroll to
                    // position 0 covers only a short distance; failures are ignored.
                    if (listAll != null && listAll.size() > 3) {
                        lv_saLe_toBegin.setSelection(3);
                    }
                } catch (Exception e) {
                }
                try {
                    lv_saLe_toBegin.smoothScrollToPosition(0);
                } catch (Exception e2) {
                }
                break;
            case R.id.error_root:
                // Retries at the current pageIndex, which is 1 after a first-page failure.
                loadList();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MainActivityBeanNew bean = adapter.getItem(i);
        CommonRuleUtil.INSTANCE.jumpCenter(getContext(),getActivity(),bean);
    }

}
