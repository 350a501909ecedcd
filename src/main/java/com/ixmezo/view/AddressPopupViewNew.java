/*
 * Steps through the levels with mLevel, filling one AddressBean as items are tapped. showLevel
 * either shows a ready list, or clears the list and asks the server, tagging the request with the
 * level. onPostExecute accepts a reply only while it still belongs to the current, unfilled level,
 * stores it in the shared cache when that cache exists, and shows it. mFinished stops a cancel
 * after a completed choice from also reporting null.
 */
package com.ixmezo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.adapter.AdapterHttpAddresses;
import com.ixmezo.bean._260.address.AddressDatabaseBean;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.bean.AddressBean;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;

import java.util.ArrayList;

/**
 * Region picker shown at the bottom of the address screens: province, city, area and town are chosen one after the
 * other from one list; the line above it shows what has been chosen so far. Each level comes from the shared
 * AddressDatabaseBean cache or, when not there yet, from the server. Choosing a town (or a level that has nothing
 * under it) hands a new AddressBean with the four codes and names to the listener; cancelling hands null.
 */
public class AddressPopupViewNew extends Dialog implements AdapterView.OnItemClickListener, OnHttpCallbackListener {

	/** Receives the region picked, or null when the picker was cancelled. */
	public interface isSelectAddressFinish {
		void isSelectAddressFinish(AddressBean addressbean);
	}

	/**
	 * Indexed by mLevel to name the level being chosen.
	 */
	private static final int[] LEVEL_NAMES = { R.string.province, R.string.city, R.string.area, R.string.town };

	private final isSelectAddressFinish mListener;
	private final AdapterHttpAddresses mAdapter;
	private final HttpHandler mHandler;
	private final TextView mSelected;
	private final TextView mLevelName;
	/**
	 * One bean is filled across the steps, and the same instance is handed to the listener.
	 */
	private final AddressBean mAddress = new AddressBean();
	/**
	 * Null while the current level waits for the server. onPostExecute uses that to drop replies
	 * for a level that already has its list.
	 */
	private ArrayList<AddressesBean> mList;
	/** 0 province, 1 city, 2 area, 3 town */
	private int mLevel;
	private boolean mFinished;

