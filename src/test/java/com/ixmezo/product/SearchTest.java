/*
 * Drives search from the category tab through suggestions, the results list, the saved history,
 * price sorting and the brand filter, and checks how voice search behaves. cheapestFirst builds
 * the expected order from the server's catalogue, and the sort assertion compares it with the
 * names ProductSupport.products reads from the list. The voice tests tap the voice button with
 * speak, then play the recognizer's callbacks through Robolectric's ShadowSpeechRecognizer.
 */
package com.ixmezo.product;

import static com.ixmezo.testing.Views.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.product.ActivitySearchProductList;
import com.ixmezo.activity.search.ActivityAutoKeyWordsSearch;
import com.tool.cfg.Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import shopapi.Product;

/** Search from the category tab's search box: suggestions, results, the history, sorting and filtering the results. */
public class SearchTest extends ProductSupport {

	/** The names of the catalogue's products whose name holds the word, cheapest first. */
	private List<String> cheapestFirst(String word) {
		// Plain substring match on the product name, as the expected result set.
		List<Product> found = new ArrayList<Product>();
		for (Product p : server.store().products().values()) {
			if (p.name.contains(word)) {
				found.add(p);
			}
		}
		// Ascending by price; List.sort is stable, so equal prices keep the catalogue map's
		// iteration order.
		found.sort(Comparator.comparingDouble((Product p) -> p.price));
		List<String> names = new ArrayList<String>();
		for (Product p : found) {
			names.add(p.name);
		}
		return names;
	}

	@Test
	public void keywordFindsProductsWhichSortAndFilterNarrow() {
		final Activity main = open(ActivityMain.class);
		((LinearLayout) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
		assertTrue(screens.settleUntil(() -> main.findViewById(R.id.rl_allbrandcategory_search) != null, 10000));
		main.findViewById(R.id.rl_allbrandcategory_search).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityAutoKeyWordsSearch, 10000));
		final Activity search = screens.top();

		((EditText) search.findViewById(R.id.auto_edit)).setText("衬衫");
		final ListView suggestions = (ListView) search.findViewById(R.id.auto_listview);
		// Search is pressed only once suggestions are visible and non-empty.
		assertTrue(screens.settleUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() > 0, 10000));
		search.findViewById(R.id.search_button).performClick();

		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivitySearchProductList, 10000));
		// The saved history must start with the word just searched.
		assertTrue(Config.getString(RuntimeEnvironment.getApplication(), ActivityAutoKeyWordsSearch.SEARCH_HISTORY, "").startsWith("衬衫"));
		final Activity results = screens.top();
		final ListView list = (ListView) results.findViewById(R.id.listview);
		final List<String> shirts = cheapestFirst("衬衫");
		// Guards the data: exactly four catalogue names hold the word, which gives the list-size
		// wait its target.
		assertEquals(4, shirts.size());
		assertTrue(screens.settleUntil(() -> products(list).size() == 4, 10000));
		// Before sorting, only the set of products is checked, not their order.
		assertTrue(products(list).containsAll(shirts));

		// sorting by price: the first tap sorts the cheapest first
		results.findViewById(R.id.tv_by_price).performClick();
		// The first price tap must give exactly the ascending order computed from the catalogue.
		assertTrue(screens.settleUntil(() -> products(list).equals(shirts), 10000));

		// filtering by a brand in the filter popup
		results.findViewById(R.id.filter_by_filter).performClick();
		// The filter opens as a PopupWindow, read as the latest one from the application's shadow.
		PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView groups = (ListView) popup.getContentView().findViewById(R.id.list_view);
		rowWithText(groups, "HARTWELL").performClick();
		popup.getContentView().findViewById(R.id.tv_sure).performClick();
		// After picking the brand row and confirming, only that brand's shirt may remain.
		assertTrue(screens.settleUntil(() -> products(list).equals(Arrays.asList("HARTWELL 牛津纺衬衫")), 10000));
	}

	/** Presses and lets go of the voice button, as a user who speaks and sends. */
	private static void speak(View voice) {
		// Down and up share one time and point, a tap with no hold.
		long now = SystemClock.uptimeMillis();
		voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 100, 0));
		voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 100, 0));
	}

	@Test
	public void leavingTheSearchLetsGoOfTheSpeechService() {
		Activity search = open(ActivityAutoKeyWordsSearch.class);
		search.findViewById(R.id.search_back_btn).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() != search, 10000));
		// Leaving the screen must have destroyed the latest recognizer.
		assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
	}

	@Test
	public void leavingRightAfterTheWordIsHeardOpensNoResults() {
		Activity search = open(ActivityAutoKeyWordsSearch.class);
		speak(search.findViewById(R.id.ll_yunyin));
		Bundle heard = new Bundle();
		heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("衬衫")));
		// Delivers the word as if the recognizer had heard it.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
		// the heard word shows, and the user goes back before the results open
		search.findViewById(R.id.search_back_btn).performClick();
		// Settles 3000 ms so any delayed open would have run; afterwards no activity may be left.
		screens.settle(3000);
		assertTrue(screens.all().isEmpty());
	}

	@Test
	public void voiceSearchRetriedSoonAfterAFailureFindsTheSpokenWord() {
		Activity search = open(ActivityAutoKeyWordsSearch.class);
		View voice = search.findViewById(R.id.ll_yunyin);
		speak(voice);
		// The first try ends with a no-match error.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		// the user tries again at once, and the word is heard after the first try's five seconds are over
		speak(voice);
		// Another 3 s passes, so the word arrives 3 + 3 = 6 s after the first try began, past that
		// try's five seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Bundle heard = new Bundle();
		heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("衬衫")));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivitySearchProductList, 10000));
		// The results screen must receive the spoken word as its keyWords extra.
		assertEquals("衬衫", screens.top().getIntent().getStringExtra("keyWords"));
	}
}
