package com.ixmezo.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmezo.testing.ShopTestBase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the home and browse tests share: opening a screen, the rows a list shows and their texts, tapping its load-more footer. */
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

	/** Every text the list's rows show, header and footer rows left out. */
	protected static List<String> texts(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			collect(adapter.getView(i, null, list), out);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Every text a view shows. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}
}
