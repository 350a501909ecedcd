package com.ixmezo.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixmezo.testing.ShopTestBase;

import org.robolectric.RuntimeEnvironment;

/** What the home and browse tests share: opening a screen, the rows a list shows, tapping its load-more footer. */
public abstract class HomeSupport extends ShopTestBase {

	protected Activity open(Class<? extends Activity> screen) {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Adds n sections of a kind ("sale", "theme", "release") to the stand-in's home data. */
	protected void addSections(String kind, int n) {
		for (int i = 0; i < n; i++) {
			JsonObject s = new JsonObject();
			s.addProperty("id", "X" + kind + i);
			s.addProperty("kind", kind);
			s.addProperty("title", kind + " " + i);
			s.addProperty("subTitle", "");
			s.addProperty("category", "A01");
			server.store().sections().add(s);
		}
	}

	/** The rows of a list without its header and footer views. */
	protected static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list's "load more" footer, as the user does at the end of the list. */
	protected static void tapLoadMore(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		View footer = adapter.getView(adapter.getCount() - 1, null, list);
		footer.performClick();
	}
}
