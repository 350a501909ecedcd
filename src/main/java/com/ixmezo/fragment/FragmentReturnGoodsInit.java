/*
 * Drives a return-goods application form: the hosting code passes a ReturnGoodsInitBean through
 * setReturnData before the view is built, and refreshView fills the contact fields, the
 * refund-method section and both pick wheels from it. The user picks a two-level return reason, a
 * quantity bounded by the product's returnable count, up to three pictures, optional bank card
 * details and a remark, then ticks the agreement box to enable submitting. Each picture comes from
 * the camera or gallery, is compressed into a per-slot cache file and is uploaded at once.
 * requestSucceed and requestFailed record each slot's result in map, picUrls and the upload flags,
 * and deleting a slot shifts the later slots down. submit validates the form in a fixed order and
 * posts a message; the main-thread Handler then sends the request, and the parsed reply either
 * opens the finish screen or shows a toast.
 */
package com.ixmezo.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.activity.exchange.ActivityExchangeFinish;
import com.ixmezo.bean._290.commend.uploadPicBean;
import com.ixmezo.bean.exchange.BankBean;
import com.ixmezo.bean.exchange.RefundAmount;
import com.ixmezo.bean.exchange.ReturnFinishBean;
import com.ixmezo.bean.exchange.ReturnReason;
import com.ixmezo.bean.exchange.ReturnReasonSec;
import com.ixmezo.bean.saleafter.RefundMethod;
import com.ixmezo.bean.saleafter.ReturnGoodsInitBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.utils.TakePicUtils;
import com.ixmezo.view.BigPicPopWindow;
import com.ixmezo.view.CustomClipLoading;
import com.ixmezo.view.wheel.model.WheelDoubleStringDialog;
import com.ixmezo.view.wheel.model.WheelSingleStringDialog;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货申请
 */
