/*
 * The pager calls getItem to create one RecordPage for each tab position, passing the record type
 * in the fragment's arguments. Each page builds its own ListView and AdapterGiftCardHistory, asks
 * for the first 50 records of its type through an HttpHandler, and in onPostExecute parses the
 * JSON reply into the adapter and sends any balance to the screen. The handler is made in
 * onCreateView and released in onDestroyView, so a reply only reaches a page whose view exists.
 */
package com.ixmezo.adapter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmezo.activity.giftcard.ActivityGiftCardHistory;
import com.ixmezo.activity.giftcard.GiftCardDataToActivity;
import com.ixmezo.bean.giftcard.GiftCardHistory;
import com.ixmezo.http.HttpRequest;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The three pages of the gift card record screen, in the order of its tabs: the electronic cards bought ("0";
 * tapping one opens its recharge password), recharges ("1") and spendings ("2"). Each page loads its records and hands the card balance that comes
 * with them to the screen.
 */
public class AdapterGiftCardHistoryFragment extends FragmentPagerAdapter {

	/**
	 * The pager position indexes this array, so its order must match the tab order.
	 */
	private static final String[] RECORD_TYPES = { "0", "1", "2" };

	public AdapterGiftCardHistoryFragment(FragmentActivity activity, GiftCardDataToActivity dataToActivity) {
		super(activity.getSupportFragmentManager());
	}

	@Override
	public int getCount() {
		return RECORD_TYPES.length;
	}

	@Override
	public Fragment getItem(int position) {
		// The record type goes through arguments rather than a field, so the page still knows it
		// when the system rebuilds the fragment from saved state.
		RecordPage page = new RecordPage();
		Bundle args = new Bundle();
		args.putString("recordType", RECORD_TYPES[position]);
		page.setArguments(args);
		return page;
	}

	/** One page of records; its screen must be a GiftCardDataToActivity. */
	public static class RecordPage extends Fragment implements OnHttpCallbackListener {

		private AdapterGiftCardHistory adapter;
		private HttpHandler handler;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ListView list = new ListView(getActivity());
			adapter = new AdapterGiftCardHistory(getActivity());
			list.setAdapter(adapter);
			// a bought electronic card (it has its order) opens its recharge password
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					GiftCardHistory record = adapter.getItem(position);
					if (record != null && !TextUtils.isEmpty(record.getOrderId())
							&& getActivity() instanceof ActivityGiftCardHistory) {
						((ActivityGiftCardHistory) getActivity()).handlerClickListPosition(record.getOrderId());
					}
				}
			});
			// Callbacks for this page's request come back through this handler.
			handler = new HttpHandler(getActivity(), this);
			// Only page 1, with up to 50 records, is requested; no later page is loaded.
			HttpRequest.GetgiftCardRecord(handler, 30000, getArguments().getString("recordType"), 1, 50);
			return list;
		}

		@Override
		public void onDestroyView() {
			// Released before the view goes away, and made again in the next onCreateView.
			handler.onDestory();
			super.onDestroyView();
		}

		/**
		 * Left empty; all of the handling happens on the main thread in onPostExecute.
		 */
		@Override
		public void doInBackground(Message msg) {
		}

		@Override
		public void onPostExecute(Message msg) {
			Bundle data = msg.getData();
			// A reply without a "data" key leaves the list as it is.
			if (data == null || !data.containsKey("data")) {
				return;
			}
			// Starting from an empty object means a reply that fails to parse gives an empty list
			// and no balance instead of a NullPointerException.
			JSONObject content = new JSONObject();
			try {
				content = new JSONObject(data.getString("data")).getJSONObject("content");
			} catch (Exception e) {
				e.printStackTrace();
			}
			ArrayList<GiftCardHistory> records = new ArrayList<GiftCardHistory>();
			// optJSONArray returns null when there is no "list", and the loop's guard then adds no
			// records.
			JSONArray list = content.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				records.add(GiftCardHistory.getFromJSONString(list.optJSONObject(i)));
			}
			// The whole data set is replaced, so each reply shows just its own records.
			adapter.updateDataSet(records);
			// The balance is forwarded only when the reply has one and the hosting screen
			// implements GiftCardDataToActivity.
			if (content.has("balance") && getActivity() instanceof GiftCardDataToActivity) {
				((GiftCardDataToActivity) getActivity()).sendData(content.optString("balance"));
			}
		}
	}
}
