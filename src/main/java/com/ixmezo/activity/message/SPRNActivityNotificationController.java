/*
 * Shows one category of user notices in a paged, pull-to-refresh list. Push notices come from
 * apiv2/notice/push/list when the type is "1", and other kinds come from apiv2/notice/multi/list.
 * The launching intent's "map" extra supplies the title and type, and a non-empty "index" extra is
 * echoed back in an action.refreshView broadcast after each successful page. Network callbacks go
 * through checkDataForUserNotice, which parses into mBean and mNoticeBeans and posts a result
 * message to mHandler, and the handler then updates the views on the main thread. PAGE_INDEX
 * advances only on a successful load, and isLoading keeps pulls from overlapping.
 */
package com.ixmezo.activity.message;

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
import com.ixmezo.adapter.AdapterUserNotice;
import com.ixmezo.bean.message.UserNoticeBaseBean;
import com.ixmezo.bean.message.UserNoticeBean;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

public class SPRNActivityNotificationController extends BaseActivity implements
        View.OnClickListener,
        MyListView.IMyListViewListener,
        AbsListView.OnScrollListener {

    /**
     * Message codes: 1000x starts a request, 2000x shows its result and 3000x shows its failure,
     * with the ...1 set for paged loads and the ...2 set for refresh. HANDLER_ACTION_GET_DATA and
     * HANDLER_ACTION_REFRESH are also the request codes that requestSucceed and requestFailed
     * switch on, so each request returns to its matching branch.
     */
    private final static int HANDLER_ACTION_GET_DATA = 10001;
    private final static int HANDLER_ACTION_DATA_RETURN = 20001;
    private final static int HANDLER_ACTION_DATA_EX = 30001;

    private final static int HANDLER_ACTION_REFRESH = 10002;
    private final static int HANDLER_ACTION_REFRESH_RETURN = 20002;
    private final static int HANDLER_ACTION_REFRESH_EX = 30002;

    private final static int PAGE_SIZE = 10;
    /**
     * Next page for a plain load, 1-based. DATA_RETURN raises it by one and REFRESH_RETURN sets it
     * to 2; failures leave it unchanged, so a retry asks for the same page.
     */
    private int PAGE_INDEX = 1;

    private MyListView mListView;
    private AdapterUserNotice mAdapter;
    private ImageView go_top;

    private RelativeLayout content_layout;
    private LinearLayout page_loading;
    private LinearLayout ex_layout;
    private LinearLayout content_empty;

    private Handler mHandler;
    /**
     * Set by onRefresh and onLoadMore and cleared by every result and failure message; the first
     * load from onCreate and the error-panel retry do not set it.
     */
    private boolean isLoading = false;

    /**
     * Every notice loaded so far, in page order. It stays null until a page parses with a list,
     * which DATA_EX reads as nothing ever loaded; refresh clears it in place.
     */
    private ArrayList<UserNoticeBean> mNoticeBeans;
    /**
     * The last parsed page, read by DATA_RETURN so that only that page is appended to the adapter.
     */
    private UserNoticeBaseBean mBean;
    private String type = "";
    private String titleName = "";
    private String position = "";
    // "1"  //推送的消息通知

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice);
        SerializableMap map = null;
        if (null != getIntent().getExtras()) {
            map = (SerializableMap) getIntent().getExtras().get("map");
        }
        // When this extra is empty, no action.refreshView broadcast is sent.
        position = getIntent().getStringExtra("index");
        titleName = (String) map.getMap().get("name");
        type = (String) map.getMap().get("type");
        initView();
        // The handler must exist before the first message is sent, and initView must run before it
        // because the handler writes to the views initView finds.
        intiHandler();
        mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
    }

    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        if (!TextUtils.isEmpty(titleName)) {
            ((TextView) findViewById(R.id.title_name)).setText(titleName);
        }
        content_layout = findViewById(R.id.content_layout);
        ex_layout = findViewById(R.id.ex_layout);
        ex_layout.setOnClickListener(this);
        page_loading = findViewById(R.id.page_loading);
        content_empty = findViewById(R.id.content_empty);
        go_top = findViewById(R.id.go_top);
        go_top.setOnClickListener(this);

        mListView = findViewById(R.id.list_view);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setFooterBottomVisibility(View.GONE);
        mListView.setMyListViewListener(this);
        mListView.setOnScrollListener(this);
        mAdapter = new AdapterUserNotice(this);
        mListView.setAdapter(mAdapter);

        // Start with only the loading pane visible until the first result or failure arrives.
        content_layout.setVisibility(View.GONE);
        content_empty.setVisibility(View.GONE);
        ex_layout.setVisibility(View.GONE);
        page_loading.setVisibility(View.VISIBLE);
    }

    private void intiHandler() {
        // Created in onCreate with no Looper given, so it is bound to the main thread and every
        // view update below runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_ACTION_GET_DATA:
                        // Asks for page PAGE_INDEX under the GET_DATA request code, which serves
                        // both the first load and load more.
                        if (type.equals("1")) {
                            request("apiv2/notice/push/list", RequestUtils.INSTANCE.getNoticePushListParam(PAGE_INDEX + "", PAGE_SIZE + "", type), HANDLER_ACTION_GET_DATA, false);
                        } else {
                            request("apiv2/notice/multi/list", RequestUtils.INSTANCE.getMultiListParam(PAGE_INDEX + "", PAGE_SIZE + "", type), HANDLER_ACTION_GET_DATA, false);
                        }
                        break;
                    case HANDLER_ACTION_DATA_RETURN:
                        // Only this page's rows go to the adapter, while emptiness is judged on
                        // the whole mNoticeBeans, which is non-null whenever this message is sent.
                        mAdapter.addDataSet(mBean.getList());
                        mListView.stopLoadMore();
                        boolean isListEmpty = mNoticeBeans.size() > 0 ? false : true;
                        mListView.setPullLoadEnable(!isListEmpty);
                        // A page shorter than 10 rows is taken as the last. Example: pages of 10
                        // and then 3 rows leave 13 rows, load more off and PAGE_INDEX at 3.
                        if (mBean.getList().size() < 10) {
                            mListView.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
                        content_layout.setVisibility(View.VISIBLE);
                        page_loading.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        PAGE_INDEX += 1;
                        isLoading = false;
                        // Broadcasts action.refreshView with the index extra this screen was
                        // started with, after every successful page, not just the first.
                        if (!TextUtils.isEmpty(position)) {
                            Intent intent = new Intent();
                            intent.setAction("action.refreshView");
                            intent.putExtra("index", position);
                            sendBroadcast(intent);
                        }
                        break;
                    case HANDLER_ACTION_DATA_EX:
                        mListView.stopLoadMore();
                        // mNoticeBeans is null only when no page has ever parsed with a list. In
                        // that case the error panel covers the screen; otherwise the loaded rows
                        // stay visible and only the tip is shown.
                        isListEmpty = mNoticeBeans != null ? false : true;
                        content_empty.setVisibility(View.GONE);
                        page_loading.setVisibility(View.GONE);
                        content_layout.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
                        // The panel's icon and text depend on whether checkNetwork reports a
                        // network.
                        if (GlobalUtils.checkNetwork(SPRNActivityNotificationController.this)) {
                            ((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
                            ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
                        } else {
                            // no network.
                            ((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_empty_network);
                            ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
                        }
                        ex_layout.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
                        // The network tip is shown on every failed load, whether or not the panel
                        // is.
                        GlobalUtils.networkExceptionTips(SPRNActivityNotificationController.this, R.string.not_network);
                        isLoading = false;
                        break;

                    case HANDLER_ACTION_REFRESH:
                        // Refresh restarts at page 1. Only a successful result moves PAGE_INDEX to
                        // 2.
                        if (type.equals("1")) {
                            // "1"  //推送的消息通知
                            request("apiv2/notice/push/list", RequestUtils.INSTANCE.getNoticePushListParam("1", PAGE_SIZE + "", type), HANDLER_ACTION_REFRESH, false);
                        } else {
                            request("apiv2/notice/multi/list", RequestUtils.INSTANCE.getMultiListParam("1", PAGE_SIZE + "", type), HANDLER_ACTION_REFRESH, false);
                        }
                        break;
                    case HANDLER_ACTION_REFRESH_RETURN:
                        // mNoticeBeans was cleared before this page was added, so the adapter gets
                        // exactly page 1, and that size decides whether load more stays on.
                        mAdapter.updateDataSet(mNoticeBeans);
                        listViewReset();
                        isListEmpty = mNoticeBeans.size() > 0 ? false : true;
                        mListView.setPullLoadEnable(!isListEmpty);
                        if (mNoticeBeans.size() < 10) {
                            mListView.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
                        // Page 1 is now on screen, so the next load-more asks for page 2.
                        PAGE_INDEX = 2;
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_REFRESH_EX:
                        // refresh failed: stop the header and allow new requests
                        mListView.stopRefresh();
                        mListView.stopLoadMore();
                        isLoading = false;
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }


    /**
     * Routes by request code: the GET_DATA code is parsed as a paged load and the REFRESH code as
     * a refresh.
     */
    @Override
    public void requestSucceed(int requestCode, String content) {
        super.requestSucceed(requestCode, content);
        switch (requestCode) {
            case HANDLER_ACTION_GET_DATA:
                checkDataForUserNotice(content, false);
                break;
            case HANDLER_ACTION_REFRESH:
                checkDataForUserNotice(content, true);
                break;
            default:
                break;
        }
    }

    /**
     * A failure is passed on as an empty body, so it takes the same path as an empty response; the
     * error code is not used.
     */
    @Override
    public void requestFailed(int requestCode, int errorCode) {
        super.requestFailed(requestCode, errorCode);
        switch (requestCode) {
            case HANDLER_ACTION_GET_DATA:
                checkDataForUserNotice("", false);
                break;
            case HANDLER_ACTION_REFRESH:
                checkDataForUserNotice("", true);
                break;
            default:
                break;
        }
    }

    /**
     * An empty or null body posts the error message. Otherwise refresh clears the accumulated list
     * and the parsed page is appended. A RETURN message follows once any list exists, even an
     * empty one, and for load more only when this page parsed with a list.
     */
    private void checkDataForUserNotice(String json, boolean isRefresh) {
        if (json == null || "".equalsIgnoreCase(json)) {
            if (isRefresh) {
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            } else {
                mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
            }
        } else {
            mBean = JsonUtil.INSTANCE.getUserPushNotice(json);
            // The list is cleared before the parse result is checked. Example: after earlier pages
            // loaded, a refresh whose body parses to no list leaves mNoticeBeans empty but
            // non-null. It then sends REFRESH_RETURN, which shows the empty notice.
            if (mNoticeBeans != null && isRefresh) {
                mNoticeBeans.clear();
            }
            if (mBean != null && mBean.getList() != null) {
                if (mNoticeBeans == null) {
                    mNoticeBeans = new ArrayList<UserNoticeBean>();
                }
                mNoticeBeans.addAll(mBean.getList());
            }
            // Example: a first load whose body yields no list leaves mNoticeBeans null and sends
            // DATA_EX. A later load-more with no list also sends DATA_EX, while a refresh always
            // goes on to REFRESH_RETURN once mNoticeBeans exists.
            if (mNoticeBeans == null || (!isRefresh && (mBean == null || mBean.getList() == null))) {
                if (isRefresh) {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                }
            } else {
                if (isRefresh) {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button appears once the first visible row index passes 10.
        go_top.setVisibility(firstVisibleItem > 10 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Jumps to row 3 first so the smooth scroll to 0 only crosses a few rows; exceptions
            // from either call are ignored.
            case R.id.go_top:
                try {
                    mListView.setSelection(3);
                } catch (Exception e) {
                }

                try {
                    mListView.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
                break;
            case R.id.title_back:
                finish();
                break;
            // Retry from the error panel: show the loading pane and ask for the unchanged
            // PAGE_INDEX again.
            case R.id.ex_layout:
                page_loading.setVisibility(View.VISIBLE);
                ex_layout.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // Load more reuses the first-load message, since a successful load has already moved
            // PAGE_INDEX to the next page.
            mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
        }
    }

    /**
     * Shows the stored time of the previous refresh, or the default label when the stored value is
     * empty, then stores the current date under the mr_title_name key, which
     * FragmentMessageItemTwo also uses.
     */
    private void listViewReset() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        String key = getString(R.string.mr_title_name);
        String time = PreferencesTool.getRefreshTime(this, key);
        mListView.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def) : time);
        PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
    }

    @Override
    public void onScrollChanged(float l, float t, float oldl, float oldt) {
    }

}
