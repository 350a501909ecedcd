/*
 * Checks how list adapters turn grouped data into rows and mark where each group starts and ends,
 * and checks two adapters with a fixed or looping count. The order products test starts
 * ActivityOrderProduct with freight groups in the "data" extra and reads the adapter off its list,
 * offsetting positions by the header views. The other tests drive AdapterCategoryGridView and
 * AdapterMallGalleryNew directly. They read started intents through Robolectric's activity shadow,
 * whose getNextStartedActivity hands out each intent once.
 */
package com.ixmezo.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.R;
import com.ixmezo.activity.category.ActivityAllBrand;
import com.ixmezo.activity.category.ActivityAllCategory;
import com.ixmezo.activity.trade.ActivityOrderProduct;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean._270.category.CategoryBean270;
import com.ixmezo.bean.order._2917.OrderProductCarriageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouping rules of the list adapters: how rows of one group are marked as its start and its end.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupingAdaptersTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void orderProductsShowEachFreightGroupsTitleFirstAndItsFreightLast() {
		// Two groups flatten into three product rows. The first group has two products and shows
		// its freight (isShowFreight '1'); the second has one product and hides its freight.
		ArrayList<OrderProductCarriageBean> groups = new Gson().fromJson("[{title:'国内直发',isShowFreight:'1',freight:'¥10',"
				+ "freightDesc:'满299包邮',detail:[{productName:'T恤',brandNameEN:'ACME',price:'99',quantity:'1'},"
				+ "{productName:'衬衫',brandNameEN:'ACME',price:'199',quantity:'2'}]},"
				+ "{title:'海外直邮',isShowFreight:'0',detail:[{productName:'包',brandNameEN:'ZETA',price:'999',quantity:'1'}]}]",
				new TypeToken<ArrayList<OrderProductCarriageBean>>() {
				}.getType());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderProduct.class);
		intent.putExtra("data", groups);
		Activity screen = Robolectric.buildActivity(ActivityOrderProduct.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		int first = list.getHeaderViewsCount();

		// Header and footer views wrap the three product rows, so the count is headers + 3 +
		// footers.
		assertEquals(first + 3 + list.getFooterViewsCount(), adapter.getCount());
		View tee = adapter.getView(first, null, list);
		View shirt = adapter.getView(first + 1, null, list);
		View bag = adapter.getView(first + 2, null, list);
		// A group's first row carries the title; its freight bar and line stay hidden until the
		// group's last row.
		assertEquals(View.VISIBLE, tee.findViewById(R.id.tv_title).getVisibility());
		assertEquals("国内直发", text(tee, R.id.tv_title));
		assertEquals(View.GONE, tee.findViewById(R.id.layout_bottom).getVisibility());
		assertEquals(View.GONE, tee.findViewById(R.id.line).getVisibility());
		assertEquals(View.GONE, shirt.findViewById(R.id.tv_title).getVisibility());
		assertEquals(View.VISIBLE, shirt.findViewById(R.id.layout_bottom).getVisibility());
		assertEquals("¥10", text(shirt, R.id.tv_total_freight));
		assertEquals("满299包邮", text(shirt, R.id.tv_freight_desc));
		assertEquals(View.VISIBLE, shirt.findViewById(R.id.line).getVisibility());
		// The count label is "x" followed by the product's quantity, here 2.
		assertEquals("x2", text(shirt, R.id.product_count));
		// A one-product group starts and ends on the same row; its freight is not shown.
		assertEquals("海外直邮", text(bag, R.id.tv_title));
		assertEquals(View.GONE, bag.findViewById(R.id.layout_bottom).getVisibility());
		assertEquals(View.VISIBLE, bag.findViewById(R.id.line).getVisibility());
	}

	@Test
	public void categoryTilesStopAtTwelveAndTheBrandTileOpensAllBrands() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Entry 0 has an empty categoryId and is the brand tile; fourteen categories follow, 15
		// entries in all.
		StringBuilder json = new StringBuilder("[{id:'0',categoryId:'',name:'品牌'}");
		for (int i = 1; i < 15; i++) {
			json.append(",{id:'").append(i).append("',categoryId:'c").append(i).append("',name:'分类").append(i).append("'}");
		}
		List<CategoryBean270> categories = new Gson().fromJson(json.append("]").toString(),
				new TypeToken<ArrayList<CategoryBean270>>() {
				}.getType());
		AdapterCategoryGridView adapter = new AdapterCategoryGridView(activity);
		adapter.updateDataSet(categories);
		GridView grid = new GridView(activity);

		// The adapter shows at most twelve of the fifteen entries.
		assertEquals(12, adapter.getCount());
		adapter.getView(0, null, grid).findViewById(R.id.adapter_brand_pic).performClick();
		assertEquals(ActivityAllBrand.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Tile 3 is category 3, so its intent carries categoryId "c3" and that category's name as
		// the title.
		adapter.getView(3, null, grid).findViewById(R.id.adapter_brand_pic).performClick();
		Intent category = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityAllCategory.class.getName(), category.getComponent().getClassName());
		assertEquals("c3", category.getStringExtra("categoryId"));
		assertEquals("分类3", category.getStringExtra("titleName"));
	}

	@Test
	public void homeBannerRunsRoundAndATapOpensThePicturesOwnTarget() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<GalleryBean> banners = new Gson().fromJson("[{refAction:'gotoProduct',refContent:'p1'},"
				+ "{refAction:'gotoProduct',refContent:'p2'}]", new TypeToken<ArrayList<GalleryBean>>() {
				}.getType());
		// Two pictures are shown through four pages (each twice), as the home list builds them.
		List<ImageView> pages = new ArrayList<ImageView>();
		for (int i = 0; i < 4; i++) {
			pages.add(new ImageView(activity));
		}
		AdapterMallGalleryNew adapter = new AdapterMallGalleryNew(activity, "home");
		adapter.updateDataSet(pages, banners);
		FrameLayout pager = new FrameLayout(activity);

		// With more than one page the count is Integer.MAX_VALUE, so the banner runs round.
		assertEquals(Integer.MAX_VALUE, adapter.getCount());
		// Position 403 wraps to page 403 % 4 = 3. With the two pictures repeated over four pages,
		// page 3 is the second picture, so the tap opens product p2.
		View page = (View) adapter.instantiateItem(pager, 403);
		assertEquals(pages.get(3), page);
		page.performClick();
		Intent product = shadowOf(activity).getNextStartedActivity();
		assertEquals("p2", product.getStringExtra("productId"));

		// With one page and one picture the count drops to 1, so a single banner does not loop.
		adapter.updateDataSet(pages.subList(0, 1), banners.subList(0, 1));
		assertEquals(1, adapter.getCount());
	}
}
