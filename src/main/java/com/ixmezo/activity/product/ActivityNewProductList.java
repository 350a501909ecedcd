/*
 * Shows a brand's newest products as a paged list grouped by time, two products per row. Each
 * request sends the brand id, the page number and the time and status of the last group received.
 * doInBackground parses the response, merges it into the accumulated groups and flattens them into
 * row pairs; onPostExecute then reads that shared state and shows it through handleProductList.
 * Refresh resets the cursor fields and replaces the accumulated groups, while load-more advances
 * the page and appends. isLoading stops refresh and load-more from starting a second request while
 * one of them is pending.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.adapter.AdapterNewProductList;
import com.ixmezo.bean.detail.ProductDetail;
import com.ixmezo.bean.product.ProductNewBaseBean;
import com.ixmezo.bean.product.ProductNewItemDoubleBean;
import com.ixmezo.bean.product.ProductNewListBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品最新列表
 */
public class ActivityNewProductList extends BaseLoadingActivity implements OnHttpCallbackListener,
                                                                           AbsListView.OnScrollListener,
                                                                           View.OnClickListener,
                                                                           MyListView.IMyListViewListener {

    /**
     * Request tags set on the handler before each load; onPostExecute reads the tag back from the
     * message and hands it to handleProductList, where both lead to the same update.
     */
    private static final int HANDLER_ACTION_REFRESH = 10001;
    private static final int HANDLER_ACTION_LOAD_MORE = 10002;
    // 数据对象
    private MyListView mListView;
    private Button mButton;
    private Button mButtonZuJi;
    private AdapterNewProductList mAdapter;

    private TextView mBrandText;

    private View mEmptyView;
    /**
     * History records from the local DAO; a non-empty list makes the history button visible.
     */
    private List<ProductDetail> mDetailBeanList;

    // 最新
    private ProductNewListBean mNewListBean;

    /*
     * 新品List
     */
    private List<ProductNewBaseBean> mLastList;
    /**
     * Groups of the latest page, merged by judgeDataStatus into mLastList, which holds every group
     * received since the last refresh; set to null on refresh so the first page is not merged.
     */
    private List<ProductNewBaseBean> mNextList;
    /**
     * Display rows of up to two products each, rebuilt from mLastList after every valid non-empty
     * page.
     */
    private List<ProductNewItemDoubleBean> mList;

    private HttpHandler mHandler;
    private String brandName, brandId, mStr1, mStr2;
    /**
     * Page number sent with each request: 1 after a refresh, and incremented by each load-more.
     */
    private int PAGE_INDEX = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Cursor values sent with each request; returnTime and returnStatus take the time and status
     * of the last group of the latest page, and all three go back to "0" on refresh.
     */
    private String returnTime = "0";
    private String returnTitle = "0";
    private String sorId = "0";
    private String returnStatus = "0";// 0 首次加载	else 	上次的Status
    private boolean hasMore = true;
    private boolean isLoading = false;
    /**
     * True when the next valid non-empty page should replace mLastList instead of being merged
     * into it; onRefresh sets it again.
     */
    private boolean lastTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_list);
        setOpenGestureBoolean(true);
        Intent mIntent = getIntent();
        brandId = mIntent.getStringExtra("brandId");
        if (TextUtils.isEmpty(brandId)) {
            finish();
        }
        brandName = mIntent.getStringExtra("title");
        intiView();
        MobclickAgent.onEvent(ActivityNewProductList.this, "List_Go");

    }

    @Override
    protected void onResume() {

        // The first load runs here while the adapter has no rows, tagged as load-more with
        // PAGE_INDEX still 1 and lastTime true, so that page becomes mLastList.
        if (mAdapter.isEmpty()) {
            startLoad();
            mHandler.setTage(HANDLER_ACTION_LOAD_MORE);
            load();
        }
        // Rechecked on every resume, because history records may change while another screen is
        // open.
        judgeZuJiData();
        super.onResume();
    }

    public void judgeZuJiData() {
        mDetailBeanList = Dao.getInstance().getProductDao().getAll();
        if (mDetailBeanList != null && mDetailBeanList.size() > 0) {
            mButtonZuJi.setVisibility(View.VISIBLE);
        } else {
            mButtonZuJi.setVisibility(View.INVISIBLE);
        }
    }

    private void intiView() {

        View layout = findViewById(R.id.header_view);
        TextView mTitle = (TextView) layout.findViewById(R.id.tv_title_center);
        mTitle.setText(brandName);

        layout.findViewById(R.id.bt_title_left).setOnClickListener(this);
        mBrandText = (TextView) layout.findViewById(R.id.bt_title_right);
        mBrandText.setVisibility(View.INVISIBLE);
        mBrandText.setOnClickListener(this);
        mBrandText.setClickable(false);

        mEmptyView = findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.list_empty_message)).setText(R.string.product_empty);
        ((ImageView) mEmptyView.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_attention);
        mButton = (Button) findViewById(R.id.back_to_top);
        mButton.setOnClickListener(this);
        mButtonZuJi = (Button) findViewById(R.id.ic_zuji);
        mButtonZuJi.setOnClickListener(this);
        mListView = (MyListView) findViewById(R.id.list_view);
        mAdapter = new AdapterNewProductList(this, mListView);
        addLifeCycleMonitor(mAdapter);
        mListView.setAdapter(mAdapter);
        // Footer, pull-to-load and pull-to-refresh stay off until onPostExecute enables them after
        // a valid page.
        mListView.setFooterBottomVisibility(View.GONE);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setMyListViewListener(this);
        mListView.setOnScrollListener(this);

        // This activity is both the handler's context and its callback listener.
        mHandler = new HttpHandler(this, this);
    }

    @Override
    public void doInBackground(Message msg) {
        Bundle data = msg.getData();
        if (data != null && data.containsKey("data")) {
            String json = data.getString("data");
            // Kept in a field because onPostExecute, handleProductList and onClick later read its
            // validity, type, message and ref content.
            mNewListBean = ProductNewListBean.fromJSONString(json);
            if (mNewListBean != null && mNewListBean.isValid()) {
                List<ProductNewBaseBean> mBaseBeanList = mNewListBean.getmList();
                // An empty page ends paging and leaves mLastList and mList untouched, so the rows
                // already shown stay.
                if (mBaseBeanList == null || mBaseBeanList.isEmpty()) {
                    hasMore = false;
                    return;
                }
                if (lastTime) {
                    mLastList = mNewListBean.getmList();
                    lastTime = false;
                } else {
                    mNextList = mNewListBean.getmList();
                }
                int size = mBaseBeanList.size();
                // The last group's time and status become the cursor for the next request.
                returnTime = mBaseBeanList.get(size - 1).getTime(); // 最后一组的时间
                returnStatus = mBaseBeanList.get(size - 1).getStatus(); // 最后一组的status参数=提交

                // More pages are assumed only while the latest page came back full.
                int pageCount = 0;
                for (int k = 0; k < size; k++) {
                    // Example: groups of 12 and 8 items give pageCount 20, so hasMore stays true;
                    // groups of 12 and 5 give 17 and paging stops.
                    pageCount += mBaseBeanList.get(k).getmList().size();
                }
                hasMore = pageCount >= PAGE_SIZE;

                judgeDataStatus();

                intiItemBean();
            }

        }
    }

    @Override
    public void onPostExecute(Message msg) {
        Bundle data = msg.getData();
        if (data != null && data.containsKey("data")) {
            // Tag of the request this response answers, passed on to handleProductList.
            int tag = data.getInt("tage");
            if (mNewListBean != null && mNewListBean.isValid()) {
                loadFinished(); // 正确的情况下
                // A page without groups keeps the rows already loaded.
                if (mNewListBean.getmList() != null || mList != null) {
                    if (hasMore) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    mListView.setPullRefreshEnable(true);
                    handleProductList(tag);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // On an invalid or unparsable response the server message is shown when there is
                // one, the pull indicators stop, and loading is allowed again with load-more
                // turned off.
                loadFailed(mNewListBean != null ? mNewListBean.getMsg() : "");
                listViewReset();
                isLoading = false;
                mListView.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Joins the latest page onto the accumulated groups, comparing groups by time. If the first
     * new group has the same time as the last kept group, the group was split across pages, so its
     * items go onto the last kept group and it is dropped before the remaining groups are
     * appended. Example: kept groups end with time T holding 3 items and the new page has T with 2
     * items, then U; afterwards T holds 5 items and U follows it. Expects mLastList to hold at
     * least one group, which doInBackground checks before calling.
     */
    private void judgeDataStatus() {

        int mLastSize = mLastList.size();

        if (mLastList != null) {
            mStr1 = mLastList.get(mLastSize - 1).getTime();
        }

        if (mNextList != null) {
            mStr2 = mNextList.get(0).getTime();

            if (mStr1.equalsIgnoreCase(mStr2)) {
                for (int i = 0; i < mNextList.get(0).getmList().size(); i++) {
                    mLastList.get(mLastSize - 1).getmList().add(mNextList.get(0).getmList().get(i));
                }
                mNextList.remove(0);
            }

            for (int j = 0; j < mNextList.size(); j++) {
                mLastList.add(mNextList.get(j));
            }

        }
    }

    /**
     * Rebuilds mList from every group in mLastList. The first item of each group is marked as the
     * group header with the group's time description, and the group's first row copies that flag,
     * image id and text. Items are then paired in order, so a group of 5 items gives rows (0,1),
     * (2,3) and (4), and the last row's second slot stays empty.
     */
    private void intiItemBean() {
        ProductNewBaseBean mBaseBean;
        ProductNewItemDoubleBean mDoubleBean;
        mList = new ArrayList<ProductNewItemDoubleBean>();
        for (int j = 0; j < mLastList.size(); j++) {
            mBaseBean = mLastList.get(j);
            mBaseBean.getmList().get(0).setGroup(true); // 设置分组的条目
            mBaseBean.getmList().get(0).setGroupTxt(mBaseBean.getTimeDesc());

            for (int i = 0; i < mBaseBean.getmList().size(); i += 2) {
                mDoubleBean = new ProductNewItemDoubleBean();

                if (i == 0 && mBaseBean.getmList().get(0).isGroup()) {
                    mDoubleBean.setGroup(true);
                    mDoubleBean.setGroupImgId(mBaseBean.getmList().get(i).getGroupImgId());
                    mDoubleBean.setGroupTxt(mBaseBean.getmList().get(i).getGroupTxt());
                }
                mDoubleBean.setmItemBean_1(mBaseBean.getmList().get(i));

                if (i + 1 < mBaseBean.getmList().size()) {
                    mDoubleBean.setmItemBean_2(mBaseBean.getmList().get(i + 1));
                }
                mList.add(mDoubleBean);
            }
        }
    }

    /**
     * Makes the title's right button clickable, and shows it only when the response type parses to
     * 5; its click opens the response's ref content.
     */
    private void handleProductList(int tage) {
        isLoading = false;
        mBrandText.setClickable(true);
        // 是否显示模块
        if (!TextUtils.isEmpty(mNewListBean.getType())) {
            if (Integer.valueOf(mNewListBean.getType()) == 5) {
                mBrandText.setVisibility(View.VISIBLE);
            }
        }
        // update with result.
        switch (tage) {
            // Both tags replace the adapter's whole data set with mList, because mList already
            // holds every row since the last refresh.
            case HANDLER_ACTION_REFRESH:

                loadFinished();
                mAdapter.updateDataSet(mList);
                listViewReset();

                break;
            case HANDLER_ACTION_LOAD_MORE:

                loadFinished();
                mAdapter.updateDataSet(mList);
                listViewReset();

                break;
        }

        // Only shows the history button here; judgeZuJiData is what hides it when the history is
        // empty.
        mDetailBeanList = Dao.getInstance().getProductDao().getAll();
        if (mDetailBeanList != null && mDetailBeanList.size() > 0) {
            mButtonZuJi.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void load() {
        // Sends the page, page size and cursor fields together with the user's level number parsed
        // as an int; the response comes back to this activity's callbacks through mHandler.
        HttpRequest.latestProductMoreList(mHandler,
                                          40000,
                                          brandId,
                                          PAGE_INDEX,
                                          PAGE_SIZE,
                                          sorId,
                                          returnTime,
                                          returnTitle,
                                          returnStatus,
                                          Integer.valueOf(Dao.getInstance().getUser().getLevelNo()));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button hides at the very top and appears once the visible rows reach
        // past the tenth; in between it keeps its current state.
        if (firstVisibleItem == 0) {
            mButton.setVisibility(View.INVISIBLE);
        } else if (firstVisibleItem + visibleItemCount > 10) {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScrollChanged(float x, float y, float oldx, float oldy) {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_zuji:
                Intent mIntent = new Intent(this, ActivityHistory.class);
                startActivity(mIntent);
                break;
            case R.id.back_to_top:
                mListView.setSelection(0);
                mButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right:
                // Opens the response's ref content in a web view, and only when that content is
                // non-empty.
                if (!TextUtils.isEmpty(mNewListBean.getRefContent())) {
                    Intent mIntent2 = new Intent(this, ActivityWebView.class);
                    mIntent2.putExtra("data", mNewListBean.getRefContent());
                    startActivity(mIntent2);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is pending. Resetting lastTime, mNextList, the page and the
        // cursors makes the next page replace mLastList instead of being merged into it.
        if (!isLoading) {
            isLoading = true;
            lastTime = true;
            mNextList = null;
            PAGE_INDEX = 1;
            returnStatus = "0";
            returnTime = "0";
            returnTitle = "0";
            mHandler.setTage(HANDLER_ACTION_REFRESH);
            load();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {

            isLoading = true;
            // Advances the page; the cursor fields keep the values taken from the last page.
            PAGE_INDEX++;
            mHandler.setTage(HANDLER_ACTION_LOAD_MORE);
            load();

        }
    }

    private void listViewReset() {
        mListView.stopRefresh();
        mListView.stopLoadMore();

        // The refresh time is stored per brand name. Shows the time saved by the previous reset,
        // or a placeholder when none is stored, then saves the current date for the next reset.
        String key = brandName;
        String time = PreferencesTool.getRefreshTime(this, key);
        mListView.setRefreshTime("".equalsIgnoreCase(time) ? "0000-00-00 00:00" : time);
        PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.onDestory();
        }
        super.onDestroy();
    }

    /**
     * The gesture callbacks consume nothing: each returns false or does nothing.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
