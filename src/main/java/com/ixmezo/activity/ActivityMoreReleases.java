/*
 * Shows a paged, pull-to-refresh list of release items. Every network step goes through one
 * HttpHandler. A GET_DATA or REFRESH message starts a request in onPostExecute. doInBackground
 * then reads a "tage" code and the response from the message data and passes them to
 * checkDataForMoreReleaseContent, which parses the page into temp, merges it into releaseBeans and
 * sends a RETURN or EX code. The onPostExecute branch for that code updates the adapter and
 * switches between the loading, content, empty and error panels. The isLoading flag is set by the
 * pull gestures and cleared by each result branch, so a second pull cannot start while one is
 * pending.
 */
package com.ixmezo.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.adapter.AdapterReleases;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

public class ActivityMoreReleases extends BaseLoadingActivity {

    private RelativeLayout content_layout;
    private LinearLayout ex_layout;
    private LinearLayout page_loading;
    private LinearLayout content_empty;
    private ImageView go_top;
    private MyListView release_list;
    private AdapterReleases adapterReleases;
    /**
     * Next page to request. It starts at 1 and rises by one after each successful page. A refresh
     * asks for page 1, and only when it succeeds is this set to 2.
     */
    private int pageIndex = 1;
    /**
     * The 1000x codes start a request from onPostExecute and are also the values doInBackground
     * switches on under "tage". The 2000x codes carry a parsed result or a failure back to
     * onPostExecute.
     */
    private static final int HANDLER_ACTION_GET_DATA = 10001;
    private static final int HANDLER_ACTION_REFRESH = 10002;
    private static final int HANDLER_ACTION_DATA_EX = 20001;
    private static final int HANDLER_ACTION_REFRESH_EX = 20002;
    private static final int HANDLER_ACTION_DATA_RETURN = 20003;
    private static final int HANDLER_ACTION_REFRESH_RETURN = 20004;
    /**
     * Holds every item loaded since the last refresh. It stays null until the first successful
     * parse, and the error branch reads that null as meaning nothing has been shown yet.
     */
    private ArrayList<ReleaseBean> releaseBeans;
    /**
     * Holds the page just parsed. It is written in doInBackground before the result code is sent
     * and read by the RETURN branches in onPostExecute.
     */
    private ArrayList<ReleaseBean> temp;
    private HttpHandler httpHandler;
    /**
     * True while a pull-to-refresh or load-more request is pending. Only the list listener sets
     * it, and each of the four result branches clears it.
     */
    private boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_releases);
        findViewById(R.id.title_back).setOnClickListener(clickListener);


        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
        ex_layout.setOnClickListener(clickListener);
        page_loading = (LinearLayout) findViewById(R.id.page_loading);
        content_empty = (LinearLayout) findViewById(R.id.content_empty);
        go_top = (ImageView) findViewById(R.id.go_top);
        go_top.setOnClickListener(clickListener);

        adapterReleases = new AdapterReleases(this, ActivityMoreReleases.this);
        release_list = (MyListView) findViewById(R.id.release_list);
        release_list.setPullLoadEnable(true);
        release_list.setPullRefreshEnable(true);
        release_list.setFooterBottomVisibility(View.GONE);
        release_list.setMyListViewListener(listViewListener);
        release_list.setOnScrollListener(scrollListener);
        release_list.setAdapter(adapterReleases);
        //产品列表重置
        listViewReset();

        // Only the loading panel is visible until the first page arrives or fails.
        content_layout.setVisibility(View.GONE);
        content_empty.setVisibility(View.GONE);
        ex_layout.setVisibility(View.GONE);
        page_loading.setVisibility(View.VISIBLE);

        this.initHandler();
        // Starts the first request, for pageIndex 1, through onPostExecute.
        this.httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 线程
     */
    private void initHandler() {
        this.httpHandler = new HttpHandler(this) {
            // Receives a finished response. Parsing happens here, and the outcome is handed on as
            // a new result code, so all view changes stay in onPostExecute.
            @Override
            public void doInBackground(Message msg) {
                Bundle data = msg.getData();
                int tage = data.getInt("tage");
                String json = data.getString("data");
                // Codes other than GET_DATA and REFRESH are ignored here.
                switch (tage) {
                    case HANDLER_ACTION_GET_DATA:
                        checkDataForMoreReleaseContent(json, false);
                        break;
                    case HANDLER_ACTION_REFRESH:
                        checkDataForMoreReleaseContent(json, true);
                        break;
                }
            }

            @Override
            protected void onPostExecute(Message msg) {
                int action = msg.what;
                switch (action) {
                    case HANDLER_ACTION_GET_DATA:
                        // Tags the request with the code doInBackground switches on, so the
                        // response is parsed as a next page and not as a refresh.
                        httpHandler.setTage(HANDLER_ACTION_GET_DATA);
                        HttpRequest.getMoreReleases(httpHandler, pageIndex);
                        break;
                    case HANDLER_ACTION_REFRESH:
                        // A short page may have switched pull-to-load off, so a refresh turns it
                        // back on before asking for page 1 again.
                        release_list.setPullLoadEnable(true);
                        httpHandler.setTage(HANDLER_ACTION_REFRESH);
                        HttpRequest.getMoreReleases(httpHandler, 1);
                        break;
                    case HANDLER_ACTION_DATA_EX:
                        release_list.stopLoadMore();
                        // Null means no page has ever loaded, and then the full error panel
                        // replaces the content. Otherwise the loaded list stays visible and only
                        // the tip is shown.
                        boolean is_data_null = releaseBeans == null;
                        content_empty.setVisibility(View.GONE);
                        page_loading.setVisibility(View.GONE);
                        content_layout.setVisibility((is_data_null) ? View.GONE : View.VISIBLE);
                        // The error panel shows an attention icon when the device is online and a
                        // no-network icon when it is not.
                        if (GlobalUtils.checkNetwork(ActivityMoreReleases.this)) {
                            ((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
                            ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
                        } else {
                            ((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
                            ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
                        }
                        ex_layout.setVisibility((is_data_null) ? View.VISIBLE : View.GONE);
                        GlobalUtils.networkExceptionTips(ActivityMoreReleases.this, R.string.not_network);
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_REFRESH_EX:
                        //产品列表重置
                        release_list.stopRefresh();
                        release_list.stopLoadMore();
                        GlobalUtils.networkExceptionTips(ActivityMoreReleases.this, R.string.not_network);
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_DATA_RETURN:
                        // Appends the new page. releaseBeans already includes this page, so it can
                        // only be empty here when the first page came back empty.
                        adapterReleases.addDataSet(temp);
                        release_list.stopLoadMore();
                        boolean is_data_empty = (releaseBeans.size() > 0) ? false : true;
                        release_list.setPullLoadEnable(is_data_empty ? false : true);
                        // A page shorter than 20 items is taken as the last one. For example, 12
                        // items turns load-more off, while exactly 20 keeps it on for the next
                        // page.
                        if (temp.size() < 20) {
                            release_list.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(is_data_empty ? View.VISIBLE : View.GONE);

                        content_layout.setVisibility(View.VISIBLE);
                        page_loading.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        // The index advances only here, so a failed page is requested again with
                        // the same index.
                        pageIndex++;
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_REFRESH_RETURN:
                        // Replaces the whole list with page 1, then stops the header and footer
                        // animations and records the refresh time.
                        adapterReleases.updateDataSet(temp);
                        //产品列表重置
                        listViewReset();
                        boolean is_temp_empty = (temp.size() > 0) ? false : true;
                        release_list.setPullLoadEnable(is_temp_empty ? false : true);
                        if (temp.size() < 20) {
                            release_list.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(is_temp_empty ? View.VISIBLE : View.GONE);
                        // Page 1 has just been shown, so the next load-more asks for page 2.
                        pageIndex = 2;
                        isLoading = false;
                        break;
                }
            }
        };
    }

    /**
     * 产品列表重置
     */
    private void listViewReset() {
        //停止刷新和加载更多
        release_list.stopRefresh();
        release_list.stopLoadMore();
        //记录刷新或者加载的时间
        String title_name_key = getString(R.string.mr_title_name);
        // The header shows the time stored by the previous reset, and then the current time is
        // stored for the next one. The header therefore shows when the last reset happened, not
        // the current one.
        String cur_refresh_time = PreferencesTool.getRefreshTime(ActivityMoreReleases.this, title_name_key);
        // An empty stored value falls back to the default header text.
        release_list.setRefreshTime(("".equalsIgnoreCase(cur_refresh_time)) ? getString(R.string.my_listview_header_last_time_def) : cur_refresh_time);
        PreferencesTool.setRefreshTime(ActivityMoreReleases.this, title_name_key, GlobalUtils.getDate());
    }

    /**
     * 解析数据
     *
     * @param json       json数据
     * @param is_refresh 是否在刷新状态
     */
    private void checkDataForMoreReleaseContent(String json, boolean is_refresh) {
        // A null or empty response, and a response getReleases cannot turn into a list, both
        // produce the EX code for the current mode. Only a non-null list is merged and reported as
        // a RETURN.
        if (json == null || "".equalsIgnoreCase(json)) {
            if (is_refresh) {
                this.httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            } else {
                this.httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
            }
        } else {
            this.temp = JsonUtil.INSTANCE.getReleases(json);
            if (temp == null) {
                if (is_refresh) {
                    this.httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
                } else {
                    this.httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                }
            } else {
                // Merging happens before the result code is sent, so onPostExecute sees
                // releaseBeans already updated.
                convertData(is_refresh);
                if (is_refresh) {
                    this.httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
                } else {
                    this.httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
                }
            }
        }
    }

    /**
     * 转换数据
     */
    private void convertData(boolean is_refresh) {
        // Creates the list on the first success. A refresh empties it with removeAll on itself
        // before adding the new page, while a next page is simply appended.
        if (releaseBeans == null) {
            releaseBeans = new ArrayList<ReleaseBean>();
        }
        if (is_refresh) {
            releaseBeans.removeAll(releaseBeans);
        }
        releaseBeans.addAll(temp);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    ActivityMoreReleases.this.finish();
                    break;
                // Retries after an error by showing the loading panel again and requesting the
                // same pageIndex.
                case R.id.ex_layout:
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                    content_layout.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    ex_layout.setVisibility(View.GONE);
                    page_loading.setVisibility(View.VISIBLE);
                    break;
                case R.id.go_top:
                    // Jumps to row 3 first so the smooth scroll to the top covers only a few rows.
                    // An exception from either call is ignored so that the other call still runs.
                    try {
                        release_list.setSelection(3);
                    } catch (Exception e) {
                        ;
                    }
                    try {
                        release_list.smoothScrollToPosition(0);
                    } catch (Exception e) {
                        ;
                    }
                    break;
            }
        }
    };

    private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
        @Override
        public void onScrollChanged(float per, float rate, float value, float valueReal) {

        }

        //下拉刷新
        @Override
        public void onRefresh() {
            // A pull while a request is pending is dropped.
            if (!isLoading) {
                isLoading = true;
                httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
            }
        }

        //上啦加载更多
        @Override
        public void onLoadMore() {
            // Load-more requests the current pageIndex. It is dropped while another request is
            // pending.
            if (!isLoading) {
                isLoading = true;
                httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
            }
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The top button appears once the first visible row is past index 3, the same row
            // go_top jumps to before scrolling.
            go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
        }
    };
}
