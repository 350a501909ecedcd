package com.ixmezo.product;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.testing.ShopTestBase;

import java.util.ArrayList;
import java.util.List;

import shopapi.Product;

/** What the product screen tests share: the products a list holds, and test products. */
public abstract class ProductSupport extends ShopTestBase {

	/** The names of the products a product list's adapter holds (rows of one or two products, or grid cells). */
	protected static List<String> products(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof BrandAllContentBean) {
				item = new ListProductBean[] { ((BrandAllContentBean) item).getProduct1(), ((BrandAllContentBean) item).getProduct2() };
			}
			if (item instanceof ListProductBean[]) {
				for (ListProductBean p : (ListProductBean[]) item) {
					if (p != null) {
						names.add(p.getProductName());
					}
				}
			} else if (item instanceof ListProductBean) {
				names.add(((ListProductBean) item).getProductName());
			}
		}
		return names;
	}

	/** Adds n products of a brand and a sub-category to the stand-in's catalogue ("X0".."Xn-1"), one size and colour each. */
	protected void addProducts(int n, String brandId, String categoryId, String name) {
		for (int i = 0; i < n; i++) {
			Product p = new Product();
			p.id = "9" + String.format("%07d", i);
			p.name = name + " " + i;
			p.brandId = brandId;
			p.categoryId = categoryId;
			p.price = 100 + i;
			p.marketPrice = 200 + i;
			p.colours.put("01", "黑色");
			p.sizes.add("M");
			p.stock.put(p.skuId("01", "M"), 3);
			server.store().products().put(p.id, p);
		}
	}
}
