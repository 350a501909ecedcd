/*
 * Lets the user create or edit a receipt or invoice address. It fills the form from the Intent,
 * validates the fields, encrypts the ID card number and sends an add or edit request, then returns
 * the resulting AddressBean with result code 16. The region (province, city, area, town) is picked
 * either through AddressPopupViewNew, which reports back via isSelectAddressFinish, or through an
 * AddressPopupView list driven by onItemClick. In that list, level steps one tier per click, and
 * missing tiers are fetched over HTTP and cached in AddressDatabaseBean.INSTANCE. Responses go
 * through doInBackground, which parses them and sets the shared flags isSaved, errorMsg,
 * isHttpAddress and isDeleteAddress. onPostExecute reads those flags, so it relies on
 * doInBackground having handled the same message first.
 */
package com.ixmezo.activity.address;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.bean.AddressBean;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.adapter.AdapterHttpAddresses;
import com.ixmezo.bean._260.address.AddressDatabaseBean;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.dao.IDCard;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.AddressPopupView;
import com.ixmezo.view.AddressPopupViewNew;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every listener itself, so one instance receives clicks, popup dismissal, list item
 * clicks, HTTP callbacks and the AddressPopupViewNew result.
 */
public class ActivityHttpAddressesEdits extends BaseLoadingActivity implements
		View.OnClickListener, PopupWindow.OnDismissListener, OnHttpCallbackListener,
		AdapterView.OnItemClickListener, AddressPopupViewNew.isSelectAddressFinish {

	/**
	 * Depth of the AddressPopupView list: 0 shows provinces, 1 cities, 2 areas and 3 towns;
	 * onItemClick advances it and onDismiss resets it to 0.
	 */
	private int level = 0;
	/** 地址类型（新增还是编辑） */
	protected int modifyType = ADDRESS_EDIT;
	/** 新地址 */
	protected static final int ADDRESS_NEW = 23;
	/** 编辑地址 */
	protected static final int ADDRESS_EDIT = 22;
	protected int mAction = 4;
	/**
	 * Address being built or edited; saveAddress and the pickers write into it, load sends it, and
	 * a successful add replaces it with the server's parsed copy.
	 */
	private AddressBean mAddressData;
	private EditText mUserName;
	private EditText mUserPhone;
	private TextView mDistrict;
	private EditText mUserAddress;
	private EditText mUserPostCode;
	private EditText mUserCard;
	private AddressPopupView mPopupView;
	private AdapterHttpAddresses mProvinceAdapter;
	private ListView mListView;
	private View mLayout;
	private HttpHandler mHandler;
	/**
	 * Position of the edited address's province in the province list, used to pre-select that row;
	 * it stays 0 when no name matches.
	 */
	private int mProviceIndex;
	private TextView mSelectInfo;

	/**
	 * Set only when a town row is clicked at level 3, telling onDismiss to keep the picked region
	 * instead of restoring the snapshot.
	 */
	private boolean isSelectedFinish = false;
	/**
	 * Marks the next response as a delete result, so doInBackground skips tag dispatch for it;
	 * cleared after that response.
	 */
	private boolean isDeleteAddress = false;
	private boolean isInvoiceAddress = false;
	/**
	 * Whether the last region-list response parsed as success; set in doInBackground and read by
	 * refreshData.
	 */
	private boolean isHttpAddress = false;
	private String errorMsg;
	private RelativeLayout address_info;
	/**
	 * Current province, city, area and town lists; the city, area and town fields hold the
	 * children of the row last clicked one tier up.
	 */
	private ArrayList<AddressesBean> pAddressList;
	private ArrayList<AddressesBean> cAddressList;
	private ArrayList<AddressesBean> aAddressList;
	private ArrayList<AddressesBean> tAddressList;
	/**
	 * Position last clicked in the picker list; after an HTTP fetch it selects both the parent
	 * whose id keys the cache and the row that the refresh*View methods read.
	 */
	private int index;
	/**
	 * Reset to false on every response and set only when an add or edit succeeds.
	 */
	private boolean isSaved;
	/**
	 * Snapshot of the address as received for editing, copied back into mAddressData when a region
	 * pick is cancelled.
	 */
	private AddressBean mNativeAddressBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_edits);
		// intiView must run first, because it binds the views and sets mAddressData, and
		// refreshView inside intiData reads both.
		intiView();
		intiData();
	}

	/**
	 * 初始化vew
	 */
	public void intiView() {
		mProvinceAdapter = new AdapterHttpAddresses(this);
		if (pAddressList != null)
			mProvinceAdapter.setDataSet(pAddressList);
		mLayout = findViewById(R.id.layout_root);
		// Extras read here: "type" marks an invoice address, "flag" selects edit or new (new when
		// absent), and "data" carries the AddressBean in edit mode.
		Intent data = getIntent();
		isInvoiceAddress = data.getBooleanExtra("type",
				false);
		// 获取地址修改类型（新建或编辑）
		modifyType = data.getIntExtra("flag", ADDRESS_NEW);
		View layout = findViewById(R.id.title);
		// 初始化返回
		layout.findViewById(R.id.bt_title_left).setOnClickListener(this);
		// 初始化标题
		TextView tv = (TextView) layout.findViewById(R.id.tv_title_center);
		// 初始化保存
		TextView tv_status = (TextView) findViewById(R.id.tv_status);
		tv_status.setOnClickListener(this);
		tv_status.setText(R.string.save);
		TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		TextView tv_user_address = (TextView) findViewById(R.id.tv_user_address);

		// 开发票的提示语不同
		if (isInvoiceAddress) {
			tv_user_name.setText(getString(R.string.invoice_user_name));
			tv_user_address.setText(getString(R.string.invoice_user_address));
		}
		mUserName = (EditText) findViewById(R.id.user_name);
		// Length caps are name 20 characters, phone 11, detail address 50 and post code 6;
		// saveAddress's phone and post code length checks work against these caps.
		mUserName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		mUserPhone = (EditText) findViewById(R.id.user_phone);
		mUserPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
		mUserPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		address_info = (RelativeLayout) findViewById(R.id.address_info);
		address_info.setOnClickListener(this);
		mDistrict = (TextView) findViewById(R.id.tv_district);

		mUserAddress = (EditText) findViewById(R.id.user_address);
		mUserAddress.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

		mUserPostCode = (EditText) findViewById(R.id.user_post_code);
		mUserPostCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mUserPostCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		// 初始化身份证号
		mUserCard = (EditText) findViewById(R.id.user_card);

		// Both branches call isData first; when the province cache is empty it only starts an
		// asynchronous request, so pAddressList is still null here and the setDataSet call is
		// skipped.
		switch (modifyType) {
		case ADDRESS_EDIT:
			// 编辑地址
			tv.setText(R.string.title_edit_address);
			isData();
			if (pAddressList != null)
				mProvinceAdapter.setDataSet(pAddressList);
			mAddressData = (AddressBean) data
					.getSerializableExtra("data");

			// Copy kept apart from mAddressData, which the pickers overwrite, so a cancelled
			// selection can restore the original.
			mNativeAddressBean = AddressBean.copy(mAddressData);

			// 获取下编辑的省的下标
			for (int i = 0; i < mProvinceAdapter.getCount(); i++) {
				AddressesBean p = mProvinceAdapter.getItem(i);
				if (mAddressData.getProvinceName().equals(p.getName())) {
					mProviceIndex = i;
					break;
				}
			}

			break;
		case ADDRESS_NEW:
			// 新建新地址
			tv.setText(R.string.title_new_address);
			isData();
			// A fresh bean gives the pickers and saveAddress an object to fill; refreshView does
			// not fill the form in this mode.
			mAddressData = new AddressBean();
			break;
		}
	}

	/**
	 * 获取本地的省信息
	 */
	private void isData() {
		// Uses the in-memory province cache when it holds entries; otherwise it requests
		// provinces, and getHttpAddress stores the result in both pAddressList and the cache.
		if (AddressDatabaseBean.INSTANCE.getProvinces() == null
				|| AddressDatabaseBean.INSTANCE.getProvinces().isEmpty()) {
			loadProvonceAddresses();
		} else {
			pAddressList = AddressDatabaseBean.INSTANCE.getProvinces();
		}
	}

	/**
	 * 是否为编辑现有地址，是的话就进行显示原地址
	 */
	private void refreshView() {
		if (modifyType == ADDRESS_EDIT) {
			mUserName.setText(mAddressData.getName());
			mUserPhone.setText(mAddressData.getPhone());
			mUserPostCode.setText(String.valueOf(mAddressData.getPostCode()));
			mUserAddress.setText(mAddressData.getAddress());
			String cardId = "";
			// A stored card id that already passes IDCard.checkIDCard is shown as is; otherwise it
			// is treated as encrypted and decrypted, and if decryption throws the field stays
			// empty.
			if (!TextUtils.isEmpty(mAddressData.getCardId())) {
				if (IDCard.checkIDCard(mAddressData.getCardId()))
					cardId = mAddressData.getCardId();
				else {
					try {
						cardId = Dao.getInstance().deEncrypt(
								mAddressData.getCardId());
					} catch (Exception e) {
					}
				}
			}

			mUserCard.setText(cardId);
			refreshAddressPicker();
		}

	}

	/** 刷新Province List */
	public void refreshPopView(View v) {
		// The popup is created once and reused; each call rebinds the list to the shared adapter,
		// scrolls to the edited province and registers this activity for item clicks and
		// dismissal, which drive onItemClick and onDismiss.
		if (mPopupView == null) {
			mPopupView = new AddressPopupView(this);
		}
		View view = mPopupView.getContentView();
		mListView = (ListView) view.findViewById(R.id.pop_list_view);
		mSelectInfo = (TextView) view.findViewById(R.id.tv_select_info);
		refreshProvinceView();
		mListView.setAdapter(mProvinceAdapter);
		mListView.setSelection(mProviceIndex);
		mListView.setOnItemClickListener(this);
		mPopupView.showAtLocation(mLayout, Gravity.CENTER, 0, 0);
		mPopupView.show(v);
		mPopupView.setOnDismissListener(this);
		mProvinceAdapter.setIndex(mProviceIndex);
	}

	/**
	 * 显示选中的省、市、区、镇
	 */
	private void refreshAddressPicker() {
		// Joins the four region names with two spaces between them; String.format prints a null
		// name as null.
		String address = "%1s  %2s  %3s  %4s";
		mDistrict.setText(String.format(address, mAddressData.getProvinceName(),
				mAddressData.getCityName(), mAddressData.getAreaName(),
				mAddressData.getTownName()));
	}

	/**
	 * 刷新province adapter数据
	 */
	private void refreshProvinceView() {
		// With no provinces loaded yet, the list keeps whatever the adapter holds.
		if (pAddressList == null || pAddressList.size() == 0)
			return;

		List<AddressesBean> pList = pAddressList;
		if (pList != null) {
			mProvinceAdapter.updateDataSet(pList);
		}

		mListView.setSelection(mProviceIndex);
	}

	/**
	 * 刷新城市List
	 * 
	 * @param itemIndex
	 *            province选中项
	 */
	public void refreshCityView(int itemIndex) {

		// itemIndex points into the adapter's current list, which still shows provinces here, so p
		// is the chosen province; its name and id go into mAddressData before the adapter switches
		// to cities. Example: province row 5 is clicked with no cached cities, so this returns
		// early, the fetch runs, and refreshData calls it again with index 5 once cAddressList is
		// filled.
		AddressesBean p = mProvinceAdapter.getItem(itemIndex);

		if (cAddressList == null || cAddressList.size() == 0)
			return;

		List<AddressesBean> cList = cAddressList;

		if (p == null || p.toString() == "")
			return;

		mAddressData.setProvinceName(p.getName());
		// Integer.valueOf throws NumberFormatException if the id is not a decimal integer.
		int id = Integer.valueOf(p.getId());
		mAddressData.setProvinceCode(id);

		if (cList != null) {
			List<AddressesBean> provinces = new ArrayList<AddressesBean>(cList);
			mProvinceAdapter.updateDataSet(provinces);
			// The adapter index becomes -1 for the new tier, whereas refreshPopView sets it to the
			// province index, and the list scrolls to the top.
			mProvinceAdapter.setIndex(-1);
			mListView.setSelection(0);
		}

	}

	/**
	 * 刷新地区List
	 * 
	 * @param itemIndex
	 *            城市
	 */
	public void refreshAreaView(int itemIndex) {

		// Same pattern one tier down: the clicked city is written to mAddressData and the adapter
		// switches to that city's areas.
		AddressesBean p = mProvinceAdapter.getItem(itemIndex);

		if (aAddressList == null || aAddressList.size() == 0)
			return;

		List<AddressesBean> aList = aAddressList;

		if (p == null || p.toString() == "")
			return;

		mAddressData.setCityName(p.getName());
		mAddressData.setCityCode(Integer.valueOf(p.getId()));

		if (aList != null) {
			List<AddressesBean> provinces = new ArrayList<AddressesBean>(aList);
			mProvinceAdapter.updateDataSet(provinces);
			mProvinceAdapter.setIndex(-1);
			mListView.setSelection(0);
		}

	}

	/**
	 * 刷新镇List
	 * 
	 * @param itemIndex
	 *            是区
	 */
	public void refreshTownView(int itemIndex) {

		// Records the clicked area's code and name, then shows its towns; the town itself is
		// recorded in onItemClick at level 3.
		AddressesBean a = mProvinceAdapter.getItem(itemIndex);

		if (tAddressList == null || tAddressList.size() == 0)
			return;

		List<AddressesBean> tList = tAddressList;
		if (a == null || a.toString() == "")
			return;

		int id = Integer.valueOf(a.getId());
		mAddressData.setAreaCode(id);
		mAddressData.setAreaName(a.getName());

		if (tList != null) {
			List<AddressesBean> provinces = new ArrayList<AddressesBean>(tList);
			mProvinceAdapter.updateDataSet(provinces);
			mProvinceAdapter.setIndex(-1);
			mListView.setSelection(0);
		}

	}

	/**
	 * 获取地址
	 * 
	 * @param action
	 *            地址类型：市，区，镇
	 * @param id
	 *            上一级ID
	 */
	private void loadAddresses(int action, int id) {
		// Without network nothing is sent, although onItemClick has already advanced level.
		// Otherwise mHandler is replaced by a new handler tagged with the action, so
		// doInBackground can route the response by its "tage" value.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, R.string.not_network);
			return;
		}
		mHandler = new HttpHandler(this, this);
		switch (action) {
		case Constant.ACTION_ADDRESSES_CITYS:
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			mHandler.setTage(Constant.ACTION_ADDRESSES_CITYS);
			HttpRequest.getAddressesAboutCitys(mHandler, Constant.HTTP_TIME_OUT, action, id);
			break;
		case Constant.ACTION_ADDRESSES_AREA:
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			mHandler.setTage(Constant.ACTION_ADDRESSES_AREA);
			HttpRequest.getAddressesAboutCitys(mHandler, Constant.HTTP_TIME_OUT, action, id);
			break;
		case Constant.ACTION_ADDRESSES_TOWN:
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			mHandler.setTage(Constant.ACTION_ADDRESSES_TOWN);
			HttpRequest.getAddressesAboutCitys(mHandler, Constant.HTTP_TIME_OUT, action, id);
			break;
		}

	}

	/**
	 * 获取省的地址
	 */
	private void loadProvonceAddresses() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, R.string.not_network);
			return;
		}
		mHandler = new HttpHandler(this, this);
		mHandler.setTage(Constant.ACTION_ADDRESSES_PROVONCE);
		// The province request uses action 100 with parent id 0 and, unlike the lower tiers, shows
		// no progress dialog.
		HttpRequest.getAddressesAboutCitys(mHandler, Constant.HTTP_TIME_OUT,
				100, 0);

	}

	@Override
	public void onDismiss() {
		// The pick is kept only when a town was clicked. Closing the popup earlier in edit mode
		// restores the snapshot and discards partial province or city changes, while in new mode a
		// partial pick stays in mAddressData.
		if (level == 3 && isSelectedFinish) {
			refreshAddressPicker();
		} else {
			if (modifyType == ADDRESS_EDIT) {
				this.mAddressData = AddressBean.copy(mNativeAddressBean);
			}
		}
		level = 0;
		isSelectedFinish = false;
		// Clearing the adapter makes the next popup start from provinces, since
		// refreshProvinceView reloads pAddressList into it.
		mProvinceAdapter.clearDataSet();
		mSelectInfo.setText(getString(R.string.province));

	}

	@Override
	public void load() {
		// The card id is encrypted before sending; if encryption throws, an empty string is sent.
		String encryptCardId = "";
		try {
			if (!TextUtils.isEmpty(mAddressData.getCardId())) {
				encryptCardId = Dao.getInstance().encrypt(
						mAddressData.getCardId());
			}
		} catch (Exception e) {
		}

		switch (modifyType) {
		case ADDRESS_EDIT:
			// Response tags let doInBackground and onPostExecute tell an edit result from an add
			// result; only the edit request sends the existing address id. mHandler must already
			// exist, which intiData ensures.
			mHandler.setTage(Constant.ACTION_ADDRESSES_EDIT_LOAD_TAG);
			AppShangpin.getAPI().editAddress(mHandler, Constant.HTTP_TIME_OUT,
					Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid(),
					mAddressData.getName(), mAddressData.getId(),
					mAddressData.getProvinceCode(),
					mAddressData.getCityCode(),
					mAddressData.getAreaCode(), mAddressData.getTownCode(),
					encryptCardId, mAddressData.getAddress(),
					mAddressData.getPostCode(), mAddressData.getPhone(),
					mAddressData.isDefualt(), isInvoiceAddress);
			break;
		case ADDRESS_NEW:
			mHandler.setTage(Constant.ACTION_ADDRESSES_ADD_LOAD_TAG);
			AppShangpin.getAPI().addAddress(mHandler, Constant.HTTP_TIME_OUT,
					Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid(),
					mAddressData.getName(),
					mAddressData.getProvinceCode(),
					mAddressData.getCityCode(),
					mAddressData.getAreaCode(), mAddressData.getTownCode(),
					encryptCardId, mAddressData.getAddress(),
					mAddressData.getPostCode(), mAddressData.getPhone(),
					mAddressData.isDefualt(), isInvoiceAddress);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	public void intiData() {
		mHandler = new HttpHandler(this, this);
		refreshView();
	}

	@Override
	public void doInBackground(Message msg) {
		// Reset here so that a response which is not a successful save never finishes the screen.
		isSaved = false;
		Bundle data = msg.getData();
		// Messages without a "data" entry are ignored here and in onPostExecute.
		if (data == null || !data.containsKey("data"))
			return;

		int tag = data.getInt("tage");
		String json = msg.getData().getString("data");
		// A delete result is judged only by Parser.isSucceed; on success the screen finishes with
		// the delete flag set.
		if (isDeleteAddress) {
			if (!TextUtils.isEmpty(json)) {
				if (Parser.isSucceed(json)) {
					UIUtils.displayToast(getBaseContext(),
							R.string.error_address_delete_succeed);
					onFinished(true);
				} else {
					UIUtils.displayToast(getBaseContext(),
							R.string.error_address_delete_failed);
				}
			} else
				UIUtils.displayToast(getBaseContext(),
						R.string.error_address_delete_failed);

			isDeleteAddress = false;

		} else {
			// The server message is kept for onPostExecute, which shows it when a save fails.
			errorMsg = Parser.getMessage(json);

			switch (tag) {
			// 编辑
			case Constant.ACTION_ADDRESSES_EDIT_LOAD_TAG:
				isSaved = Parser.isSucceed(json);
				break;
			// 新增
			case Constant.ACTION_ADDRESSES_ADD_LOAD_TAG:
				isSaved = Parser.isSucceed(json);
				if (isSaved) {
					// On add success, the first parsed address replaces mAddressData, so the
					// caller receives the server's version; a null or empty list keeps the local
					// one.
					List<AddressBean> list = Parser.parseAddresses(json);
					if (list != null && !list.isEmpty()) {
						mAddressData = list.get(0);
					}
				}
				break;
			// 省 城市 地区 镇
			default:
				getHttpAddress(msg, json, tag);
				break;
			}
		}

		// A successful add or edit finishes the screen through onFinished(false).
		if (isSaved) {
			onFinished(false);
		}

	}

	/**
	 * 解析地址数据
	 * 
	 * @param msg
	 * @param json
	 * @param tag
	 */
	private void getHttpAddress(Message msg, String json, int tag) {
		// Each tier's list is parsed with its depth (1 for province through 4 for town) and cached
		// under its parent's id, taken from the parent list at index. On failure isHttpAddress
		// stays false and the list field keeps its value.
		switch (tag) {
		// 城市
		case Constant.ACTION_ADDRESSES_CITYS:
			isHttpAddress = Parser.isSucceed(json);
			if (isHttpAddress) {
				cAddressList = JsonUtil.INSTANCE.getAddresses(json, 2);
				// Example: clicking province row 5 sets index to 5, so the parsed cities are
				// cached under the id of pAddressList.get(5).
				AddressDatabaseBean.INSTANCE.setCities(pAddressList.get(index)
						.getId(), cAddressList);
			}
			break;
		// 区
		case Constant.ACTION_ADDRESSES_AREA:
			isHttpAddress = Parser.isSucceed(json);
			if (isHttpAddress) {
				aAddressList = JsonUtil.INSTANCE.getAddresses(json, 3);
				AddressDatabaseBean.INSTANCE.setAreas(cAddressList.get(index)
						.getId(), aAddressList);
			}
			break;
		// 镇
		case Constant.ACTION_ADDRESSES_TOWN:
			isHttpAddress = Parser.isSucceed(json);
			if (isHttpAddress) {
				tAddressList = JsonUtil.INSTANCE.getAddresses(json, 4);
				AddressDatabaseBean.INSTANCE.setTowns(aAddressList.get(index)
						.getId(), tAddressList);
			}
			break;
		// 省
		case Constant.ACTION_ADDRESSES_PROVONCE:
			isHttpAddress = Parser.isSucceed(json);
			if (isHttpAddress) {
				pAddressList = JsonUtil.INSTANCE.getAddresses(json, 1);
				AddressDatabaseBean.INSTANCE.setProvinces(pAddressList);
			}

			break;

		}

	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data == null || !data.containsKey("data"))
			return;

		switch (msg.what) {
		// what -2 only closes the progress dialog. what 24 starts deleting the current address by
		// id and sets isDeleteAddress, so doInBackground reads the reply as a delete result.
		case -2:
			DialogUtils.getInstance().cancelProgressBar();
			return;
		case 24:
			isDeleteAddress = true;
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			AppShangpin.getAPI().deleteAddress(mHandler, Constant.HTTP_TIME_OUT,
					Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid(),
					mAddressData.getId(), false);

			return;
		default:
			// Region lists are refreshed before the dialog closes. A failed save then shows the
			// server message, or a generic hint when the server sent none.
			refreshData(msg);
			DialogUtils.getInstance().cancelProgressBar();
			switch (data.getInt("tage")) {
			// 编辑
			case Constant.ACTION_ADDRESSES_EDIT_LOAD_TAG:
				// 新增
			case Constant.ACTION_ADDRESSES_ADD_LOAD_TAG:
				if (!isSaved) {
					if (TextUtils.isEmpty(errorMsg)) {
						UIUtils.displayToast(this,
								getString(R.string.hint_add_address));
					} else {
						UIUtils.displayToast(this, errorMsg);
					}
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * 刷新数据
	 */
	private void refreshData(Message msg) {
		// Only tier tags are handled. A failed fetch shows a toast and leaves the adapter on the
		// parent tier, even though level has already moved on.
		switch (msg.getData().getInt("tage")) {
		// 城市
		case Constant.ACTION_ADDRESSES_CITYS:
			if (isHttpAddress) {
				refreshCityView(index);
			} else
				UIUtils.displayToast(this,
						getString(R.string.request_address_data_failed));
			break;
		// 区
		case Constant.ACTION_ADDRESSES_AREA:
			if (isHttpAddress) {
				refreshAreaView(index);
			} else
				UIUtils.displayToast(this,
						getString(R.string.request_address_data_failed));
			break;
		// 镇
		case Constant.ACTION_ADDRESSES_TOWN:
			if (isHttpAddress) {
				refreshTownView(index);
			} else
				UIUtils.displayToast(this,
						getString(R.string.request_address_data_failed));
			break;
		default:
			break;
		}

	}

	/**
	 * Reuses the launching Intent as the result: "data" holds the address and "index" the delete
	 * flag, and a save also adds the address under "address". Result code is 16.
	 */
	private void onFinished(boolean isDelete) {
		Intent i = getIntent();
		i.putExtra("data", mAddressData);
		i.putExtra("index", isDelete);
		if (!isDelete) {
			i.putExtra("address", mAddressData);
		}
		setResult(16, i);
		finish();
	}

	/**
	 * 依次验证姓名（不能为空、不能含特殊字符）、电话、地区和详细地址、邮政编码，
	 * 身份证号不为空时验证格式，全部通过后进行保存
	 */
	private void saveAddress() {
		// Checks run in order and stop at the first failure with one toast: name, phone, region
		// and detail address, post code, then the optional card id. Fields that passed are already
		// written into mAddressData, so a failed attempt leaves them updated.
		final String str = mUserName.getText().toString().trim();
		boolean isVailde = TextUtils.isEmpty(str);
		// 检验用户名是否为空或含有非法字符
		if (StringUtils.containSpecialChar(str) || isVailde) {
			isVailde = true;
		}
		// 验证用户电话：不能为空且需符合格式
		if (!isVailde) {
			mAddressData.setName(str);
			if (!isVailde) {
				String phone = mUserPhone.getText().toString().trim();
				isVailde = TextUtils.isEmpty(phone);
				if (!isVailde) {
					// With the 11-character input cap, length >= 11 means exactly 11 characters; a
					// 10-digit number fails here.
					if (StringUtils.isPhoneNumber(phone) && phone.length() >= 11) {

					} else {
						isVailde = true;
					}
				}
				if (!isVailde) {
					mAddressData.setPhone(phone);
				}
			}
			if (isVailde) {
				UIUtils.displayToast(this,
						R.string.error_address_phone_is_unvalide);
			} else {
				if (!isVailde) {
					// The region counts as chosen when the district text is non-empty after
					// trimming.
					isVailde = TextUtils.isEmpty(mDistrict.getText().toString()
							.trim());
				}
				if (!isVailde) {
					String address = mUserAddress.getText().toString().trim();
					isVailde = TextUtils.isEmpty(address);
					// Stored before the empty check is acted on, so an empty address is written
					// into mAddressData even though the save stops.
					mAddressData.setAddress(address);
				}

				if (isVailde) {
					UIUtils.displayToast(
							this,
							String.format(
									getString(R.string.error_address_is_unvalide),
									isInvoiceAddress ? getString(R.string.invoice)
											: getString(R.string.receipt)));
				} else {
					if (!isVailde) {
						String postcode = mUserPostCode.getText().toString()
								.trim();
						isVailde = TextUtils.isEmpty(postcode);
						if (!isVailde) {
							if (StringUtils.isPostCode(postcode)
									&& postcode.length() == 6) {

							} else {
								isVailde = true;
							}
						}
						if (!isVailde) {
							mAddressData.setPostCode(postcode);
						}
					}
					if (isVailde) {
						UIUtils.displayToast(this,
								R.string.error_address_post_is_unvalide);
					} else {
						// The card id is not trimmed; an empty value is stored as empty, and load
						// then sends an empty string.
						String userCard = mUserCard.getText().toString();
						if (!TextUtils.isEmpty(userCard)) {
							boolean correct = IDCard.checkIDCard(userCard);
							if (correct == false) {
								UIUtils.displayToast(this,
										getString(R.string.hint_user_card_8));
								return;
							}
							mAddressData.setCardId(userCard);
						} else {
							mAddressData.setCardId(userCard);
						}
						try2Save();
					}
				}
			}
		} else {
			UIUtils.displayToast(this, R.string.tip_name_is_invalide);
		}
	}

	/**
	 * 进行保存操作或者编辑操作
	 */
	private void try2Save() {
		// Without network the save stops before the progress dialog appears; otherwise the dialog
		// stays until onPostExecute cancels it.
		if (!NetworkUtils.isNetworkAvailable(getContext())) {
			UIUtils.displayToast(this, getString(R.string.not_network));
			return;
		}
		DialogUtils.getInstance().showProgressBar(this,
				getString(R.string.tip_processing));
		load();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, R.string.not_network);
			return;
		}
		// Stored before the level switch so the response handlers know which row triggered a
		// fetch.
		index = position;
		switch (level) {
		case 0:
			// When the cache has the cities, refreshCityView switches the list at once. Otherwise
			// it returns early, and the fetch's response calls it again with index.
			if (pAddressList != null && !pAddressList.isEmpty()) {

				// 判断下城市是否获取到过，没获取到就进行网络访问
				cAddressList = AddressDatabaseBean.INSTANCE
						.getCities(pAddressList.get(position).getId());
				refreshCityView(position);
				if (cAddressList == null || cAddressList.isEmpty()) {
					loadAddresses(Constant.ACTION_ADDRESSES_CITYS,
							Integer.parseInt(pAddressList.get(position).getId()));
				}
			}

			// 刷新下面alert的字样选择为选择city
			mSelectInfo.setText(R.string.city);
			// level advances even when no data was available, so the next click is read as the
			// next tier.
			level++;
			break;
		case 1:
			if (cAddressList != null && !cAddressList.isEmpty()) {

				// 判断下区是否获取到过，没获取到就进行网络访问
				aAddressList = AddressDatabaseBean.INSTANCE
						.getAreas(cAddressList.get(position).getId());
				refreshAreaView(position);
				if (aAddressList == null || aAddressList.isEmpty()) {

					loadAddresses(Constant.ACTION_ADDRESSES_AREA,
							Integer.parseInt(cAddressList.get(position).getId()));
				}
			}
			// 刷新下面alert的字样选择为选择area
			mSelectInfo.setText(R.string.area);
			level++;
			break;
		case 2:
			if (aAddressList != null && !aAddressList.isEmpty()) {

				// 判断下镇是否获取到过，没获取到就进行网络访问
				tAddressList = AddressDatabaseBean.INSTANCE
						.getTowns(aAddressList.get(position).getId());
				refreshTownView(position);
				if (tAddressList == null || tAddressList.isEmpty()) {

					loadAddresses(Constant.ACTION_ADDRESSES_TOWN,
							Integer.parseInt(aAddressList.get(position).getId()));
				}
			}
			// 刷新下面alert的字样选择为选择town
			mSelectInfo.setText(R.string.town);
			level++;
			break;
		case 3:
			// At level 3 the adapter holds towns; picking one completes the address, and
			// dismissing the popup lets onDismiss keep it.
			AddressesBean p = mProvinceAdapter.getItem(position);
			mAddressData.setTownCode(Integer.valueOf(p.getId()));
			mAddressData.setTownName(p.getName());

			isSelectedFinish = true;
			mPopupView.dismiss();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The save label validates and saves, and the back button finishes without calling
		// setResult. The region row opens AddressPopupViewNew with pAddressList, which reports
		// through isSelectAddressFinish.
		switch (v.getId()) {
		case R.id.tv_status:
			saveAddress();
			break;
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.address_info:
			AddressPopupViewNew mView = new AddressPopupViewNew(this,
					pAddressList, this);
			mView.show();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the shared progress dialog in case a request is still pending when the screen
		// goes away.
		DialogUtils.getInstance().cancelProgressBar();
		super.onDestroy();
	}

	@Override
	public void isSelectAddressFinish(AddressBean addressbean) {
		// A non-null result replaces mAddressData; in edit mode the old id and default flag are
		// copied over so the edit request still targets the same address. A null result restores
		// the snapshot in edit mode and leaves a new address unchanged.
		if (addressbean != null) {
			if (modifyType == ADDRESS_EDIT) {
				// 编辑时保留原地址的id
				addressbean.setId(mAddressData.getId());
				addressbean.setDefualt(mAddressData.isDefualt());
			}

			mAddressData = addressbean;
			refreshAddressPicker();
		} else {
			if (modifyType == ADDRESS_EDIT) {
				this.mAddressData = AddressBean.copy(mNativeAddressBean);
				refreshAddressPicker();
			}
		}
	}

}
