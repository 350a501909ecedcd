/*
 * Shows a paged, two-per-row list of products fetched from "apiv2/useCouponProductList" for the
 * payAmount passed in the launching intent. Pull-to-refresh, load-more and the retry view post
 * messages to one Handler, which sends the request. requestSucceed and requestFailed pass the
 * response to checkDataForMoreReleaseContent, which parses and pairs it, then posts a result or
 * error message back to the Handler. The Handler updates the adapter, visibility and paging state.
 * PAGE_INDEX, temp and the loading flags are shared by these steps, and the loaded products are
 * kept in DetailInfoBean under this activity's hashCode so the list can be rebuilt after returning
 * from a product detail.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.adapter.AdapterRecommendedList;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._298.size.RecommendProductListBean;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * app 推荐商品列表
 */
public class ActivityRecommendProductList extends BaseActivity implements View.OnClickListener {


    private ImageView bt_title_left;
    private TextView tv_title_center;

    private RelativeLayout recommend_content_layout;
    private MyListView recommend_list;
    private LinearLayout recommend_ex_layout;
    private LinearLayout recommend_content_empty;
    private LinearLayout recommend_page_loading;

    private AdapterRecommendedList mAdapter;
    /**
     * Every row loaded so far, each row an array of two products. Pages are appended to it, and a
     * refresh replaces its contents.
     */
    private ArrayList<ListProductBean[]> mProductListBeans;
    private Handler mHandler;

    /**
     * These codes serve both as Handler message types and as the request codes that requestSucceed
     * and requestFailed switch on.
     */
    private static final int HANDLER_ACTION_GET_DATA = 10001;
    private static final int HANDLER_ACTION_REFRESH = 10002;

    /**
     * Message types posted once a response has been parsed, either with data (RETURN) or without
     * it (EX).
     */
    private static final int HANDLER_ACTION_DATA_EX = 20001;
    private static final int HANDLER_ACTION_REFRESH_EX = 20002;
    private static final int HANDLER_ACTION_DATA_RETURN = 20003;
    private static final int HANDLER_ACTION_REFRESH_RETURN = 20004;


    //每页条数
    private static final int PAGE_SIZE = 40;

    //列表当前页
    private int PAGE_INDEX = 1;

    private LinearLayout ll_bottom_page_view;//分页view
    private TextView tv_current_page;//当前页
    private TextView tv_page_count;//总页数
    private ImageView lable_go_top;//返回列表顶部

    /**
     * Product index remembered in DetailInfoBean, used to scroll back to the clicked product after
     * the detail screen closes.
     */
    private int productShowPosition;
    /**
     * Set when a product is clicked so that onResume rebuilds the list from DetailInfoBean.
     */
    private boolean isFromByDetail;
    private boolean isRefresh;
    /**
     * Guards against overlapping requests: refresh and load-more do nothing while it is true, and
     * every result message clears it.
     */
    private boolean isLoading;
    private boolean isLoadingToDetail;

    /**
     * Page index as it was after the last successful load, restored into PAGE_INDEX when a refresh
     * fails.
     */
    private int temp;

    /**
     * Raw product list of the most recent response, before pairing into rows.
     */
    private ArrayList<ListProductBean> beans;

    /**
     * Rows built from the most recent response only, as opposed to the accumulated
     * mProductListBeans.
     */
    private ArrayList<ListProductBean[]> tempList;

    /**
     * Sent as a request parameter and also used as the preference key for the list's last-refresh
     * time.
     */
    private String payAmount = "";

