/*
 * Shows a paged list of after-sale return and exchange applications fetched from
 * "apiv2/saleAfterAppliedList", and lets the user cancel a return or an exchange from a row. All
 * work passes through one Handler: a message id starts a request tagged with that same id, and
 * requestSucceed or requestFailed route the reply back by id. List replies are parsed and
 * flattened by checkDataForReturnListContent and convertData, which then post a *_RETURN or *_EX
 * message that updates the adapter and switches between the loading, content, empty and error
 * views. PAGE_INDEX, isLoading, isCancelReturn, msg1, mNativeList and productList are shared
 * between these callbacks and the handler cases. onCreateView must build the handler before the
 * views, and onResume restarts loading from page 1.
 */
package com.ixmezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.adapter.AdapterExchangeList;
import com.ixmezo.bean.exchange.ReturnDestinationBean;
import com.ixmezo.bean.exchange.ReturnListBeanNew;
import com.ixmezo.bean.exchange.ReturnOrderListBean;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.tool.util.UIUtils;

import java.util.ArrayList;

/**
 * 售后服务-已申请列表
 */

public class FragmentSaleAfterAppliedGoods extends BaseFragment implements View.OnClickListener, MyListView.IMyListViewListener, AbsListView.OnScrollListener {
    /**
     * These ids are both handler messages and request ids: GET_DATA asks for page PAGE_INDEX,
     * REFRESH always asks for page 1, and the same value comes back as the id in requestSucceed or
     * requestFailed.
     */
    private static final int HANDLER_ACTION_GET_DATA = 10001;
    private static final int HANDLER_ACTION_REFRESH = 10002;

    /**
     * Result messages posted after a list reply: *_EX when the reply was empty or could not be
     * parsed, *_RETURN when a list was parsed; DATA_* belong to paging and REFRESH_* to
     * pull-to-refresh.
     */
    private static final int HANDLER_ACTION_DATA_EX = 20001;
    private static final int HANDLER_ACTION_REFRESH_EX = 20002;
    private static final int HANDLER_ACTION_DATA_RETURN = 20003;
    private static final int HANDLER_ACTION_REFRESH_RETURN = 20004;

    /**
     * Entries requested per page; a page that returns fewer entries than this turns off load-more.
     */
    private static final int PAGE_SIZE = 20;

    private Handler mHandler;

    private MyListView mListView;
    private AdapterExchangeList mAdapter;
    /**
     * mList holds only the last parsed page of entries, while mNativeList collects the flattened
     * rows of every page loaded since onResume; a null mNativeList means nothing has loaded yet,
     * which DATA_EX uses to decide whether to show the error layout.
     */
    private ArrayList<ReturnListBeanNew> mList;
    private ArrayList<ReturnOrderListBean> mNativeList;
    /**
     * Next page to request: 1 after onResume or a cancel, incremented after each DATA_RETURN, and
     * set to 2 after a refresh.
     */
    private int PAGE_INDEX = 1;

    private RelativeLayout content_layout;
    private LinearLayout page_loading;
    private LinearLayout small_loading;
    private LinearLayout content_empty;

    private LinearLayout ex_layout;
    private ImageView go_top;

    /**
     * Blocks onRefresh and onLoadMore while a list request they started is pending; the list
     * result cases clear it.
     */
    private boolean isLoading;

    private ReturnDestinationBean mDestinationBean;

    /**
     * Cancel request ids, and the success and failure messages that requestSucceed and
     * requestFailed post for them.
     */
    private static final int HANDLER_ACTION_CANCWL_RETURNS = 10003;
    private static final int HANDLER_ACTION_CANCEL_EXCHANGES = 10004;
    private static final int HANDLER_ACTION_CANCEL_EXCHANGES_EX = 20008;
    private static final int HANDLER_ACTION_CANCEL_RETURNS_EX = 20005;
    private static final int HANDLER_ACTION_CANCEL_RETURNS_RETURN = 20006;
    private static final int HANDLER_ACTION_CANCEL_EXCHANGES_RETURN = 20007;
    /**
     * returnId and applyId are stored by cancelReturns and cancelExchanges and read when the
     * handler builds the cancel request. isCancelReturn is set after a successful cancel so the
     * following page-1 load replaces the rows instead of appending.
     */
    private String returnId;
    private String applyId;
    private boolean isCancelReturn;

