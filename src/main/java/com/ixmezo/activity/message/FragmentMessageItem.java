/*
 * Shows a paged list of notices for one category, chosen by the "type" argument ("1", "3" or "4");
 * each category has its own endpoint and empty-state text. onCreateView reads the argument,
 * registers a login broadcast receiver (removed in onDestroyView), builds the views and starts the
 * first load. Refresh, load-more, the error view and login broadcasts each set PAGE_INDEX and then
 * call loadData. The base class delivers replies to requestSucceed or requestFailed, and both feed
 * the list state through setList. Type "1" loads without login; for any other type a logged-out
 * user gets a login prompt instead.
 */
package com.ixmezo.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.adapter.AdapterUserNotice;
import com.ixmezo.bean.message.UserNoticeBaseBean;
import com.ixmezo.bean.message.UserNoticeBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.EmptyLayout;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMessageItem extends BaseFragment implements View.OnClickListener,MyListView.IMyListViewListener,
        AbsListView.OnScrollListener {

    private MyListView mListView;
    private AdapterUserNotice mAdapter;
    private View layout_login;
    private EmptyLayout emptyLayout;
    private TextView tv_login;
    private ArrayList<UserNoticeBean> mList;
    private UserNoticeBaseBean mBean;
    /**
     * Holds the category key. It stays "" when the fragment has no arguments, and then no case in
     * loadData matches, so no request is sent.
     */
    private String type = "";
    private ImageView go_top;

    //请求列表接口
    private static final int REQUEST_GET_DATA = 10001;
    /**
     * A page with fewer items than this is taken as the last one, so setList turns off load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The page number sent with each request, starting at 1. Page 1 replaces the list; any higher
     * page appends to it.
     */
    private int PAGE_INDEX = 1;
    /**
     * Set only by onRefresh and onLoadMore and cleared by either reply, so a second pull cannot
     * start while a request is in flight.
     */
    private boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_item,container, false);

        // initIntent runs first because initView and initData both switch on type.
        initIntent();
        initReceiver();
        initView(view);
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initReceiver; a second unregister of the same receiver
        // would throw.
        getActivity().unregisterReceiver(loginReceiver);
    }

    private void initIntent() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    private void initReceiver() {
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.ixmezo.login");
        getActivity().registerReceiver(loginReceiver, loginFilter);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Type "1" is loaded without login, so login changes do not affect it.
            if (type.equals("1")) {
                return;
            }
            if (action.equals("com.ixmezo.login")) {
                // After login, the prompt is hidden and the list reloads from page 1. After
                // logout, the prompt is shown and the empty and error states are hidden.
                if (Dao.getInstance().getUser().isLogin()) {
                    layout_login.setVisibility(View.GONE);
                    emptyLayout.showLoading();
                    PAGE_INDEX = 1;
                    loadData();
                } else {
                    layout_login.setVisibility(View.VISIBLE);
                    emptyLayout.hideAll();
                }
            }
        }
    };

    private void initView(View view) {
        go_top = (ImageView) view.findViewById(R.id.go_top);//回到顶部
        go_top.setVisibility(View.INVISIBLE);
        go_top.setOnClickListener(this);

        mListView = (MyListView) view.findViewById(R.id.list_view);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setFooterBottomVisibility(View.GONE);
        mListView.setMyListViewListener(this);
        mListView.setOnScrollListener(this);
        layout_login = view.findViewById(R.id.layout_login);

        layout_login.setVisibility(View.GONE);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        emptyLayout.setEmptyImageResource(R.drawable.ic_empty_message);
        // Only types 1, 3 and 4 set an empty-state text; any other value keeps EmptyLayout's own
        // text.
        switch (type) {
            case "1":
                emptyLayout.setEmptyTextDesc("暂时没有新的活动哦");
                break;
            case "3":
                emptyLayout.setEmptyTextDesc("暂时没有新的通知哦");
                break;
            case "4":
                emptyLayout.setEmptyTextDesc("暂时没有新的消息哦");
                break;
        }
        // onClick handles the retry under R.id.error_root by reloading from page 1.
        emptyLayout.setErrorOnClick(this);
        emptyLayout.showLoading();

    }

    private void initData() {
        mList = new ArrayList<>();
        mAdapter = new AdapterUserNotice(getContext());
        mListView.setAdapter(mAdapter);

        PAGE_INDEX = 1;
        // Same gate as in reloadData: type "1" always loads, and other types load only for a
        // logged-in user.
        if (type.equals("1") || Dao.getInstance().getUser().isLogin()) {
            loadData();
        } else {
            layout_login.setVisibility(View.VISIBLE);
            emptyLayout.hideAll();
        }
    }

    /**
     * Public re-entry point: restarts from page 1 and keeps the existing adapter and list.
     */
    public void reloadData() {
        PAGE_INDEX = 1;
        if (type.equals("1") || Dao.getInstance().getUser().isLogin()) {
            loadData();
        } else {
            layout_login.setVisibility(View.VISIBLE);
            emptyLayout.hideAll();
        }
    }

    public void loadData() {
        switch (type) {
            case "1":
                // Types 1 and 3 send the page index and size as strings; type 4 sends them as
                // ints.
                request("apiv2/notice/push/list",
                        RequestUtils.INSTANCE.getNoticePushListParam(PAGE_INDEX + "", PAGE_SIZE + "", type), REQUEST_GET_DATA, false);
                break;
            case "3":
                request("apiv2/notice/multi/list",
                        RequestUtils.INSTANCE.getMultiListParam(PAGE_INDEX + "", PAGE_SIZE + "", type), REQUEST_GET_DATA, false);
                break;
            case "4":
                request("apiv2/messageNotice",
                        RequestUtils.INSTANCE.getMessageNoticeParam(PAGE_INDEX,PAGE_SIZE), REQUEST_GET_DATA, false);
                break;
        }
    }

    @Override
    public void requestSucceed(int requestCode, String result) {
        super.requestSucceed(requestCode, result);
        if (requestCode == REQUEST_GET_DATA) {
            isLoading = false;
            mListView.stopLoadMore();
            // A reply that cannot be parsed into a bean goes to setList as null, so it is handled
            // like an empty page.
            mBean = JsonUtil.INSTANCE.getUserPushNotice(result);
            if (mBean != null) {
                setList(mBean.getList());
            } else {
                setList(null);
            }

        }
    }

    @Override
    public void requestFailed(int requestCode, int errorCode) {
        super.requestFailed(requestCode, errorCode);
        if (requestCode == REQUEST_GET_DATA) {
            isLoading = false;
            // If the first page fails, load-more is switched off and the error view is shown. If a
            // later page fails, the increment from loadMore is undone: page 3 failing sets
            // PAGE_INDEX back to 2, and the next load-more asks for 3 again.
            if (PAGE_INDEX == 1) {
                mListView.setPullLoadEnable(false);
                mListView.stopRefresh();
                mListView.stopLoadMore();
                emptyLayout.showError();
            } else {
                mListView.stopLoadMore();
                PAGE_INDEX--;
            }
        }
    }

    private void setList(List<UserNoticeBean> list) {
        if (list != null && list.size() > 0) {
            // For example, 7 items against a page size of 10 means there are no more pages, so
            // pulling to load more is switched off.
            if (list.size() < PAGE_SIZE) {
                mListView.setPullLoadEnable(false);
            }
            // The old rows are cleared only once the first page has arrived, so a refresh keeps
            // the old rows on screen until then.
            if (PAGE_INDEX == 1) {
                listViewReset();
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.updateDataSet(mList);
        } else {
            // An empty first page clears the list. An empty later page only means there are no
            // more pages.
            if (PAGE_INDEX == 1) {
                mList.clear();
                mAdapter.updateDataSet(mList);
                listViewReset();

            } else {
                mListView.setPullLoadEnable(false);
            }
        }

        // The empty view depends on the combined list, not on the page just received.
        if (mList.size() == 0) {
            emptyLayout.showEmpty();
        } else {
            emptyLayout.hideAll();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                startActivityForResult(new Intent(getContext(),SPYeahLoginViewController.class), 100);
                break;
            case R.id.error_root:
                mListView.setPullLoadEnable(true);
                PAGE_INDEX = 1;
                loadData();
                break;
            case R.id.go_top:
                // Jumping to row 3 first means the smooth scroll only has to travel a few rows to
                // reach the top.
                try {
                    mListView.setSelection(3);
                } catch (Exception e) {
                }
                try {
                    mListView.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
                break;
        }
    }

    private void refreshData() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        PAGE_INDEX = 1;
        loadData();
    }

    private void loadMore() {
        mListView.setPullLoadEnable(true);
        // The page is incremented before the request is sent; requestFailed decrements it again if
        // the request fails.
        PAGE_INDEX++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // A pull that arrives while a request is loading is dropped, not queued.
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
    public void onScrollChanged(float x, float y, float oldx, float oldy) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The button appears once more than 10 rows are scrolled
        // past.
        if (firstVisibleItem > 10) {
            go_top.setVisibility(View.VISIBLE);
        } else {
            go_top.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both pull animations and shows the previous refresh time stored under the title-name
     * key, or default text if none is stored. It then stores the current date, so the next refresh
     * shows this one.
     */
    private void listViewReset() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        String name = getString(R.string.mr_title_name);
        String refreshTime = PreferencesTool.getRefreshTime(getContext(), name);
        mListView.setRefreshTime("".equalsIgnoreCase(refreshTime) ? getString(R.string.my_listview_header_last_time_def) : refreshTime);
        PreferencesTool.setRefreshTime(getContext(), name, GlobalUtils.getDate());
    }


}
