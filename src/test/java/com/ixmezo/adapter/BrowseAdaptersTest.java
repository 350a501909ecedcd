package com.ixmezo.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.R;
import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.bean.stroll.SpecialActivityBean;
import com.ixmezo.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Rows and pages of the browse screens' adapters: the special list with its gallery, a product's
 * detail tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseAdaptersTest {

	@Test
	public void specialRowsScrolledInAfterAGallerySwipeShowTheirOwnText() {
		StringBuilder json = new StringBuilder("[{isGallery:true,gallery:[{icon:{url:'g0',w:'2',h:'1'}},{icon:{url:'g1',w:'2',h:'1'}}]}");
		for (int i = 1; i <= 8; i++) {
			json.append(",{desc:'A").append(i).append("',icon:{url:'a").append(i).append("',w:'2',h:'1'}}");
		}
		ArrayList<SpecialActivityBean> rows = new Gson().fromJson(json.append(",{}]").toString(),
				new TypeToken<ArrayList<SpecialActivityBean>>() {
				}.getType());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		activity.setContentView(list);
		AdapterSpecial adapter = new AdapterSpecial(activity, activity);
		list.setAdapter(adapter);
		adapter.updateDataSet(rows);
		Idle.round();
		// the gallery turns to its second page while the list's last row is off screen
		((Gallery) list.getChildAt(0).findViewById(R.id.topics)).setSelection(1);
		Idle.round();
		list.setSelection(8);
		Idle.round();
		View row = list.getChildAt(8 - list.getFirstVisiblePosition());
		assertEquals("A8", ((TextView) row.findViewById(R.id.activity_text)).getText().toString());
	}

	@Test
	public void detailTabsGiveEveryBizEntryAPage() {
		// type 6 with ref content 5: the detail page gives it no tab, and it is neither a web page nor
		// the native detail
		DetailContent content = new Gson().fromJson("{biz:[{name:'商品详情',type:'5',refContent:'about:blank'},"
				+ "{name:'其他',type:'6',refContent:'5'}]}", DetailContent.class);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setId(R.id.tabs_content);
		activity.setContentView(pager);
		pager.setAdapter(new NewDetailTabsFragmentAdapter(activity, activity, activity.getSupportFragmentManager(),
				null, content, null));
		Idle.round();
		assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
	}
}
