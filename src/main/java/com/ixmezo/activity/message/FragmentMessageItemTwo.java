/*
 * Shows the signed-in user's logistics message notices as a paged, pull-to-refresh list, asking
 * apiv2/messageNotice for ten rows at a time. Results come back through requestSucceed or
 * requestFailed, which feed setList or the error state. PAGE_INDEX is shared by all of these: it
 * is moved before a request and rolled back when a later page fails. isLoading lets only one
 * refresh or load-more run at a time. With no user logged in, a login prompt replaces the list,
 * and the com.ixmezo.login broadcast reloads from page 1 after login; tapping a row opens the
 * screen its type flag selects and marks the row read.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.activity.order.ActivityCommentList;
import com.ixmezo.activity.order.ActivityOrderDetailsNew;
import com.ixmezo.adapter.AdapterLogisticsMessage;
import com.ixmezo.bean.message.LogisticsMessageBaseBean;
import com.ixmezo.bean.message.LogisticsMessageBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.EmptyLayout;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMessageItemTwo extends BaseFragment implements
        View.OnClickListener,
        MyListView.IMyListViewListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * Values of a message's typeFlag, parsed as an int in jumpToCommentListOrOrderDetail; any
     * other value opens nothing.
     */
    private static final int TYPE_COMMENTLIST = 1;
    private static final int TYPE_ORDER_DETAIL = 2;
    private static final int TYPE_EXCHANGE_DETAIL = 3;

    /**
     * Request code sent with loadData; requestSucceed and requestFailed ignore any other code.
     */
    private static final int REQUEST_GET_DATA = 10001;

    /**
     * Rows asked for per page. A page that returns fewer than this is taken as the last, and
     * setList turns load more off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based page number sent with the next request. Refresh and login reset it to 1, load more
     * raises it first, and requestFailed lowers it again when a later page fails.
     */
    private int PAGE_INDEX = 1;
    private MyListView mListView;
    private ArrayList<LogisticsMessageBean> mList;
    /**
     * Set only by onRefresh and onLoadMore and cleared in both request callbacks, so a second pull
     * is ignored until the current one answers; the first load from initData does not set it.
     */
    private boolean isLoading = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_item, container, false);
        // initView must come before initData, which reads layout_login, emptyLayout and mListView
        // as assigned by initView.
        initReceiver();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initReceiver in onCreateView; the receiver is registered on the activity, so
        // it would stay registered after the views it updates are gone.
        getActivity().unregisterReceiver(loginReceiver);
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixmezo.login");
        getActivity().registerReceiver(loginReceiver, filter);
    }

    private ImageView go_top;
    private AdapterLogisticsMessage mAdapter;
    private EmptyLayout emptyLayout;

    private void initView(View view) {
        go_top = (ImageView) view.findViewById(R.id.go_top);
        // Hidden until onScroll finds the list scrolled past row 10.
        go_top.setVisibility(View.INVISIBLE);
        go_top.setOnClickListener(this);

        mListView = (MyListView) view.findViewById(R.id.list_view);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setFooterBottomVisibility(View.GONE);
        mListView.setMyListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        layout_login = view.findViewById(R.id.layout_login);
        layout_login.setVisibility(View.GONE);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        emptyLayout.setEmptyImageResource(R.drawable.ic_empty_message);
        emptyLayout.setEmptyTextDesc("暂时没有新的消息哦");
        emptyLayout.setErrorOnClick(this);
        // The loading state stays until setList, requestFailed or the logged-out branch of
        // initData replaces it.
        emptyLayout.showLoading();
    }

    private void initData() {
        mList = new ArrayList<>();
        mAdapter = new AdapterLogisticsMessage(getContext(), getActivity());
        mListView.setAdapter(mAdapter);
        PAGE_INDEX = 1;
        // Logged out: show the login prompt and request nothing; the login broadcast starts the
        // first load later.
        if (!Dao.getInstance().getUser().isLogin()) {
            layout_login.setVisibility(View.VISIBLE);
            emptyLayout.hideAll();
        } else {
            loadData();
        }

    }

    /**
     * Same login check as initData, but it keeps PAGE_INDEX and the list, so it fetches whichever
     * page PAGE_INDEX currently names.
     */
    public void reloadData() {
        if (!Dao.getInstance().getUser().isLogin()) {
            layout_login.setVisibility(View.VISIBLE);
            emptyLayout.hideAll();
        } else {
            loadData();
        }
    }


    private View layout_login;
    private TextView tv_login;

    public void loadData() {
        request("apiv2/messageNotice", RequestUtils.INSTANCE.getMessageNoticeParam(PAGE_INDEX, PAGE_SIZE),
                REQUEST_GET_DATA, false);
    }

    @Override
    public void requestSucceed(int requestCode, String content) {
        super.requestSucceed(requestCode, content);
        if (requestCode == REQUEST_GET_DATA) {
            // The load-more footer is stopped here for every page; the refresh header is stopped
            // only by listViewReset, which setList runs for page 1.
            isLoading = false;
            mListView.stopLoadMore();
            LogisticsMessageBaseBean bean = JsonUtil.INSTANCE.getMessageNotice(content);
            // A body that does not parse is handled like an empty page.
            if (bean != null) {
                setList(bean.getList());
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
            // A failed first page leaves nothing to show, so the error view replaces the list and
            // load more stays off until the error retry in onClick turns it back on.
            if (PAGE_INDEX == 1) {
                mListView.setPullLoadEnable(false);
                mListView.stopRefresh();
                mListView.stopLoadMore();
                emptyLayout.showError();
            } else {
                // loadMore raised the index before asking, so step it back and the next load-more
                // asks for the same page. Example: a failed page 3 leaves PAGE_INDEX at 2, and the
                // next pull requests page 3 again.
                PAGE_INDEX -= 1;
                mListView.stopLoadMore();
            }
        }
    }

    /**
     * Page 1 replaces mList, while page 2 and later pages append to it. Example: page 1 with 10
     * rows keeps load more on; page 2 with 4 rows appends to make 14 and turns it off. An empty
     * later page only turns load more off, while an empty page 1 clears the list and shows the
     * empty view.
     */
    private void setList(List<LogisticsMessageBean> list) {
        if (list != null && list.size() > 0) {
            if (list.size() < PAGE_SIZE) {
                mListView.setPullLoadEnable(false);
            }
            if (PAGE_INDEX == 1) {
                listViewReset();
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.updateDataSet(mList);
        } else {
            if (PAGE_INDEX == 1) {
                mList.clear();
                mAdapter.updateDataSet(mList);
                listViewReset();
            } else {
                mListView.setPullLoadEnable(false);
            }
        }
        // The empty view follows the whole accumulated list, not just this page.
        if (mList.size() == 0) {
            emptyLayout.showEmpty();
        }else{
            emptyLayout.hideAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Jumps to row 3 first so the smooth scroll back to 0 only crosses a few rows;
            // exceptions from either call are ignored.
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
            case R.id.error_root:
                // Retry after a page-1 failure: requestFailed turned load more off, so it is
                // turned back on before page 1 is asked for again.
                mListView.setPullLoadEnable(true);
                PAGE_INDEX = 1;
                loadData();
                break;
            case R.id.tv_login:
                Intent intent = new Intent(getContext(), SPYeahLoginViewController.class);
                // Loading after login is driven by the com.ixmezo.login broadcast handled by
                // loginReceiver.
                startActivityForResult(intent, 100);
                break;
        }
    }


    /**
     * The row's bean is taken at position - 1, since list positions run one ahead of mList
     * (position 1 is index 0). After navigation starts, the read flag is set to "1" and the
     * adapter is redrawn so the row shows as read.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 在此处执行跳转操作
        LogisticsMessageBean bean = mList.get(position - 1);
        jumpToCommentListOrOrderDetail(bean);
        bean.setReadFlag("1");
        mAdapter.notifyDataSetChanged();

    }

    //点击推送消息进入评论列表或者订单详情界面
    private void jumpToCommentListOrOrderDetail(LogisticsMessageBean bean) {
        Intent intent;
        // typeFlag must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException; values other than the three TYPE constants match no case.
        switch (Integer.parseInt(bean.getTypeFlag())) {
            case TYPE_COMMENTLIST:
                intent = new Intent(getContext(), ActivityCommentList.class);
                startActivity(intent);
                break;
            case TYPE_EXCHANGE_DETAIL:
                intent = new Intent(getContext(), SPInteractionWebViewController.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("data", bean.getRefContent());
                getContext().startActivity(intent);
                break;
            case TYPE_ORDER_DETAIL:
                intent = new Intent(getContext(), ActivityOrderDetailsNew.class);
                intent.putExtra("mainOrderNo", bean.getMainOrderId());
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("ispliteOrder", bean.getIsSplitOrder());
                intent.putExtra("type", 102);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Turns load more back on, since a short last page may have turned it off, then asks for page
     * 1.
     */
    private void refreshData() {

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        PAGE_INDEX = 1;
        loadData();
    }

    /**
     * The index is raised before the request; requestFailed lowers it again if this page fails.
     */
    private void loadMore() {
        mListView.setPullLoadEnable(true);
        PAGE_INDEX += 1;
        loadData();
    }

    @Override
    public void onRefresh() {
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


    //set up listener for login
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logged in: hide the prompt and load from page 1. Logged out: show the
            // prompt again.
            if (intent.getAction().equals("com.ixmezo.login")) {
                if (Dao.getInstance().getUser().isLogin()) {
                    layout_login.setVisibility(View.GONE);
                    // A logged-out start left emptyLayout hidden, so the loading state is shown
                    // until setList or requestFailed answers.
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // The back-to-top button appears once the first visible row index passes 10.
        go_top.setVisibility(firstVisibleItem > 10 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops both pull indicators and shows the time stored by the previous refresh, or the default
     * label when the stored value is empty, then stores the current date for next time. The key
     * comes from R.string.mr_title_name, the same key SPRNActivityNotificationController uses, so
     * the two screens share one stored time.
     */
    private void listViewReset() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        String key = getString(R.string.mr_title_name);
        String time = PreferencesTool.getRefreshTime(getContext(), key);
        mListView.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string
                .my_listview_header_last_time_def) : time);
        PreferencesTool.setRefreshTime(getContext(), key, GlobalUtils.getDate());
    }

    @Override
    public void onScrollChanged(float l, float t, float oldl, float oldt) {

    }
}
