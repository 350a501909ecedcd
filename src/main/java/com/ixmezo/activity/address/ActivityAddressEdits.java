/*
 * Android screen that creates a new address or edits an existing one, for either a receipt or an
 * invoice address, and returns the result to the screen that opened it. onCreate reads the intent
 * extras "type" and "flag" and sets up the fields, then fills them in edit mode. Tapping the
 * region row opens a popup list that steps through province, city, area and town using one shared
 * adapter, with `level` tracking the step and onDismiss committing or undoing the pick. Saving
 * checks the fields in a fixed order and then sends an add or edit request through mHandler.
 * doInBackground reads the response and finishes with result code 16.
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
import com.ixmezo.local.DACAddress;
import com.ixmezo.local.Province;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.adapter.AdapterAddresses;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.view.AddressPopupView;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddressEdits extends BaseLoadingActivity implements
		View.OnClickListener, PopupWindow.OnDismissListener, OnHttpCallbackListener,
		AdapterView.OnItemClickListener {
	/**
	 * Created in intiData, which runs after intiView. It carries the save and delete requests, and
	 * their responses come back to this activity through the OnHttpCallbackListener methods.
	 */
	private HttpHandler mHandler;

	private View mLayout;
	private EditText mUserName, mUserPhone, mUserPostCode, mUserAddress;
	private RelativeLayout address_info;
	private TextView mDistrict, mSelectInfo;
	/**
	 * Position in the province list of the address being edited. It is used to scroll to and
	 * highlight that row when the popup opens, and stays 0 in new mode or when no province name
	 * matches.
	 */
	private int mProviceIndex;
	private AdapterAddresses mProvinceAdapter;
	private ListView mListView;
	private AddressPopupView mPopupView;
	private AddressBean mAddressData;
	/**
	 * Reset on every response and set only when an add or edit call succeeds.
	 */
	private boolean isSaved;
	private boolean isInvoiceAddress;
	/** 标示选择省、市、区、街道 */
	private int level = 0;
	/**
	 * Copy of the address as passed in (edit mode) or as of the last completed region pick. It is
	 * used to undo an incomplete region pick.
	 */
	private AddressBean mNativeAddressBean;

	protected int modifyType = 22;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_address_edits);
		intiView();
		intiData();
	}

	public void intiView() {
		mProvinceAdapter = new AdapterAddresses(this);
		List<Province> pList = AppShangpin.getLocalAPI().getAddressAPI()
				.getProvinces();
		if (pList != null) {
			mProvinceAdapter.setDataSet(pList);
		}
		mLayout = findViewById(R.id.layout_root);

		Intent data = getIntent();
		isInvoiceAddress = data.getBooleanExtra("type", false);
		// A missing "flag" extra means new-address mode (23). This overwrites the field's initial
		// 22 before refreshView or load read it.
		modifyType = data.getIntExtra("flag", 23);

		View layout = findViewById(R.id.title);
		layout.findViewById(R.id.bt_title_left).setOnClickListener(this);
		TextView tv = ((TextView) layout.findViewById(R.id.tv_title_center));

		TextView tv_status = ((TextView) findViewById(R.id.tv_status));
		tv_status.setOnClickListener(this);
		tv_status.setText(R.string.save);

		TextView tv_user_name = ((TextView) findViewById(R.id.tv_user_name));
		TextView tv_user_address = ((TextView) findViewById(R.id.tv_user_address));

		if (isInvoiceAddress) {
			tv_user_name.setText(getString(R.string.invoice_user_name));
			tv_user_address.setText(getString(R.string.invoice_user_address));
		}

		mUserName = (EditText) findViewById(R.id.user_name);
		mUserName
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		mUserPhone = (EditText) findViewById(R.id.user_phone);
		mUserPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
		mUserPhone
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		address_info = (RelativeLayout) findViewById(R.id.address_info);
		address_info.setOnClickListener(this);
		mDistrict = (TextView) findViewById(R.id.tv_district);
		mUserAddress = (EditText) findViewById(R.id.user_address);
		mUserAddress
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		mUserPostCode = (EditText) findViewById(R.id.user_post_code);
		mUserPostCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mUserPostCode
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		switch (modifyType) {
		case 22:
			tv.setText(R.string.title_edit_address);
			mAddressData = (AddressBean) data.getSerializableExtra("data");
			// Snapshot for undoing an incomplete region pick. In new mode it stays null until the
			// first complete pick, so onDismiss has nothing to restore before then.
			mNativeAddressBean = AddressBean.copy(mAddressData);
			// Matches by province name, not by code, and takes the first match.
			for (int i = 0; i < mProvinceAdapter.getCount(); i++) {
				Province p = mProvinceAdapter.getItem(i);
				if (mAddressData.getProvinceName().equals(p.getName())) {
					mProviceIndex = i;
					break;
				}
			}

			break;
		case 23:
			tv.setText(R.string.title_new_address);
			mAddressData = new AddressBean();
			break;
		}
	}

	private void refreshView() {
		if (modifyType == 22) {
			mUserName.setText(mAddressData.getName());
			mUserPhone.setText(mAddressData.getPhone());
			mUserPostCode.setText(String.valueOf(mAddressData.getPostCode()));
			mUserAddress.setText(mAddressData.getAddress());
			refreshAddressPicker();
		}
	}

	/**
	 * 刷新选择省市区视图
	 * 
	 * @param v
	 */
	public void refreshPopView(View v) {
		// The popup is built once and reused. The list and label are looked up again on each open
		// from its content view.
		if (mPopupView == null) {
			mPopupView = new AddressPopupView(this);
		}
		View view = mPopupView.getContentView();
		mListView = (ListView) view.findViewById(R.id.pop_list_view);
		mSelectInfo = (TextView) view.findViewById(R.id.tv_select_info);
		// onDismiss clears the adapter, so the province list must be reloaded before every open;
		// otherwise the popup would show an empty list.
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
	 * 刷新选择后的地址
	 */
	private void refreshAddressPicker() {
		// `%1s` is a minimum width of 1, not an argument index, so the four names fill in order,
		// separated by two spaces, e.g. "A  B  C  D".
		String address = "%1s  %2s  %3s  %4s";
		mDistrict.setText(String.format(address,
				mAddressData.getProvinceName(), mAddressData.getCityName(),
				mAddressData.getAreaName(), mAddressData.getTownName()));
	}

	/**
	 * 刷新省份视图
	 */
	private void refreshProvinceView() {
		List<Province> pList = AppShangpin.getLocalAPI().getAddressAPI()
				.getProvinces();
		if (pList != null) {
			mProvinceAdapter.updateDataSet(pList);
		}
	}

	/**
	 * 刷新城市列表视图
	 * 
	 * @param itemIndex
	 */
	public void refreshCityView(int itemIndex) {
		// Reads the clicked row while the adapter still holds provinces, records its name and code
		// in mAddressData, then swaps the adapter data to that province's cities. DACAddress items
		// can go into a List<Province> only because DACAddress is a subtype of Province.
		// setIndex(-1) removes the province highlight from the new list.
		Province p = mProvinceAdapter.getItem(itemIndex);
		List<DACAddress> cList = AppShangpin.getLocalAPI().getAddressAPI()
				.getCitys(p.getId());
		mAddressData.setProvinceName(p.getName());
		int id = Integer.valueOf(p.getId());
		mAddressData.setProvinceCode(id);
		if (cList != null) {
			List<Province> provinces = new ArrayList<Province>();
			provinces.addAll(cList);
			mProvinceAdapter.updateDataSet(provinces);
			mProvinceAdapter.setIndex(-1);
		}
	}

	/**
	 * 刷新地区视图
	 * 
	 * @param itemIndex
	 */
	public void refreshAreaView(int itemIndex) {
		// The row is a city here, so the cast to DACAddress holds. The city's postcode is stored
		// too, but saveAddress later replaces it with whatever is in the postcode field.
		DACAddress p = (DACAddress) mProvinceAdapter.getItem(itemIndex);
		List<DACAddress> aList = AppShangpin.getLocalAPI().getAddressAPI()
				.getAreas(p.getId());
		mAddressData.setCityName(p.getName());
		mAddressData.setCityCode(Integer.valueOf(p.getId()));
		mAddressData.setPostCode(p.getPostCode());
		if (aList != null) {
			List<Province> provinces = new ArrayList<Province>();
			provinces.addAll(aList);
			mProvinceAdapter.updateDataSet(provinces);
			mProvinceAdapter.setIndex(-1);
		}
	}

	/**
	 * 刷新城镇视图
	 * 
	 * @param itemIndex
	 */
	public void refreshTownView(int itemIndex) {
		// Stores the area and loads its towns. The town itself is recorded only in onItemClick at
		// level 3.
		DACAddress area = (DACAddress) mProvinceAdapter.getItem(itemIndex);
		List<DACAddress> tList = AppShangpin.getLocalAPI().getAddressAPI()
				.getTowns(area.getId());
		int id = Integer.valueOf(area.getId());
		mAddressData.setAreaCode(id);
		mAddressData.setAreaName(area.getName());
		if (tList != null) {
			List<Province> provinces = new ArrayList<Province>();
			provinces.addAll(tList);
			mProvinceAdapter.updateDataSet(provinces);
			mProvinceAdapter.setIndex(-1);
		}
	}

	/**
	 * Set only when a town row is clicked. Together with level 3 it tells onDismiss that the pick
	 * went all the way through.
	 */
	private boolean isSelectedFinish = false;

	@Override
	public void onDismiss() {
		// The district text is updated only after all four levels are picked. Otherwise the
		// address goes back to the snapshot, if there is one.
		if (level == 3 && isSelectedFinish) {
			refreshAddressPicker();
			// The committed pick becomes the new undo point, so a later aborted pick rolls back to
			// it rather than to the original address.
			mNativeAddressBean = AddressBean.copy(mAddressData);
		} else {
			// In new mode with no earlier complete pick, partial province, city or area values
			// stay in mAddressData, but the district text stays empty, so saveAddress still
			// rejects the region.
			if (mNativeAddressBean != null) {
				mAddressData = AddressBean.copy(mNativeAddressBean);
			}
		}
		// Resets the stepper so the next open starts again at provinces, with the label set to
		// match.
		level = 0;
		isSelectedFinish = false;
		mProvinceAdapter.clearDataSet();
		mSelectInfo.setText(getString(R.string.province));
	}

	@Override
	public void load() {
		switch (modifyType) {
		case 22:
			// Edit sends the existing id and card id. Add, below, sends an empty card id. Both
			// send the current user id and session from Dao.
			AppShangpin
					.getAPI()
					.editAddress(
							mHandler,
							40000,
							Dao.getInstance().getUser().getUserid(),
							Dao.getInstance().getUser().getSessionId(),
							mAddressData.getName(),
							mAddressData.getId(),
							mAddressData.getProvinceCode(),
							mAddressData.getCityCode(),
							mAddressData.getAreaCode(),
							mAddressData.getTownCode(),
							mAddressData.getCardId(),
							mAddressData.getAddress(),
							mAddressData.getPostCode(),
							mAddressData.getPhone(),
							mAddressData.isDefualt(),
							isInvoiceAddress);
			break;
		case 23:
			AppShangpin
					.getAPI()
					.addAddress(
							mHandler,
							40000,
							Dao.getInstance().getUser().getUserid(),
							Dao.getInstance().getUser().getSessionId(),
							mAddressData.getName(),
							mAddressData.getProvinceCode(),
							mAddressData.getCityCode(),
							mAddressData.getAreaCode(),
							mAddressData.getTownCode(),
							"",
							mAddressData.getAddress(),
							mAddressData.getPostCode(),
							mAddressData.getPhone(),
							mAddressData.isDefualt(),
							isInvoiceAddress);

			break;
		}
	}

	public void intiData() {
		mHandler = new HttpHandler(this, this);
		refreshView();
	}

	private boolean isDeleteAddress = false;

	@Override
	public void doInBackground(Message msg) {
		// Handles both delete and save responses, using isDeleteAddress to tell which request this
		// reply belongs to.
		isSaved = false;
		String json = msg.getData().getString("data");
		if (isDeleteAddress) {
			if (TextUtils.isEmpty(json) || !Parser.isSucceed(json)) {
				UIUtils.displayToast(getBaseContext(),
						R.string.error_address_delete_failed);
			} else {
				UIUtils.displayToast(getBaseContext(),
						R.string.error_address_delete_succeed);
				onFinished(true);
			}
			// Cleared after the delete response so that later responses are treated as save
			// results.
			isDeleteAddress = false;
		} else {
			switch (modifyType) {
			case 22:
				isSaved = Parser.isSucceed(json);
				break;
			case 23:
				isSaved = Parser.isSucceed(json);
				if (isSaved) {
					// On a successful add, the first parsed address replaces the local one, so the
					// caller receives the server's copy rather than the unsaved form data.
					List<AddressBean> list = Parser.parseAddresses(json);
					if (list != null && !list.isEmpty()) {
						mAddressData = list.get(0);
					}
				}
				break;
			}
			if (isSaved) {
				onFinished(false);
			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		switch (msg.what) {
		// A message with what 24 starts the delete request and marks it, so that doInBackground
		// treats the next response as its result.
		case 24:
			isDeleteAddress = true;
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			AppShangpin
					.getAPI()
					.deleteAddress(
							mHandler,
							40000,
							Dao.getInstance().getUser().getUserid(),
							Dao.getInstance().getUser().getSessionId(),
							mAddressData.getId(), false);
			break;
		// -2 only hides the progress dialog.
		case -2:
			DialogUtils.getInstance().cancelProgressBar();
			break;

		default:
			break;
		}
	}

	private void onFinished(boolean isDelete) {
		// Reuses the launching intent, so its original extras go back too, with "data"
		// overwritten. "index" carries the delete flag, and "address" is added only after a save.
		Intent intent = getIntent();
		intent.putExtra("data", mAddressData);
		intent.putExtra("index", isDelete);
		if (!isDelete) {
			intent.putExtra("address", mAddressData);
		}
		setResult(16, intent);
		finish();
	}

	/**
	 * Checks name, phone, region, street and postcode, in that order. The first failure shows its
	 * toast and stops the rest. Each valid value is written into mAddressData before the next
	 * check, so a later failure leaves the earlier fields already updated.
	 */
	private void saveAddress() {
		String input = mUserName.getText().toString().trim();
		boolean isVailde = TextUtils.isEmpty(input);
		// A name fails if it is empty or contains a special character as judged by StringUtils.
		if (isVailde ? true : StringUtils.containSpecialChar(input)) {
			isVailde = true;
		} else {
			isVailde = false;
		}

		if (isVailde) {
			UIUtils.displayToast(this, R.string.tip_name_is_invalide);
		} else {
			mAddressData.setName(input);

			if (!isVailde) {
				input = mUserPhone.getText().toString().trim();
				isVailde = TextUtils.isEmpty(input);
				// The phone must pass isPhoneNumber and have at least 11 characters. With the
				// 11-character input filter, that means exactly 11.
				if (isVailde ? true : !StringUtils.isPhoneNumber(input)) {
					isVailde = true;
				} else if (input.length() < 11) {
					isVailde = true;
				} else {
					isVailde = false;
				}
				if (!isVailde) {
					mAddressData.setPhone(input);
				}
			}

			if (isVailde) {
				UIUtils.displayToast(this,
						R.string.error_address_phone_is_unvalide);
			} else {
				// 判断省市区是否没填写
				if (!isVailde) {
					// The district text is non-empty only after refreshAddressPicker has run,
					// either from the edit-mode prefill or from a complete four-level pick.
					isVailde = TextUtils.isEmpty(mDistrict.getText().toString()
							.trim());
				}
				if (!isVailde) {
					input = mUserAddress.getText().toString().trim();
					isVailde = TextUtils.isEmpty(input);
					// Set before the emptiness check is acted on, so an empty street is stored
					// even though saving then stops.
					mAddressData.setAddress(input);
				}
				if (isVailde) {
					// The message names either the invoice or the receipt address, depending on
					// the "type" extra.
					UIUtils.displayToast(
							this,
							String.format(
									getString(R.string.error_address_is_unvalide),
									isInvoiceAddress ? getString(R.string.invoice)
											: getString(R.string.receipt)));
				} else {
					if (!isVailde) {
						input = mUserPostCode.getText().toString().trim();
						isVailde = TextUtils.isEmpty(input);
						// The postcode must pass isPostCode and be exactly 6 characters, e.g.
						// "12345" fails on length.
						if (isVailde ? true : !StringUtils.isPostCode(input)) {
							isVailde = true;
						} else if (input.length() != 6) {
							isVailde = true;
						} else {
							isVailde = false;
						}

						if (!isVailde) {
							mAddressData.setPostCode(input);
						}
					}

					if (isVailde) {
						UIUtils.displayToast(this,
								R.string.error_address_post_is_unvalide);
					} else {
						try2Save();
					}
				}
			}
		}
	}

	private void try2Save() {
		// With no network, nothing is sent. Otherwise the progress dialog is shown before load()
		// and hidden on a -2 message.
		if (!NetworkUtils.isNetworkAvailable(getContext())) {
			UIUtils.displayToast(this, getString(R.string.not_network));
		} else {
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_processing));
			load();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each click records the chosen row's level and moves one level deeper. At level 3 the
		// town is stored and the popup is dismissed, which runs onDismiss.
		switch (level) {
		case 0:
			mSelectInfo.setText(R.string.city);
			refreshCityView(position);
			level++;
			break;
		case 1:
			mSelectInfo.setText(R.string.area);
			refreshAreaView(position);
			level++;
			break;
		case 2:
			mSelectInfo.setText(R.string.town);
			refreshTownView(position);
			level++;

			break;
		case 3:
			DACAddress p = (DACAddress) mProvinceAdapter.getItem(position);
			mAddressData.setTownCode(Integer.valueOf(p.getId()));
			mAddressData.setTownName(p.getName());
			isSelectedFinish = true;

			mPopupView.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_status:
			saveAddress();
			break;
		case R.id.address_info:
			// Hides the keyboard, opens the region picker and logs an analytics event.
			AppShangpin.keyborad(v, false);
			refreshPopView(v);
			MobclickAgent.onEvent(ActivityAddressEdits.this, "City_XuanZe");
			break;
		case R.id.bt_title_left:
			// Leaves without setting a result.
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Hides any progress dialog still showing, so it does not outlive the activity.
		DialogUtils.getInstance().cancelProgressBar();
		super.onDestroy();
	}

}