    private RecommendProductListBean recommendProductListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_product_list);
        // getStringExtra returns null if the intent has no "payAmount" extra, and that null
        // replaces the "" default.
        payAmount = getIntent().getStringExtra("payAmount");
        // The Handler must exist before initView, because initView may post
        // HANDLER_ACTION_GET_DATA to it.
        initHandler();
        initView();
    }

    private void initView() {
        initBottomView();
        bt_title_left = (ImageView) findViewById(R.id.bt_title_left);
        bt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_center = (TextView) findViewById(R.id.tv_title_center);
        tv_title_center.setText(R.string.recommend);

        recommend_ex_layout = (LinearLayout) findViewById(R.id.lable_ex_layout);
        recommend_ex_layout.setOnClickListener(this);
        recommend_content_empty = (LinearLayout) findViewById(R.id.lable_content_empty);
        recommend_page_loading = (LinearLayout) findViewById(R.id.lable_page_loading);
        lable_go_top = (ImageView) findViewById(R.id.lable_go_top);
        lable_go_top.setOnClickListener(this);

        recommend_content_layout = (RelativeLayout) findViewById(R.id.lable_content_layout);
        recommend_list = (MyListView) recommend_content_layout.findViewById(R.id.lable_list);
        recommend_list.setMyListViewListener(listViewListener);
        recommend_list.setPullLoadEnable(true);
        recommend_list.setPullRefreshEnable(true);
        recommend_list.setFooterBottomVisibility(View.GONE);
        recommend_list.setOnScrollListener(scrollListener);

        if (null == mAdapter) {
            // The activity's hashCode passed here is the same key this class uses to store and
            // read products in DetailInfoBean.
            mAdapter = new AdapterRecommendedList(this, recommend_list, this.hashCode());
        }

        mAdapter.setActivityRecommendProductList(this);
        recommend_list.setAdapter(mAdapter);

        listViewReset();

        // beans is still null before the first response, so the first page is requested and only
        // the loading view is shown until a result message arrives.
        if (beans == null) {
            mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
            recommend_content_empty.setVisibility(View.GONE);
            recommend_ex_layout.setVisibility(View.GONE);
            recommend_content_layout.setVisibility(View.GONE);
            recommend_page_loading.setVisibility(View.VISIBLE);
        } else {
            recommend_content_layout.setVisibility(View.VISIBLE);
            recommend_content_empty.setVisibility(beans.size() > 0 ? View.GONE : View.VISIBLE);
            recommend_ex_layout.setVisibility(View.GONE);
            recommend_page_loading.setVisibility(View.GONE);
        }

    }


    private void initBottomView() {
        ll_bottom_page_view = (LinearLayout) findViewById(R.id.ll_bottom_page_view);
        ll_bottom_page_view.setVisibility(View.GONE);
        tv_current_page = (TextView) findViewById(R.id.tv_current_page);
        tv_page_count = (TextView) findViewById(R.id.tv_page_count);
    }


    private void initHandler() {
        // A no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread in onCreate, so every view change below runs on the UI thread.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_ACTION_GET_DATA:
                        // Requests page PAGE_INDEX with PAGE_SIZE items. The message code is
                        // reused as the request code so the response is routed back as a page
                        // load.
                        request("apiv2/useCouponProductList",
                                RequestUtils.INSTANCE.getUseCouponProductListParam(PAGE_INDEX + "", PAGE_SIZE + "", payAmount), HANDLER_ACTION_GET_DATA,false);
                        break;
                    case HANDLER_ACTION_REFRESH:
                        // A refresh always restarts from page 1.
                        PAGE_INDEX = 1;
                        request("apiv2/useCouponProductList",
                                RequestUtils.INSTANCE.getUseCouponProductListParam(PAGE_INDEX + "", PAGE_SIZE + "", payAmount), HANDLER_ACTION_REFRESH,false);
                        break;
                    case HANDLER_ACTION_DATA_RETURN:
                        // Appends only the new rows to the adapter, then updates the page count
                        // and the load-more state through isLoading().
                        tv_current_page.setText(PAGE_INDEX + "");//初始当前页
                        mAdapter.addDataSet(tempList);
                        boolean isEmpty = tempList.size() > 0 ? false : true;
                        listViewReset();
                        isLoading();
                        recommend_content_empty.setVisibility(isEmpty ? View.VISIBLE
                                : View.GONE);
                        recommend_content_layout.setVisibility(View.VISIBLE);
                        recommend_page_loading.setVisibility(View.GONE);
                        recommend_ex_layout.setVisibility(View.GONE);
                        // PAGE_INDEX moves to the next page to request, and temp records it so a
                        // failed refresh can restore it.
                        PAGE_INDEX++;
                        temp = PAGE_INDEX;
                        isLoading = isRefresh = isLoadingToDetail = false;
                        // Stores the latest page's products under this activity's key for later
                        // restoration from the detail screen.
                        DetailInfoBean.INSTANCE.addProducts(String.valueOf(ActivityRecommendProductList.this.hashCode()), beans);
                        break;
                    case HANDLER_ACTION_DATA_EX:
                        recommend_list.stopLoadMore();
                        // ret is 1 when nothing has ever loaded: the content list is hidden and
                        // the error layout is shown. When earlier pages exist, the list stays
                        // visible and only the error details are updated.
                        int ret = 0;
                        if (mProductListBeans == null) {
                            ret = 1;
                        } else {
                            ret = 0;
                        }
                        recommend_page_loading.setVisibility(View.GONE);
                        recommend_content_empty.setVisibility((ret != 0 || !mProductListBeans.isEmpty()) ? View.GONE : View.VISIBLE);
                        recommend_content_layout.setVisibility((ret != 0) ? View.GONE : View.VISIBLE);

                        // Chooses the error icon and text by connectivity: a generic attention
                        // message when the network is up, a no-network message and toast when it
                        // is not.
                        if (GlobalUtils.checkNetwork(ActivityRecommendProductList.this)) {
                            ((ImageView) recommend_ex_layout
                                    .findViewById(R.id.lable_ex_img_icon))
                                    .setImageResource(R.drawable.ic_attention);
                            ((TextView) recommend_ex_layout
                                    .findViewById(R.id.lable_ex_txt_1))
                                    .setText(R.string.ex_layout_txt_1);
                        } else {
                            ((ImageView) recommend_ex_layout
                                    .findViewById(R.id.lable_ex_img_icon))
                                    .setImageResource(R.drawable.ic_empty_network);
                            ((TextView) recommend_ex_layout
                                    .findViewById(R.id.lable_ex_txt_1))
                                    .setText(R.string.no_network);
                            UIUtils.displayToast(ActivityRecommendProductList.this, getString(R.string.not_network));
                        }
                        recommend_ex_layout.setVisibility((ret != 0) ? View.VISIBLE
                                : View.GONE);
                        isLoading = isRefresh = isLoadingToDetail = false;
                        // With no parsed rows, load-more is turned off so the footer doesn't keep
                        // firing requests.
                        if (tempList == null) {
                            recommend_list.setPullLoadEnable(false);
                        } else {
                            listViewReset();
                        }
                        break;
                    case HANDLER_ACTION_REFRESH_EX:
                        // 刷新失败
                        PAGE_INDEX = temp;
                        listViewReset();
                        UIUtils.displayToast(ActivityRecommendProductList.this, getString(R.string.not_network));
                        isLoading = isRefresh = isLoadingToDetail = false;
                        break;
                    case HANDLER_ACTION_REFRESH_RETURN:
                        // If nothing has ever loaded there is nothing to show, so the empty view
                        // replaces the loading view.
                        if (mProductListBeans != null) {
                            tv_current_page.setText(PAGE_INDEX + "");//初始当前页
                            mAdapter.updateDataSet(tempList);
                            listViewReset();
                            boolean isEmpty1 = tempList.size() > 0 ? false : true;
                            isLoading();
                            recommend_content_empty.setVisibility(isEmpty1 ? View.VISIBLE
                                    : View.GONE);
                            // After a refresh, page 1 is showing, so the next load-more asks for
                            // page 2.
                            PAGE_INDEX = 2;
                            temp = PAGE_INDEX;
                            isLoading = isRefresh = isLoadingToDetail = false;
                            DetailInfoBean.INSTANCE.updateProducts(String.valueOf(ActivityRecommendProductList.this.hashCode()), beans);
                        } else {
                            recommend_page_loading.setVisibility(View.GONE);
                            recommend_content_empty.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

        };

    }

    @Override
    public void requestSucceed(int requestCode, String url) {
        super.requestSucceed(requestCode, url);
        switch (requestCode) {
            case HANDLER_ACTION_GET_DATA:
                checkDataForMoreReleaseContent(url, false);
                break;
            case HANDLER_ACTION_REFRESH:
                checkDataForMoreReleaseContent(url, true);
                break;
            default:
                break;
        }

    }

    @Override
    public void requestFailed(int requestCode, int statusCode) {
        super.requestFailed(requestCode, statusCode);
        switch (requestCode) {
            case HANDLER_ACTION_GET_DATA:
                checkDataForMoreReleaseContent("", false);
                break;
            case HANDLER_ACTION_REFRESH:
                checkDataForMoreReleaseContent("", true);
                break;
            default:
                break;
        }
    }

    /**
     * Updates the total-page label and enables load-more only when the last page looks full.
     */
    private void isLoading() {
        if (recommendProductListBean == null || TextUtils.isEmpty(recommendProductListBean.getRecommendNum())) {
            return;
        }
        // Total pages is the ceiling of recommendNum / PAGE_SIZE. For example, 85 gives 85 % 40 =
        // 5, so 85 / 40 + 1 = 3 pages, while 80 gives exactly 2. A non-numeric recommendNum makes
        // parseInt throw.
        int count = Integer.parseInt(recommendProductListBean.getRecommendNum()) % PAGE_SIZE == 0 ? (Integer.parseInt(recommendProductListBean.getRecommendNum()) / PAGE_SIZE)
                : (Integer.parseInt(recommendProductListBean.getRecommendNum()) / PAGE_SIZE + 1);
        tv_page_count.setText(count + "");
        // tempList holds rows of two, so a full 40-item page is 20 rows. Fewer than 20 rows means
        // the last page was short, and load-more is turned off.
        if (tempList.size() < PAGE_SIZE / 2) {
            recommend_list.setPullLoadEnable(false);
        } else {
            recommend_list.setPullLoadEnable(true);
        }
    }

    /**
     * Groups products into rows of two for the two-column adapter. Five products give countA = 3
     * and the rows [0,1], [2,3], [4,null]. A null input returns null and an empty input returns an
     * empty list.
     */
    protected List<ListProductBean[]> getProducts(List<ListProductBean> products) {
        if (null == products) {
            return null;
        }
        if (products.isEmpty()) {
            return new ArrayList<ListProductBean[]>(1);
        }
        int count = products.size();
        int countA = count / 2;
        if (count % 2 != 0) {
            countA++;
        }
        List<ListProductBean[]> list = new ArrayList<ListProductBean[]>(countA);
        for (int i = 0; i < countA; i++) {
            int index = i * 2;
            ListProductBean[] product = new ListProductBean[2];
            if (index < count) {
                product[0] = products.get(index);
            }
            index++;
            if (index < count) {
                product[1] = products.get(index);
            }
            list.add(product);
        }
        return list;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume so the list is rebuilt from the stored products only when the
        // screen is returning from a product click.
        if (isFromByDetail) {
            resumeViewFromProductDetail(DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode())));
        }
        super.onResume();
    }

    /**
     * Restores the position and page index saved in DetailInfoBean, re-pairs the stored products
     * and reloads the adapter. If the lookups throw, the current values are kept.
     */
    public void resumeViewFromProductDetail(List<ListProductBean> list) {
        isFromByDetail = false;
        try {
            productShowPosition = DetailInfoBean.INSTANCE.getPosition(String.valueOf(hashCode()));
            PAGE_INDEX = DetailInfoBean.INSTANCE.getPageIdxsMap(String.valueOf(hashCode()));
            temp = PAGE_INDEX;

        } catch (Exception e) {
        }

        if (list != null && list.size() > 0) {
            mProductListBeans = (ArrayList<ListProductBean[]>) getProducts(list);
        }

        mAdapter.clearDataSet();
        mAdapter.updateDataSet(mProductListBeans);
        // Rows hold two products, so product 5 is in row 2, and the selection is set to 5 / 2 + 1
        // = 3.
        recommend_list.setSelection(productShowPosition / 2 + 1);
    }

    /**
     * An empty body, an unparsable body or a null product list each post the matching EX message
     * and stop. Otherwise the rows are merged into mProductListBeans before the RETURN message is
     * posted.
     */
    private void checkDataForMoreReleaseContent(String content, boolean isRefresh) {
        if (null == content || "".equalsIgnoreCase(content)) {
            if (isRefresh) {
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            } else {
                mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
            }
            return;
        }
        recommendProductListBean = JsonUtil.INSTANCE.getRecommendProductListBean(content);
        if (recommendProductListBean == null) {
            if (isRefresh) {
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            } else {
                mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
            }
            return;
        }
        beans = recommendProductListBean.getList();
        tempList = (ArrayList<ListProductBean[]>) getProducts(beans);

        if (tempList == null) {
            if (isRefresh) {
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            } else {
                mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
            }
            return;
        }
        convertData(isRefresh);
        if (isRefresh) {
            mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
        } else {
            mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
        }

    }

    /**
     * Creates the accumulated list on first use. A refresh clears it before the new rows are
     * appended, and a page load adds the new rows to the end.
     */
    private void convertData(boolean isRefresh) {
        if (mProductListBeans == null) {
            mProductListBeans = new ArrayList<ListProductBean[]>();
        }
        if (isRefresh) {
            mProductListBeans.removeAll(mProductListBeans);
        }
        mProductListBeans.addAll(tempList);
    }

    public void handlerClickProduct(ListProductBean product, int position) {
        // The flag is set before the null check, so even a null product makes the next onResume
        // restore from DetailInfoBean.
        isFromByDetail = true;
        if (null == product) {
            return;
        }
        // A click during a refresh sets the next page to 2. A click during a load-more sets it to
        // one past temp.
        if (isRefresh) {
            PAGE_INDEX = 2;
        } else if (isLoadingToDetail) {
            PAGE_INDEX = temp + 1;
        }
        Intent i = new Intent(this,
                SPProductDeatil.class);
        i.putExtra("productId", product.getProductId());
        startActivity(i);
    }

    /**
     * Ends any running refresh or load-more animation, shows the previously stored refresh time
     * (or a default text when none was stored) and then saves the current date for next time.
     */
    private void listViewReset() {
        recommend_list.stopRefresh();
        recommend_list.stopLoadMore();
        String tempKey = payAmount;
        String content = PreferencesTool.getRefreshTime(this, tempKey);
        if ("".equalsIgnoreCase(content)) {
            content = getString(R.string.my_listview_header_last_time_def);
        }
        recommend_list.setRefreshTime(content);
        PreferencesTool.setRefreshTime(this, tempKey, GlobalUtils.getDate());
    }

    /**
     * onRefresh and onLoadMore both do nothing while isLoading is set, so only one request is in
     * flight at a time.
     */
    private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

        @Override
        public void onRefresh() {
            if (!isLoading) {
                isRefresh = true;
                isLoading = true;
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
            }
        }

        @Override
        public void onScrollChanged(float scrollY, float translationY, float progress, float orientation) {
        }

        @Override
        public void onLoadMore() {
            if (!isLoading) {
                isLoading = true;
                isLoadingToDetail = true;
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
            }
        }
    };

    /**
     * The page indicator is shown only while the list is moving, and it hides again once scrolling
     * goes idle.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState != SCROLL_STATE_IDLE) {
                ll_bottom_page_view.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_page_view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The back-to-top button shows once more than 10 items have been reached, and it is
            // hidden when the first visible item is at index 3 or less.
            if ((firstVisibleItem + visibleItemCount) > 10) {
                lable_go_top.setVisibility(View.VISIBLE);
            } else {
                lable_go_top.setVisibility(View.INVISIBLE);
                lable_go_top.setVisibility(firstVisibleItem <= 3 ? View.GONE : View.VISIBLE);
            }

            // Each page is 20 rows, and the indicator is derived from the last visible position.
            // For example, with PAGE_INDEX 3 and last visible 45, 2 > 44 / 20 = 2 is false, so the
            // else branch shows 43 / 20 + 1 = 2.
            if (PAGE_INDEX - 1 > (view.getLastVisiblePosition() - 1) / 20) {
                tv_current_page.setText(((view.getLastVisiblePosition() - 1) / 20 + 1) + "");
            } else {
                tv_current_page.setText(((view.getLastVisiblePosition() - 2) / 20 + 1) + "");
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lable_go_top:
                // Jumping to row 3 first means the smooth scroll covers only a few rows, however
                // far down the list was.
                recommend_list.setSelection(3);
                recommend_list.smoothScrollToPosition(0);
                break;
            case R.id.lable_ex_layout:
                // Retry from the error view: reloads the current page and shows only the loading
                // view until a result arrives.
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                recommend_content_layout.setVisibility(View.GONE);
                recommend_content_empty.setVisibility(View.GONE);
                recommend_ex_layout.setVisibility(View.GONE);
                recommend_page_loading.setVisibility(View.VISIBLE);
                break;
        }
    }
}