	public AddressPopupViewNew(Activity activity, ArrayList<AddressesBean> provinces, isSelectAddressFinish listener) {
		super(activity);
		mListener = listener;
		mHandler = new HttpHandler(activity, this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = activity.getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(activity);
		title.setText(R.string.selecte_four_address);
		title.setGravity(Gravity.CENTER);
		title.setPadding(pad, pad, pad, pad);
		root.addView(title);
		mSelected = new TextView(activity);
		mSelected.setId(R.id.tv_district);
		mSelected.setPadding(pad, 0, pad, 0);
		root.addView(mSelected);
		mLevelName = new TextView(activity);
		mLevelName.setId(R.id.tv_select_info);
		mLevelName.setPadding(pad, pad, pad, pad);
		root.addView(mLevelName);
		ListView listView = new ListView(activity);
		listView.setId(R.id.pop_list_view);
		mAdapter = new AdapterHttpAddresses(activity);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (300 * density)));
		setContentView(root);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (!mFinished) {
					mListener.isSelectAddressFinish(null);
				}
			}
		});
		// A null or empty list falls back to the shared cache. If that is empty too, showLevel
		// fetches provinces from the server.
		if (provinces == null || provinces.isEmpty()) {
			provinces = AddressDatabaseBean.INSTANCE.getProvinces();
		}
		showLevel(0, provinces, 0);
	}

	/**
	 * Shows the list of a level, from the given list when there is one, else from the server (the parent's id).
	 */
	private void showLevel(int level, ArrayList<AddressesBean> list, int parentId) {
		mLevel = level;
		mLevelName.setText(LEVEL_NAMES[level]);
		mSelected.setText(selectedText());
		// A ready list is shown at once. Otherwise the list is cleared, and the request is tagged
		// with the level so the reply can be matched to it.
		if (list != null && !list.isEmpty()) {
			mList = list;
			mAdapter.updateDataSet(list);
			mAdapter.setIndex(-1);
		} else {
			mList = null;
			mAdapter.clearDataSet();
			mHandler.setTage(level);
			HttpRequest.getAddressesAboutCitys(mHandler, 30000, level == 0 ? 100 : level, parentId);
		}
	}

	private String selectedText() {
		StringBuilder sb = new StringBuilder();
		String[] names = { mAddress.getProvinceName(), mAddress.getCityName(), mAddress.getAreaName() };
		// Lists the names of the levels already chosen, at most three. Example: at level 2 it
		// shows province and city, trimmed of trailing spaces.
		for (int i = 0; i < mLevel && i < names.length; i++) {
			sb.append(names[i]).append("  ");
		}
		return sb.toString().trim();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AddressesBean item = mAdapter.getItem(position);
		if (item == null) {
			return;
		}
		int code = Integer.parseInt(item.getId());
		// When the province cache exists, the child list is looked up there. A null or empty
		// lookup makes showLevel ask the server, using this item's code as the parent.
		boolean cached = AddressDatabaseBean.INSTANCE.getProvinces() != null;
		switch (mLevel) {
		case 0:
			mAddress.setProvinceCode(code);
			mAddress.setProvinceName(item.getName());
			showLevel(1, cached ? AddressDatabaseBean.INSTANCE.getCities(item.getId()) : null, code);
			break;
		case 1:
			mAddress.setCityCode(code);
			mAddress.setCityName(item.getName());
			showLevel(2, cached ? AddressDatabaseBean.INSTANCE.getAreas(item.getId()) : null, code);
			break;
		case 2:
			mAddress.setAreaCode(code);
			mAddress.setAreaName(item.getName());
			showLevel(3, cached ? AddressDatabaseBean.INSTANCE.getTowns(item.getId()) : null, code);
			break;
		default:
			mAddress.setTownCode(code);
			mAddress.setTownName(item.getName());
			finishSelect();
			break;
		}
	}

	private void finishSelect() {
		// Set before dismiss, so a later cancel does not also report null.
		mFinished = true;
		dismiss();
		mListener.isSelectAddressFinish(mAddress);
	}

	@Override
	public void doInBackground(Message msg) {
	}

	@Override
	public void onPostExecute(Message msg) {
		if (msg.getData() == null || !msg.getData().containsKey("data")) {
			return;
		}
		int level = msg.getData().getInt("tage");
		// Drops a reply for a level the user has left, e.g. provinces arriving after a city list
		// is showing. It also drops any reply once the level already has its list.
		if (level != mLevel || mList != null) {
			return;
		}
		ArrayList<AddressesBean> list = JsonUtil.INSTANCE.getAddresses(msg.getData().getString("data"), level + 1);
		if (level == 0 && list != null) {
			AddressDatabaseBean.INSTANCE.setProvinces(list);
		} else if (list != null && AddressDatabaseBean.INSTANCE.getProvinces() != null) {
			// Deeper levels are cached only once provinces are cached, keyed by the code chosen at
			// the level above.
			String parent = String.valueOf(level == 1 ? mAddress.getProvinceCode() : level == 2 ? mAddress.getCityCode()
					: mAddress.getAreaCode());
			if (level == 1) {
				AddressDatabaseBean.INSTANCE.setCities(parent, list);
			} else if (level == 2) {
				AddressDatabaseBean.INSTANCE.setAreas(parent, list);
			} else {
				AddressDatabaseBean.INSTANCE.setTowns(parent, list);
			}
		}
		// An empty reply at levels 1 to 3 completes with what was chosen so far. Example: an area
		// with no towns reports province, city and area without a town. An empty province list
		// just leaves the list blank.
		if (list == null || list.isEmpty()) {
			// 这一级下面没有可选的，选到上一级为止
			if (level > 0) {
				finishSelect();
			}
			return;
		}
		mList = list;
		mAdapter.updateDataSet(list);
		mAdapter.setIndex(-1);
	}

	@Override
	public void dismiss() {
		// Called on every dismiss, including the one in finishSelect, before the window closes.
		mHandler.onDestory();
		super.dismiss();
	}
}
