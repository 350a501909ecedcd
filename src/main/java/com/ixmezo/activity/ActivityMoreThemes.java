/*
 * Shows a paged list of themes that supports pull-to-refresh and pull-to-load-more. onCreate sets
 * up the views and sends a request message through an HttpHandler. The handler's onPostExecute
 * starts HttpRequest.getMoreThemes with a tag. doInBackground reads the tag and the JSON, parses
 * it, and posts back a RETURN or EX message, which onPostExecute turns into adapter and visibility
 * changes. The shared state is temp (the last parsed page), themeBeans (all pages so far),
 * pageIndex (the next page) and isLoading (which drops pulls that overlap a pending request).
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
import com.ixmezo.adapter.AdapterThemes;
import com.ixmezo.bean._260.main.ThemeBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

public class ActivityMoreThemes extends BaseLoadingActivity {
    private AdapterThemes adapterThemes;
    private RelativeLayout content_layout;
    private MyListView theme_list;
    /**
     * Next page that load-more requests. It starts at 1, goes up only after a successful page, and
     * is reset to 2 after a refresh because a refresh always loads page 1.
     */
    private int pageIndex = 1;
    /**
     * Set by onRefresh and onLoadMore and cleared in every RETURN and EX case. The first request
     * from onCreate and the retry from ex_layout don't set it.
     */
    private boolean isLoading = false;
    private LinearLayout ex_layout, page_loading, content_empty;
    private ImageView go_top;
    /**
     * temp holds the page parsed most recently. themeBeans stays null until the first successful
     * parse, and DATA_EX relies on that null to tell whether anything has been shown yet.
     */
    private ArrayList<ThemeBean> temp, themeBeans;
    /**
     * The 1000x codes act both as message codes and as the tag passed to setTage. doInBackground
     * switches on the tag to decide whether the response is a refresh.
     */
    private final static int HANDLER_ACTION_GET_DATA = 10001;
    private final static int HANDLER_ACTION_REFRESH = 10002;
    /**
     * The 2000x codes are results posted back after parsing, split into EX (failure) and RETURN
     * (success) for each request kind.
     */
    private final static int HANDLER_ACTION_DATA_EX = 20001;
    private final static int HANDLER_ACTION_REFRESH_EX = 20002;
    private final static int HANDLER_ACTION_DATA_RETURN = 20003;
    private final static int HANDLER_ACTION_REFRESH_RETURN = 20004;
    private HttpHandler httpHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_themes);
        findViewById(R.id.title_back).setOnClickListener(clickListener);
        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
        ex_layout.setOnClickListener(clickListener);
        page_loading = (LinearLayout) findViewById(R.id.page_loading);
        content_empty = (LinearLayout) findViewById(R.id.content_empty);
        go_top = (ImageView) findViewById(R.id.go_top);
        go_top.setOnClickListener(clickListener);
        adapterThemes = new AdapterThemes(this, this);
        theme_list = (MyListView) findViewById(R.id.theme_list);
        theme_list.setPullLoadEnable(true);
        theme_list.setPullRefreshEnable(true);
        theme_list.setFooterBottomVisibility(View.GONE);
        theme_list.setMyListViewListener(listViewListener);
        theme_list.setOnScrollListener(scrollListener);
        theme_list.setAdapter(adapterThemes);
        // Also stores the current date as the refresh time on first open, so the first pull shows
        // this moment.
        listViewReset();
        // Only the loading panel is visible until the first response chooses between content,
        // empty and error views.
        content_layout.setVisibility(View.GONE);
        content_empty.setVisibility(View.GONE);
        ex_layout.setVisibility(View.GONE);
        page_loading.setVisibility(View.VISIBLE);
        initHandler();
        httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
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

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.ex_layout:
                    // Retries with the unchanged pageIndex, which is still the page that failed
                    // because it only advances on success.
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                    content_layout.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    ex_layout.setVisibility(View.GONE);
                    page_loading.setVisibility(View.VISIBLE);
                    break;
                case R.id.go_top:
                    try {
                        // Jumps to row 3 first, so the smooth scroll to 0 only has a few rows to
                        // animate however far down the list is.
                        theme_list.setSelection(3);
                    } catch (Exception e) {

                    }
                    try {
                        theme_list.smoothScrollToPosition(0);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    private void initHandler() {
        httpHandler = new HttpHandler(this) {
            @Override
            protected void onPostExecute(Message msg) {
                switch (msg.what) {
                    case HANDLER_ACTION_DATA_EX:
                        theme_list.stopLoadMore();
                        // When no page has ever parsed, the error panel replaces the content.
                        // Otherwise the loaded list stays and only the tip is shown.
                        boolean isNull = themeBeans == null ? true : false;
                        content_empty.setVisibility(View.GONE);
                        page_loading.setVisibility(View.GONE);
                        content_layout.setVisibility(isNull ? View.GONE : View.VISIBLE);
                        // The icon and text of the error panel depend on whether a network
                        // connection is present.
                        if (GlobalUtils.checkNetwork(ActivityMoreThemes.this)) {
                            ((ImageView) ex_layout.findViewById(R.id.ex_img_icon))
                                    .setImageResource(R.drawable.ic_attention);
                            ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
                        } else {
                            ((ImageView) ex_layout.findViewById(R.id.ex_img_icon))
                                    .setImageResource(R.drawable.ic_not_network);
                            ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);

                        }
                        ex_layout.setVisibility(isNull ? View.VISIBLE : View.GONE);
                        GlobalUtils.networkExceptionTips(ActivityMoreThemes.this, R.string.not_network);
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_REFRESH_EX:
                        listViewReset();
                        GlobalUtils.networkExceptionTips(ActivityMoreThemes.this, R.string.not_network);
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_GET_DATA:
                        // The tag goes with the request, so the response reaches doInBackground
                        // under the same code.
                        httpHandler.setTage(HANDLER_ACTION_GET_DATA);
                        HttpRequest.getMoreThemes(httpHandler, pageIndex);
                        break;
                    case HANDLER_ACTION_DATA_RETURN:
                        adapterThemes.addDataSet(temp);
                        theme_list.stopLoadMore();
                        // Emptiness is judged on the whole list, not on this page. For example,
                        // with 40 rows loaded, a page of 0 rows keeps the empty view hidden, and
                        // the size check below still turns load-more off.
                        boolean isEmptyGet = themeBeans.size() > 0 ? false : true;
                        theme_list.setPullLoadEnable(isEmptyGet ? false : true);
                        // a page shorter than 20 items means there is nothing more to load
                        if (temp.size() < 20) {
                            theme_list.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(isEmptyGet ? View.VISIBLE : View.GONE);
                        content_layout.setVisibility(View.VISIBLE);
                        page_loading.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        // Only a successful page advances the index. For example, after pages 1
                        // and 2 it is 3.
                        pageIndex++;
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_REFRESH:
                        // Load-more is turned back on before the request, because a short earlier
                        // page may have turned it off. The response's size checks can turn it off
                        // again.
                        theme_list.setPullLoadEnable(true);
                        httpHandler.setTage(HANDLER_ACTION_REFRESH);
                        HttpRequest.getMoreThemes(httpHandler, 1);
                        break;
                    case HANDLER_ACTION_REFRESH_RETURN:
                        // A refresh replaces the data, so emptiness here is judged on the new page
                        // alone.
                        adapterThemes.updateDataSet(temp);
                        listViewReset();
                        boolean isEmpty = temp.size() > 0 ? false : true;
                        theme_list.setPullLoadEnable(isEmpty ? false : true);
                        if (temp.size() < 20) {
                            theme_list.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                        // Page 1 has just been loaded, so the next load-more asks for page 2.
                        pageIndex = 2;
                        isLoading = false;
                        break;
                }
            }

            @Override
            public void doInBackground(Message msg) {
                Bundle bundle = msg.getData();
                // A tag that matches neither case posts no message back.
                int tage = bundle.getInt("tage");
                String json = bundle.getString("data");
                switch (tage) {
                    case HANDLER_ACTION_GET_DATA:
                        checkDataForMoreThemeContent(json, false);
                        break;
                    case HANDLER_ACTION_REFRESH:
                        checkDataForMoreThemeContent(json, true);
                        break;
                }
            }
        };
    }

    private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
        @Override
        public void onScrollChanged(float scrollX, float scrollY, float oldScrollX, float oldScrollY) {

        }

        @Override
        public void onRefresh() {
            // A pull is ignored while another refresh or load-more is pending.
            if (!isLoading) {
                isLoading = true;
                httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
            }
        }

        @Override
        public void onLoadMore() {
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
            // The go-to-top button appears once the first visible row is past index 3.
            go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Stops both indicators and shows the refresh time stored last (or the default label when none
     * is stored), then stores the current date. The label therefore always shows when the previous
     * reset happened.
     */
    private void listViewReset() {
        theme_list.stopRefresh();
        theme_list.stopLoadMore();
        String key = getString(R.string.mt_title_name);
        String time = PreferencesTool.getRefreshTime(this, key);
        theme_list.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def)
                : time);
        PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
    }

    private void checkDataForMoreThemeContent(String json, boolean isRefresh) {
        // A null or empty body and a parse that returns null all end in the EX message for the
        // request kind.
        if (null != json && !"".equalsIgnoreCase(json)) {
            temp = JsonUtil.INSTANCE.getThemes(json);
            if (temp != null) {
                // themeBeans is updated before the RETURN message is posted, so onPostExecute
                // reads the new size.
                convertData(isRefresh);
                httpHandler.sendEmptyMessage(isRefresh ? HANDLER_ACTION_REFRESH_RETURN : HANDLER_ACTION_DATA_RETURN);
            } else {
                httpHandler.sendEmptyMessage(isRefresh ? HANDLER_ACTION_REFRESH_EX : HANDLER_ACTION_DATA_EX);
            }
        } else {
            httpHandler.sendEmptyMessage(isRefresh ? HANDLER_ACTION_REFRESH_EX : HANDLER_ACTION_DATA_EX);
        }
    }

    private void convertData(boolean isRefresh) {
        if (null == themeBeans) {
            themeBeans = new ArrayList<ThemeBean>();
        }
        if (isRefresh) {
            // Empties the list, so a refresh replaces the accumulated pages instead of appending
            // to them.
            themeBeans.removeAll(themeBeans);
        }
        themeBeans.addAll(temp);
    }
}
