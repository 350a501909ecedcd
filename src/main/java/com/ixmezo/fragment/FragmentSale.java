/*
 * Shows one sales page as a pull-to-refresh list, chosen by a page id, with a set of preference
 * keys that store each page's last refresh time. The page id and keys arrive through setArguments
 * and are also stored in the arguments bundle, which onCreateView reads back when the fragment is
 * re-created. An HttpHandler runs the loads: a GET_DATA or REFRESH message sends the request, and
 * checkDataForMoreSaleContent parses the reply. convertData flattens the result into list rows
 * held in beans, and a result message updates the adapter and the state layouts. The isLoading
 * flag, the kept beans and the kept adapter let a re-created view reuse earlier data instead of
 * reloading.
 */
package com.ixmezo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.adapter.AdapterSales;
import com.ixmezo.bean._260.main.MoreSalesContent;
import com.ixmezo.bean._260.main.SaleBean;
import com.ixmezo.bean._260.main.SaleBeanList;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

public class FragmentSale extends BaseFragment {

    private LinearLayout ex_layout, page_loading, content_empty;
    private RelativeLayout content_layout;
    private MyListView sale_list;
    private ImageView go_top;

    /**
     * Flattened rows from the last successful parse. It stays null until a parse succeeds, which
     * is how the code tells a first load from a later one.
     */
    private volatile ArrayList<MoreSalesContent> beans;
    /**
     * Last parsed reply; checkTime and convertData read it right after checkDataForMoreSaleContent
     * sets it.
     */
    private MoreSalesContent moreSalesContent;
    private AdapterSales adapterSales;

    /**
     * GET_DATA and REFRESH serve both as the what that starts a request and as the tag its reply
     * is routed by. The 2000x codes only report outcomes to onPostExecute, split into first-load
     * and pull-refresh variants.
     */
    private static final int HANDLER_ACTION_GET_DATA = 10001;
    private static final int HANDLER_ACTION_REFRESH = 10002;
    private static final int HANDLER_ACTION_DATA_EX = 20001;
    private static final int HANDLER_ACTION_REFRESH_EX = 20002;
    private static final int HANDLER_ACTION_DATA_RETURN = 20003;
    private static final int HANDLER_ACTION_REFRESH_RETURN = 20004;

    private HttpHandler httpHandler;

    /**
     * Blocks a second pull refresh or first load while one is running. Every result branch clears it.
     */
    private boolean isLoading = false;

    /**
     * Page id sent with each request and used as a 1-based index into names; for pageId 1,
     * convertData also adds per-category headers.
     */
    private int pageId;

    // 各页面刷新时间的存储键,按 pageId - 1 取
    private String[] names;