    /**
     * Rows flattened from the latest page only; the handler passes them to the adapter to append
     * or to replace.
     */
    private ArrayList<ReturnOrderListBean> productList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initHandler1 must run before initView, because the adapter built in initView receives
        // mHandler in its constructor and would get null otherwise.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_exchange_list, container, false);
        initHandler1();
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Each return to the fragment discards loaded rows and restarts at page 1 behind the
        // full-page spinner. Setting mNativeList to null makes a failed first load show the error
        // layout rather than an empty list.
        content_layout.setVisibility(View.GONE);
        content_empty.setVisibility(View.GONE);
        ex_layout.setVisibility(View.GONE);
        page_loading.setVisibility(View.VISIBLE);
        PAGE_INDEX = 1;
        mNativeList = null;
        mAdapter.clearDataSet();
        mListView.setSelection(0);
        mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
        super.onResume();
    }

    private void initView(View view) {
        // The fragment uses this layout without its title bar and divider line.
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);
        view.findViewById(R.id.line_1).setVisibility(View.GONE);

        content_layout = (RelativeLayout) view.findViewById(R.id.content_layout);

        ex_layout = (LinearLayout) view.findViewById(R.id.ex_layout);
        ex_layout.setOnClickListener(this);

        page_loading = (LinearLayout) view.findViewById(R.id.page_loading);
        this.showLoadingAnimation(page_loading);

        small_loading = (LinearLayout) view.findViewById(R.id.small_loading);
        content_empty = (LinearLayout) view.findViewById(R.id.content_empty);
        TextView empty_tv = (TextView) content_empty.findViewById(R.id.empty_tv);
        empty_tv.setText(R.string.exchange_product_empty);

        go_top = (ImageView) view.findViewById(R.id.go_top);
        go_top.setOnClickListener(this);

        mListView = (MyListView) view.findViewById(R.id.list_view);
        // Load-more starts enabled; DATA_RETURN and REFRESH_RETURN then enable or disable it from
        // each page's size.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setFooterBottomVisibility(View.GONE);
        mListView.setMyListViewListener(this);
        mListView.setOnScrollListener(this);

        // The adapter gets the handler so it can post 40001 and 40002 back to it when a row's
        // cancel action is used.
        mAdapter = new AdapterExchangeList(this.getActivityArgument(), getContextArgument(), mHandler);
        mListView.setAdapter(mAdapter);
        // Stops the header and footer and records the current time as the last refresh time.
        this.listViewReset();

        content_layout.setVisibility(View.GONE);
        content_empty.setVisibility(View.GONE);
        ex_layout.setVisibility(View.GONE);
        page_loading.setVisibility(View.VISIBLE);
    }

    private void initHandler1() {
        // The no-argument Handler binds to the Looper of the thread running onCreateView, so every
        // case below runs on that thread and may touch views.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_ACTION_GET_DATA:
                        request("apiv2/saleAfterAppliedList", RequestUtils.INSTANCE.getRefundProListParam(PAGE_INDEX, PAGE_SIZE), HANDLER_ACTION_GET_DATA, false);
                        break;
                    case HANDLER_ACTION_REFRESH:
                        request("apiv2/saleAfterAppliedList", RequestUtils.INSTANCE.getRefundProListParam(1, PAGE_SIZE), HANDLER_ACTION_REFRESH, false);
                        break;
                    case HANDLER_ACTION_CANCWL_RETURNS:
                        request("apiv2/cancelReturns", RequestUtils.INSTANCE.getCancelRefundParam(FragmentSaleAfterAppliedGoods.this.returnId), HANDLER_ACTION_CANCWL_RETURNS, false);
                        break;
                    case HANDLER_ACTION_CANCEL_EXCHANGES:
                        request("apiv2/cancelExchanges", RequestUtils.INSTANCE.getCancelExchangeParam(FragmentSaleAfterAppliedGoods.this.applyId), HANDLER_ACTION_CANCEL_EXCHANGES, false);
                        break;
                    case HANDLER_ACTION_DATA_EX:
                        // List load failed or yielded nothing parseable. If no rows have ever
                        // loaded, the error layout replaces the content; if rows exist, they stay
                        // visible and the error layout stays hidden.
                        mListView.stopLoadMore();
                        boolean isListNull;
                        if (mNativeList == null) {
                            isListNull = true;
                        } else {
                            isListNull = false;
                        }
                        small_loading.setVisibility(View.GONE);
                        content_empty.setVisibility(View.GONE);
                        page_loading.setVisibility(View.GONE);
                        content_layout.setVisibility(isListNull ? View.GONE : View.VISIBLE);

                        // The error layout shows an attention icon when the device has a network
                        // connection and a no-network icon, text and toast when it does not.
                        if (GlobalUtils.checkNetwork(getActivityArgument())) {
                            ImageView ex_img_icon = (ImageView) ex_layout.findViewById(R.id.ex_img_icon);
                            ex_img_icon.setImageResource(R.drawable.ic_attention);
                            TextView ex_txt_1 = (TextView) ex_layout.findViewById(R.id.ex_txt_1);
                            ex_txt_1.setText(R.string.ex_layout_txt_1);
                        } else {
                            ImageView ex_img_icon = (ImageView) ex_layout.findViewById(R.id.ex_img_icon);
                            ex_img_icon.setImageResource(R.drawable.ic_empty_network);
                            TextView ex_txt_1 = (TextView) ex_layout.findViewById(R.id.ex_txt_1);
                            ex_txt_1.setText(R.string.no_network);
                            UIUtils.displayToast(getActivityArgument(), R.string.not_network);
                        }
                        ex_layout.setVisibility(isListNull ? View.VISIBLE : View.GONE);

                        // Both flags are cleared so the user can pull again and the next page load
                        // appends normally.
                        isCancelReturn = false;
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_REFRESH_EX:
                        // A failed refresh keeps the current rows; it only stops the header
                        // animation and shows the no-network toast.
                        listViewReset();
                        UIUtils.displayToast(getActivityArgument(), R.string.not_network);
                        isLoading = false;

                        break;
                    case HANDLER_ACTION_DATA_RETURN:
                        // After a cancel, the page-1 result replaces all adapter rows; in every
                        // other case the page is appended after the rows already shown.
                        if (isCancelReturn) {
                            mAdapter.updateDataSet(productList);
                        } else {
                            mAdapter.addDataSet(productList);
                        }
                        mListView.stopLoadMore();
                        boolean isListNull3;
                        // mNativeList is never null here, because convertData creates it before
                        // this message is posted.
                        if (mNativeList.size() > 0) {
                            isListNull3 = false;
                        } else {
                            isListNull3 = true;
                        }
                        // Load-more stays on only when there are rows and the page was full. mList
                        // counts entries before flattening: with PAGE_SIZE 20, a page of 20
                        // entries keeps it on even if it produced 35 rows, while a page of 7
                        // entries turns it off.
                        mListView.setPullLoadEnable(isListNull3 ? false : true);
                        if (mList.size() < PAGE_SIZE) {
                            mListView.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(isListNull3 ? View.VISIBLE : View.GONE);
                        small_loading.setVisibility(View.GONE);
                        content_layout.setVisibility(isListNull3 ? View.GONE : View.VISIBLE);
                        page_loading.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        // After page 1 is shown PAGE_INDEX becomes 2, so the next load-more asks
                        // for page 2.
                        PAGE_INDEX++;
                        isLoading = false;
                        isCancelReturn = false;
                        break;
                    case HANDLER_ACTION_REFRESH_RETURN:
                        // A refresh replaces all rows with page 1, and load-more is re-enabled
                        // only when that page was full.
                        mAdapter.updateDataSet(productList);
                        listViewReset();
                        boolean isListNull2;
                        if (mNativeList.size() > 0) {
                            isListNull2 = false;
                        } else {
                            isListNull2 = true;
                        }
                        if (mList.size() < PAGE_SIZE) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        content_empty.setVisibility(isListNull2 ? View.VISIBLE : View.GONE);

                        // Page 1 has just been loaded, so the next load-more must request page 2.
                        PAGE_INDEX = 2;
                        isLoading = false;
                        break;
                    case HANDLER_ACTION_CANCEL_RETURNS_RETURN:
                        // PAGE_INDEX and isCancelReturn are set before GET_DATA is posted because
                        // that case reads PAGE_INDEX when it builds the request, and DATA_RETURN
                        // reads isCancelReturn to replace rather than append.
                        PAGE_INDEX = 1;
                        isCancelReturn = true;
                        small_loading.setVisibility(View.VISIBLE);
                        // The server's message from the cancel reply is shown when it has text;
                        // otherwise a default cancelled text is shown.
                        if (!TextUtils.isEmpty(msg1)) {
                            UIUtils.displayToast(getActivityArgument(), msg1);
                        } else {
                            UIUtils.displayToast(getActivityArgument(), getString(R.string.order_canceled));
                        }
                        content_layout.setVisibility(View.VISIBLE);
                        content_empty.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        page_loading.setVisibility(View.GONE);
                        mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                        // Broadcasts "action.refreshSaleAfterListData" so that receivers
                        // registered for that action can reload their own lists after the cancel.
                        Intent intent = new Intent();
                        intent.setAction("action.refreshSaleAfterListData");
                        getActivity().sendBroadcast(intent);
                        break;
                    case HANDLER_ACTION_CANCEL_EXCHANGES_RETURN:
                        // Same flow as a cancelled return: reset to page 1, reload with
                        // replacement, and broadcast the refresh action.
                        PAGE_INDEX = 1;
                        isCancelReturn = true;
                        small_loading.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(msg1)) {
                            UIUtils.displayToast(getActivityArgument(), msg1);
                        } else {
                            UIUtils.displayToast(getActivityArgument(), getString(R.string.order_canceled));
                        }
                        content_layout.setVisibility(View.VISIBLE);
                        content_empty.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        page_loading.setVisibility(View.GONE);
                        mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                        Intent intentOne = new Intent();
                        intentOne.setAction("action.refreshSaleAfterListData");
                        getActivity().sendBroadcast(intentOne);
                        break;
                    case HANDLER_ACTION_CANCEL_RETURNS_EX:
                        // A failed cancel shows the server's message or a default failure text,
                        // hides the small spinner and leaves the list unchanged.
                        if (!TextUtils.isEmpty(msg1)) {
                            UIUtils.displayToast(getActivityArgument(), msg1);
                        } else {
                            UIUtils.displayToast(getActivityArgument(), getString(R.string.cance_wish_list_failed));
                        }
                        small_loading.setVisibility(View.GONE);
                        break;
                    case HANDLER_ACTION_CANCEL_EXCHANGES_EX:
                        // Same handling as a failed return cancel, for exchanges.
                        if (!TextUtils.isEmpty(msg1)) {
                            UIUtils.displayToast(getActivityArgument(), msg1);
                        } else {
                            UIUtils.displayToast(getActivityArgument(), getString(R.string.cance_wish_list_failed));
                        }
                        small_loading.setVisibility(View.GONE);
                        break;
                    // sent by the adapter when the user cancels a return
                    case 40001:
                        String returnId = (String) msg.obj;
                        cancelReturns(returnId);
                        break;
                    // sent by the adapter when the user cancels an exchange
                    case 40002:
                        String applyId = (String) msg.obj;
                        cancelExchanges(applyId);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Message text taken from each successful reply in requestSucceed before any handler message
     * is posted, so the cancel result cases can show it.
     */
    String msg1 = "";

    @Override
    public void requestSucceed(int id, String result) {
        // Routes a reply by the id it was sent with. List replies are parsed, and cancel replies
        // become success or failure messages, depending on JsonUtil's isSucceed check.
        super.requestSucceed(id, result);
        msg1 = JsonUtil.INSTANCE.getMessage(result);
        switch (id) {
            case HANDLER_ACTION_GET_DATA:
                checkDataForReturnListContent(result, false);
                break;
            case HANDLER_ACTION_REFRESH:
                checkDataForReturnListContent(result, true);
                break;
            case HANDLER_ACTION_CANCWL_RETURNS:
                if (JsonUtil.INSTANCE.isSucceed(result)) {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_CANCEL_RETURNS_RETURN);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_CANCEL_RETURNS_EX);
                }
                break;
            case HANDLER_ACTION_CANCEL_EXCHANGES:
                if (JsonUtil.INSTANCE.isSucceed(result)) {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_CANCEL_EXCHANGES_RETURN);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_CANCEL_EXCHANGES_EX);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFailed(int id, int failedCode) {
        super.requestFailed(id, failedCode);
        // A failed list request is passed on as an empty result, so checkDataForReturnListContent
        // posts the matching *_EX message.
        switch (id) {

            case HANDLER_ACTION_GET_DATA:
                checkDataForReturnListContent("", false);
                break;
            case HANDLER_ACTION_REFRESH:
                checkDataForReturnListContent("", true);
                break;
            case HANDLER_ACTION_CANCWL_RETURNS:
                mHandler.sendEmptyMessage(HANDLER_ACTION_CANCEL_RETURNS_EX);
                break;
            case HANDLER_ACTION_CANCEL_EXCHANGES:
                mHandler.sendEmptyMessage(HANDLER_ACTION_CANCEL_EXCHANGES_EX);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the result message from the reply. A null or empty reply, or a list that cannot be
     * parsed, gives the EX variant. Otherwise convertData runs first so productList and
     * mNativeList are ready before the RETURN variant is read by the handler.
     */
    private void checkDataForReturnListContent(String result, boolean isReset) {
        if (result == null || "".equalsIgnoreCase(result)) {
            if (isReset) {
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            } else {
                mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
            }
            return;
        }
        mList = JsonUtil.INSTANCE.getReturnGoodsListNew(result);
        // Only a null list counts as failure; an empty parsed list still goes through convertData
        // and the RETURN case, which then shows the empty view.
        if (mList == null) {
            if (isReset) {
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            } else {
                mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
            }
            return;
        }
        convertData(isReset);
        if (isReset) {
            mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
        } else {
            mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
        }
    }

    /**
     * Flattens each applied entry in mList into one row per product for the adapter, and appends
     * the rows to mNativeList (cleared first when isReset or after a cancel). A one-product entry gets a full row
     * with status, action flags, ids and a cut line. In a multi-product entry, the first row
     * carries the status and ids, the last row carries the action flags and the cut line, and
     * middle rows carry only the ids. So an entry with 3 products becomes 3 rows with one header
     * and one footer, and any row can still report its returnId or applyId.
     */
    private void convertData(boolean isReset) {
        // A new list on every call, so productList never carries rows from an earlier page.
        productList = new ArrayList<ReturnOrderListBean>();

        for (int j = 0; j < mList.size(); j++) {
            // An entry whose product list is null adds no rows.
            if (mList.get(j).getOrderList() != null) {
                for (int i = 0; i < mList.get(j).getOrderList().size(); i++) {
                    ReturnOrderListBean mbean = new ReturnOrderListBean();
                    mbean.setPic(mList.get(j).getOrderList().get(i).getPic());
                    mbean.setProductName(mList.get(j).getOrderList().get(i).getProductName());
                    mbean.setBrandNameEN(mList.get(j).getOrderList().get(i).getBrandNameEN());
                    mbean.setAttribute(mList.get(j).getOrderList().get(i).getAttribute());
                    mbean.setPrice(mList.get(j).getOrderList().get(i).getPrice());
                    mbean.setPriceTitle(mList.get(j).getOrderList().get(i).getPriceTitle());
                    mbean.setQuantity(mList.get(j).getOrderList().get(i).getQuantity());
                    mbean.setQuantityTitle(mList.get(j).getOrderList().get(i).getQuantityTitle());
                    mbean.setReasonDesc(mList.get(j).getReasonDesc());
                    // The size check runs per product, so it decides for the whole entry whether
                    // one full row or a header, middle and footer split is built.
                    if (mList.get(j).getOrderList().size() == 1) {
                        mbean.setStatusDesc(mList.get(j).getStatusDesc());
                        mbean.setReturnExchangeTag(mList.get(j).getReturnExchangeTag());
                        mbean.setIsAddLogistics(mList.get(j).getIsAddLogistics());
                        mbean.setIsCanCancle(mList.get(j).getIsCanCancle());
                        mbean.setIsCanRepeat(mList.get(j).getIsCanRepeat());
                        mbean.setIsShowReson(mList.get(j).getIsShowReson());
                        mbean.setReturnId(mList.get(j).getReturnId());
                        mbean.setApplyId(mList.get(j).getApplyId());
                        mbean.setProductNo(mList.get(j).getOrderList().get(i).getProductNo());
                        mbean.setSkuNo(mList.get(j).getOrderList().get(i).getSkuNo());
                        mbean.setOrderDetailNo(mList.get(j).getOrderList().get(i).getOrderDetailNo());
                        mbean.setOrderNo(mList.get(j).getOrderList().get(i).getOrderNo());
                        mbean.setShowCutLine(true);
                    } else {
                        if (i == 0) {
                            mbean.setStatusDesc(mList.get(j).getStatusDesc());
                            mbean.setReturnId(mList.get(j).getReturnId());
                            mbean.setApplyId(mList.get(j).getApplyId());
                        } else if (i == mList.get(j).getOrderList().size() - 1) {
                            mbean.setReturnExchangeTag(mList.get(j).getReturnExchangeTag());
                            mbean.setIsAddLogistics(mList.get(j).getIsAddLogistics());
                            mbean.setIsCanCancle(mList.get(j).getIsCanCancle());
                            mbean.setIsCanRepeat(mList.get(j).getIsCanRepeat());
                            mbean.setIsShowReson(mList.get(j).getIsShowReson());
                            mbean.setReturnId(mList.get(j).getReturnId());
                            mbean.setApplyId(mList.get(j).getApplyId());
                            mbean.setShowCutLine(true);
                        } else {
                            mbean.setReturnId(mList.get(j).getReturnId());
                            mbean.setApplyId(mList.get(j).getApplyId());
                        }
                    }

                    productList.add(mbean);
                }
            }
        }
        // Created on the first successful page after onResume, which is what tells DATA_EX that
        // content exists.
        if (mNativeList == null) {
            mNativeList = new ArrayList<ReturnOrderListBean>();
        }
        // A refresh or the reload after a cancel starts from page 1, so the old rows are dropped
        // to keep mNativeList in step with the adapter's replaced data.
        if (isReset || isCancelReturn) {
            // Removing the list's own elements from itself empties it.
            mNativeList.removeAll(mNativeList);
        }
        mNativeList.addAll(productList);

    }

    /**
     * Called from the handler's 40001 case with the row's returnId. Without a network it only
     * shows a toast and sends no request; otherwise the small spinner stays visible until a cancel
     * failure or the following list result hides it.
     */
    public void cancelReturns(String returnId) {
        this.returnId = returnId;
        if (!GlobalUtils.checkNetwork(getActivityArgument())) {
            UIUtils.displayToast(getActivityArgument(), R.string.not_network);
        } else {
            small_loading.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(HANDLER_ACTION_CANCWL_RETURNS);
        }
    }

    /**
     * The exchange counterpart of cancelReturns, started from the 40002 case with the row's
     * applyId.
     */
    public void cancelExchanges(String applyId) {
        this.applyId = applyId;
        if (!GlobalUtils.checkNetwork(getActivityArgument())) {
            UIUtils.displayToast(this.getActivityArgument(), R.string.not_network);
        } else {
            small_loading.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(HANDLER_ACTION_CANCEL_EXCHANGES);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ex_layout:
                // Tapping the error layout retries the current PAGE_INDEX behind the full-page
                // spinner.
                page_loading.setVisibility(View.VISIBLE);
                ex_layout.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                break;

        }

    }

    @Override
    public void onRefresh() {
        // The gesture is ignored while another list load is pending, so two page requests cannot
        // overlap.
        if (!isLoading) {
            isLoading = true;
            mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
        }
    }

    @Override
    public void onLoadMore() {
        // Loads page PAGE_INDEX, whose result is appended by DATA_RETURN.
        if (!isLoading) {
            isLoading = true;
            mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
        }
    }

    /**
     * Stops both list animations, shows the time saved by the previous call, or a default text
     * when nothing is stored under the key, and then saves the current time. The header therefore
     * always shows the time of the refresh before this one.
     */
    private void listViewReset() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        String key = getString(R.string.mr_title_name);
        String date = PreferencesTool.getRefreshTime(this.getActivityArgument(), key);
        if ("".equalsIgnoreCase(date)) {
            date = getString(R.string.my_listview_header_last_time_def);
        }
        mListView.setRefreshTime(date);
        PreferencesTool.setRefreshTime(this.getActivityArgument(), key, GlobalUtils.getDate());
    }

    /**
     * This scroll callback is empty, so scrolling starts nothing on its own; paging comes only
     * from onLoadMore.
     */
    @Override
    public void onScrollChanged(float l, float t, float oldl, float oldt) {

    }

    /**
     * Empty as well; the list view's own pull handling drives paging instead of scroll positions.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Empty; scroll state changes have no effect in this fragment.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
