/*
 * Lists the gift cards two to a row. loadData shows the loading state and asks HttpRequest for the
 * gift card content through an anonymous HttpHandler, whose onPostExecute passes the raw reply to
 * showCards. showCards pairs the products into GiftCardDouble rows and sets the EmptyLayout state.
 * RowsAdapter binds each half of a row through bindCard, which stores the card as the cell's tag.
 * onClick tells apart the back button, the error retry view and the card cells, finding a card
 * cell by that tag.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._270.giftcard.GiftCardContent;
import com.ixmezo.bean._270.giftcard.GiftCardDouble;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.EmptyLayout;
import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tool.adapter.AbsAdapter;

import java.util.ArrayList;

/**
 * 礼品卡列表：可买的礼品卡两张一行（GiftCardDouble），点一张打开它的详情（礼品卡商品，product_type 1）去买
 */
public class ActivityGiftCardList extends BaseActivity implements View.OnClickListener {

	private EmptyLayout emptyLayout;
	private RowsAdapter adapter;
	/**
	 * Created in onCreate and released in onDestroy.
	 */
	private HttpHandler httpHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_card_list);
		((TextView) findViewById(R.id.tv_title_center)).setText(R.string.gift_card_list_title);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		emptyLayout.setErrorOnClick(this);
		adapter = new RowsAdapter();
		((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
		httpHandler = new HttpHandler(this) {
			@Override
			protected void onPostExecute(Message msg) {
				showCards(msg.getData().getString("data"));
			}
		};
		loadData();
	}

	@Override
	protected void onDestroy() {
		httpHandler.onDestory();
		super.onDestroy();
	}

	private void loadData() {
		emptyLayout.showLoading();
		HttpRequest.getGiftCardContent(httpHandler, 0, "1");
	}

	private void showCards(String json) {
		GiftCardContent content = JsonUtil.INSTANCE.getGiftCardContent(json);
		// A reply that cannot be parsed, or one with no list, is an error; an empty list goes on
		// to showEmpty instead.
		if (content == null || content.getProductList() == null) {
			emptyLayout.showError();
			return;
		}
		ArrayList<GiftCardDouble> rows = new ArrayList<GiftCardDouble>();
		ArrayList<ListProductBean> cards = content.getProductList();
		// Steps by two so cards i and i+1 share a row; for example, 5 cards give rows (0,1), (2,3)
		// and (4,null).
		for (int i = 0; i < cards.size(); i += 2) {
			GiftCardDouble row = new GiftCardDouble();
			row.setProductBean1(cards.get(i));
			// An odd last card gets a null right half, which bindCard hides.
			row.setProductBean2(i + 1 < cards.size() ? cards.get(i + 1) : null);
			rows.add(row);
		}
		if (rows.isEmpty()) {
			emptyLayout.showEmpty();
		} else {
			emptyLayout.hideAll();
		}
		// Runs for an empty result too, so the adapter always receives the latest rows.
		adapter.updateDataSet(rows);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_title_left) {
			finish();
		} else if (v.getId() == R.id.error_root) {
			loadData();
		} else if (v.getTag() instanceof ListProductBean) {
			Intent intent = new Intent(this, ActivityNewProductDetails.class);
			intent.putExtra("productId", ((ListProductBean) v.getTag()).getProductId());
			// Marks the opened detail as a gift card product.
			intent.putExtra("product_type", "1");
			startActivity(intent);
		}
	}

	private void bindCard(View cell, ListProductBean card) {
		if (card == null) {
			// INVISIBLE rather than GONE keeps the empty cell's space, so a one-card row is laid
			// out like a full row.
			cell.setVisibility(View.INVISIBLE);
			return;
		}
		// Needed because a recycled cell may have been hidden for an earlier odd last row.
		cell.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(card.getPic(), (ImageView) cell.findViewById(R.id.product_image));
		((TextView) cell.findViewById(R.id.brand_name)).setText(card.getName());
		((TextView) cell.findViewById(R.id.product_name)).setText("");
		((TextView) cell.findViewById(R.id.product_price)).setText("¥" + Dao.getInstance().getUserProductPrice(card));
		// onClick uses this tag to find the card.
		cell.setTag(card);
		cell.setOnClickListener(this);
	}

	private class RowsAdapter extends AbsAdapter<GiftCardDouble> {

		RowsAdapter() {
			super(ActivityGiftCardList.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityGiftCardList.this).inflate(R.layout.adapter_detail_native_recommend_view, parent, false);
				// The recommend_layout section is hidden once, at inflation; recycled views keep
				// it hidden.
				convertView.findViewById(R.id.recommend_layout).setVisibility(View.GONE);
			}
			bindCard(convertView.findViewById(R.id.recommend_left), getItem(position).getProductBean1());
			bindCard(convertView.findViewById(R.id.recommend_right), getItem(position).getProductBean2());
			return convertView;
		}
	}
}