    /**
     * Must be called before the view is created, because onCreateView rebuilds the handler from
     * the arguments only while httpHandler is still null. Example: setArguments(2, keys) stores
     * pageId 2, makes listViewReset read keys[1] and builds the handler.
     */
    public void setArguments(int mPageId, String[] mNames) {
        this.pageId = mPageId;
        this.names = mNames;
        Bundle args = new Bundle();
        args.putInt("pageId", mPageId);
        args.putStringArray("names", mNames);
        setArguments(args);
        initHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState) {
        super.onCreateView(inflater, container, instanceState);
        // A fragment that the system re-creates gets no setArguments call; its arguments keep them.
        if (httpHandler == null) {
            pageId = getArguments().getInt("pageId");
            names = getArguments().getStringArray("names");
            initHandler();
        }
        View layout = inflater.inflate(R.layout.fragment_sale, container, false);

        content_layout = (RelativeLayout) layout.findViewById(R.id.content_layout);
        ex_layout = (LinearLayout) layout.findViewById(R.id.ex_layout);
        ex_layout.setOnClickListener(clickListener);
        page_loading = (LinearLayout) layout.findViewById(R.id.page_loading);
        content_empty = (LinearLayout) layout.findViewById(R.id.content_empty);

        go_top = (ImageView) layout.findViewById(R.id.go_top);
        go_top.setOnClickListener(clickListener);

        // The adapter survives view re-creation, so rows already loaded appear again without a new
        // request.
        if (adapterSales == null) {
            adapterSales = new AdapterSales(getContextArgument(), getActivityArgument());
        }

        sale_list = (MyListView) layout.findViewById(R.id.sale_list);
        // Only pull-to-refresh is used: load-more and its footer are turned off, and onLoadMore
        // does nothing.
        sale_list.setPullLoadEnable(false);
        sale_list.setPullRefreshEnable(true);
        sale_list.setFooterBottomVisibility(View.GONE);
        sale_list.setMyListViewListener(listViewListener);
        sale_list.setOnScrollListener(scrollListener);
        sale_list.setAdapter(adapterSales);

        // 刷新时间显示
        listViewReset();

        // With no data yet, the first load starts unless one is already running, and the loading
        // state is shown. With data, the content is shown, and content_empty is shown over it when
        // the row list is empty.
        if (beans == null) {
            if (!isLoading) {
                isLoading = true;
                httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
            }
            content_layout.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            ex_layout.setVisibility(View.GONE);
            page_loading.setVisibility(View.VISIBLE);
        } else {
            content_layout.setVisibility(View.VISIBLE);
            content_empty.setVisibility(beans.size() > 0 ? View.GONE : View.VISIBLE);
            page_loading.setVisibility(View.GONE);
            ex_layout.setVisibility(View.GONE);
        }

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

    // 下拉刷新监听
    private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

        @Override
        public void onScrollChanged(float scrollY, float exHeadHeight, float exFootHeight, float exMoveRange) {
        }

        @Override
        public void onRefresh() {
            // 加载刷新
            if (!isLoading) {
                // The flag is set before sending, so a second pull while the request runs is
                // ignored.
                isLoading = true;
                httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
            }
        }

        @Override
        public void onLoadMore() {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // 网络错误刷新并提示
                case R.id.ex_layout:
                    // Only the DATA_EX branch shows the error layout, and that branch clears
                    // isLoading, so the flag is set here without a check.
                    isLoading = true;
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                    content_layout.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    ex_layout.setVisibility(View.GONE);
                    page_loading.setVisibility(View.VISIBLE);
                    break;
                case R.id.go_top:
                    SPAnalyticTool.INSTANCE.addEvent("ActivityReturnTop", "", "", "");
                    try {
                        // Jumping to row 3 first leaves the smooth scroll to the top only a few
                        // rows to cover. Exceptions from either call are ignored.
                        sale_list.setSelection(3);
                    } catch (Exception e) {
                    }
                    try {
                        sale_list.smoothScrollToPosition(0);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initHandler() {
        httpHandler = new HttpHandler(getContextArgument()) {

            @Override
            public void doInBackground(Message msg) {
                Bundle msgBundle = msg.getData();
                int tage = msgBundle.getInt("tage");
                String json = msgBundle.getString("data");
                switch (tage) {
                    case HANDLER_ACTION_GET_DATA:
                        checkDataForMoreSaleContent(json, false);
                        break;
                    case HANDLER_ACTION_REFRESH:
                        checkDataForMoreSaleContent(json, true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void onPostExecute(Message msg) {
                switch (msg.what) {
                // 发起请求
                    case HANDLER_ACTION_GET_DATA:
                        httpHandler.setTage(HANDLER_ACTION_GET_DATA);
                        // A first load and a refresh send the same request for this pageId. Only
                        // the tag differs, and it decides whether the result goes to addDataSet or
                        // to updateDataSet.
                        HttpRequest.getMoreSales(httpHandler, pageId, 1, 200);
                        break;

                    // 刷新
                    case HANDLER_ACTION_REFRESH:
                        httpHandler.setTage(HANDLER_ACTION_REFRESH);
                        HttpRequest.getMoreSales(httpHandler, pageId, 1, 200);
                        break;

                    // 请求失败或获取到空的数据处理
                    case HANDLER_ACTION_DATA_EX:
                        // If no rows were ever loaded, the error layout replaces everything. If
                        // earlier rows exist, they stay visible and only the tip is shown.
                        boolean isEmptyGet1 = beans == null ? true : false;
                        content_empty.setVisibility(View.GONE);
                        page_loading.setVisibility(View.GONE);
                        content_layout.setVisibility(isEmptyGet1 ? View.GONE : View.VISIBLE);
                        if (GlobalUtils.checkNetwork(getContextArgument())) {
                            ((ImageView) ex_layout.findViewById(R.id.ex_img_icon))
                                    .setImageResource(R.drawable.ic_attention);
                            ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
                        } else {
                            ((ImageView) ex_layout.findViewById(R.id.ex_img_icon))
                                    .setImageResource(R.drawable.ic_not_network);
                            ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
                        }

                        ex_layout.setVisibility(isEmptyGet1 ? View.VISIBLE : View.GONE);
                        GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
                        isLoading = false;
                        break;

                    // 下拉刷新请求失败
                    case HANDLER_ACTION_REFRESH_EX:
                        // 刷新时间显示
                        listViewReset();
                        // A failed refresh leaves the current rows and layouts as they are; it
                        // only resets the header and shows the tip.
                        GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
                        isLoading = false;
                        break;

                    case HANDLER_ACTION_DATA_RETURN:
                        // The first load passes the new rows to addDataSet. content_layout stays
                        // visible even when the list is empty, so content_empty is shown over it.
                        adapterSales.addDataSet(beans);
                        boolean isEmptyGet = beans.size() > 0 ? false : true;
                        content_empty.setVisibility(isEmptyGet ? View.VISIBLE : View.GONE);
                        content_layout.setVisibility(View.VISIBLE);
                        page_loading.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        isLoading = false;
                        break;

                    case HANDLER_ACTION_REFRESH_RETURN:
                        adapterSales.updateDataSet(beans);// 更新UI
                        // 刷新时间显示
                        listViewReset();
                        // A refresh leaves the other layouts as they were and only toggles
                        // content_empty by the new row count.
                        boolean isEmptyGet2 = beans.size() > 0 ? false : true;
                        content_empty.setVisibility(isEmptyGet2 ? View.VISIBLE : View.GONE);
                        isLoading = false;
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * Stops the list's refresh and load-more indicators and shows the stored time for this page.
     * It then stores the current date, so each reset displays the time saved by the previous
     * reset. Example: pageId 1 uses names[0], and if the stored value is an empty string, the
     * default header text is shown.
     */
    private void listViewReset() {
        sale_list.stopRefresh();
        sale_list.stopLoadMore();
        String key = names[pageId - 1];
        String time = PreferencesTool.getRefreshTime(getContextArgument(), key);
        sale_list.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def)
                : time);
        PreferencesTool.setRefreshTime(getContextArgument(), key, GlobalUtils.getDate());
    }

    /**
     * Maps the reply to one of four result messages, split by isRefresh. Null or empty text, a
     * null parse or a reply without a sale list counts as a failure. Otherwise the server time
     * offset is saved, the rows are built into beans before the return message is sent, and
     * onPostExecute then reads the new rows.
     */
    private void checkDataForMoreSaleContent(String json, boolean isRefresh) {
        if (json == null || "".equalsIgnoreCase(json)) {
            if (isRefresh) {
                httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            } else {
                httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
            }
        } else {
            moreSalesContent = JsonUtil.INSTANCE.getSales(json);
            if (moreSalesContent == null || moreSalesContent.getSale() == null) {
                if (isRefresh) {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
                } else {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                }
            } else {

                checkTime();

                convertData();
                if (isRefresh) {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
                } else {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
                }
            }
        }
    }

    /**
     * Flattens the reply into rows: an optional header row holding the operation list, then one
     * content row per product in each category. Null categories and null product lists are
     * skipped. Example for pageId 1 with one category of type "1" and four products: the first
     * product gets the category header, the first three get top indexes 1, 2 and 3, and the fourth
     * gets the footer. For other pages, only the last row overall gets a footer.
     */
    private void convertData() {
        ArrayList<MoreSalesContent> beans = new ArrayList<MoreSalesContent>();

        if (moreSalesContent != null && moreSalesContent.getOperation() != null
                && !moreSalesContent.getOperation().isEmpty()) {
            // 轮播图
            MoreSalesContent bean = new MoreSalesContent();
            bean.setOperation(moreSalesContent.getOperation());
            bean.setHeader(true);
            beans.add(bean);
        }

        for (int i = 0; i < moreSalesContent.getSale().size(); i++) {

            // one分类
            SaleBeanList saleBeanList = moreSalesContent.getSale().get(i);

            // 跳过无效分类
            if (saleBeanList == null || saleBeanList.getList() == null) {
                continue;
            }

            for (int j = 0; j < saleBeanList.getList().size(); j++) {
                // This local wrapper shadows the field of the same name, so inside the loop the
                // name refers to the new row, not the parsed reply.
                MoreSalesContent moreSalesContent = new MoreSalesContent();
                moreSalesContent.setContent(true);
                // one分类one产品
                SaleBean saleBean = saleBeanList.getList().get(j);
                // groupId is the category's position in the sale list, with skipped categories
                // still counted; saleType is the page id.
                saleBean.setGroupId(i);
                saleBean.setSaleType(pageId);
                if (1 == pageId) {
                    if (j == 0) {
                        saleBean.setShowHeader(true);
                        saleBean.setHeaderTitle(saleBeanList.getTitle());
                        saleBean.setHeaderType(saleBeanList.getType());
                    }
                    if (j == saleBeanList.getList().size() - 1) {
                        saleBean.setShowFooter(true);
                    }

                    if ("1".equals(saleBeanList.getType()) && j < 3) {
                        // 显示序号
                        saleBean.setShowTopTag(true);
                        saleBean.setTopIndex(j + 1);
                    }

                }

                moreSalesContent.setSaleBean(saleBean);
                beans.add(moreSalesContent);
            }
        }
        if (1 != pageId) {
            if (beans.size() > 0 && beans.get(beans.size() - 1).getSaleBean() != null) {
                beans.get(beans.size() - 1).getSaleBean().setShowFooter(true);
            }

        }
        // Readers of beans see either the previous list or this complete one, because the list is
        // assigned only after it is fully built.
        this.beans = beans;
    }

    /**
     * Stores the server time minus the device time. Example: a systime of "1500" against a local
     * time of 1000 stores 500. A null or non-numeric systime throws inside the try, and then
     * nothing is stored.
     */
    private void checkTime() {
        try {
            long date1 = Long.valueOf(moreSalesContent.getSystime());
            long date2 = System.currentTimeMillis();
            long differenceTime = date1 - date2;
            PreferencesTool.setDifferenceTime(getContextArgument(), differenceTime);
        } catch (Exception e) {
        }

    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The button appears once the first visible row index is above 3, that is, from row 4
            // on.
            go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
        }
    };
}
