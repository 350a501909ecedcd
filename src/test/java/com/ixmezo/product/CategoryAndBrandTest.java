/*
 * Exercises the browsing screens that lead from categories and brands to product lists, using the
 * store's seeded products plus batches added through addProducts. The category tab is reached by
 * clicking the main screen's second bottom-bar child and waiting for its left column to hold three
 * entries. Rows of lists and grids are then built with adapter.getView and clicked directly. Each
 * test waits for the expected activity on top before counting product names in its list, and
 * paging is driven by tapping the footer, then checking the total and that no name repeats.
 */
package com.ixmezo.product;

import static com.ixmezo.testing.Views.find;
import static com.ixmezo.testing.Views.rowWithText;
import static com.ixmezo.testing.Views.shown;
import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.testing.Views.tapLoadMore;
import static com.ixmezo.testing.Views.texts;
import static com.ixmezo.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.category.ActivityAllBrand;
import com.ixmezo.activity.category.ActivityAllCategory;
import com.ixmezo.activity.product.ActivityBrandProductList;
import com.ixmezo.activity.product.ActivityCommonProductList;
import com.ixmezo.activity.product.ActivityNewProductList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The category tab: a sub-category of a column and a brand of the brand column open their product lists. */
public class CategoryAndBrandTest extends ProductSupport {

