/*
 * Screen that creates or edits a delivery address, and can also send a delete request. The launch
 * extras pick the mode, and the form is filled from the passed address. The region is chosen
 * through a cascading province, city, area and town picker whose lists come from the shared
 * AddressDatabaseBean cache or from the "apiv2/cascadeAddr" endpoint. Network replies arrive in
 * requestSucceed or requestFailed and go through handleResult, which stores the data and posts
 * message codes to mHandler for the UI work. mAddressData is the working copy that the picker and
 * form change, and mNativeAddressBean is the snapshot that edit mode restores when picking is
 * abandoned.
 */
package com.ixmezo.activity.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.Constant;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.adapter.AdapterHttpAddresses;
import com.lib.api.bean.AddressBean;
import com.ixmezo.bean._260.address.AddressDatabaseBean;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.AddressPopupView;
import com.ixmezo.view.AddressPopupViewNew;
import com.ixmezo.view.CommonDialog;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddressEdit extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, AddressPopupViewNew.isSelectAddressFinish {

    /**
     * Posted when the province reply fails or parses to an empty list; the handler shows an error
     * toast.
     */
    private static final int HANDLER_GET_ADDRESS_EX = 100;
    /**
     * Posted when provinces arrive after the user already tapped the region field, so the picker
     * opens once the data exists.
     */
    private static final int HANDLER_GET_PADDRESS_RETURN = 101;

    /**
     * Depth of the list-based popup: 0 province, 1 city, 2 area, 3 town. onItemClick increments it
     * and onDismiss resets it to 0.
     */
    private int level = 0;

    // 22 = 编辑地址, 23 = 新建地址
    protected int modifyType = 22;
    protected int mAction = 4;

    /**
     * List-based picker driven by onItemClick and level; it is opened only through refreshPopView.
     */
    private AddressPopupView mPopupView;
    /**
     * Dialog picker built from pAddressList that reports back through isSelectAddressFinish; the
     * region field's click handler opens this one.
     */
    private AddressPopupViewNew mView;
    private ListView mListView;
    /**
     * One adapter serves all four levels. Its data set is swapped as the level advances, so
     * getItem(position) always refers to whichever level is showing.
     */
    private AdapterHttpAddresses mProvinceAdapter;
    private TextView mSelectInfo;

    private EditText mUserName, mUserPhone, mUserCard, mUserAddress, mUserPostCode, mDistrict;

    /**
     * Working address that the picker and saveAddress write into, and whose fields load() sends to
     * the server.
     */
    private AddressBean mAddressData;

    /**
     * Copy of the address passed in edit mode, used to undo partial or cancelled region picks.
     */
    private AddressBean mNativeAddressBean;

    /**
     * Launch extras that onFinished uses to decide how to leave: isOld "1" returns a result, and a
     * non-empty fromType relaunches the address list screen.
     */
    private String fromType = "", orderSource = "", buyId = "", buyType = "", receiveId = "", isOld = "";

    private View mLayout;
    /**
     * Lists on the current selection path. Each lower list is replaced whenever an item one level
     * up is tapped.
     */
    private ArrayList<AddressesBean> pAddressList;
    private ArrayList<AddressesBean> cAddressList;
    private ArrayList<AddressesBean> aAddressList;
    private ArrayList<AddressesBean> tAddressList;

    /**
     * Set when a town is tapped at level 3; onDismiss reads it together with level to keep or roll
     * back the picked region.
     */
    private boolean isSelectedFinish = false;

    /**
     * Marks that the next reply belongs to the delete request, so handleResult handles it before
     * looking at the request code.
     */
    private boolean isDeleteAddress = false;

    private boolean isInvoiceAddress = false;

    /**
     * Success flag of the last cascadeAddr reply, set in the callback and read later on the
     * handler by refreshData.
     */
    private boolean isHttpAddress = false;

    /**
     * Set when the region field is tapped before provinces are loaded; it is cleared when they
     * arrive.
     */
    private boolean isClickAddressBeforeDataReturn = false;

    /**
     * Server message from the last non-delete reply, shown when a save is rejected.
     */
    private String errorMsg;

    /**
     * True only when the latest add or edit reply succeeded. The handler skips its error toast in
     * that case because handleResult already closed the screen.
     */
    private boolean isSaved;

    private Handler mHandler;
    /**
     * Adapter position of the edited address's province, used to scroll to it and highlight it
     * when the popup opens.
     */
    private int mProviceIndex;


    /**
     * 点击哪个省市区镇
     */
    private int index;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initHandler must run first because isData may start a request whose reply posts to
        // mHandler. intiView must precede intiData because refreshView writes into the EditTexts
        // that intiView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edits);

        initHandler();
        intiView();
        intiData();

    }

    public void intiView() {

        // pAddressList is still null on this first pass since isData has not run yet, so the
        // adapter usually starts empty.
        ArrayList<AddressesBean> data = pAddressList;
        mProvinceAdapter = new AdapterHttpAddresses(this);
        if (data != null) {
            mProvinceAdapter.setDataSet(data);
        }


        mLayout = findViewById(R.id.layout_root);


        Intent intent = getIntent();

        fromType = intent.getStringExtra("fromType");
        isInvoiceAddress = intent.getBooleanExtra("type", false);
        orderSource = intent.getStringExtra("orderSource");
        // A missing "flag" extra means new-address mode (23).
        modifyType = intent.getIntExtra("flag", 23);// default
        buyId = intent.getStringExtra("buyid");
        buyType = intent.getStringExtra("product_type");
        receiveId = intent.getStringExtra("address_id");
        isOld = intent.getStringExtra("sbsp");

        View tl = findViewById(R.id.title);
        tl.findViewById(R.id.bt_title_left).setOnClickListener(this);
        TextView tv = (TextView) tl.findViewById(R.id.tv_title_center);

        switch (modifyType) {
            case 22:
                tv.setText(R.string.title_edit_address);

                isData();
                if (pAddressList != null) {
                    mProvinceAdapter.setDataSet(pAddressList);
                }
                // The snapshot is taken right away so later rollbacks restore exactly what was
                // passed in.
                mAddressData = (AddressBean) intent.getSerializableExtra("data");
                mNativeAddressBean = AddressBean.copy(mAddressData);

                // Linear search by province name. If no item matches, mProviceIndex keeps its
                // value, 0 on a fresh screen.
                for (int i = 0; i < mProvinceAdapter.getCount(); i++) {
                    AddressesBean bean = mProvinceAdapter.getItem(i);
                    if (mAddressData.getProvinceName().equals(bean.getName())) {
                        mProviceIndex = i;
                        break;
                    }
                }

                break;
            // New mode starts from a blank bean that the picker and form fill in.
            case 23:
                tv.setText(R.string.title_new_address);
                isData();
                mAddressData = new AddressBean();
            default:
                break;
        }

        findViewById(R.id.tv_status).setOnClickListener(this);
        mUserName = (EditText) findViewById(R.id.user_name);
        findViewById(R.id.content_clear).setOnClickListener(this);
        mUserPhone = (EditText) findViewById(R.id.user_phone);
        // The 11-character cap matches the minimum length that saveAddress requires, so a valid
        // phone has exactly 11 characters.
        mUserPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mUserCard = (EditText) findViewById(R.id.user_card);
        findViewById(R.id.content_tips).setOnClickListener(this);
        findViewById(R.id.address_info).setOnClickListener(this);
        findViewById(R.id.txt_top).setOnClickListener(this);
        mDistrict = (EditText) findViewById(R.id.txt_district);
        mUserAddress = (EditText) findViewById(R.id.user_address);
        mUserAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        mUserPostCode = (EditText) findViewById(R.id.user_post_code);
        mUserPostCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Six digits at most, which matches the exact-length check in saveAddress.
        mUserPostCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

    }

    /**
     * Uses the cached provinces when they exist and are non-empty; otherwise it requests them. The
     * request is asynchronous, so pAddressList stays unset until getHttpAddress handles the reply.
     */
    private void isData() {
        if (AddressDatabaseBean.INSTANCE.getProvinces() != null && !AddressDatabaseBean.INSTANCE.getProvinces().isEmpty()) {
            pAddressList = AddressDatabaseBean.INSTANCE.getProvinces();
        } else {

            loadProvonceAddresses();
        }
    }

    /**
     * Only edit mode pre-fills the form; new mode leaves the fields as laid out.
     */
    private void refreshView() {
        if (modifyType == 22) {
            mUserName.setText(mAddressData.getName());
            mUserPhone.setText(mAddressData.getPhone());
            mUserPostCode.setText(String.valueOf(mAddressData.getPostCode()));
            mUserAddress.setText(mAddressData.getAddress());
            //收货人证件号
            String userCardStr = "";
            // A stored card id that passes GlobalUtils.isCardId is shown as is. Otherwise it is
            // decrypted through Dao, and a decryption exception leaves the field empty.
            if (!TextUtils.isEmpty(mAddressData.getCardId())) {
                if (GlobalUtils.isCardId(mAddressData.getCardId())) {
                    userCardStr = mAddressData.getCardId();
                } else {
                    try {
                        userCardStr = Dao.getInstance().deEncrypt(mAddressData.getCardId());
                    } catch (Exception ex) {
                    }
                }
            }
            mUserCard.setText(userCardStr);
            refreshAddressPicker();
        }
    }

    /**
     * Reuses one AddressPopupView across openings, binds its list to the shared adapter, scrolls
     * to the remembered province and shows the popup centred on the root layout.
     */
    public void refreshPopView(View view) {

        if (mPopupView == null) {

            mPopupView = new AddressPopupView(this);
        }
        View popView = mPopupView.getContentView();

        mListView = (ListView) popView.findViewById(R.id.pop_list_view);
        mSelectInfo = (TextView) popView.findViewById(R.id.tv_select_info);
        refreshProvinceView();
        mListView.setAdapter(mProvinceAdapter);
        mListView.setSelection(mProviceIndex);
        mListView.setOnItemClickListener(this);
        mPopupView.showAtLocation(mLayout, Gravity.CENTER, 0, 0);
        mPopupView.show(view);
        mPopupView.setOnDismissListener(this);
        mProvinceAdapter.setIndex(mProviceIndex);//必须设置这个，回到之前的位置
    }


    /**
     * "%1s" here is a minimum width of 1, not an argument index, so the four names print in order
     * with two spaces between them; names A, B, C, D give "A  B  C  D".
     */
    private void refreshAddressPicker() {
        mDistrict.setText(String.format("%1s  %2s  %3s  %4s"
                , mAddressData.getProvinceName()
                , mAddressData.getCityName()
                , mAddressData.getAreaName()
                , mAddressData.getTownName()
        ));
    }


    /**
     * Does nothing until provinces are loaded; otherwise it refills the shared adapter and scrolls
     * to the remembered province.
     */
    private void refreshProvinceView() {


        if (pAddressList == null || pAddressList.size() == 0) return;

        ArrayList<AddressesBean> data = pAddressList;
        if (data != null) {
            mProvinceAdapter.updateDataSet(data);

        }

        mListView.setSelection(mProviceIndex);//滚动到选中的索引
    }


    /**
     * index is a position in the province list currently shown. The method records that province's
     * name and numeric code, then shows a copy of cAddressList with no highlight, scrolled to the
     * top. It returns without recording anything while the city list is empty; the reply path
     * calls it again with the same index.
     */
    public void refreshCityView(int index) {
        AddressesBean bean = mProvinceAdapter.getItem(index);

        if (cAddressList == null || cAddressList.size() == 0 || bean == null || bean.toString() == "") return;

        ArrayList<AddressesBean> data = cAddressList;


        mAddressData.setProvinceName(bean.getName());
        // Integer.valueOf throws NumberFormatException if the id is not numeric.
        int code = Integer.valueOf(bean.getId());
        mAddressData.setProvinceCode(code);


        if (data == null) return;
        ArrayList<AddressesBean> listCity = new ArrayList<AddressesBean>(data);

        mProvinceAdapter.updateDataSet(listCity);
        mProvinceAdapter.setIndex(-1);

        mListView.setSelection(0);
    }


    /**
     * Same pattern one level down: it records the tapped city and shows the area list.
     */
    public void refreshAreaView(int index) {
        AddressesBean bean = mProvinceAdapter.getItem(index);
        if (aAddressList == null || aAddressList.size() == 0 || bean == null || bean.toString() == "")
            return;

        ArrayList<AddressesBean> data = aAddressList;


        mAddressData.setCityName(bean.getName());
        mAddressData.setCityCode(Integer.valueOf(bean.getId()));


        if (data == null) return;
        ArrayList<AddressesBean> listAreas = new ArrayList<AddressesBean>(data);

        mProvinceAdapter.updateDataSet(listAreas);
        mProvinceAdapter.setIndex(-1);

        mListView.setSelection(0);
    }


    /**
     * Records the tapped area, which is the item the user picked at level 2, and then shows the
     * town list.
     */
    public void refreshTownView(int index) {
        AddressesBean bean = mProvinceAdapter.getItem(index);

        if (tAddressList == null || tAddressList.size() == 0 || bean == null || bean.toString() == "")
            return;

        ArrayList<AddressesBean> data = tAddressList;

        int code = Integer.valueOf(bean.getId());
        mAddressData.setAreaCode(code);
        mAddressData.setAreaName(bean.getName());

        if (data == null) return;
        ArrayList<AddressesBean> listTown = new ArrayList<AddressesBean>(data);

        mProvinceAdapter.updateDataSet(listTown);
        mProvinceAdapter.setIndex(-1);

        mListView.setSelection(0);

    }


    /**
     * level is one of the Constant action codes. All three branches call the same endpoint with
     * the parent id and differ only in the request code, which routes the reply in getHttpAddress.
     * The progress bar shown here is cancelled in the handler's default branch after refreshData.
     */
    private void loadAddresses(int level, int pid) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, R.string.not_network);
            return;
        }
        switch (level) {

            case Constant.ACTION_ADDRESSES_CITYS://城市

                DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
                request("apiv2/cascadeAddr", RequestUtils.INSTANCE.getAddressesAboutCitysParam("" + pid), Constant.ACTION_ADDRESSES_CITYS, false);
                break;
            case Constant.ACTION_ADDRESSES_AREA://地区
                DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
                request("apiv2/cascadeAddr", RequestUtils.INSTANCE.getAddressesAboutCitysParam("" + pid), Constant.ACTION_ADDRESSES_AREA, false);
                break;

            case Constant.ACTION_ADDRESSES_TOWN://城镇
                DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
                request("apiv2/cascadeAddr", RequestUtils.INSTANCE.getAddressesAboutCitysParam("" + pid), Constant.ACTION_ADDRESSES_TOWN, false);
                break;

        }

    }


    private void loadProvonceAddresses() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, R.string.not_network);
            return;
        }


        // Provinces are fetched with parent id "1" and without a progress bar.
        request("apiv2/cascadeAddr", RequestUtils.INSTANCE.getAddressesAboutCitysParam("1"), Constant.ACTION_ADDRESSES_PROVONCE, false);

    }


    /**
     * A region counts as picked only if the user reached a town. Otherwise edit mode restores the
     * snapshot, while new mode keeps whatever province, city or area was already written.
     */
    @Override
    public void onDismiss() {

        if (level == 3 && isSelectedFinish) {
            refreshAddressPicker();
        } else {
            if (modifyType == 22) {

                mAddressData = AddressBean.copy(mNativeAddressBean);
            }
        }

        // Resetting level and clearing the adapter makes the next opening start again at the
        // province list.
        level = 0;
        mProvinceAdapter.clearDataSet();
        mSelectInfo.setText(getString(R.string.province));
    }


    /**
     * Called by try2Save. Edit sends the record id and region codes as strings, and add sends the
     * codes as ints; the request code decides which handleResult branch runs.
     */
    @Override
    public void load() {
        switch (modifyType) {
            case 22:
                request("apiv2/editaddrV3", RequestUtils.INSTANCE.getEditAddressParam(Dao.getInstance().getUser().getUserid(),
                        Dao.getInstance().getUser().getSessionid(),
                        mAddressData.getName(),
                        mAddressData.getId(),
                        mAddressData.getProvinceCode() + "",
                        mAddressData.getCityCode() + "",
                        mAddressData.getAreaCode() + "",
                        mAddressData.getTownCode() + "",
                        mAddressData.getCardId(),
                        mAddressData.getAddress(),
                        mAddressData.getPostCode(),
                        mAddressData.getPhone(),
                        mAddressData.isDefualt()), Constant.ACTION_ADDRESSES_EDIT_LOAD_TAG, false);

                break;
            case 23:
                request("apiv2/addaddressV3", RequestUtils.INSTANCE.getAddAddressParam(Dao.getInstance().getUser().getUserid(),
                        Dao.getInstance().getUser().getSessionid(),
                        mAddressData.getName(),
                        mAddressData.getProvinceCode(),
                        mAddressData.getCityCode(),
                        mAddressData.getAreaCode(),
                        mAddressData.getTownCode(),
                        mAddressData.getCardId(),
                        mAddressData.getAddress(),
                        mAddressData.getPostCode(),
                        mAddressData.getPhone(),
                        mAddressData.isDefualt()), Constant.ACTION_ADDRESSES_ADD_LOAD_TAG, false);
                break;
        }
    }

    public void intiData() {
        refreshView();
    }


    /**
     * Stores the parsed list in its field and in the shared cache under the parent's id, so the
     * next tap on the same parent needs no request. The parent is found by index, the position
     * saved in onItemClick, in the list one level up. The posted message lets refreshData update
     * the UI on the handler.
     */
    private void getHttpAddress(String json, int level) {
        switch (level) {
            case Constant.ACTION_ADDRESSES_CITYS:
                isHttpAddress = JsonUtil.INSTANCE.isSucceed(json);
                if (isHttpAddress) {
                    cAddressList = JsonUtil.INSTANCE.getAddresses(json, 2);


                    AddressDatabaseBean.INSTANCE.setCities(pAddressList.get(index).getId(), cAddressList);
                }

                mHandler.sendEmptyMessage(Constant.ACTION_ADDRESSES_CITYS);
                break;
            case Constant.ACTION_ADDRESSES_AREA:

                isHttpAddress = JsonUtil.INSTANCE.isSucceed(json);
                if (isHttpAddress) {
                    aAddressList = JsonUtil.INSTANCE.getAddresses(json, 3);
                    AddressDatabaseBean.INSTANCE.setAreas(cAddressList.get(index).getId(), aAddressList);
                }
                mHandler.sendEmptyMessage(Constant.ACTION_ADDRESSES_AREA);
                break;
            case Constant.ACTION_ADDRESSES_TOWN:
                isHttpAddress = JsonUtil.INSTANCE.isSucceed(json);
                if (isHttpAddress) {
                    tAddressList = JsonUtil.INSTANCE.getAddresses(json, 4);
                    AddressDatabaseBean.INSTANCE.setTowns(aAddressList.get(index).getId(), tAddressList);
                }
                mHandler.sendEmptyMessage(Constant.ACTION_ADDRESSES_TOWN);
                break;
            // Provinces go into the cache first. An empty or failed result posts the error code,
            // and a pending tap on the region field opens the picker now.
            case Constant.ACTION_ADDRESSES_PROVONCE: {

                isHttpAddress = JsonUtil.INSTANCE.isSucceed(json);
                if (isHttpAddress) {

                    pAddressList = JsonUtil.INSTANCE.getAddresses(json, 1);
                    AddressDatabaseBean.INSTANCE.setProvinces(pAddressList);

                    if (pAddressList == null || pAddressList.isEmpty()) {
                        mHandler.sendEmptyMessage(HANDLER_GET_ADDRESS_EX);
                        return;
                    }

                    if (isClickAddressBeforeDataReturn) {
                        mHandler.sendEmptyMessage(HANDLER_GET_PADDRESS_RETURN);
                        isClickAddressBeforeDataReturn = false;
                    }

                } else {
                    mHandler.sendEmptyMessage(HANDLER_GET_ADDRESS_EX);
                }

                break;
            }
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        // The no-argument Handler binds to the looper of the thread calling initHandler, which is
        // onCreate's thread.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case HANDLER_GET_ADDRESS_EX:
                        UIUtils.displayToast(ActivityAddressEdit.this, getString(R.string.tips_address_save_error));
                        break;

                    case HANDLER_GET_PADDRESS_RETURN:
                        showAddreePopupWindow();
                        break;

                    // Only cancels the progress dialog.
                    case -2:
                        DialogUtils.getInstance().cancelProgressBar();
                        break;
                    case Constant.ACTION_ADDRESSES_EDIT_LOAD_TAG:
                    case Constant.ACTION_ADDRESSES_ADD_LOAD_TAG:

                        // On success handleResult has already called onFinished, so only failures
                        // need the progress bar cancelled and a message: the server's text if
                        // present, otherwise a generic hint.
                        if (!isSaved) {

                            DialogUtils.getInstance().cancelProgressBar();

                            if (TextUtils.isEmpty(errorMsg)) {

                                UIUtils.displayToast(getContext(), getString(R.string.hint_add_address));
                            } else {
                                UIUtils.displayToast(getContext(), errorMsg);
                            }

                        }
                        break;

                    // A message with what 24 starts deletion. isDeleteAddress makes handleResult
                    // treat the next reply as the delete result, and request code -100 keeps it
                    // out of the address branches.
                    case 24:
                        isDeleteAddress = true;
                        DialogUtils.getInstance().showProgressBar(getContext(), getString(R.string.tip_data_is_loading));
                        request("apiv2/deladdrV3", RequestUtils.INSTANCE.getDeleteAddressParam(Dao.getInstance().getUser().getUserid(),
                                Dao.getInstance().getUser().getSessionid(),
                                mAddressData.getId()), -100, false);
                        return;
                    default:
                        // City, area and town codes fall through to here, followed by cancelling
                        // the loading dialog that loadAddresses showed.
                        refreshData(msg);
                        DialogUtils.getInstance().cancelProgressBar();
                        break;
                }
            }
        };
    }

    @Override
    public void requestSucceed(int requestCode, String json) {
        super.requestSucceed(requestCode, json);

        handleResult(requestCode, json);
    }

    @Override
    public void requestFailed(int requestCode, int errorCode) {
        super.requestFailed(requestCode, errorCode);


        // Failures go through the same path with an empty body, which every success check then
        // treats as unsuccessful.
        handleResult(requestCode, "");
    }

    /**
     * 处理返回值结果
     *
     * @param requestCode
     * @param json
     */
    private void handleResult(int requestCode, String json) {
        // Reset on every reply so that an earlier successful save cannot trigger onFinished again.
        isSaved = false;

        if (isDeleteAddress) {

            // An empty body covers the requestFailed path, and a body whose success check fails
            // covers a rejected delete.
            if (TextUtils.isEmpty(json) || !JsonUtil.INSTANCE.isSucceed(json)) {
                UIUtils.displayToast(getBaseContext(), R.string.error_address_delete_failed);
            } else {
                UIUtils.displayToast(getBaseContext(), R.string.error_address_delete_succeed);
                onFinished(true);
            }
            isDeleteAddress = false;

            return;
        }


        // Read before the switch so the handler can show the server's reason if the save fails.
        errorMsg = JsonUtil.INSTANCE.getMessage(json);

        switch (requestCode) {
            case Constant.ACTION_ADDRESSES_EDIT_LOAD_TAG://编辑地址

                isSaved = JsonUtil.INSTANCE.isSucceed(json);

                mHandler.sendEmptyMessage(Constant.ACTION_ADDRESSES_EDIT_LOAD_TAG);

                break;
            case Constant.ACTION_ADDRESSES_ADD_LOAD_TAG://新建地址

                isSaved = JsonUtil.INSTANCE.isSucceed(json);
                if (isSaved) {
                    // After a successful add, the first address parsed from the reply replaces the
                    // working copy, so the caller receives the server's record.
                    List<AddressBean> temp = JsonUtil.INSTANCE.parseAddresses(json);
                    if (temp != null && !temp.isEmpty()) {
                        mAddressData = temp.get(0);//设置返回的地址
                    }
                }
                mHandler.sendEmptyMessage(Constant.ACTION_ADDRESSES_ADD_LOAD_TAG);
                break;
            default:
                getHttpAddress(json, requestCode);
                break;
        }
        // Runs right after the message is posted, and the handler skips its toast because isSaved
        // is true.
        if (isSaved) {
            onFinished(false);
        }

    }


    /**
     * Runs on the handler. Each level code calls the matching refresh with index, the position
     * last tapped one level up.
     */
    private void refreshData(android.os.Message msg) {
        switch (msg.what) {
            case Constant.ACTION_ADDRESSES_CITYS:

                if (isHttpAddress) {

                    refreshCityView(index);
                } else {
                    UIUtils.displayToast(this, getString(R.string.request_address_data_failed));
                }

                break;
            case Constant.ACTION_ADDRESSES_AREA:
                if (isHttpAddress) {
                    refreshAreaView(index);
                } else {
                    UIUtils.displayToast(this, getString(R.string.request_address_data_failed));
                }

                break;
            case Constant.ACTION_ADDRESSES_TOWN:
                if (isHttpAddress) {
                    refreshTownView(index);
                } else {
                    UIUtils.displayToast(this, getString(R.string.request_address_data_failed));
                }

                break;
            default:
                break;
        }
    }


    /**
     * @param isDelete 是否删除成功
     */
    private void onFinished(boolean isDelete) {
        // isOld "1" returns to the caller with result code 16 on the launching intent. "index"
        // carries the delete flag as a boolean, and "address" is added only after a save.
        if ("1".equals(isOld)) {
            Intent i = getIntent();
            i.putExtra("data", mAddressData);
            i.putExtra("index", isDelete);
            if (!isDelete)
                i.putExtra("address", mAddressData);
            setResult(16, i);
            finish();
        } else {
            // A non-empty fromType relaunches the address list screen with clear-top and the order
            // extras. With neither extra set the screen just closes.
            if (!TextUtils.isEmpty(fromType)) {
                Intent i = new Intent(this, SPDeliverAddressActivityController.class);
                i.putExtra("data", mAddressData);
                i.putExtra("index", isDelete);
                i.putExtra("orderSource", orderSource);
                i.putExtra("buyid", buyId);
                i.putExtra("product_type", buyType);
                i.putExtra("address_id", receiveId);
                if (!isDelete)
                    i.putExtra("address", mAddressData);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                setResult(16, i);
                startActivity(i);
                finish();
            } else {
                finish();
            }

        }


    }


    /**
     * Checks run in a fixed order: name, phone, region, detail, postcode, card. It stops at the
     * first failure with that field's toast. Values are written to mAddressData as each check
     * passes, so an early return leaves the earlier fields already updated.
     */
    private void saveAddress() {
        String userNameStr = mUserName.getText().toString().trim();
        boolean isError = TextUtils.isEmpty(userNameStr);
        if (isError) {
            UIUtils.displayToast(this, R.string.tip_name_is_invalide);
            return;
        }
        mAddressData.setName(userNameStr);
        // 手机号
        if (!isError) {
            String userPhoneStr = mUserPhone.getText().toString().trim();
            isError = TextUtils.isEmpty(userPhoneStr);
            if (!isError) {
                // An 11-digit number that passes isPhoneNumber is accepted; "1380013800", only 10
                // digits, fails the length check.
                isError = !StringUtils.isPhoneNumber(userPhoneStr) || userPhoneStr.length() < 11;
            }

            if (!isError) {
                mAddressData.setPhone(userPhoneStr);
            }
        }

        if (isError) {
            UIUtils.displayToast(this, R.string.error_address_phone_is_unvalide);
            return;
        }

        // 省市区
        if (!isError) {
            // Only checks that the region text is not empty; the region codes themselves come from
            // the picker.
            String provinceStr = mDistrict.getText().toString().trim();
            isError = TextUtils.isEmpty(provinceStr);
        }

        // 详细地址
        if (!isError) {
            String addrMaxStr = mUserAddress.getText().toString().trim();
            isError = TextUtils.isEmpty(addrMaxStr);
            mAddressData.setAddress(addrMaxStr);
        }
        if (isError) {
            UIUtils.displayToast(this, String.format(getString(R.string.error_address_is_unvalide), isInvoiceAddress ? getString(R.string.invoice) : getString(R.string.receipt)));
            return;
        }

        // 邮编
        if (!isError) {
            String postCodeStr = mUserPostCode.getText().toString().trim();
            isError = TextUtils.isEmpty(postCodeStr);
            if (!isError) {
                // Needs exactly six characters that pass isPostCode, so "12345" fails.
                isError = !StringUtils.isPostCode(postCodeStr) || postCodeStr.length() != 6;
            }

            if (!isError) {
                mAddressData.setPostCode(postCodeStr);
            }
        }
        if (isError) {
            UIUtils.displayToast(this, R.string.error_address_post_is_unvalide);
            return;
        }

        // 收货人证件号
        String userCard = mUserCard.getText().toString();
        // The card id is optional: an empty value is stored as empty, and a non-empty one must
        // pass isCardId and is stored as typed.
        if (!TextUtils.isEmpty(userCard)) {
            if (GlobalUtils.isCardId(userCard)) {
                mAddressData.setCardId(userCard);
            } else {
                UIUtils.displayToast(this, getString(R.string.hint_user_card_8));
                return;
            }
        } else {
            mAddressData.setCardId(userCard);
        }

        try2Save();

    }


    /**
     * Stops before showing any dialog when offline. The progress bar shown here is cancelled by
     * the handler on failure or by onDestroy after a successful save closes the screen.
     */
    private void try2Save() {

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            UIUtils.displayToast(this, getString(R.string.not_network));
            return;
        }

        DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_processing));


        load();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, R.string.not_network);
            return;
        }
        // Saved for the reply path. For example, tapping province 5 sets index to 5, a reply then
        // caches cities under pAddressList.get(5).getId() and refreshCityView(5) runs again.
        index = position;
        switch (level) {
            case 0:

                if (pAddressList != null && !pAddressList.isEmpty()) {

                    cAddressList = AddressDatabaseBean.INSTANCE.getCities(pAddressList.get(position).getId());
                    // Records the tapped province and shows its cities if they are cached. If not,
                    // the request below is sent and the reply repeats this refresh.
                    refreshCityView(position);//刷新当前选中
                    if (cAddressList == null || cAddressList.isEmpty()) {
                        //发请求获取地址
                        loadAddresses(Constant.ACTION_ADDRESSES_CITYS, Integer.parseInt(pAddressList.get(position).getId()));
                    }

                }

                mSelectInfo.setText(R.string.city);
                // level advances even while the child list is still loading.
                level++;
                break;
            case 1:
                if (cAddressList != null && !cAddressList.isEmpty()) {

                    aAddressList = AddressDatabaseBean.INSTANCE.getAreas(cAddressList.get(position).getId());
                    refreshAreaView(position);//刷新当前选中
                    if (aAddressList == null || aAddressList.isEmpty()) {
                        //发请求获取地址
                        loadAddresses(Constant.ACTION_ADDRESSES_AREA, Integer.parseInt(cAddressList.get(position).getId()));
                    }
                }
                mSelectInfo.setText(R.string.area);
                level++;
                break;
            case 2:

                if (aAddressList != null && !aAddressList.isEmpty()) {

                    tAddressList = AddressDatabaseBean.INSTANCE.getTowns(aAddressList.get(position).getId());
                    refreshTownView(position);//刷新当前选中
                    if (tAddressList == null || tAddressList.isEmpty()) {
                        //发请求获取地址
                        loadAddresses(Constant.ACTION_ADDRESSES_TOWN, Integer.parseInt(aAddressList.get(position).getId()));
                    }


                }
                mSelectInfo.setText(R.string.town);
                level++;
                break;

            // At the town level the tapped item completes the region. Dismissing runs onDismiss,
            // which keeps the pick because isSelectedFinish is now set.
            case 3:


                AddressesBean data = mProvinceAdapter.getItem(position);

                mAddressData.setTownCode(Integer.valueOf(data.getId()));
                mAddressData.setTownName(data.getName());

                isSelectedFinish = true;
                mPopupView.dismiss();

                break;

            default:
                break;
        }

    }

    private void showAddreePopupWindow() {
        // A new dialog with the current provinces is built each time none is showing, so a visible
        // one is never duplicated.
        if (mView == null || (mView != null && (!mView.isShowing()))) {

            mView = new AddressPopupViewNew(this, pAddressList, this);
            mView.setCanceledOnTouchOutside(true);

            mView.show();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.address_info:
            case R.id.txt_top:
                //点击地址列表
              if (pAddressList != null && !pAddressList.isEmpty()){
                  showAddreePopupWindow();
              }else {
                  isClickAddressBeforeDataReturn = true;
                  isData();
              }
                break;
            case R.id.content_clear:
                try {
                    mUserName.setText("");
                } catch (Exception e) {
                }
                break;
            case R.id.content_tips:
                CommonDialog dialog = new CommonDialog(this, getString(R.string.user_card_tips), getString(R.string.known));
                dialog.show();
                break;
            case R.id.tv_status:
                saveAddress();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the shared progress dialog so it does not outlive this activity.
        DialogUtils.getInstance().cancelProgressBar();
        super.onDestroy();
    }

    @Override
    public void isSelectAddressFinish(AddressBean data) {
        // Callback from the dialog picker. A non-null address replaces the working copy. In edit
        // mode the edited record's id and default flag are copied onto it first, so the edit
        // request still targets the same record.
        if (data != null) {

            if (modifyType == 22) {

                data.setId(mAddressData.getId());
                data.setDefualt(mAddressData.isDefualt());
            }
            mAddressData = data;
            refreshAddressPicker();
        } else {
            // A null result means the pick was abandoned. Edit mode then restores the snapshot,
            // and new mode leaves the working copy unchanged.
            if (modifyType == 22) {
                mAddressData = AddressBean.copy(mNativeAddressBean);
                refreshAddressPicker();
            }
        }
    }
}
