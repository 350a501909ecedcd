package com.ixmezo.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.testing.ScreenShot;
import com.ixmezo.usercenter.UserCenterSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopapi.Product;

/** What the product screen tests share: opening a screen, the products a list holds, its texts, paging, test products. */
public abstract class ProductSupport extends UserCenterSupport {

	protected Activity open(Class<? extends Activity> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return screens.start(intent);
	}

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

	/** The visible texts of the top activity. */
	protected List<String> texts() {
		List<String> texts = new ArrayList<String>();
		ScreenShot.texts(screens.top().getWindow().getDecorView(), texts);
		return texts;
	}

	/** Taps the list's "load more" footer, as the user does at the end of the list. */
	protected static void tapLoadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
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

	/** The view showing the text in the row of the list (made by its adapter) that holds it, or null. */
	protected static View rowWithText(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View found = withText(list.getAdapter().getView(i, null, list), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first view of the tree under v whose text is the given one, or null. */
	protected static View withText(View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
