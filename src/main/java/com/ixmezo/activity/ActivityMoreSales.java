/*
 * Shows three pages in a ViewPager, with a row of three tab headers above it, each made of a title
 * and an underline. Tapping a header and swiping to a page both go through changeTextColorAndImage
 * to highlight the matching header, and a tap also moves the pager. Each page selection, and
 * leaving the screen in onDestroy, records a Umeng analytics event.
 */
package com.ixmezo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.adapter.MoreSalesFragmentAdapter;
import com.umeng.analytics.MobclickAgent;

public class ActivityMoreSales extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{



    private ViewPager viewPager;
    private MoreSalesFragmentAdapter fragmentAdapter;
    /**
     * Holds the tab titles from string resources. Index i is the page position, the header, and
     * the value logged when page i is selected.
     */
    private String[] tabs;
    private TextView tab_name1;
    private TextView tab_name2;
    private TextView tab_name3;
    private ImageView tab_line1;
    private ImageView tab_line2;
    private ImageView tab_line3;
    private LinearLayout ll_item1;
    private LinearLayout ll_item2;
    private LinearLayout ll_item3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_sales);


        tabs = new String[]{this.getString(R.string.ms_tab_today),this.getString(R.string.ms_tab_yesterday),this.getString(R.string.ms_tab_lastday)};
        // The adapter gets the same titles array, so the order of the pages follows it.
        fragmentAdapter = new MoreSalesFragmentAdapter(this, this,tabs);
        tab_name1 = (TextView) findViewById(R.id.tab_name1);
        tab_name2 = (TextView) findViewById(R.id.tab_name2);
        tab_name3 = (TextView) findViewById(R.id.tab_name3);
        tab_line1 = (ImageView) findViewById(R.id.tab_line1);
        tab_line2 = (ImageView) findViewById(R.id.tab_line2);
        tab_line3 = (ImageView) findViewById(R.id.tab_line3);
        ll_item1 = (LinearLayout) findViewById(R.id.ll_item1);
        ll_item2 = (LinearLayout) findViewById(R.id.ll_item2);
        ll_item3 = (LinearLayout) findViewById(R.id.ll_item3);
        ll_item1.setOnClickListener(this);
        ll_item2.setOnClickListener(this);
        ll_item3.setOnClickListener(this);
        // Highlights the first header before the pager is set up, matching page 0, which the pager
        // opens on.
        changeTextColorAndImage(0);


        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(fragmentAdapter);
        // Swipes reach onPageSelected, which keeps the headers in step with the pager.
        viewPager.setOnPageChangeListener(this);

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMoreSales.this.finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs an "Out_App" event with "ActivityPage" as its value when the screen is destroyed.
        MobclickAgent.onEvent(this,"Out_App", "ActivityPage");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                changeTextColorAndImage(0);
                break;
            case 1:
                changeTextColorAndImage(1);
                break;
            case 2:
                changeTextColorAndImage(2);
                break;
        }
        //切换tab的uM统计---------
        MobclickAgent.onEvent(this, "ActivitySwitch", tabs[position]);
    }

    /**
     * 改变头部tab标题的 颜色及下划线
     */
    private void changeTextColorAndImage(int state) {
        // The three cases run the same statements. Each header compares its own index with state:
        // the selected header gets the selected color on both its title and its underline. The
        // other headers get the default title color and the product_list_empty_title underline
        // color. For state 1, only tab_name2 and tab_line2 are highlighted. A state outside 0 to 2
        // matches no case and leaves the colors as they were.
        switch (state) {
            case 0:
                tab_name1.setTextColor((state == 0) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_name2.setTextColor((state == 1) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_name3.setTextColor((state == 2) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_line1.setBackgroundColor((state == 0) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                tab_line2.setBackgroundColor((state == 1) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                tab_line3.setBackgroundColor((state == 2) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                break;
            case 1:
                tab_name1.setTextColor((state == 0) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_name2.setTextColor((state == 1) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_name3.setTextColor((state == 2) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_line1.setBackgroundColor((state == 0) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                tab_line2.setBackgroundColor((state == 1) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                tab_line3.setBackgroundColor((state == 2) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                break;
            case 2:
                tab_name1.setTextColor((state == 0) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_name2.setTextColor((state == 1) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_name3.setTextColor((state == 2) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.ms_tab_txt_default_color));
                tab_line1.setBackgroundColor((state == 0) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                tab_line2.setBackgroundColor((state == 1) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                tab_line3.setBackgroundColor((state == 2) ? getResources().getColor(R.color.ms_tab_txt_selected_color) : getResources().getColor(R.color.product_list_empty_title));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A tap recolors the headers at once and then moves the pager. When the page actually
        // changes, onPageSelected recolors them again and logs the switch.
        switch (view.getId()){
            case R.id.ll_item1:
                changeTextColorAndImage(0);
                viewPager.setCurrentItem(0);
                break;

            case R.id.ll_item2:
                changeTextColorAndImage(1);
                viewPager.setCurrentItem(1);
                break;

            case R.id.ll_item3:
                changeTextColorAndImage(2);
                viewPager.setCurrentItem(2);
                break;

        }
    }
}