public class FragmentReturnGoodsInit extends BaseFragment implements View.OnClickListener,
        WheelDoubleStringDialog.OnDoubleSelectedListner {
    /* 退货退款 显示的组件 */

    /**
     * 显示选择退货的商品件数
     */
    private TextView mCountTv;

    /**
     * 减少退货的商品件数
     */
    private ImageView mReduceCount;

    /**
     * 增加退货的商品件数
     */
    private ImageView mIncreaseCount;

    /**
     * 正在加载提示
     */
    private View mLoadingView;

    private View mWeakLoadingView;

    /**
     * 异常填充视图
     */
    private View mExLayout;

    /**
     * 主视图
     */
    private View mBodyView;

    /**
     * 退货备注
     */
    private EditText mEtRemark;

    /**
     * 还可输入字数
     */
    private TextView mEtCount;

    /**
     * Shows the server's picture prompt when the init bean has a non-empty one; otherwise it keeps
     * the layout's own text.
     */
    private TextView mTvPicTips;

    /**
     * The three picture slots, left to right, match slot numbers 1, 2 and 3 as used by
     * selectedPosition, the map keys and the upload request types.
     */
    private ImageView pic_postcommend1;
    private ImageView pic_postcommend2;
    private ImageView pic_postcommend3;
    /**
     * Delete buttons, one per slot; each opens a confirmation dialog whose confirm action removes
     * that slot and shifts the later slots down.
     */
    private ImageView iv_delete1, iv_delete2, iv_delete3;
    /**
     * Retry icons, one per slot, shown by the handler after a failed upload and hidden again when
     * tapped, which resends that slot's saved file.
     */
    private ImageView iv_error_left, iv_error_center, iv_error_right;
    /**
     * Containers for the second and third slots, made visible once the slot before them gets a
     * picture, so slots fill from left to right.
     */
    private RelativeLayout rl_center,rl_right;
    /**
     * Per-slot loading indicators, started when that slot's upload request is sent.
     */
    private CustomClipLoading customclipload_1, customclipload_2, customclipload_3;

    /**
     * 选择的退货原因
     */
    private TextView mReturnReason;

    /**
     * 上传图片的布局
     */
    private LinearLayout mUpLoadLayout;

    /**
     * 选择退货的商品件数
     */
    private int productAmount = 1;

    /**
     * 联系人姓名
     */
    private EditText mReceiveName;

    /**
     * 联系人电话
     */
    private EditText mReceiveTel;

    /**
     * 退款说明
     */
    private TextView mExchangeDesc;

    /**
     * 支付说明
     */
    private TextView mPaymentDesc;

    /**
     * 银行账户名称
     */
    private EditText mCardReceiveName;

    /**
     * 银行卡开户行
     */
    private EditText mBankName;

    /**
     * 收款卡号
     */
    private EditText mCardId;

    /**
     * 退货原因选择框 同时选中一线退货原因 二线退货原因
     */
    private WheelDoubleStringDialog mDoubleStringDialog;

    /**
     * 提交申请
     */
    private Button mSubmitButton;

    private TextView mTips;

    /**
     * 选中按钮
     */
    private ImageView mIvSelect;

    private TextView mTipsTv;

    private TextView mTipsDesc;

    /* 退货退款 的 资源变量*/

    /**
     * 选择的退货原因 id
     */
    private String returnReasonFirId = "";

    /**
     * Second-level reason id; onSelect resets it to empty before each pick, so it stays empty when
     * the chosen first-level reason has no sub-reasons, and the empty string is sent as is.
     */
    private String returnReasonSecId = "";

    /* 退货退款 的 逻辑变量 */

    /**
     * 选择的退货原因 一级原因
     */
    private String returnReasonFirName = "";

    /**
     * 选择的退货原因 二级原因
     */
    private String returnReasonSecName = "";

    /**
     * 退货初始化数据
     */
    private ReturnGoodsInitBean mReturnGoodsInitBean;

    /**
     * 提交后 返回的成功数据
     */
    private ReturnFinishBean mFinishBean;

    /**
     * 传递参数
     */
    private Intent mIntent;

    /**
     * 主线程 Handler
     */
    private Handler mHandler;
    /**
     * 退货单号
     */
    private String orderNo;

    /**
     * 货号
     */
    private String skuNo;

    /**
     * 订单明细编号
     */
    private String orderDetailNo;

    /**
     * 退货类型
     */
    private String mCodeType;

    /**
     * 是否需要上传图片
     */
    private String isUploadPic;

    /**
     * 最多可以退货数量
     */
    private String maxProductAmount;

    /**
     * 已上传的图片
     */
    private String imageList = "";

    /**
     * 退货给用户的银行卡信息
     */
    private String bankInfo = "";

    /**
     * Read only to build the analytics label in onSelect, together with productNo.
     */
    private String productName;

    private String productNo;

    private TextView mGiftAmount;

    private TextView mCoupon;

    private View mPriceView;

    private View mRefundView_1;

    private View mRefundView_2;

    private TextView mExchangeAmount;

    private RefundAmount mRefundAmountBean;

    /**
     * Bank picker; its entries are the bank list names in list order, so a picked position indexes
     * the same list in mSingleSeleteced.
     */
    private WheelSingleStringDialog mSingleStringDialog;

    /**
     * Value of the picked bank, which submit places in the middle of bankInfo; the bank name field
     * only displays the name.
     */
    private String mBankValue = "";

    /**
     * Runs on a bank pick: it looks up the bank at the wheel position and copies its name into the
     * field and its value into mBankValue. A null entry leaves both unchanged.
     */
    private WheelSingleStringDialog.OnSelectedListner mSingleSeleteced = new WheelSingleStringDialog.OnSelectedListner() {

        @Override
        public void onSelect(int position) {
            BankBean bankBean = mReturnGoodsInitBean.getRefundMethod().getBankList().get(position);
            if (bankBean != null) {
                mBankName.setText(bankBean.getName());
                mBankValue = bankBean.getValue();
            }
        }
    };




    /**
     * Posted by onSelect for a chosen reason. This message and the next run the same label update,
     * so whether pictures are required does not change what the handler does.
     */
    private static final int HANDLER_IS_UPLOAD_PIC_YES = 10002;

    private static final int HANDLER_IS_UPLOAD_PIC_NO = 10003;

    /**
     * Used both as the handler message that starts submitting and as the request type of the
     * submit call, so requestSucceed and requestFailed receive the same value.
     */
    private static final int HANDLER_SUBMIT_DATA = 10004;

    /**
     * Posted after a submit reply parses into a finish bean; the handler then opens the finish
     * screen.
     */
    private static final int HANDLER_SUBMIT_DATA_RETURN = 20002;

    /**
     * Request types of the three picture uploads, one per slot; the success and failure callbacks
     * switch on them to learn which slot answered.
     */
    private static final int HANDLER_ACTION_POST_PIC_ONE = 50001;

    private static final int HANDLER_ACTION_POST_PIC_TWO = 50002;

    private static final int HANDLER_ACTION_POST_PIC_THREE = 50003;

    /**
     * Handler messages that show the retry icon of the left, center or right slot.
     */
    private static final int HANDLER_UPLOADPIC_ERROR_LEFT = 107;

    private static final int HANDLER_UPLOADPIC_ERROR_CENTER = 108;

    private static final int HANDLER_UPLOADPIC_ERROR_RIGHT = 109;



    /**
     * Activity request code for a gallery pick, matched in onActivityResult.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 50;

    /**
     * Activity request code for a camera capture, matched in onActivityResult.
     */
    public static final int CAMERA_WITH_DATA = 10;

    /**
     * Posted when the submit request fails or its reply does not parse; the handler cancels the
     * progress dialog and shows a toast.
     */
    private static final int HANDLER_SUBMIT_DATA_EX = 30002;

    /**
     * Decoded pictures of the filled slots in slot order, so index 0 is slot 1; its size after a
     * removal decides how the delete methods redraw the slots.
     */
    private ArrayList<Bitmap> mBitmapList;

    /**
     * Cached file path of each slot, kept so a retry tap can upload it again; a null or empty path
     * means there is nothing to resend.
     */
    private String picPath1,picPath2,picPath3;
    
    /**
     * Upload result per slot, keyed 1 to 3; only a successful upload whose reply has content
     * stores a bean. submit joins the beans' success values into imageList.
     */
    private Map<Integer, uploadPicBean> map;
    
    /**
     * 1-based slot that receives the next picture. It is set just before the picker dialog opens
     * and read when the camera file is named and when the result arrives; it is -1 until a slot is
     * tapped.
     */
    private int selectedPosition = -1;

    public static final int UPLOAD_SUCCESS_CODE = 1;

    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    /**
     * Per-slot upload flags. Each starts true, turns false when that slot's upload fails, and
     * turns true again on success or when the slot is emptied. submit refuses to send while any
     * flag is false.
     */
    private boolean isFirstPicUpload = true;

    private boolean isSecondUpLoad = true;

    private boolean isThirdUpLoad = true;

    /**
     * Per-slot flags marking that a slot holds a picture; together with the upload flags they
     * decide whether a tap previews, opens the picker or does nothing.
     */
    private boolean isFirstPicShow;

    private boolean isSecondPicShow;

    private boolean isThirdPicShow;

    private boolean isIncrease, isReduce, isUpLoad1, isUpLoad2, isUpLoad3;

    /**
     * 提交退货申请返回的结果判断
     */
    private boolean isDataReturnSuccess = true;

    /**
     * 动态获取拍照权限
     */
    private boolean isGetCameraPermission;


    /**
     * Local path resolved from the gallery result's URI; the picture is compressed from here and
     * saved into the slot's cache file.
     */
    private String mAlbumPicturePath = null;

    /**
     * Camera output file of the latest capture, named after selectedPosition in the image cache
     * directory.
     */
    private File file;

    /**
     * Picture URLs from successful uploads, in reply order. submit only checks that the list is
     * not empty, and a deletion removes the deleted slot's URL from it.
     */
    private ArrayList<String> picUrls = new ArrayList<>();



    /**
     * initView must run before refreshView, because refreshView writes into the views and wheel
     * dialogs that initView creates. The slot collections and the handler are also ready before
     * any user action can reach them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_return_goods_init, container, false);
        initView(view);
        mBitmapList = new ArrayList<Bitmap>();
        map = new HashMap<>();
        initHandler1();
        refreshView();
        return view;
    }

    /**
     * Only stores the bean. The form is filled from it in refreshView, which runs in onCreateView,
     * so a bean set after the view exists is not shown until refreshView runs again.
     */
    public void setReturnData(ReturnGoodsInitBean mReturnGoodsInitBean) {
        this.mReturnGoodsInitBean = mReturnGoodsInitBean;
    }

    /**
     * Looks up every form view and routes clicks to onClick. The loading view starts visible and
     * the submit button starts disabled; refreshView hides the loading view once data exists, and
     * ticking the agreement box enables the button.
     */
    public void initView(View view) {
        mCountTv = (TextView) view.findViewById(R.id.count);
        mReduceCount = (ImageView) view.findViewById(R.id.reduce_count);
        mIncreaseCount = (ImageView) view.findViewById(R.id.increase_count);
        mReduceCount.setOnClickListener(this);
        mIncreaseCount.setOnClickListener(this);

        mExLayout = view.findViewById(R.id.ex_layout);
        mExLayout.setOnClickListener(this);

        mLoadingView = view.findViewById(R.id.page_loading);
        mLoadingView.setVisibility(View.VISIBLE);

        mWeakLoadingView = view.findViewById(R.id.loading_layout);
        mWeakLoadingView.setOnClickListener(this);

        mBodyView = view.findViewById(R.id.layout);

        view.findViewById(R.id.layout_exchange_reason).setOnClickListener(this);



        mEtRemark = (EditText) view.findViewById(R.id.et_remark);
        // Caps the remark at 200 characters, the same number the counter below subtracts from, so
        // the counter never shows a negative value.
        mEtRemark.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
        mEtRemark.setOnClickListener(this);

        mEtCount = (TextView) view.findViewById(R.id.tv_count);

        mTvPicTips = (TextView) view.findViewById(R.id.tv_tips_pic);

        pic_postcommend1 = (ImageView) view.findViewById(R.id.pic_postcommend1);
        pic_postcommend2 = (ImageView) view.findViewById(R.id.pic_postcommend2);
        pic_postcommend3 = (ImageView) view.findViewById(R.id.pic_postcommend3);
        pic_postcommend1.setOnClickListener(this);
        pic_postcommend2.setOnClickListener(this);
        pic_postcommend3.setOnClickListener(this);

        iv_delete1 = (ImageView) view.findViewById(R.id.iv_delete1);
        iv_delete2 = (ImageView) view.findViewById(R.id.iv_delete2);
        iv_delete3 = (ImageView) view.findViewById(R.id.iv_delete3);
        iv_delete1.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);
        iv_delete3.setOnClickListener(this);

        iv_error_left = (ImageView) view.findViewById(R.id.iv_error_left);
        iv_error_center = (ImageView) view.findViewById(R.id.iv_error_center);
        iv_error_right = (ImageView) view.findViewById(R.id.iv_error_right);
        iv_error_left.setOnClickListener(this);
        iv_error_center.setOnClickListener(this);
        iv_error_right.setOnClickListener(this);

        rl_center = (RelativeLayout) view.findViewById(R.id.rl_center);
        rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);

        customclipload_1 = (CustomClipLoading) view.findViewById(R.id.customclipload_1);
        customclipload_2 = (CustomClipLoading) view.findViewById(R.id.customclipload_2);
        customclipload_3 = (CustomClipLoading) view.findViewById(R.id.customclipload_3);

        mReturnReason = (TextView) view.findViewById(R.id.tv_return_reason);

        mUpLoadLayout = (LinearLayout) view.findViewById(R.id.upload_layout);

        mReceiveName = (EditText) view.findViewById(R.id.tv_name);

        mReceiveTel = (EditText) view.findViewById(R.id.tv_tel);

        // Name and phone fields show no cursor until tapped; the tv_name and tv_tel click cases
        // turn it on.
        mReceiveName.setCursorVisible(false);
        mReceiveTel.setCursorVisible(false);

        mReceiveName.setOnClickListener(this);
        mReceiveTel.setOnClickListener(this);

        mExchangeDesc = (TextView) view.findViewById(R.id.tv_exchange_desc);

        mPaymentDesc = (TextView) view.findViewById(R.id.tv_payment_desc);

        mCardReceiveName = (EditText) view.findViewById(R.id.card_receive_name);

        mBankName = (EditText) view.findViewById(R.id.bank_name);

        mCardId = (EditText) view.findViewById(R.id.card_id);

        // Both wheel dialogs are built here but receive their entries only in refreshView.
        mDoubleStringDialog = new WheelDoubleStringDialog(getActivityArgument());
        mDoubleStringDialog.setSelectedListner(this);

        mSingleStringDialog = new WheelSingleStringDialog(getActivityArgument());
        mSingleStringDialog.setSelectedListner(mSingleSeleteced);


        view.findViewById(R.id.tv_payment_desc).setOnClickListener(this);

        mIvSelect = (ImageView) view.findViewById(R.id.iv_select);

        mSubmitButton = (Button) view.findViewById(R.id.submit_application);

        view.findViewById(R.id.tv_remind).setOnClickListener(this);
        view.findViewById(R.id.select_bank_layout).setOnClickListener(this);

        mSubmitButton.setOnClickListener(this);
        // Stays disabled until the agreement box is ticked.
        mSubmitButton.setEnabled(false);
        view.findViewById(R.id.iv_select).setOnClickListener(this);
        view.findViewById(R.id.iv_select).setSelected(false);

        mRefundView_1 = view.findViewById(R.id.refund_type_1);
        mRefundView_2 = view.findViewById(R.id.refund_type_2);

        mEtRemark.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters; for example, a 35-character remark shows 165.
                int count = 200 - mEtRemark.getText().length();
                mEtCount.setText("" + count);
            }
        });
    }


    /**
     * Creates the main-thread handler that carries the form's label updates, error icons and the
     * submit request; requestSucceed, requestFailed, onSelect and submit post to it by message
     * code.
     */
    private void initHandler1() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_IS_UPLOAD_PIC_YES:
                    case HANDLER_IS_UPLOAD_PIC_NO:
                        // Shows the picked reason in the normal text color, as first and second
                        // name joined by a hyphen (for example Quality-Broken), or just the
                        // first-level name when there is no sub-reason.
                        mReturnReason.setTextColor(getActivity().getResources()
                                .getColor(R.color.new_text_black_1));
                        if (TextUtils.isEmpty(returnReasonSecName)) {
                            mReturnReason.setText(returnReasonFirName);

                        } else {
                            mReturnReason.setText(returnReasonFirName + "-"
                                    + returnReasonSecName);
                        }
                        break;

                    case HANDLER_SUBMIT_DATA_RETURN:
                        // 提交成功 直接进入 退货完成页面
                        DialogUtils.getInstance().cancelProgressBar();
                        // mFinishBean is set by requestSucceed right before this message is
                        // posted. The product extras are read from the init bean's product, not
                        // from this class's own skuNo and related fields.
                        Intent intent = new Intent(getActivityArgument(),
                                ActivityExchangeFinish.class);
                        intent.putExtra("orderDetailNo", mReturnGoodsInitBean
                                .getProduct().getOrderDetailNo());
                        intent.putExtra("productId", mReturnGoodsInitBean
                                .getProduct().getProductNo());
                        intent.putExtra("skuId", mReturnGoodsInitBean
                                .getProduct().getSkuNo());
                        intent.putExtra("productName", mReturnGoodsInitBean
                                .getProduct().getProductName());
                        intent.putExtra("returnId",mFinishBean.getReturnId());
                        intent.putExtra("data", mFinishBean);
                        intent.putExtra("type", "101");
                        startActivity(intent);
                        break;

                    case HANDLER_SUBMIT_DATA_EX:
                        // 提交数据失败 弹出提示
                        DialogUtils.getInstance().cancelProgressBar();
                        UIUtils.displayToast(getActivityArgument(),
                                R.string.exchange_submit_hint_8);
                        break;

                    case HANDLER_SUBMIT_DATA:
                        // 提交数据到SERVER
                        DialogUtils.getInstance().showProgressBar(
                                getActivityArgument(),
                                getString(R.string.tip_processing));
                        // The request type equals this message code, so the reply returns to the
                        // same case in requestSucceed or requestFailed. remark, bankInfo and
                        // imageList hold the values submit just computed; bankInfo stays empty
                        // unless the refund type is 2.
                        request(
                                "apiv2/returnNewSubmit",
                                RequestUtils.INSTANCE
                                        .getReturnSubmitParam(
                                                mReturnGoodsInitBean.getProduct()
                                                        .getProductNo(),
                                                mReturnGoodsInitBean.getOrderNo(),
                                                //订单明细编号
                                                mReturnGoodsInitBean.getProduct().getOrderDetailNo(),
                                                // 原单号（即上游单号）
                                                mReturnGoodsInitBean.getSupplierOrderNo(),
                                                skuNo, returnReasonFirId,
                                                returnReasonSecId, remark,
                                                bankInfo,
                                                imageList, mCodeType,
                                                "" + productAmount,"1",
                                                mReceiveName.getText().toString(),
                                                mReceiveTel.getText().toString()),
                                HANDLER_SUBMIT_DATA, false);
                        break;
                    // 图片上传失败
                    case HANDLER_UPLOADPIC_ERROR_LEFT:
                        // The icon stays until tapped, and the tap re-uploads that slot's saved
                        // path.
                        iv_error_left.setVisibility(View.VISIBLE);
                        break;
                    case HANDLER_UPLOADPIC_ERROR_CENTER:
                        iv_error_center.setVisibility(View.VISIBLE);
                        break;
                    case HANDLER_UPLOADPIC_ERROR_RIGHT:
                        iv_error_right.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    /**
     * Handles replies by request type. A submit reply must parse into a finish bean to go forward.
     * An upload reply counts as a success only when its code field is the string 0; any other
     * code, a missing code or a JSON error marks that slot failed and shows its retry icon.
     */
    @Override
    public void requestSucceed(int requestType, String result) {
        super.requestSucceed(requestType, result);
        switch (requestType) {
            case HANDLER_SUBMIT_DATA:
                // 提交结果
                mFinishBean = JsonUtil.INSTANCE.getReturnFinishBean(result);
                if (mFinishBean != null) {
                    mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA_RETURN);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA_EX);
                }
                break;
            case HANDLER_ACTION_POST_PIC_ONE:
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has("code")) {
                        String code = json.getString("code");
                        // A success without content still clears the failure flag but stores no
                        // bean, so the slot adds nothing to imageList or picUrls.
                        if ("0".equals(code)) {
                            isFirstPicUpload = true;
                            if (json.has("content")) {
                                JSONObject content = json.getJSONObject("content");
                                uploadPicBean bean = new uploadPicBean();
                                if (content.has("success")) {
                                    bean.setSuccess(content.getString("success"));
                                }
                                if (content.has("picUrl")) {
                                    picUrls.add(content.getString("picUrl"));
                                    bean.setPicUrl(content.getString("picUrl"));
                                }
                                // Key 1 is slot 1; removeSlotBean and showBigPicPopUpWindow rely
                                // on the keys matching slot positions.
                                map.put(1, bean);
                            }
                        } else {
                            isFirstPicUpload = false;
                            mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_LEFT);
                        }
                    } else {
                        isFirstPicUpload = false;
                        mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_LEFT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isFirstPicUpload = false;
                    mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_LEFT);
                }
                break;
            // Same handling as slot 1, stored under key 2 and using the center retry icon.
            case HANDLER_ACTION_POST_PIC_TWO:
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has("code")) {
                        String code = json.getString("code");
                        if ("0".equals(code)) {
                            isSecondUpLoad = true;
                            if (json.has("content")) {
                                JSONObject content = json.getJSONObject("content");
                                uploadPicBean bean = new uploadPicBean();
                                if (content.has("success")) {
                                    bean.setSuccess(content.getString("success"));
                                }
                                if (content.has("picUrl")) {
                                    picUrls.add(content.getString("picUrl"));
                                    bean.setPicUrl(content.getString("picUrl"));
                                }
                                map.put(2, bean);
                            }
                        } else {
                            isSecondUpLoad = false;
                            mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_CENTER);
                        }
                    } else {
                        isSecondUpLoad = false;
                        mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_CENTER);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSecondUpLoad = false;
                    mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_CENTER);
                }
                break;
            // Same handling as slot 1, stored under key 3 and using the right retry icon.
            case HANDLER_ACTION_POST_PIC_THREE:
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has("code")) {
                        String code = json.getString("code");
                        if ("0".equals(code)) {
                            isThirdUpLoad = true;
                            if (json.has("content")) {
                                JSONObject content = json.getJSONObject("content");
                                uploadPicBean bean = new uploadPicBean();
                                if (content.has("success")) {
                                    bean.setSuccess(content.getString("success"));
                                }
                                if (content.has("picUrl")) {
                                    picUrls.add(content.getString("picUrl"));
                                    bean.setPicUrl(content.getString("picUrl"));
                                }
                                map.put(3, bean);
                            }
                        } else {
                            isThirdUpLoad = false;
                            mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_RIGHT);
                        }
                    } else {
                        isThirdUpLoad = false;
                        mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_RIGHT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isThirdUpLoad = false;
                    mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_RIGHT);
                }
                break;
        }
    }

    /**
     * A failed submit shows a toast. A failed upload request marks its slot as failed and shows
     * that slot's error icon.
     */
    @Override
    public void requestFailed(int requestType, int statusCode) {
        super.requestFailed(requestType, statusCode);
        switch (requestType) {
            // Goes through the same message as an unparsable reply, so both cases cancel the
            // progress dialog and show the same toast.
            case HANDLER_SUBMIT_DATA:
                mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA_EX);
                break;
            case HANDLER_ACTION_POST_PIC_ONE:
                isFirstPicUpload = false;
                mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_LEFT);
                break;
            case HANDLER_ACTION_POST_PIC_TWO:
                isSecondUpLoad = false;
                mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_CENTER);
                break;
            case HANDLER_ACTION_POST_PIC_THREE:
                isThirdUpLoad = false;
                mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_RIGHT);
                break;
        }

    }


    /**
     * Builds the two-level wheel: array1 holds the first-level names and array2[i] the sub-reason
     * names of reason i, both in the bean's list order. Linkage ties the second column to the
     * first, so onSelect(first, second) can index getReturnReason() and its value list with the
     * wheel positions. A reason with an empty value list gets an empty array.
     */
    public void setDataForReturnReason() {
        ArrayList<ReturnReason> returnReAson = mReturnGoodsInitBean
                .getReturnReason();
        String[] array1 = new String[returnReAson.size()];
        String[][] array2 = new String[returnReAson.size()][];

        for (int i = 0; i < returnReAson.size(); i++) {
            array1[i] = returnReAson.get(i).getName();
            String[] temp = new String[returnReAson.get(i).getValue().size()];
            for (int j = 0; j < temp.length; j++) {
                temp[j] = returnReAson.get(i).getValue().get(j).getName();
            }
            array2[i] = temp;
        }

        mDoubleStringDialog.setLinkage(true);
        mDoubleStringDialog.setData(array1, null, array2);
    }

    /**
     * Feeds bank names to the single wheel in list order; mSingleSeleteced maps the chosen
     * position back into the same list.
     */
    public void setDataForBankList() {
        ArrayList<BankBean> bankList = mReturnGoodsInitBean.getRefundMethod()
                .getBankList();
        String[] array = new String[bankList.size()];

        for (int i = 0; i < bankList.size(); i++) {
            array[i] = bankList.get(i).getName();
        }

        mSingleStringDialog.setData(array);
    }

    /**
     * Runs from onCreateView, so setReturnData must be called before the view is created. A page
     * that the system re-creates has no data and stays loading until the activity replaces it.
     */
    public void refreshView() {
        if (mReturnGoodsInitBean == null) {
            return;
        }
        // Data is present, so the loading and error views give way to the form.
        mLoadingView.setVisibility(View.GONE);
        mExLayout.setVisibility(View.GONE);
        mBodyView.setVisibility(View.VISIBLE);
        mReceiveName.setText(mReturnGoodsInitBean.getContactName());
        mReceiveTel.setText(mReturnGoodsInitBean.getContactTel());
        if (!TextUtils.isEmpty(mReturnGoodsInitBean.getPicPrompt())) {
            mTvPicTips.setText(mReturnGoodsInitBean.getPicPrompt());
        }
        RefundMethod refundMethod = mReturnGoodsInitBean.getRefundMethod();
        // Upper bound for the quantity buttons, kept as a string and parsed on each tap.
        maxProductAmount = mReturnGoodsInitBean.getProduct().getCanReturnQuantity();
        // Without a refund method, the refund views stay hidden and neither wheel is filled.
        if (refundMethod == null) {
            return;
        }
        // The return type decides the refund section: type 2 also shows the bank card section, and
        // submit then requires a holder name, a bank and a valid card number.
        mCodeType = refundMethod.getReturnType();
        mRefundView_1.setVisibility(View.VISIBLE);
        mPaymentDesc.setText(refundMethod.getReturnDesc());
        if (mCodeType.equals("2")) {
            mRefundView_2.setVisibility(View.VISIBLE);
        }
        mExchangeDesc.setText(refundMethod.getOrderPayTypeName());
        // Both wheels are filled only on this path, once a refund method exists.
        setDataForBankList();
        setDataForReturnReason();
    }

    /**
     * Replaces the loading view and the form with the error layout. With a network connection it
     * shows a generic attention message; without one it shows a no-network icon and text, plus a
     * toast.
     */
    public void isExceptiomViewShow() {
        mLoadingView.setVisibility(View.GONE);
        mBodyView.setVisibility(View.GONE);
        mExLayout.setVisibility(View.VISIBLE);
        if (GlobalUtils.checkNetwork(getActivityArgument())) {
            ((ImageView) mExLayout.findViewById(R.id.ex_img_icon))
                    .setImageResource(R.drawable.ic_attention);
            ((TextView) mExLayout.findViewById(R.id.ex_txt_1))
                    .setText(R.string.ex_layout_txt_1);
        } else {
            ((ImageView) mExLayout.findViewById(R.id.ex_img_icon))
                    .setImageResource(R.drawable.ic_empty_network);
            ((TextView) mExLayout.findViewById(R.id.ex_txt_1))
                    .setText(R.string.no_network);
            UIUtils.displayToast(getActivityArgument(), getString(R.string.network_not_avalible));
        }
    }

    /**
     * Routes every wired click by view id; each slot, delete and retry case works on its own slot,
     * numbered 1 to 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.increase_count:
                // Raises the count by one and clamps it to the returnable maximum. With a maximum
                // of 3, tapping at 3 stays at 3 and keeps the increase icon in its _2 variant,
                // while the reduce icon uses _1 whenever the count is above 1.
                isIncrease = true;
                isReduce = false;
                productAmount++;
                if (productAmount > Integer.valueOf(maxProductAmount)) {
                    productAmount = Integer.valueOf(maxProductAmount);
                }

                mCountTv.setText(String.valueOf(productAmount));
                mIncreaseCount
                        .setImageResource((productAmount < 1 || productAmount >= Integer
                                .valueOf(maxProductAmount)) ? R.drawable.ic_280_increase_2
                                : R.drawable.ic_280_increase_1);
                mReduceCount
                        .setImageResource(productAmount > 1 ? R.drawable.ic_280_reduce_1
                                : R.drawable.ic_280_reduce_2);
                break;
            case R.id.reduce_count:
                // Lowers the count by one with a floor of 1, then refreshes both icons with the
                // same rules as the increase case.
                isReduce = true;
                isIncrease = false;
                productAmount--;
                if (productAmount <= 1) {
                    productAmount = 1;
                }
                mCountTv.setText(String.valueOf(productAmount));
                mIncreaseCount
                        .setImageResource((productAmount < 1 || productAmount >= Integer
                                .valueOf(maxProductAmount)) ? R.drawable.ic_280_increase_2
                                : R.drawable.ic_280_increase_1);
                mReduceCount
                        .setImageResource(productAmount > 1 ? R.drawable.ic_280_reduce_1
                                : R.drawable.ic_280_reduce_2);
                break;
            case R.id.layout_exchange_reason:
                // 选择退货原因
                if (!mDoubleStringDialog.isShowing()) {
                    mDoubleStringDialog.show();
                }
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(),
                        "AfterSale_ReturnGoods_Reason");
                break;

            case R.id.et_remark:
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(),
                        "AfterSale_ReturnGoods_Notes");
                break;
            case R.id.pic_postcommend1:
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ReturnGoods_UploadPic");
                // A picture that uploaded opens a preview. A picture whose upload failed does
                // nothing here, since its retry icon handles it. An empty slot records slot 1 and
                // opens the picker dialog.
                if (isFirstPicShow && isFirstPicUpload) {
                    showBigPicPopUpWindow(0);
                } else {
                    if (isFirstPicShow) {
                        return;
                    }
                    selectedPosition = 1;
                    showSelectPicDialog();
                }
                break;
            case R.id.pic_postcommend2:
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ReturnGoods_UploadPic");
                // Same rule as slot 1, applied to slot 2 with preview index 1.
                if (isSecondPicShow && isSecondUpLoad) {
                    showBigPicPopUpWindow(1);
                } else {
                    if (isSecondPicShow) {
                        return;
                    }
                    selectedPosition = 2;
                    showSelectPicDialog();
                }
                break;
            case R.id.pic_postcommend3:
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ReturnGoods_UploadPic");
                // Same rule as slot 1, applied to slot 3 with preview index 2.
                if (isThirdPicShow && isThirdUpLoad) {
                    showBigPicPopUpWindow(2);
                } else {
                    if (isThirdPicShow) {
                        return;
                    }
                    selectedPosition = 3;
                    showSelectPicDialog();
                }
                break;
            case R.id.tv_tel:
                mReceiveTel.setCursorVisible(true);
                break;
            case R.id.tv_payment_desc: {
                // Opens the refund method's bank description URL in the web view screen and logs
                // the tap.
                Intent intent = new Intent(getActivityArgument(),
                        SPInteractionWebViewController.class);
                intent.putExtra("data", mReturnGoodsInitBean
                        .getRefundMethod().getBankDescUrl());
                startActivity(intent);
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(),
                        "AfterSale_ReturnGoods_BankTime");

                break;
            }
            case R.id.submit_application:
                // 退货提交
                submit();
                AnalyticCenter.INSTANCE.onTrail(getActivityArgument(), skuNo, "refund",
                        "", "", "", "", "");
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(),
                        "AfterSale_ReturnGoods_Submit", "",
                        mReturnGoodsInitBean.getProduct().getProductNo(), "");

                break;
            case R.id.tv_remind: {
                // Opens the agreement page whose URL comes from the init bean.
                Intent intent = new Intent(getActivityArgument(), SPInteractionWebViewController.class);
                intent.putExtra("data", mReturnGoodsInitBean.getAgreementUrl());
                startActivity(intent);
                break;
            }
            case R.id.iv_select:
                // Toggling the agreement box switches the submit button between enabled with the
                // filled style and disabled with the plain style; submit also checks the box
                // before sending.
                mIvSelect.setSelected(!mIvSelect.isSelected());
                if (mIvSelect.isSelected()) {
                    mIvSelect.setImageResource(R.drawable.ic_address_checked);
                    mSubmitButton.setBackgroundResource(R.drawable.new_background_blue_full_button);
                    mSubmitButton.setTextColor(getResources().getColor(R.color.new_text_while));
                    mSubmitButton.setEnabled(true);

                } else {
                    mIvSelect.setImageResource(R.drawable.ic_address_unchecked);
                    mSubmitButton.setBackgroundResource(R.drawable.new_background_normal_button);
                    mSubmitButton.setTextColor(getResources().getColor(R.color.new_text_black));
                    mSubmitButton.setEnabled(false);
                }
                break;
            case R.id.select_bank_layout:
                // Shows the bank wheel that setDataForBankList filled.
                mSingleStringDialog.show();
                break;
            case R.id.iv_error_center:
                // Hides the retry icon and resends the slot's saved file; the upload callbacks
                // show the icon again if the upload fails once more.
                iv_error_center.setVisibility(View.GONE);
                toUploadFile2(picPath2);
                break;

            case R.id.iv_error_left:
                iv_error_left.setVisibility(View.GONE);
                toUploadFile1(picPath1);
                break;
            case R.id.iv_error_right:
                iv_error_right.setVisibility(View.GONE);
                toUploadFile3(picPath3);
                break;

            case R.id.iv_delete1:
                // Deletion happens only through the dialog's confirm action.
                showDeletePicDialog();
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ReturnGoods_DelPic");
                break;
            case R.id.iv_delete2:
                showDeletePicDialog2();
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ReturnGoods_DelPic");
                break;
            case R.id.iv_delete3:
                showDeletePicDialog3();
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ReturnGoods_DelPic");
                break;
            case R.id.tv_name:
                mReceiveName.setCursorVisible(true);
                break;
        }
    }

    /**
     * 展示大图
     *
     * @param position
     */
    private void showBigPicPopUpWindow(int position) {
        ArrayList<String> uris = new ArrayList<>();
        // position is 0-based while map keys are slot numbers, so preview index 0 reads key 1.
        uploadPicBean bean = map.get(position + 1);
        if (bean != null && !TextUtils.isEmpty(bean.getPicUrl())) {
            // The preview URL is sized to the screen width and 4/3 of it in height, so a
            // 1080-pixel-wide screen requests 1080 by 1440. Nothing is shown when the slot has no
            // uploaded picture URL.
            uris.add(Dao.getInstance().newBuildImageURL(bean.getPicUrl(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels * 4 / 3));
            new BigPicPopWindow(getActivityArgument(), uris, 0).show(pic_postcommend1);
        }
    }



    /**
     * Offers gallery or camera. Each choice first asks for its permission, and only a grant starts
     * the matching activity for a result.
     */
    private void showSelectPicDialog() {
        DialogUtils.getInstance().showPickPicDialog(getActivityArgument(),
                getString(R.string.please_pick_pic_str),
                getString(R.string.pic_photo_pic_str), new Runnable() {
                    @Override
                    public void run() {
                        getReadWritePermission();

                    }
                }, getString(R.string.tack_pic_str), new Runnable() {
                    @Override
                    public void run() {
                        // 动态申请拍照权限
                        getCallPhonePermission();

                    }
                }, true);
    }

    /**
     * 动态获取拍照权限
     */

    public void getCallPhonePermission() {
        // A grant opens the camera; a denial only shows a toast, so the slot stays empty.
        requestPermission(1, new String[]{Manifest.permission.CAMERA}, getString(R.string.about_app),
                new PermissionCallBackM() {
                    @Override
                    public void onPermissionGrantedM(int requestCode, String... perms) {
                        initCamera();
                    }

                    @Override
                    public void onPermissionDeniedM(int requestCode, String... perms) {
                        UIUtils.displayToast(getActivity(), getString(R.string.str_get_camera_permission));
                        isGetCameraPermission = false;
                    }
                });
    }

    /**
     * Names the output file after the chosen slot, so slot 2 writes 2.jpg in the image cache
     * directory, and shares it through a FileProvider whose authority is the package name plus
     * .provider. With EXTRA_OUTPUT the camera writes the full picture to that file, and
     * onActivityResult reads it back from the same slot-named path.
     */
    private void initCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Dao.getInstance().getImageCacheDir(), selectedPosition + ".jpg");
        Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    // 动态获取读写权限
    public void getReadWritePermission() {
        // Storage permissions are requested before the gallery pick. A grant starts an
        // ACTION_GET_CONTENT request for any image type, answered in onActivityResult under
        // PHOTO_PICKED_WITH_DATA.
        requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, getString(R.string.about_app),
                new PermissionCallBackM() {
                    @Override
                    public void onPermissionGrantedM(int requestCode, String... perms) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                    }

                    @Override
                    public void onPermissionDeniedM(int requestCode, String... perms) {
                        UIUtils.displayToast(getActivity(), getString(R.string.str_get_phone_read_write_permission));
                        isGetCameraPermission = false;
                    }
                });
    }

    /**
     * Starts the same image pick as the storage-permission grant, without asking for any
     * permission.
     */
    private void SelectImageUriAfterKikat() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    //图片1
    private void toUploadFile1(String picPath1) {
        // Starts slot 1's spinner and uploads the file as the pic part of apiv2/uploadCommentPic;
        // the reply comes back under HANDLER_ACTION_POST_PIC_ONE. An empty path starts neither the
        // spinner nor the request.
        if (TextUtils.isEmpty(picPath1))
            return;
        customclipload_1.start();
        upload("apiv2/uploadCommentPic", null, "pic", new File(picPath1), HANDLER_ACTION_POST_PIC_ONE, false);
    }

    //图片2
    private void toUploadFile2(String picPath2) {
        // Slot 2 version of toUploadFile1; its reply comes back under HANDLER_ACTION_POST_PIC_TWO.
        if (TextUtils.isEmpty(picPath2)){
            return;
        }
        customclipload_2.start();
        upload("apiv2/uploadCommentPic", null, "pic", new File(picPath2), HANDLER_ACTION_POST_PIC_TWO, false);
    }

    //图片3
    private void toUploadFile3(String picPath3) {
        // Slot 3 version of toUploadFile1; its reply comes back under
        // HANDLER_ACTION_POST_PIC_THREE.
        if (TextUtils.isEmpty(picPath3)){
            return;
        }
        customclipload_3.start();
        upload("apiv2/uploadCommentPic", null, "pic", new File(picPath3), HANDLER_ACTION_POST_PIC_THREE, false);
    }

    //删除1弹窗
    private void showDeletePicDialog() {
        // Confirm runs deletePicFirst; cancel passes no action, so the slot stays as it is.
        DialogUtils.getInstance().showDialog(getActivityArgument(), getString(R.string.delete_pic_sure_str),
                getString(R.string.cancel), null, getString(R.string.comfirm), new Runnable() {
                    @Override
                    public void run() {
                        deletePicFirst();
                    }
                });
    }

    //删除2弹窗
    private void showDeletePicDialog2() {
        DialogUtils.getInstance().showDialog(getActivityArgument(), getString(R.string.delete_pic_sure_str),
                getString(R.string.cancel), null, getString(R.string.comfirm), new Runnable() {
                    @Override
                    public void run() {
                        deletePicSecond();
                    }
                });
    }

    //删除3弹窗
    private void showDeletePicDialog3() {
        DialogUtils.getInstance().showDialog(getActivityArgument(), getString(R.string.delete_pic_sure_str),
                getString(R.string.cancel), null, getString(R.string.comfirm), new Runnable() {
                    @Override
                    public void run() {
                        deletePicThird();
                    }
                });
    }

    /**
     * Removes slot 1 and moves slots 2 and 3 down by one. Result beans, bitmaps, upload flags,
     * file paths and retry icons all shift, and the freed last slot gets a true flag, no path and
     * no icon. For example, with three pictures, slot 1 then shows the old second picture, slot 2
     * the old third, and slot 3 the add placeholder.
     */
    private void deletePicFirst() {
        removeSlotBean(map, picUrls, 1);
        mBitmapList.remove(0);
        isFirstPicUpload = isSecondUpLoad;
        isSecondUpLoad = isThirdUpLoad;
        isThirdUpLoad = true;
        // Renaming gives each moved file its new slot's name, so a later capture into a freed
        // slot, which writes that slot's file, cannot overwrite a moved picture. The order
        // matters: 2.jpg must become 1.jpg before 3.jpg takes the name 2.jpg.
        picPath1 = moveSlotFile(picPath2, 1);
        picPath2 = moveSlotFile(picPath3, 2);
        picPath3 = null;
        // Retry icons shift with their pictures, so a failed upload keeps its icon in the slot it
        // moved to.
        iv_error_left.setVisibility(iv_error_center.getVisibility());
        iv_error_center.setVisibility(iv_error_right.getVisibility());
        iv_error_right.setVisibility(View.GONE);
        switch (mBitmapList.size()) {
            // No pictures remain, so only the first slot stays in view, back on the add
            // placeholder.
            case 0: {
                isFirstPicShow = false;
                isSecondPicShow = false;
                isThirdPicShow = false;
                pic_postcommend1.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete1.setVisibility(View.GONE);
                rl_center.setVisibility(View.INVISIBLE);
            }
            break;
            // One picture remains, now in slot 1; slot 2 becomes the next empty slot and slot 3 is
            // hidden.
            case 1: {
                isFirstPicShow = true;
                isSecondPicShow = false;
                isThirdPicShow = false;
                pic_postcommend1.setImageBitmap(mBitmapList.get(0));
                pic_postcommend2.setImageResource(R.drawable.ic_postcomment_addpic);
                pic_postcommend3.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete2.setVisibility(View.GONE);
                iv_delete3.setVisibility(View.GONE);
                rl_center.setVisibility(View.VISIBLE);
                rl_right.setVisibility(View.INVISIBLE);
            }
            break;
            // Two pictures remain in slots 1 and 2, and slot 3 is shown empty for a new pick.
            case 2: {
                isFirstPicShow = true;
                isSecondPicShow = true;
                isThirdPicShow = false;
                pic_postcommend1.setImageBitmap(mBitmapList.get(0));
                pic_postcommend2.setImageBitmap(mBitmapList.get(1));
                pic_postcommend3.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete3.setVisibility(View.GONE);
                rl_right.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Removes slot 2 and moves slot 3 into it, shifting beans, bitmaps, flags, paths and retry
     * icons the way deletePicFirst does, while slot 1 stays untouched. The redraw covers one or
     * two remaining pictures.
     */
    private void deletePicSecond() {
        removeSlotBean(map, picUrls, 2);
        mBitmapList.remove(1);
        isSecondUpLoad = isThirdUpLoad;
        isThirdUpLoad = true;
        picPath2 = moveSlotFile(picPath3, 2);
        picPath3 = null;
        iv_error_center.setVisibility(iv_error_right.getVisibility());
        iv_error_right.setVisibility(View.GONE);
        switch (mBitmapList.size()) {
            case 1: {
                isFirstPicShow = true;
                isSecondPicShow = false;
                isThirdPicShow = false;
                pic_postcommend2.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete2.setVisibility(View.GONE);
                iv_delete3.setVisibility(View.GONE);
                rl_center.setVisibility(View.VISIBLE);
                rl_right.setVisibility(View.INVISIBLE);
            }
            break;
            case 2: {
                isFirstPicShow = true;
                isSecondPicShow = true;
                isThirdPicShow = false;
                pic_postcommend2.setImageBitmap(mBitmapList.get(1));
                pic_postcommend3.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete3.setVisibility(View.GONE);
                rl_right.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Clears slot 3 without shifting anything; when two pictures remain, slot 3 returns to the add
     * placeholder and stays visible for a new pick.
     */
    private void deletePicThird() {
        removeSlotBean(map, picUrls, 3);
        mBitmapList.remove(2);
        isThirdUpLoad = true;
        picPath3 = null;
        iv_error_right.setVisibility(View.GONE);
        if (mBitmapList.size() == 2) {
            isFirstPicShow = true;
            isSecondPicShow = true;
            isThirdPicShow = false;
            pic_postcommend3.setImageResource(R.drawable.ic_postcomment_addpic);
            iv_delete3.setVisibility(View.GONE);
            rl_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the bean of a deleted 1-based slot and moves the beans of later slots down by one.
     * FragmentExchangeGoodsInit's slots use it too.
     */
    static void removeSlotBean(Map<Integer, uploadPicBean> map, ArrayList<String> picUrls, int slot) {
        uploadPicBean removed = map.remove(slot);
        if (removed != null) {
            // ArrayList.remove(Object) drops only the first equal URL.
            picUrls.remove(removed.getPicUrl());
        }
        // Shifts keys down one at a time, so removing slot 1 from keys {1, 2, 3} gives {1, 2}, and
        // from {1, 3} gives {2}; a slot with no bean leaves a gap that moves down with it.
        for (int i = slot; i < 3; i++) {
            if (map.containsKey(i + 1)) {
                map.put(i, map.remove(i + 1));
            }
        }
    }

    /**
     * Renames a slot's cached picture to the file of the slot it moves into.
     */
    static String moveSlotFile(String path, int slot) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // The target is the cache directory string plus the slot number and .jpg, the same form
        // onActivityResult uses when saving. If the rename fails, the old path is returned, so the
        // slot keeps pointing at its existing file.
        File target = new File(Dao.getInstance().getImageCacheDir() + slot + ".jpg");
        return new File(path).renameTo(target) ? target.getPath() : path;
    }

    /**
     * Written by submit right before it posts HANDLER_SUBMIT_DATA and read when the handler builds
     * the request; an empty remark is sent as an empty string.
     */
    private String remark = "";

    /**
     * 退货提交
     */
    public void submit() {
        // Checks run in a fixed order, and the first failure shows its toast and stops: reason,
        // pictures when the reason needs them, contact name, phone, bank details for refund type
        // 2, and finally the agreement box.
        if (TextUtils.isEmpty(returnReasonFirId)) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_1);
            return;
        }
        // Rebuilt on every submit, so an earlier attempt's list does not carry over into a reason
        // that needs no pictures.
        imageList = "";
        if (isUploadPic.equals("1")) {
            // 需要上传图片
            if(picUrls == null || picUrls.size()< 1){
                UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_2);
                return;
            }
            // A false flag means that slot's last upload failed; the user must retry or delete it
            // first.
            if (!(isFirstPicUpload && isSecondUpLoad && isThirdUpLoad)) {
                UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_7);
                return;
            }
            // Joins each stored bean's success value with a pipe and then cuts the trailing one,
            // so beans holding a and b give a|b. Slots whose upload never succeeded have no bean
            // and add nothing.
            Iterator<Map.Entry<Integer, uploadPicBean>> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, uploadPicBean> entry = entries.next();
                imageList += entry.getValue().getSuccess() + "|";
            }
            if (!TextUtils.isEmpty(imageList)) {
                imageList = imageList.substring(0, imageList.length() - 1);
            }
        }
        if (TextUtils.isEmpty(mReceiveName.getText().toString())) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_10);
            return;
        }
        if (TextUtils.isEmpty(mReceiveTel.getText().toString())) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_11);
            return;
        }

        // Besides the StringUtils check, the number must be at least 11 characters long.
        if (!StringUtils.isPhoneNumber(mReceiveTel.getText().toString()) || mReceiveTel.getText().toString().length() < 11) {
            UIUtils.displayToast(getActivityArgument(), R.string.error_address_phone_is_unvalide);
            return;
        }
        // 退款到银行卡 需要用户输入卡号
        if (mCodeType.equals("2")) {
            if (TextUtils.isEmpty(mCardReceiveName.getText().toString())) {
                UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_3);
                return;
            }
            if (TextUtils.isEmpty(mBankName.getText().toString())) {
                UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_4);
                return;
            }
            if (TextUtils.isEmpty(mCardId.getText().toString())) {
                UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_5);
                return;
            }
            else if (!isBankCard(mCardId.getText().toString())) {
                UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_6);
                return;
            }
            // Sent as holder, bank value and card number joined by pipes, using the wheel's bank
            // value rather than the displayed bank name.
            this.bankInfo = mCardReceiveName.getText().toString() + "|" + mBankValue + "|" + mCardId.getText().toString() + "";
        }

        if (!TextUtils.isEmpty(mEtRemark.getText().toString())) {
            remark = mEtRemark.getText().toString();
        } else {
            remark = "";
        }
        // The box is checked again here, even though the submit button is disabled while the box
        // is unticked.
        if (!mIvSelect.isSelected()) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_16);
            return;
        }
        // The request itself is sent from the handler's HANDLER_SUBMIT_DATA case, which also shows
        // the progress dialog.
        mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA);
    }

    /**
     * Accepts 16 to 19 digits run together; a 6-digit prefix, one space or hyphen, and 10 to 13
     * more digits; or groups of 4, 4, 4 and 4 to 7 digits split by single spaces or hyphens. For
     * example, 1234 5678 9012 3456 and a 16-digit run pass, while 15 digits or a double space
     * fail.
     */
    public static boolean isBankCard(String username) {
        // 验证银行卡卡号：16到19位数字，或以空格、横线分隔的格式
        String check = "^\\d{16,19}$|^\\d{6}[- ]\\d{10,13}$|^\\d{4}[- ]\\d{4}[- ]\\d{4}[- ]\\d{4,7}$";
        return Pattern.compile(check).matcher(username).matches();
    }

    /**
     * Turns a camera or gallery result into the picture of selectedPosition. The picture is
     * compressed with PicUtils.compressBySize at 960 by 1280 and saved to the slot's cache file,
     * then the slot's path, bitmap and show flag are stored, the upload starts and the next slot
     * container appears. The result code is not checked; a result is used only when a bitmap comes
     * back and saving does not return an empty path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        String s = "";
        if (requestCode == CAMERA_WITH_DATA) {
            try {
                // Reads the file the camera wrote in initCamera for this slot and saves the
                // compressed version back over it.
                bitmap = PicUtils.compressBySize(Dao.getInstance().getImageCacheDir() + selectedPosition + ".jpg",
                        960, 1280);
                if (bitmap == null) {
                    return;
                }
                s = PicUtils.saveFile(bitmap, Dao.getInstance().getImageCacheDir()
                        + selectedPosition + ".jpg");
                if (TextUtils.isEmpty(s)) {
                    return;
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                // Appending keeps bitmap index equal to slot minus one as long as slots are filled
                // left to right; slot 3 reveals no further container because it is the last.
                switch (selectedPosition) {
                    case 1:
                        isFirstPicShow = true;
                        picPath1 = s;
                        iv_delete1.setVisibility(View.VISIBLE);
                        mBitmapList.add(bitmap);
                        toUploadFile1(s);
                        pic_postcommend1.setImageBitmap(bitmap);
                        rl_center.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        isSecondPicShow = true;
                        picPath2 = s;
                        iv_delete2.setVisibility(View.VISIBLE);
                        mBitmapList.add(bitmap);
                        toUploadFile2(s);
                        pic_postcommend2.setImageBitmap(bitmap);
                        rl_right.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        isThirdPicShow = true;
                        picPath3 = s;
                        iv_delete3.setVisibility(View.VISIBLE);
                        mBitmapList.add(bitmap);
                        toUploadFile3(s);
                        pic_postcommend3.setImageBitmap(bitmap);
                        break;
                }
            }
        } else if (requestCode == PHOTO_PICKED_WITH_DATA) {

            if (data == null) {
                return;
            }
            // Resolves the picked URI to a file path through TakePicUtils; an empty path or an
            // undecodable picture ends the result without any message.
            mAlbumPicturePath = TakePicUtils.getPath(getContextArgument(), data.getData());
            if (TextUtils.isEmpty(mAlbumPicturePath)) return;
            bitmap = PicUtils.compressBySize(mAlbumPicturePath, 960, 1280);
            if (bitmap == null) return;
            try {
                // Saves the compressed copy under the slot's cache name, so the upload sends that
                // copy rather than the picked file.
                s = PicUtils.saveFile(bitmap, Dao.getInstance().getImageCacheDir() + selectedPosition + ".jpg");
                if (TextUtils.isEmpty(s)) return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                switch (selectedPosition) {
                    case 1:
                        isFirstPicShow = true;
                        picPath1 = s;
                        iv_delete1.setVisibility(View.VISIBLE);
                        mBitmapList.add(bitmap);
                        toUploadFile1(s);
                        pic_postcommend1.setImageBitmap(bitmap);
                        rl_center.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        isSecondPicShow = true;
                        picPath2 = s;
                        iv_delete2.setVisibility(View.VISIBLE);
                        mBitmapList.add(bitmap);
                        toUploadFile2(s);
                        pic_postcommend2.setImageBitmap(bitmap);
                        rl_right.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        isThirdPicShow = true;
                        picPath3 = s;
                        iv_delete3.setVisibility(View.VISIBLE);
                        mBitmapList.add(bitmap);
                        toUploadFile3(s);
                        pic_postcommend3.setImageBitmap(bitmap);
                        break;
                }
            }
        }
        // Every result, whether handled above or not, is forwarded to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelect(int first, int second) {

        // Sub-reason fields are cleared first, so a first-level reason without sub-reasons does
        // not keep the previous pick's values.
        returnReasonSecId = "";
        returnReasonSecName = "";
        ReturnReason firReason = mReturnGoodsInitBean.getReturnReason().get(
                first);
        ReturnReasonSec secReason = null;
        // The second column is read only when the first-level reason has sub-reasons, and the
        // wheel's second index is then used directly as a list index.
        if (firReason.getValue() != null && firReason.getValue().size() > 0) {
            secReason = firReason.getValue().get(second);
        }
        if (firReason != null) {

            returnReasonFirId = firReason.getId();
            returnReasonFirName = firReason.getName();
            // The picked first-level reason decides whether submit will require uploaded pictures;
            // the value 1 means they are required.
            isUploadPic = firReason.getIsUploadPic();

            if (isUploadPic.equals("1")) {
                mHandler.sendEmptyMessage(HANDLER_IS_UPLOAD_PIC_YES);
            } else {
                mHandler.sendEmptyMessage(HANDLER_IS_UPLOAD_PIC_NO);
            }

            if (secReason != null) {
                returnReasonSecId = secReason.getId();
                returnReasonSecName = secReason.getName();
            }
            // Logs the product together with a label of product name, first and second reason
            // joined by pipes, whose last part is empty when there is no sub-reason.
            AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "ApplyReturnGoods_selectReson", "", productNo, productName
                    + "|" + returnReasonFirName + "|" + returnReasonSecName);
        }
    }

    /**
     * Only logs an event; the earlier reason choice stays as it was.
     */
    @Override
    public void cancel() {
        AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "ApplyReturnGoods_selectResonCancle");
    }
}
