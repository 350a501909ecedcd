/*
 * Runs an exchange request form for one ordered product: the caller hands over the order data with
 * setExchangeData, and onCreateView fills the receiver fields, tips, reason wheel and size picker
 * from it. Up to three photos are taken or picked per slot, compressed into the image cache and
 * uploaded one request per slot, and each reply is routed back by its action code into the slot
 * flags, the slot-to-bean map and the URL list. Submitting checks the reason, photos, receiver
 * fields, new size and agreement tick in that order, then posts a message to the Handler, which
 * sends the request. The reply opens the finish screen or shows a failure toast.
 */
package com.ixmezo.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.ixmezo.bean.exchange.ReturnFinishBean;
import com.ixmezo.bean.exchange.ReturnReason;
import com.ixmezo.bean.exchange.ReturnReasonSec;
import com.ixmezo.bean.saleafter.ExchangeGoodsInitBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.utils.TakePicUtils;
import com.ixmezo.view.BigPicPopWindow;
import com.ixmezo.view.CustomClipLoading;
import com.ixmezo.view.ExchangeProductSelectSizeWindow;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc ：换货申请页面
 */

public class FragmentExchangeGoodsInit extends BaseFragment implements View.OnClickListener,
        WheelDoubleStringDialog.OnDoubleSelectedListner, ExchangeProductSelectSizeWindow.SelectSizeWindowDimissListener {
    /**
     * Action codes for the three upload requests; requestSucceed and requestFailed switch on them
     * to tell which slot a reply belongs to, so each slot must keep its own code.
     */
    private static final int HANDLER_ACTION_POST_PIC_ONE = 50001;
    private static final int HANDLER_ACTION_POST_PIC_TWO = 50002;
    private static final int HANDLER_ACTION_POST_PIC_THREE = 50003;

    /**
     * Request code for the camera capture, matched in onActivityResult against the gallery's
     * PHOTO_PICKED_WITH_DATA.
     */
    public static final int CAMERA_WITH_DATA = 10;
    private WheelSingleStringDialog mSingleStringDialog;
    private WheelDoubleStringDialog mDoubleStringDialog;
    private View mBodyView;
    private ExchangeGoodsInitBean mExchangeGoodsInitBean;
    private TextView mTips;
    private TextView mEtCount;//剩余可用字数【提示文本】
    private EditText mCardId;
    private EditText mCardReceiveName;
    private EditText mBankName;
    private Handler mHandler;
    private String mCodeType;
    private String skuNo;
    private String productNo;
    private String productName;
    //申请得到退款信息
    private ReturnFinishBean mFinishBean;
    private ExchangeProductSelectSizeWindow mProductSelectSizeWindow;
    private TextView mTvPicTips;//图片提示信息【提示文本】
    private TextView mTvExProductTips;
    //收货人信息已填写的值
    private EditText mReceiveName;
    private EditText mReceiveTel;
    private EditText mReceiveAddress;
    //商品尺码选择
    private TextView mTvChoiceSize;
    /**
     * Set to the tapped slot before the picker dialog opens; onActivityResult reads it when the
     * result comes back, both for the cache file name and for which slot to fill, so it must not
     * change while a picker is open.
     */
    private int selectedPosition = -1;//当前选择的图片位置(1-3)
    private int productAmount = 1;
    /**
     * Empty until onSelect runs, so submit uses an empty id to mean no reason has been chosen yet.
     */
    private String returnReasonFirId = "";//退货原因主键Id
    private String returnReasonSecId = "";//退货原因子Id
    private ArrayList<Bitmap> mBitmapList;
    private static final int PHOTO_PICKED_WITH_DATA = 50;
    private static final int HANDLER_IS_UPLOAD_PIC_YES = 10002;
    private static final int HANDLER_IS_UPLOAD_PIC_NO = 10003;
    private static final int HANDLER_SUBMIT_DATA = 10004;
    private static final int HANDLER_SUBMIT_DATA_RETURN = 20002;
    private static final int HANDLER_SUBMIT_DATA_EX = 30002;

    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    private static final int HANDLER_UPLOADPIC_ERROR_LEFT = 107;
    private static final int HANDLER_UPLOADPIC_ERROR_CENTER = 108;
    private static final int HANDLER_UPLOADPIC_ERROR_RIGHT = 109;
    private boolean isFirstPicShow;
    private boolean isSecondPicShow;
    private boolean isThirdPicShow;
    private boolean isUpLoad_1;
    private boolean isUpLoad_2;
    private boolean isUpLoad_3;
    private String maxProductAmount;

    private File file;
    private ImageView iv_delete1;
    private ImageView iv_delete2;
    private ImageView iv_delete3;
    private ImageView iv_error_left;
    private ImageView iv_error_center;
    private ImageView iv_error_right;
    private RelativeLayout rl_center;
    private RelativeLayout rl_right;
    private CustomClipLoading customclipload_1;
    private CustomClipLoading customclipload_2;
    private CustomClipLoading customclipload_3;
    private TextView mReturnReason;
    private LinearLayout mUpLoadLayout;
    private ImageView pic_postcommend1;
    private ImageView pic_postcommend2;
    private ImageView pic_postcommend3;
    private String isUploadPic;//是否上传图片(以此判断是否需要上传图片)
    private Button mSubmitButton;
    private String returnReasonFirName = "";//退货原因一级
    private String returnReasonSecName = "";//退货原因二级
    private String imageList = "";//上传美图返回的用”|”拼成的字符串(最多3张)
    private String picPath1, picPath2, picPath3;//已选图片的本地路径
    private EditText mEtRemark;
    private String bankInfo = "";
    private String mBankValue = "";
    private String mAlbumPicturePath = null;
    private boolean isGetCameraPermission;
    /**
     * These start true so that an empty slot never blocks submit. A slot turns false when its
     * upload fails or its reply is unreadable or has a non-"0" or missing code.
     */
    private boolean isFirstPicUpload = true;
    private boolean isSecondUpLoad = true;// 是否第二张图片上传成功
    private boolean isThirdUpLoad = true;// 是否第三张图片上传成功
    /**
     * Keyed by slot number 1 to 3. Each value holds the server's success value and picture URL for
     * that slot; submit joins the success values and the preview reads the URL.
     */
    private Map<Integer, uploadPicBean> map;
    private TextView mTvExRecevieTips;
    private ImageView mIvSelect;
    /**
     * Set only by confirm from the size window; submit refuses to continue while it is empty.
     */
    private String newSkuNo;
    private String firstPro, secPro;
    private boolean isDataReturnSuccess = true;
    /**
     * Each successful upload appends its URL here in the order the replies arrive; a deleted
     * slot's URL is removed.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so data
     * arrives through setExchangeData instead of constructor parameters.
     */
    public FragmentExchangeGoodsInit() {
    }


    /**
     * Lays out the form and builds the per-slot containers before refreshView fills it. Because
     * refreshView runs only here, setExchangeData must be called before the view is created, or
     * the form stays empty and the reason and size pickers are never given data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBodyView = inflater.inflate(R.layout.fragment_exchange_goods_init, container, false);
        initView(mBodyView);
        // The bitmap list keeps one entry per shown photo in slot order. A slot only becomes
        // visible after the one before it holds a photo, so index 0 is slot 1, and the delete
        // methods rely on that.
        mBitmapList = new ArrayList<Bitmap>();
        map = new HashMap<Integer, uploadPicBean>();
        initHandler();
        refreshView();
        return mBodyView;
    }


    /**
     * Stores the order data that refreshView, the submit request and the finish screen all read;
     * nothing is drawn here.
     */
    public void setExchangeData(ExchangeGoodsInitBean bean) {
        mExchangeGoodsInitBean = bean;
    }

    /**
     * Finds every view, wires clicks to onClick, and builds the reason wheel with this fragment as
     * its listener, so onSelect receives the chosen indexes.
     */
    public void initView(View mBody) {
        //退货原因
        mBody.findViewById(R.id.rl_exchange_reason).setOnClickListener(this);
        mEtRemark = (EditText) mBody.findViewById(R.id.et_remark);
        // Caps the remark at 200 characters, matching the 200 used by the counter below, so the
        // remaining count never goes negative.
        mEtRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mEtRemark.setOnClickListener(this);
        mEtCount = (TextView) mBody.findViewById(R.id.tv_count);

        pic_postcommend1 = (ImageView) mBody.findViewById(R.id.pic_postcommend1);
        pic_postcommend2 = (ImageView) mBody.findViewById(R.id.pic_postcommend2);
        pic_postcommend3 = (ImageView) mBody.findViewById(R.id.pic_postcommend3);
        pic_postcommend1.setOnClickListener(this);
        pic_postcommend2.setOnClickListener(this);
        pic_postcommend3.setOnClickListener(this);
        iv_delete1 = (ImageView) mBody.findViewById(R.id.iv_delete1);
        iv_delete2 = (ImageView) mBody.findViewById(R.id.iv_delete2);
        iv_delete3 = (ImageView) mBody.findViewById(R.id.iv_delete3);
        iv_delete1.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);
        iv_delete3.setOnClickListener(this);
        iv_error_left = (ImageView) mBody.findViewById(R.id.iv_error_left);
        iv_error_center = (ImageView) mBody.findViewById(R.id.iv_error_center);
        iv_error_right = (ImageView) mBody.findViewById(R.id.iv_error_right);
        iv_error_left.setOnClickListener(this);
        iv_error_center.setOnClickListener(this);
        iv_error_right.setOnClickListener(this);
        rl_center = (RelativeLayout) mBody.findViewById(R.id.rl_center);
        rl_right = (RelativeLayout) mBody.findViewById(R.id.rl_right);
        customclipload_1 = (CustomClipLoading) mBody.findViewById(R.id.customclipload_1);
        customclipload_2 = (CustomClipLoading) mBody.findViewById(R.id.customclipload_2);
        customclipload_3 = (CustomClipLoading) mBody.findViewById(R.id.customclipload_3);

        mReturnReason = (TextView) mBody.findViewById(R.id.tv_return_reason);
        mUpLoadLayout = (LinearLayout) mBody.findViewById(R.id.upload_layout);

        //图片提示文字
        mTvPicTips = (TextView) mBody.findViewById(R.id.tv_pic_tips);

        //尺码选择弹框
        mBody.findViewById(R.id.rl_exchange_choice).setOnClickListener(this);
        mTvChoiceSize = (TextView) mBody.findViewById(R.id.tv_choice_size);

        //换货商品相关提示
        mTvExProductTips = (TextView) mBody.findViewById(R.id.tv_tips_exchange_product);

        //收获人信息已填写
        mReceiveName = (EditText) mBody.findViewById(R.id.et_receive_name);
        mReceiveTel = (EditText) mBody.findViewById(R.id.et_receive_tel);
        mReceiveAddress = (EditText) mBody.findViewById(R.id.et_receive_address);
        // The receiver fields are prefilled from the order data and start without a visible
        // cursor.
        mReceiveName.setCursorVisible(false);
        mReceiveTel.setCursorVisible(false);
        mReceiveAddress.setCursorVisible(false);
        mReceiveName.setOnClickListener(this);
        mReceiveTel.setOnClickListener(this);
        //收货人提示
        mTvExRecevieTips = (TextView) mBody.findViewById(R.id.tv_tips_receive);

        //退货原因选择框初始化
        mDoubleStringDialog = new WheelDoubleStringDialog(getActivityArgument());
        mDoubleStringDialog.setSelectedListner(this);

        //是否同意退货协议选择
        mIvSelect = (ImageView) mBody.findViewById(R.id.iv_select);

        //换货申请提交
        mBody.findViewById(R.id.tv_remind).setOnClickListener(this);
        mSubmitButton = (Button) mBody.findViewById(R.id.submit_application);
        mSubmitButton.setOnClickListener(this);
        // The submit button starts disabled and is only enabled when the agreement tick in
        // iv_select is set.
        mSubmitButton.setEnabled(false);
        mBody.findViewById(R.id.iv_select).setOnClickListener(this);
        mBody.findViewById(R.id.iv_select).setSelected(false);

        // Updates the remaining-characters label after each edit, for example 150 characters typed
        // shows "50".
        mEtRemark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                int sub = 200 - mEtRemark.getText().length();
                mEtCount.setText("" + sub);
            }
        });
    }

    /**
     * All UI changes that follow network replies go through this Handler. Built with no looper
     * argument, it uses the looper of the thread that runs onCreateView, so its messages are
     * handled on that thread.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Both cases draw the same label: the first-level name alone, or for example
                    // "Size-Too small" when a second level was chosen. Only onSelect sends them,
                    // after it has set the names.
                    case HANDLER_IS_UPLOAD_PIC_YES:
                    case HANDLER_IS_UPLOAD_PIC_NO:
                        mReturnReason.setTextColor(getActivity().getResources().getColor(R.color.new_text_black_1));
                        if (TextUtils.isEmpty(returnReasonSecName)) {
                            mReturnReason.setText(returnReasonFirName);
                        } else {
                            mReturnReason.setText(returnReasonFirName + "-" + returnReasonSecName);
                        }
                        break;

                    // The same number is used as the network action, so requestSucceed and
                    // requestFailed recognise this submit reply by it. The receiver name, phone,
                    // remark, new SKU and joined imageList are read at send time, after submit has
                    // validated them.
                    case HANDLER_SUBMIT_DATA:
                        DialogUtils.getInstance().showProgressBar(getActivityArgument(), getString(R.string.tip_processing));
                        request("apiv2/ExchangeGoodsSubmit",
                                RequestUtils.INSTANCE.getExchangeSubmitParam(mExchangeGoodsInitBean.getProduct().getOrderDetailNo()
                                        , mExchangeGoodsInitBean.getSupplierOrderNo(), returnReasonFirId, returnReasonSecId, imageList, mReceiveName.getText().toString()
                                        , mReceiveTel.getText().toString(), "0", mEtRemark.getText().toString(), newSkuNo, "1"), HANDLER_SUBMIT_DATA, false);
                        break;
                    // mFinishBean was assigned in requestSucceed before this message was sent, so
                    // it is not null here.
                    case HANDLER_SUBMIT_DATA_RETURN://提交成功
                        DialogUtils.getInstance().cancelProgressBar();
                        Intent intent = new Intent(getActivityArgument(), ActivityExchangeFinish.class);
                        intent.putExtra("orderDetailNo", mExchangeGoodsInitBean.getProduct().getOrderDetailNo());
                        intent.putExtra("productId", mExchangeGoodsInitBean.getProduct().getProductNo());
                        intent.putExtra("skuId", mExchangeGoodsInitBean.getProduct().getSkuNo());
                        intent.putExtra("productName", mExchangeGoodsInitBean.getProduct().getProductName());
                        intent.putExtra("applyId", mFinishBean.getApplyId());
                        intent.putExtra("data", mFinishBean);
                        intent.putExtra("type", "102");
                        startActivity(intent);
                        break;
                    // Reached when the submit request fails or its reply cannot be turned into a
                    // ReturnFinishBean.
                    case HANDLER_SUBMIT_DATA_EX://提交失败
                        DialogUtils.getInstance().cancelProgressBar();
                        UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_8);
                        break;
                    // Shows the slot's error icon; tapping it in onClick hides it again and
                    // uploads the same saved file once more.
                    case HANDLER_UPLOADPIC_ERROR_LEFT:
                        iv_error_left.setVisibility(View.VISIBLE);
                        break;
                    case HANDLER_UPLOADPIC_ERROR_CENTER:
                        iv_error_center.setVisibility(View.VISIBLE);
                        break;
                    case HANDLER_UPLOADPIC_ERROR_RIGHT:
                        iv_error_right.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Handles replies for the submit request and the three uploads, telling them apart by the
     * action code passed to request or upload.
     */
    @Override
    public void requestSucceed(int action, String jsonString) {
        super.requestSucceed(action, jsonString);
        switch (action) {
            case HANDLER_SUBMIT_DATA://提交申请
                // A null bean from the parser is treated as a failed submit.
                mFinishBean = JsonUtil.INSTANCE.getReturnFinishBean(jsonString);
                if (mFinishBean != null) {
                    mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA_RETURN);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA_EX);
                }
                break;
            // A reply counts as a success only when it has a "code" equal to "0"; a missing code,
            // another value or unparseable JSON clears the slot flag and shows its error icon.
            // With code "0" but no "content", the flag is set yet nothing enters the map or URL
            // list.
            case HANDLER_ACTION_POST_PIC_ONE://美图上传
                try {
                    JSONObject jsonResult = new JSONObject(jsonString);
                    if (jsonResult.has("code")) {
                        String num = jsonResult.getString("code");
                        if ("0".equals(num)) {
                            isFirstPicUpload = true;
                            if (jsonResult.has("content")) {
                                JSONObject content = jsonResult.getJSONObject("content");
                                uploadPicBean upload = new uploadPicBean();
                                if (content.has("success")) {
                                    upload.setSuccess(content.getString("success"));
                                }
                                if (content.has("picUrl")) {
                                    String picUrl = content.getString("picUrl");
                                    // The URL list only grows here, so its order follows the order
                                    // in which upload replies arrive, not the slot order.
                                    picUrls.add(picUrl);
                                    upload.setPicUrl(content.getString("picUrl"));
                                }
                                // Putting under the slot key replaces any bean from an earlier
                                // upload of the same slot, so a retried slot still yields one
                                // entry in imageList.
                                map.put(1, upload);
                            }
                        } else {
                            isFirstPicUpload = false;
                            mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_LEFT);
                        }
                    } else {
                        isFirstPicUpload = false;
                        mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_LEFT);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    isFirstPicUpload = false;
                    mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_LEFT);
                }
                break;
            // Same parsing as slot one, writing to the second slot's flag, map key 2 and the
            // center error icon.
            case HANDLER_ACTION_POST_PIC_TWO://美图上传
                try {
                    JSONObject jsonResult = new JSONObject(jsonString);
                    if (jsonResult.has("code")) {
                        String num = jsonResult.getString("code");
                        if ("0".equals(num)) {
                            isSecondUpLoad = true;
                            if (jsonResult.has("content")) {
                                JSONObject content = jsonResult.getJSONObject("content");
                                uploadPicBean upload = new uploadPicBean();
                                if (content.has("success")) {
                                    upload.setSuccess(content.getString("success"));
                                }
                                if (content.has("picUrl")) {
                                    String picUrl = content.getString("picUrl");
                                    picUrls.add(picUrl);
                                    upload.setPicUrl(content.getString("picUrl"));
                                }
                                map.put(2, upload);
                            }
                        } else {
                            isSecondUpLoad = false;
                            mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_CENTER);
                        }
                    } else {
                        isSecondUpLoad = false;
                        mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_CENTER);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    isSecondUpLoad = false;
                    mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_CENTER);
                }
                break;
            // Same parsing as slot one, writing to the third slot's flag, map key 3 and the right
            // error icon.
            case HANDLER_ACTION_POST_PIC_THREE://美图上传
                try {
                    JSONObject jsonResult = new JSONObject(jsonString);
                    if (jsonResult.has("code")) {
                        String num = jsonResult.getString("code");
                        if ("0".equals(num)) {
                            isThirdUpLoad = true;
                            if (jsonResult.has("content")) {
                                JSONObject content = jsonResult.getJSONObject("content");
                                uploadPicBean upload = new uploadPicBean();
                                if (content.has("success")) {
                                    upload.setSuccess(content.getString("success"));
                                }
                                if (content.has("picUrl")) {
                                    String picUrl = content.getString("picUrl");
                                    picUrls.add(picUrl);
                                    upload.setPicUrl(content.getString("picUrl"));
                                }
                                map.put(3, upload);
                            }
                        } else {
                            isThirdUpLoad = false;
                            mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_RIGHT);
                        }
                    } else {
                        isThirdUpLoad = false;
                        mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_RIGHT);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    isThirdUpLoad = false;
                    mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR_RIGHT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A transport failure is handled like an unsuccessful reply: the submit case shows the failure
     * toast and each upload case clears its slot flag and shows its error icon.
     */
    @Override
    public void requestFailed(int action, int errorId) {
        super.requestFailed(action, errorId);
        switch (action) {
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
            default:
                break;
        }
    }

    /**
     * 设置退货原因
     */
    public void setDataForReturnReason() {
        // Turns the reason tree into the wheel's two arrays: one first-level name per reason, and
        // for each reason an array of its second-level names. For example two reasons with 3 and 0
        // sub-reasons give a 2-entry array and a jagged array of lengths 3 and 0.
        ArrayList<ReturnReason> mList = mExchangeGoodsInitBean.getReason();
        String[] returnReason = new String[mList.size()];
        String[][] returnSubReason = new String[mList.size()][];
        for (int i = 0; i < mList.size(); i++) {
            returnReason[i] = mList.get(i).getName();
            // A reason with no sub-reasons gets an empty array, never null; onSelect checks the
            // sub-list size before indexing it for the same case.
            String[] returnSecReason = new String[mList.get(i).getValue().size()];
            for (int j = 0; j < returnSecReason.length; j++) {
                returnSecReason[j] = mList.get(i).getValue().get(j).getName();
            }
            returnSubReason[i] = returnSecReason;
        }
        // Linkage lets the second column follow the first; onSelect gets the row indexes into
        // these arrays, which line up with getReason() because they were built in the same order.
        mDoubleStringDialog.setLinkage(true);
        mDoubleStringDialog.setData(returnReason, null, returnSubReason);
    }

    /**
     * 根据数据刷新view
     */
    public void refreshView() {
        // Without order data there is nothing to fill, and the size window and reason wheel stay
        // without data.
        if (mExchangeGoodsInitBean == null) {
            return;
        }
        // The size window reports back through confirm and cancle on this fragment.
        mProductSelectSizeWindow = new ExchangeProductSelectSizeWindow(getActivityArgument(), mExchangeGoodsInitBean, true, this);

        //填充图片提示、换货提示、商品信息
        if (!TextUtils.isEmpty(mExchangeGoodsInitBean.getPicPrompt())) {
            mTvPicTips.setText(mExchangeGoodsInitBean.getPicPrompt());
        }
        mTvExProductTips.setText(mExchangeGoodsInitBean.getExchangeProductPrompt());
        //收获人信息填充
        mReceiveName.setText(mExchangeGoodsInitBean.getContactName());
        mReceiveTel.setText(mExchangeGoodsInitBean.getContactTel());
        mReceiveAddress.setText(mExchangeGoodsInitBean.getContactAddress());
        mTvExRecevieTips.setText(mExchangeGoodsInitBean.getAddressPrompt());

        // 退货原因数据数据处理
        setDataForReturnReason();
    }

    /**
     * onClick事件
     */
    @Override
    public void onClick(View paramView) {
        // Dispatches every click wired in initView. Photo slots, delete icons and error icons each
        // come in three copies that differ only in slot number.
        switch (paramView.getId()) {
            case R.id.iv_delete1:
                showDeletePicDialog();
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_DelPic");
                break;
            case R.id.iv_delete2:
                showDeletePicDialog2();
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_DelPic");
                break;
            case R.id.iv_delete3:
                showDeletePicDialog3();
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_DelPic");
                break;
            // Hides the error icon before retrying, so a second failure shows it again through the
            // Handler.
            case R.id.iv_error_left:
                iv_error_left.setVisibility(View.GONE);
                toUploadFile1(picPath1);
                break;
            case R.id.iv_error_center:
                iv_error_center.setVisibility(View.GONE);
                toUploadFile2(picPath2);
                break;
            case R.id.iv_error_right:
                iv_error_right.setVisibility(View.GONE);
                toUploadFile3(picPath3);
                break;
            // Flips the agreement tick and restyles the submit button to match, so the button is
            // only enabled while the tick is set.
            case R.id.iv_select:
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
            case R.id.pic_postcommend1:
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_UploadPic");
                // A slot that shows a photo whose upload has not failed opens the preview; a shown
                // photo whose upload failed does nothing here, since retrying goes through its
                // error icon; an empty slot opens the picker.
                if (isFirstPicShow && isFirstPicUpload) {
                    showBigPicPopUpWindow(0);
                } else if (isFirstPicShow) {
                    return;
                } else {
                    // Recorded before the dialog so the later result lands in this slot.
                    selectedPosition = 1;
                    showSelectPicDialog();
                }
                break;
            case R.id.pic_postcommend2:
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_UploadPic");
                if (isSecondPicShow && isSecondUpLoad) {
                    showBigPicPopUpWindow(1);
                } else if (isSecondPicShow) {
                    return;
                } else {
                    selectedPosition = 2;
                    showSelectPicDialog();
                }
                break;
            case R.id.pic_postcommend3:
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_UploadPic");
                if (isThirdPicShow && isThirdUpLoad) {
                    showBigPicPopUpWindow(2);
                } else if (isThirdPicShow) {
                    return;
                } else {
                    selectedPosition = 3;
                    showSelectPicDialog();
                }
                break;
            // The window is only shown when not already showing, so repeated taps do not stack it.
            case R.id.rl_exchange_choice://选择款式尺码
                if (!mProductSelectSizeWindow.isShowing()) {
                    mProductSelectSizeWindow.show();
                }
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_SizeInfo");
                break;
            case R.id.et_remark:
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_Notes");
                break;
            case R.id.rl_exchange_reason://退货原因选择
                if (!mDoubleStringDialog.isShowing()) {
                    mDoubleStringDialog.show();
                }
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_Reason");
                break;
            // Opens the agreement page with the URL from the order data under the "data" extra.
            case R.id.tv_remind://退货协议
                Intent intent = new Intent(getActivityArgument(), SPInteractionWebViewController.class);
                intent.putExtra("data", mExchangeGoodsInitBean.getAgreementUrl());
                startActivity(intent);
                break;
            // submit may stop at a validation toast; the analytics events below are sent either
            // way.
            case R.id.submit_application://提交
                submit();
                AnalyticCenter.INSTANCE.onTrail(getActivityArgument(), skuNo, "refund", "", "", "", "", "");
                AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "AfterSale_ExchangeGoods_Submit",
                        "", mExchangeGoodsInitBean.getProduct().getProductNo(), "");
                break;
            case R.id.tv_name:
                mReceiveName.setCursorVisible(true);
                break;
            case R.id.tv_tel:
                mReceiveTel.setCursorVisible(true);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the 0-based slot index and looks up map key p + 1, so index 0 reads slot 1's bean.
     */
    private void showBigPicPopUpWindow(int p) {
        ArrayList<String> bigPic = new ArrayList<>();
        // Nothing is shown when the slot has no uploaded picture URL. The preview is
        // screen width by four thirds of it: a 1080 px wide screen asks for 1080 x 1440.
        uploadPicBean bean = map.get(p + 1);
        if (bean != null && !TextUtils.isEmpty(bean.getPicUrl())) {
            bigPic.add(Dao.getInstance().newBuildImageURL(bean.getPicUrl(), getResources().getDisplayMetrics().
                    widthPixels, getResources().getDisplayMetrics().widthPixels * 4 / 3));
            BigPicPopWindow mpopWindow = new BigPicPopWindow(getActivityArgument(),
                    bigPic, 0);
            mpopWindow.show(pic_postcommend1);
        }
    }

    /**
     * 弹出选择图片的方式框
     */
    private void showSelectPicDialog() {
        // Both choices first ask for a permission; the gallery path and the camera path each
        // continue only from the grant callback.
        DialogUtils.getInstance().showPickPicDialog(getActivityArgument(), getString(R.string.please_pick_pic_str),
                getString(R.string.pic_photo_pic_str), new Runnable() {
                    @Override
                    public void run() {
                        getReadWritePermission();
                    }
                }, getString(R.string.tack_pic_str), new Runnable() {
                    @Override
                    public void run() {
                        getCallPhonePermission();
                    }
                }, true);
    }

    /**
     * On grant, launches the system content picker for any image type; the result returns to
     * onActivityResult under PHOTO_PICKED_WITH_DATA.
     */
    public void getReadWritePermission() {
        requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, getString(R.string.about_app),
                new PermissionCallBackM() {
                    @Override
                    public void onPermissionGrantedM(int requestCode, String... permission) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                    }

                    @Override
                    public void onPermissionDeniedM(int requestCode, String... permission) {
                        UIUtils.displayToast(getActivity(), getString(R.string.str_get_phone_read_write_permission));
                        // On denial only a toast is shown, and the slot stays empty.
                        isGetCameraPermission = false;
                    }
                });
    }

    /**
     * Asks for the camera permission and opens the camera only once it is granted.
     */
    public void getCallPhonePermission() {
        requestPermission(1, new String[]{Manifest.permission.CAMERA}, getString(R.string.about_app)
                , new PermissionCallBackM() {
                    @Override
                    public void onPermissionGrantedM(int requestCode, String... permission) {
                        initCamera();
                    }

                    @Override
                    public void onPermissionDeniedM(int requestCode, String... permission) {
                        UIUtils.displayToast(getActivity(), getString(R.string.str_get_camera_permission));
                        isGetCameraPermission = false;
                    }
                });
    }

    /**
     * Captures straight into the cache file for the selected slot, so onActivityResult reads the
     * image from disk rather than from the returned Intent.
     */
    private void initCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The cache file is named after the slot, for example slot 3 gives "3.jpg".
        // onActivityResult rebuilds this path by plain string concatenation, so getImageCacheDir()
        // must end with a separator for both paths to name the same file. The camera gets the file
        // through the app's FileProvider, as a file Uri may not leave the app.
        file = new File(Dao.getInstance().getImageCacheDir(), selectedPosition + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    /**
     * Launches the same gallery picker as the read-write grant path, without asking for permission
     * first.
     */
    private void SelectImageUriAfterKikat() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * @desc 上传图片接口（传第一张图）
     */
    private void toUploadFile1(final String path) {
        // An empty path means the slot has no saved file, which makes a retry tap on an empty slot
        // a no-op.
        if (TextUtils.isEmpty(path))
            return;
        // Starts the slot's loading view before the request, which reports back through
        // requestSucceed or requestFailed.
        customclipload_1.start();
        //接口地址
        String urlstr = "apiv2/uploadCommentPic";
        //下面是第二个参数的内容
        Map<String, String> params = null;
        //下面是第三个参数的内容
        String fileKey = "pic";
        File file = new File(path);
        // The file goes under the form key "pic" with no extra parameters, and the action code
        // ties the reply to slot 1.
        upload(urlstr, params, fileKey, file, HANDLER_ACTION_POST_PIC_ONE, false);
    }
    /**
     * @desc 上传图片接口（传第二张图）
     */
    private void toUploadFile2(final String path) {
        if (TextUtils.isEmpty(path))
            return;
        customclipload_2.start();
        //接口地址
        String urlstr = "apiv2/uploadCommentPic";
        //下面是第二个参数的内容
        Map<String, String> params = null;
        //下面是第三个参数的内容
        String fileKey = "pic";
        File file = new File(path);
        upload(urlstr, params, fileKey, file, HANDLER_ACTION_POST_PIC_TWO, false);
    }

    /**
     * @desc 上传图片接口（传第三张图）
     */
    private void toUploadFile3(final String path) {
        if(TextUtils.isEmpty(path))
            return;
        customclipload_3.start();
        //接口地址
        String urlstr = "apiv2/uploadCommentPic";
        //下面是第二个参数的内容
        Map<String, String> params = null;
        //下面是第三个参数的内容
        String fileKey = "pic";
        File file = new File(path);
        upload(urlstr, params, fileKey, file, HANDLER_ACTION_POST_PIC_THREE, false);
    }

    /**
     * The slot is only removed when the user confirms; cancel does nothing.
     */
    private void showDeletePicDialog() {
        DialogUtils.getInstance().showDialog(getActivityArgument(), getString(R.string.delete_pic_sure_str), getString(R.string.cancel),
                null, getString(R.string.comfirm),
                new Runnable() {
                    @Override
                    public void run() {
                        deletePicFirst();
                    }
                });
    }

    private void showDeletePicDialog2() {
        DialogUtils.getInstance().showDialog(getActivityArgument(), getString(R.string.delete_pic_sure_str), getString(R.string.cancel),
                null, getString(R.string.comfirm),
                new Runnable() {
                    @Override
                    public void run() {
                        deletePicSecond();
                    }
                });
    }

    private void showDeletePicDialog3() {
        DialogUtils.getInstance().showDialog(getActivityArgument(), getString(R.string.delete_pic_sure_str), getString(R.string.cancel),
                null, getString(R.string.comfirm),
                new Runnable() {
                    @Override
                    public void run() {
                        deletePicThird();
                    }
                });
    }

    /**
     * Removes slot 1 and shifts slots 2 and 3 down by one, so filled slots stay packed from the
     * left.
     */
    private void deletePicFirst() {
        FragmentReturnGoodsInit.removeSlotBean(map, picUrls, 1);
        // Index 0 is slot 1 because bitmaps are added in slot order.
        mBitmapList.remove(0);
        // Upload flags move down with the photos; the freed third slot becomes true so an empty
        // slot never blocks submit.
        isFirstPicUpload = isSecondUpLoad;
        isSecondUpLoad = isThirdUpLoad;
        isThirdUpLoad = true;
        // The shared helper is given each later slot's path and its new slot number, and its
        // results become the new paths; slot 3 is then left without a file.
        picPath1 = FragmentReturnGoodsInit.moveSlotFile(picPath2, 1);
        picPath2 = FragmentReturnGoodsInit.moveSlotFile(picPath3, 2);
        picPath3 = null;
        // Error icons follow their photos down, so a failed photo moved into slot 1 keeps its
        // retry icon.
        iv_error_left.setVisibility(iv_error_center.getVisibility());
        iv_error_center.setVisibility(iv_error_right.getVisibility());
        iv_error_right.setVisibility(View.GONE);
        // Redraws the slots for the photos left: with 0 only an empty first slot shows, with 1 the
        // first photo plus an empty second slot, with 2 both photos plus an empty third slot.
        switch (mBitmapList.size()) {
            // With no photos left the center and right containers are hidden, leaving only the
            // first add-picture slot.
            case 0:
                isFirstPicShow = false;
                isSecondPicShow = false;
                isThirdPicShow = false;
                pic_postcommend1.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete1.setVisibility(View.GONE);
                rl_center.setVisibility(View.INVISIBLE);
                break;
            // The right container is hidden because only one empty slot is offered after the last
            // photo.
            case 1:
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
                break;
            // Three photos before the delete leave two, so the third slot shows its add-picture
            // image again.
            case 2:
                isFirstPicShow = true;
                isSecondPicShow = true;
                isThirdPicShow = false;
                pic_postcommend1.setImageBitmap(mBitmapList.get(0));
                pic_postcommend2.setImageBitmap(mBitmapList.get(1));
                pic_postcommend3.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete3.setVisibility(View.GONE);
                rl_right.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Removes slot 2 and moves slot 3 down into it; slot 1 is untouched.
     */
    private void deletePicSecond() {
        FragmentReturnGoodsInit.removeSlotBean(map, picUrls, 2);
        mBitmapList.remove(1);
        // Slot 3's flag moves into slot 2 and the freed third slot is set to true.
        isSecondUpLoad = isThirdUpLoad;
        isThirdUpLoad = true;
        picPath2 = FragmentReturnGoodsInit.moveSlotFile(picPath3, 2);
        picPath3 = null;
        iv_error_center.setVisibility(iv_error_right.getVisibility());
        iv_error_right.setVisibility(View.GONE);
        // One photo left means slots 2 and 3 become an empty second slot; two left means the moved
        // photo now sits in slot 2 with an empty third slot.
        switch (mBitmapList.size()) {
            case 1:
                isFirstPicShow = true;
                isSecondPicShow = false;
                isThirdPicShow = false;
                pic_postcommend2.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete2.setVisibility(View.GONE);
                iv_delete3.setVisibility(View.GONE);
                rl_center.setVisibility(View.VISIBLE);
                rl_right.setVisibility(View.INVISIBLE);
                break;
            case 2:
                isFirstPicShow = true;
                isSecondPicShow = true;
                isThirdPicShow = false;
                pic_postcommend2.setImageBitmap(mBitmapList.get(1));
                pic_postcommend3.setImageResource(R.drawable.ic_postcomment_addpic);
                iv_delete3.setVisibility(View.GONE);
                rl_right.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Removing the last slot needs no shifting; it only clears slot 3's state and shows an empty
     * third slot.
     */
    private void deletePicThird() {
        FragmentReturnGoodsInit.removeSlotBean(map, picUrls, 3);
        mBitmapList.remove(2);
        isThirdUpLoad = true;
        picPath3 = null;
        iv_error_right.setVisibility(View.GONE);
        // Slot 3 can only hold a photo when slots 1 and 2 do, so after removing it two photos
        // remain.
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
     * 检查申请提交是否有效
     */
    public void submit() {
        // No reason chosen yet; this is checked first because isUploadPic is only set in onSelect,
        // at the same time as this id.
        if (TextUtils.isEmpty(returnReasonFirId)) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_15);
            return;
        }
        // Rebuilt on every attempt so a retried submit does not append to an earlier string.
        imageList = "";//清空当前imagelist
        // Photos are only required and sent when the chosen reason's flag is "1"; otherwise
        // imageList stays empty.
        if (isUploadPic.equals("1")) {
            // At least one uploaded URL must exist; a photo whose upload is still pending or
            // failed adds nothing to the list.
            if (picUrls == null || picUrls.size() < 1) {
                UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_2);
                return;
            }
            // A slot whose last reply failed blocks submission. Only a later successful reply for
            // that slot, or deleting its picture, sets its flag back to true.
            if (!isFirstPicUpload || !isSecondUpLoad || !isThirdUpLoad) {//美图上传错误
                UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_7);
                return;
            }
            // Joins each slot's success value with "|" in the map's iteration order: values "a"
            // and "b" give "a|b|", and the trailing separator is cut below to "a|b".
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                uploadPicBean val = (uploadPicBean) entry.getValue();
                imageList += val.getSuccess() + "|";
            }
            // The check keeps substring from running on an empty string when the map holds no
            // beans.
            if (!TextUtils.isEmpty(imageList)) {
                imageList = imageList.substring(0, imageList.length() - 1);
            }
        }

        // Receiver checks run in on-screen order, so the first missing field is the one reported.
        if (TextUtils.isEmpty(mReceiveName.getText().toString())) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_13);
            return;
        }
        if (TextUtils.isEmpty(mReceiveTel.getText().toString())) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_14);
            return;
        }
        // Besides the helper's format check, any phone shorter than 11 characters is rejected; for
        // example a 10-digit number fails here.
        if (!StringUtils.isPhoneNumber(mReceiveTel.getText().toString()) || mReceiveTel.getText().toString().length() < 11) {
            UIUtils.displayToast(getActivityArgument(), R.string.error_address_phone_is_unvalide);
            return;
        }
        if (TextUtils.isEmpty(mReceiveAddress.getText().toString())) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_12);
            return;
        }
        // A new size must have been confirmed in the size window before an exchange can be sent.
        if (TextUtils.isEmpty(newSkuNo)) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_17);
            return;
        }
        // The button is already disabled without the tick, but the tick is checked again here
        // before sending.
        if (!mIvSelect.isSelected()) {
            UIUtils.displayToast(getActivityArgument(), R.string.exchange_submit_hint_16);
            return;
        }

        // The request is sent from the Handler rather than directly, so the progress dialog and
        // request always start on the Handler's thread.
        mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA);
    }

    /**
     * Handles the camera and gallery results for the slot in selectedPosition. Both paths compress
     * the image with 960 by 1280 as size bounds, save it to the slot's cache file, then show it in
     * the slot and start its upload. A null bitmap or an empty save path returns early, leaving
     * the slot unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap photo = null;
        String savePath = "";
        // The camera path does not look at resultCode; it relies on compressBySize returning null
        // when nothing usable was written to the cache file.
        if (requestCode == CAMERA_WITH_DATA) {
            try {
                // The path is built the same way as in initCamera, from the cache directory and
                // the slot number, so it names the file the camera wrote.
                photo = PicUtils.compressBySize(Dao.getInstance().getImageCacheDir() + selectedPosition + ".jpg", 960, 1280);
                if (photo == null)
                    return;
                // The compressed bitmap is written back over the same file, and the path saveFile
                // returns is what the upload and any later retry use.
                savePath = PicUtils.saveFile(photo, Dao.getInstance().getImageCacheDir() + selectedPosition + ".jpg");
                if (TextUtils.isEmpty(savePath))
                    return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If an exception was caught after compressing, photo is still set and savePath may be
            // empty; the upload method then returns without sending.
            if (photo != null) {
                // Each case marks the slot shown, records its path for retry, appends its bitmap
                // in slot order, starts the upload and reveals the next slot's container.
                switch (selectedPosition) {
                    case 1:
                        isFirstPicShow = true;
                        picPath1 = savePath;
                        iv_delete1.setVisibility(View.VISIBLE);
                        mBitmapList.add(photo);
                        toUploadFile1(savePath);
                        pic_postcommend1.setImageBitmap(photo);
                        rl_center.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        isSecondPicShow = true;
                        picPath2 = savePath;
                        iv_delete2.setVisibility(View.VISIBLE);
                        mBitmapList.add(photo);
                        toUploadFile2(savePath);
                        pic_postcommend2.setImageBitmap(photo);
                        rl_right.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        isThirdPicShow = true;
                        picPath3 = savePath;
                        iv_delete3.setVisibility(View.VISIBLE);
                        mBitmapList.add(photo);
                        toUploadFile3(savePath);
                        pic_postcommend3.setImageBitmap(photo);
                        break;
                    default:
                        break;
                }

            }
        }  else if (requestCode == PHOTO_PICKED_WITH_DATA) {
            // A null Intent means the user left the gallery without choosing.
            if (data == null) {
                return;
            } else {
                // The chosen content Uri is turned into a file path; an empty path ends the
                // handling.
                mAlbumPicturePath = TakePicUtils.getPath(getContextArgument(), data.getData());
                if (TextUtils.isEmpty(mAlbumPicturePath))
                    return;
                // The gallery image is read from its own location but saved into the slot's cache
                // file, so uploads and retries always use the app's copy.
                photo = PicUtils.compressBySize(mAlbumPicturePath, 960, 1280);
                if (photo == null)
                    return;
                try {
                    savePath = PicUtils.saveFile(photo, Dao.getInstance().getImageCacheDir() + selectedPosition + ".jpg");
                    if (TextUtils.isEmpty(savePath))
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same slot handling as the camera path, with the saved gallery copy.
                if (photo != null) {
                    switch (selectedPosition) {
                        case 1:
                            isFirstPicShow = true;
                            picPath1 = savePath;
                            iv_delete1.setVisibility(View.VISIBLE);
                            mBitmapList.add(photo);
                            toUploadFile1(savePath);
                            pic_postcommend1.setImageBitmap(photo);
                            rl_center.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            isSecondPicShow = true;
                            picPath2 = savePath;
                            iv_delete2.setVisibility(View.VISIBLE);
                            mBitmapList.add(photo);
                            toUploadFile2(savePath);
                            pic_postcommend2.setImageBitmap(photo);
                            rl_right.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            isThirdPicShow = true;
                            picPath3 = savePath;
                            iv_delete3.setVisibility(View.VISIBLE);
                            mBitmapList.add(photo);
                            toUploadFile3(savePath);
                            pic_postcommend3.setImageBitmap(photo);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
        // Early returns above leave before this call, so the base class only sees results that
        // reached the end.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the wheel's row indexes, which line up with getReason() because
     * setDataForReturnReason built the wheel arrays in that order.
     */
    @Override
    public void onSelect(int first, int second) {
        //复位二级退货原因
        returnReasonSecId = "";
        // The second level is cleared first so a reason without sub-reasons does not keep the
        // previous pick's second-level name in the label or the request.
        returnReasonSecName = "";
        // Index second is only used when the reason has sub-reasons; with an empty sub-list
        // returnReasonSec stays null and only the first level is stored.
        ReturnReason returnReason = mExchangeGoodsInitBean.getReason().get(first);
        ReturnReasonSec returnReasonSec = null;
        if (returnReason.getValue() != null && returnReason.getValue().size() > 0) {
            returnReasonSec = returnReason.getValue().get(second);
        }
        if (returnReason != null) {
            returnReasonFirId = returnReason.getId();
            returnReasonFirName = returnReason.getName();
            // Stored for submit, which decides from it whether photos are required and sent.
            isUploadPic = returnReason.getIsUploadPic();//0:不上传 1:上传
            // Both messages make the Handler redraw the reason label from the names set in this
            // method.
            if (isUploadPic.equals("1")) {
                mHandler.sendEmptyMessage(HANDLER_IS_UPLOAD_PIC_YES);
            } else {
                mHandler.sendEmptyMessage(HANDLER_IS_UPLOAD_PIC_NO);
            }
            //由于退货原因第二层有可能为空
            if (returnReasonSec != null) {
                returnReasonSecId = returnReasonSec.getId();
                returnReasonSecName = returnReasonSec.getName();
            }

            //埋点-【选择退货原因】
            AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "ApplyReturnGoods_selectReson",
                    "", productNo, productName + "|" + returnReasonFirName + "|" + returnReasonSecName);

        }
    }

    /**
     * Called when the reason wheel is dismissed without a choice; it only sends an analytics event
     * and leaves any earlier selection in place.
     */
    @Override
    public void cancel() {
        //埋点-【选择退货原因弹窗】
        AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "ApplyReturnGoods_selectResonCancle");
    }

    /**
     * Called by the size window with the chosen SKU and its two option labels; the SKU is what
     * submit requires and sends, and the label shows both options joined by " , ".
     */
    @Override
    public void confirm(String skuNo, String firstPro, String secPro) {
        this.newSkuNo = skuNo;
        this.firstPro = firstPro;
        this.secPro = secPro;
        mTvChoiceSize.setText(firstPro + " , " + secPro);
        mTvChoiceSize.setTextColor(getActivity().getResources().getColor(R.color.new_text_black_1));
    }

    /**
     * Dismissing the size window without confirming keeps any earlier size choice.
     */
    @Override
    public void cancle() {
    }
}