	/**
	 * Returns the main screen rather than the top activity, since the category tab is a view
	 * inside it.
	 */
	private Activity openCategoryTab() {
		final Activity main = open(ActivityMain.class);
		((LinearLayout) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
		assertTrue(screens.settleUntil(() -> {
			ListView left = (ListView) main.findViewById(R.id.list_view_allbrandcategory);
			return left != null && left.getAdapter() != null && left.getAdapter().getCount() == 3;
		}, 10000));
		return main;
	}

	@Test
	public void subCategoryOpensItsProductsWhichPageOn() {
		addProducts(45, "B0001", "A01B01", "ALMA 连衣裙");
		Activity main = openCategoryTab();
		ListView left = (ListView) main.findViewById(R.id.list_view_allbrandcategory);
		// the columns: brands, women, men
		left.getAdapter().getView(1, null, left).findViewById(R.id.ll_allbrandcategory_left).performClick();
		final ListView groups = (ListView) main.findViewById(R.id.category_list);
		// Clicking the women column makes the group list visible with one group, whose grid holds
		// the sub-categories.
		assertTrue(screens.settleUntil(() -> groups.getVisibility() == View.VISIBLE && groups.getAdapter().getCount() == 1, 10000));
		// The row is built fresh from the adapter rather than taken from the list's children, so
		// its click reaches the listener even if the list has not laid it out.
		GridView grid = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.gridview__category);
		assertTrue(texts(screens.top()).contains("连衣裙"));
		// Grid position 0 is the dresses sub-category, the one the 45 added products went to.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_gridview_adapter).performClick();

		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityCommonProductList, 10000));
		final ListView list = (ListView) screens.top().findViewById(R.id.lv_product);
		// the server's first page of 40 of the 48 dresses
		assertTrue(screens.settleUntil(() -> products(list).size() == 40, 10000));
		assertTrue(products(list).containsAll(Arrays.asList("ALMA 真丝印花连衣裙", "NORDEN 针织长裙", "MIRAI 褶皱中长裙")));
		tapLoadMore(list);
		assertTrue(screens.settleUntil(() -> products(list).size() == 48, 10000));
		// A set of the same size shows that the second page adds the 8 remaining names without
		// repeating any of the first 40.
		assertEquals(48, new HashSet<String>(products(list)).size());
	}

	@Test
	public void aBrandsNewProductsLoadUpToTheirEnd() {
		addProducts(25, "B0001", "A01B01", "ALMA 连衣裙");
		// The new-products list is opened straight with brand id and title extras, without going
		// through the tab.
		final Activity news = open(ActivityNewProductList.class, "brandId", "B0001", "title", "ALMA");
		final ListView list = (ListView) news.findViewById(R.id.list_view);
		// the 25 added ones come two a row
		assertTrue(screens.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 13, 10000));
		// The count includes the footer, so rows - 1 is the footer view whose hint is watched.
		int rows = list.getAdapter().getCount();
		tapLoadMore(list);
		final View footer = list.getAdapter().getView(rows - 1, null, list);
		assertTrue(shows(footer, news.getString(R.string.my_listview_header_hint_loading)));
		// the next page is empty: the rows stay and the list stops loading
		assertTrue(screens.settleUntil(() -> !shows(footer, news.getString(R.string.my_listview_header_hint_loading)), 10000));
		// After the empty next page the row count is unchanged, and the empty view stays hidden
		// because earlier rows exist.
		assertEquals(rows, list.getAdapter().getCount());
		assertFalse(shown(news, R.id.empty_view));
	}

	@Test
	public void brandOfTheBrandColumnOpensItsShop() {
		Activity main = openCategoryTab();
		// the brand column is shown first: the brands by letter
		final ListView brands = (ListView) main.findViewById(R.id.mall_list_view);
		// Without a login no brand is followed, so the column holds only the six lettered rows,
		// against seven in the followed-brand test.
		assertTrue(screens.settleUntil(() -> brands.getAdapter().getCount() == 6, 10000));
		// The label has a full-width space between the Latin and Chinese names, and rowWithText
		// needs that exact text.
		rowWithText(brands, "NORDEN　诺登").performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityBrandProductList, 10000));
		final ListView list = (ListView) screens.top().findViewById(R.id.product_list);
		// Every one of the six listed products must belong to the brand, checked by its name
		// prefix.
		assertTrue(screens.settleUntil(() -> products(list).size() == 6, 10000));
		for (String name : products(list)) {
			assertTrue(name, name.startsWith("NORDEN "));
		}
	}

	@Test
	public void followedBrandsShowAboveTheBrandsAndOpenTheirShop() {
		login(PHONE_USER);
		final ListView all = (ListView) open(ActivityAllBrand.class).findViewById(R.id.allbrand_listview);
		// Logged in, the all-brand list gains a seventh row at position 0 for the followed grid,
		// which holds one brand.
		assertTrue(screens.settleUntil(() -> all.getAdapter().getCount() == 7, 10000));
		assertEquals(1, followed(all).getAdapter().getCount());

		// the followed brand (ALMA) heads the brand column, above the 6 brands by letter
		final ListView brands = (ListView) openCategoryTab().findViewById(R.id.mall_list_view);
		assertTrue(screens.settleUntil(() -> brands.getAdapter().getCount() == 7, 10000));
		GridView grid = followed(brands);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_gridview_adapter).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityBrandProductList, 10000));
		final ListView list = (ListView) screens.top().findViewById(R.id.product_list);
		assertTrue(screens.settleUntil(() -> !products(list).isEmpty(), 10000));
		for (String name : products(list)) {
			assertTrue(name, name.startsWith("ALMA "));
		}
	}

	private static GridView followed(ListView brands) {
		// The followed brands sit in a grid inside the first row of both the all-brand list and
		// the brand column.
		return (GridView) brands.getAdapter().getView(0, null, brands).findViewById(R.id.gv_allbrandcategory_collection);
	}

	@Test
	public void allBrandAndAllCategoryPagesOpenLists() {
		Activity brands = open(ActivityAllBrand.class);
		final ListView brandList = (ListView) brands.findViewById(R.id.allbrand_listview);
		assertTrue(screens.settleUntil(() -> brandList.getAdapter().getCount() == 6, 10000));
		// The TEMPO shop holds three products in the seeded store.
		rowWithText(brandList, "TEMPO　天宝").performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityBrandProductList, 10000));
		final ListView watches = (ListView) screens.top().findViewById(R.id.product_list);
		assertTrue(screens.settleUntil(() -> products(watches).size() == 3, 10000));

		// The women column is opened straight on ActivityAllCategory by its id A01 and title.
		Activity women = open(ActivityAllCategory.class, "id", "A01", "titleName", "女士");
		final ListView groups = (ListView) women.findViewById(R.id.allcategory_listview);
		assertTrue(screens.settleUntil(() -> groups.getAdapter().getCount() == 1, 10000));
		GridView grid = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.gridview__category);
		// the women's sub-categories: dresses, tops, shoes, bags
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_gridview_adapter).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityCommonProductList, 10000));
		final ListView list = (ListView) screens.top().findViewById(R.id.lv_product);
		// Position 2 is shoes, of which the store holds three, including the patent heels.
		assertTrue(screens.settleUntil(() -> products(list).size() == 3, 10000));
		assertTrue(products(list).contains("CASTELLO 漆皮高跟鞋"));
	}

	@Test
	public void sortingACategoryByPriceLoadsItCheapestFirst() {
		// The 45 added dresses make 48 in the category, so a price sort has to change which 40
		// fill the first page.
		addProducts(45, "B0001", "A01B01", "ALMA 连衣裙");
		Activity women = open(ActivityAllCategory.class, "id", "A01", "titleName", "女士");
		final ListView groups = (ListView) women.findViewById(R.id.allcategory_listview);
		assertTrue(screens.settleUntil(() -> groups.getAdapter().getCount() == 1, 10000));
		GridView grid = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.gridview__category);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_gridview_adapter).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityCommonProductList, 10000));
		final Activity dresses = screens.top();
		final ListView list = (ListView) dresses.findViewById(R.id.lv_product);
		assertTrue(screens.settleUntil(() -> products(list).size() == 40, 10000));
		assertTrue(products(list).contains("MIRAI 褶皱中长裙"));
		// scrolled down, the sort bar stays on top; 排序 drops the sorts down, and low to high reloads the 40 cheapest
		list.setSelection(10);
		assertTrue(screens.settleUntil(() -> find(dresses.getWindow().getDecorView(), R.id.rl_product_sort, "排序") != null, 10000));
		find(dresses.getWindow().getDecorView(), R.id.rl_product_sort, "排序").performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		withText(popup.getContentView(), "价格由低到高").performClick();
		// The test expects the added dresses with indexes 0 to 39 as the sorted first page, so the
		// seeded dresses shown before the sort must drop out of it.
		final List<String> cheapest = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			cheapest.add("ALMA 连衣裙 " + i);
		}
		// equals checks order as well as content, so the page must be exactly those 40 in rising
		// price.
		assertTrue(screens.settleUntil(() -> products(list).equals(cheapest), 10000));
	}
}
