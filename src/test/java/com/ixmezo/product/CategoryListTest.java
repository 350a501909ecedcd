package com.ixmezo.product;

import static com.ixmezo.testing.Views.tapLoadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.product.ActivityCategoryProductList;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.dao.Dao;

import org.junit.Test;

import java.util.HashSet;

/** A category's list, as the app's jumps open it (a category entry): the server's products, 40 a page. */
public class CategoryListTest extends ProductSupport {

	@Test
	public void categoryListShowsTheServersProductsAndPagesOn() {
		addProducts(45, "B0002", "A01B02", "NORDEN 上衣");
		Activity main = open(ActivityMain.class);
		TransferBean entry = new TransferBean();
		entry.setType(TransferBean.TYPE_CATEGORY);
		entry.setRefContent("A01B02");
		entry.setName("上衣");
		Dao.getInstance().jumpNormalEntrance(main, entry, -1);

		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityCategoryProductList, 10000));
		final Activity list = screens.top();
		final ListView products = (ListView) list.findViewById(R.id.listview);
		// the three tops of the catalogue and the 45 added ones: the first page of 40
		assertTrue(screens.settleUntil(() -> products(products).size() == 40, 10000));
		assertEquals("上衣(48款)", ((TextView) list.findViewById(R.id.tv_title_center)).getText().toString());
		tapLoadMore(products);
		assertTrue(screens.settleUntil(() -> products(products).size() == 48, 10000));
		assertEquals(48, new HashSet<String>(products(products)).size());
	}
}
