package com.ixmezo.home;

import static com.ixmezo.testing.Views.texts;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixmezo.testing.ShopTestBase;

import java.util.ArrayList;
import java.util.List;

/** What the home and browse tests share: sections added to the stand-in, the rows a list shows and their texts. */
public abstract class HomeSupport extends ShopTestBase {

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

	/** Every text the list's rows show, header and footer rows left out. */
	protected static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			out.addAll(texts(adapter.getView(i, null, list)));
		}
		return out;
	}
}
