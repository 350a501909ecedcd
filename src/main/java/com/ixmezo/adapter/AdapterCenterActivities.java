/*
 * Binds a list of activity beans into five row layouts, chosen by each bean's style type, for an
 * AdapterView. getItemViewType maps styleType to a view type. getView either inflates a new row
 * and caches a holder for that type, or reuses the holder tagged on a recycled row. The matching
 * setActivity method then fills the text, loads the picture with Glide and, for types three and
 * four, feeds the bean's products into a nested horizontal list. Each bind stores the bean on the
 * row's root view under R.id.key_activity, and the click listeners read it back at tap time to
 * open the activity or a product page.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmezo.R;
import com.ixmezo.activity.product.SPProductDeatil;
import com.ixmezo.bean.main.MainActivityBeanNew;
import com.ixmezo.bean.main.MainProductBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.view.HorizontalListViewNew;
import com.tool.adapter.AbsAdapter;

public class AdapterCenterActivities extends AbsAdapter<MainActivityBeanNew> {
    private Context mContext;
    private Activity mAct;

    /**
     * View type ids returned by getItemViewType. AbsListView needs them to run from 0 to
     * getViewTypeCount() - 1, so they stay 0 to 4 to match ITEM_COUNT.
     */
    private final int ITEM_TYPE_ACTIVITY_ONE = 0;

    private final int ITEM_TYPE_ACTIVITY_TWO = 1;

    private final int ITEM_TYPE_ACTIVITY_THREE = 2;

    private final int ITEM_TYPE_ACTIVITY_FOUR = 3;

    private final int ITEM_TYPE_ACTIVITY_FIVE = 4;

    /**
     * Must equal the number of distinct type ids above. If another style is added, this must grow
     * too, or recycled rows may come back tagged with a holder of the wrong class.
     */
    private final int ITEM_COUNT = 5;// view type sum

    private int type = 0;

    /**
     * Screen width in pixels, read once at construction. It is used to size the nested product
     * lists when the product adapter reports no picture height.
     */
    private final int screenWidth;

    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * 构造函数
     * 
     * @param context
     */
    public AdapterCenterActivities(Context context, Activity act, int type) {
        super(context);
        mContext = context;
        mAct = act;
        this.type = type;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        countDownCounters = new SparseArray<CountDownTimer>();
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Any styleType other than "1" to "4", including an empty string, falls through to type
        // five. styleType must be non-null, since equals is called on it.
        MainActivityBeanNew mainBean = getItem(position);
        String styleType = mainBean.getStyleType();
        if (styleType.equals("1")) {
            return ITEM_TYPE_ACTIVITY_ONE;
        } else if (styleType.equals("2")) {
            return ITEM_TYPE_ACTIVITY_TWO;
        } else if (styleType.equals("3")) {
            return ITEM_TYPE_ACTIVITY_THREE;
        } else if (styleType.equals("4")) {
            return ITEM_TYPE_ACTIVITY_FOUR;
        } else {
            return ITEM_TYPE_ACTIVITY_FIVE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This local shadows the type field set in the constructor; only the row's view type
        // drives the switches below.
        int type = getItemViewType(position);
        ActivityOne holderOne = null;
        ActivityTwo holderTwo = null;
        ActivityThree holderThree = null;
        ActivityFour holderFour = null;
        ActivityFive holderFive = null;
        // A recycled view only arrives for rows of the same view type, so its tag holds the holder
        // class built for that type below. Exactly one holder variable ends up non-null.
        if (convertView != null) {
            switch (type) {
                case ITEM_TYPE_ACTIVITY_ONE:
                    holderOne = (ActivityOne) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_TWO:
                    holderTwo = (ActivityTwo) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_THREE:
                    holderThree = (ActivityThree) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_FOUR:
                    holderFour = (ActivityFour) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_FIVE:
                    holderFive = (ActivityFive) convertView.getTag();
                    break;
                default:
                    break;
            }
        } else {
            // A fresh row inflates the layout for its type, caches its child views in a holder,
            // wires its root to the shared clickListener and stores the holder as the view's tag
            // for later reuse.
            switch (type) {
                case ITEM_TYPE_ACTIVITY_ONE:
                    holderOne = new ActivityOne();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type1, null);
                    holderOne.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                    holderOne.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    holderOne.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    holderOne.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holderOne.tv_recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
                    holderOne.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    holderOne.root_type1 = convertView.findViewById(R.id.root_type1);
                    holderOne.root_type1.setOnClickListener(clickListener);
                    convertView.setTag(holderOne);
                    break;
                case ITEM_TYPE_ACTIVITY_TWO:
                    holderTwo = new ActivityTwo();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type2, null);
                    holderTwo.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                    holderTwo.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    holderTwo.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    holderTwo.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holderTwo.root_type2 = convertView.findViewById(R.id.root_type2);
                    holderTwo.root_type2.setOnClickListener(clickListener);
                    holderTwo.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    convertView.setTag(holderTwo);
                    break;
                case ITEM_TYPE_ACTIVITY_THREE:
                    holderThree = new ActivityThree();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type3, null);
                    holderThree.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    holderThree.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    holderThree.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holderThree.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                    holderThree.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    holderThree.lv_type3 = (HorizontalListViewNew) convertView.findViewById(R.id.lv_type3);

                    // Each type-three row owns its own product adapter, created once here and
                    // refilled on later binds.
                    holderThree.adapterThree = new AdapterHLVProduct(mContext);
                    holderThree.lv_type3.setAdapter(holderThree.adapterThree);
                    // The nested list height is the product picture height plus a 40dip band. With
                    // no reported height it comes from the screen width: with screenWidth 1080 and
                    // a 15 px margin, (1080 - 150) * 2 = 1860, / 7 = 265, * 4 = 1060, / 3 = 353,
                    // since integer division truncates at each step from left to right.
                    int pro_p_h = holderThree.adapterThree.getProductPicHeight();
                    if (pro_p_h <= 0) {
                        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
                        pro_p_h = (screenWidth - 10 * margin) * 2 / 7 * 4 / 3;
                    }
                    pro_p_h += mContext.getResources().getDimensionPixelSize(R.dimen.ui_40_dip);
                    // The height is written into the layout params the inflated layout already
                    // gave the list, so its other layout rules stay in place.
                    holderThree.lv_type3.getLayoutParams().height = pro_p_h;
                    holderThree.root_type3 = convertView.findViewById(R.id.root_type3);
                    holderThree.root_type3.setOnClickListener(clickListener);
                    convertView.setTag(holderThree);
                    break;
                case ITEM_TYPE_ACTIVITY_FOUR:
                    holderFour = new ActivityFour();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type4, null);
                    holderFour.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    holderFour.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    holderFour.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    holderFour.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holderFour.lv_type4 = (HorizontalListViewNew) convertView.findViewById(R.id.lv_type4);

                    holderFour.adapterFour = new AdapterHLVProduct(mContext);
                    holderFour.lv_type4.setAdapter(holderFour.adapterFour);
                    // Same height rule as type three, computed separately for this row's own
                    // product adapter.
                    int pro_p_h1 = holderFour.adapterFour.getProductPicHeight();
                    if (pro_p_h1 <= 0) {
                        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
                        pro_p_h1 = (screenWidth - 10 * margin) * 2 / 7 * 4 / 3;
                    }
                    pro_p_h1 += mContext.getResources().getDimensionPixelSize(R.dimen.ui_40_dip);
                    holderFour.lv_type4.getLayoutParams().height = pro_p_h1;
                    holderFour.root_type4 = convertView.findViewById(R.id.root_type4);
                    holderFour.root_type4.setOnClickListener(clickListener);
                    convertView.setTag(holderFour);
                    break;
                case ITEM_TYPE_ACTIVITY_FIVE:
                    holderFive = new ActivityFive();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type5, null);
                    holderFive.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                    holderFive.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holderFive.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    holderFive.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    holderFive.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    holderFive.root_type5 = convertView.findViewById(R.id.root_type5);
                    holderFive.root_type5.setOnClickListener(clickListener);
                    convertView.setTag(holderFive);
                    break;
                default:
                    break;
            }
        }
        // Binding runs on every call, for new and recycled rows alike. Each setter must therefore
        // set every field it touches, or the previous bean's data would remain visible in a
        // recycled row.
        switch (type) {
            case ITEM_TYPE_ACTIVITY_ONE:
                setActivityOne(holderOne, position);
                break;
            case ITEM_TYPE_ACTIVITY_TWO:
                setActivityTwo(holderTwo, position);
                break;
            case ITEM_TYPE_ACTIVITY_THREE:
                setActivityThree(holderThree, position);
                break;
            case ITEM_TYPE_ACTIVITY_FOUR:
                setActivityFour(holderFour, position);
                break;
            case ITEM_TYPE_ACTIVITY_FIVE:
                setActivityFive(holderFive, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * One listener is shared by every row root. It finds the bean through the R.id.key_activity
     * tag that the bind step sets, so a recycled root opens the bean it currently shows. It passes
     * null where the nested product listeners pass mAct.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.root_type1:
                case R.id.root_type2:
                case R.id.root_type3:
                case R.id.root_type4:
                case R.id.root_type5:
                    final MainActivityBeanNew bean = (MainActivityBeanNew) v.getTag(R.id.key_activity);
                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, null, bean);
                    break;
            }
        }
    };

    private void setActivityOne(ActivityOne holderOne, int position) {
        MainActivityBeanNew bean = getItem(position);

        // The picture box is a fixed 120dip high. Its width starts equal to the height, giving a
        // square, and changes only when the bean gives a positive width and height.
        int w_h = mContext.getResources().getDimensionPixelSize(R.dimen.ui_120_dip);
        int w_w = w_h;
        if (bean != null && bean.getPic() != null) {
            if (Integer.valueOf(bean.getWidth()) > 0 && Integer.valueOf(bean.getHeight()) > 0) {
                // With known dimensions, a sized image URL is built from the bean's own width and
                // height. Otherwise the raw picture address is loaded as is.
                String path = Dao.getInstance().newBuildImageURL(bean.getPic(), Integer.valueOf(bean.getWidth()), Integer.valueOf(bean.getHeight()));
                Glide.with(mAct).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(holderOne.iv_show);

                // Keeps the picture's aspect ratio at the fixed height. With w_h 360, width 750
                // and height 500, 360 * 750 / 500 = 540 px wide. Multiplying before dividing
                // avoids losing precision in integer math.
                w_w = w_h * Integer.valueOf(bean.getWidth()) / Integer.valueOf(bean.getHeight());
            } else {
                Glide.with(mAct).load(bean.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(holderOne.iv_show);
            }
        }
        // New params are applied on every bind, so a recycled row does not keep the previous
        // bean's picture width.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w_w, w_h);
        holderOne.iv_show.setLayoutParams(rlp);
        // Read back by clickListener when the row is tapped.
        holderOne.root_type1.setTag(R.id.key_activity, bean);

        holderOne.tv_title.setText(bean.getName());
        holderOne.tv_desc.setText(bean.getSubTitle());
        holderOne.tv_recommend.setText(bean.getAuthor());
        // Every bind shows the date field and hides the countdown field. The date field shows
        // choiceName when it is not empty, else the text GlobalUtils.getDateMonth returns for the
        // start time.
        holderOne.tv_date.setVisibility(View.VISIBLE);
        holderOne.tv_count_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getChoiceName()))
            holderOne.tv_date.setText(bean.getChoiceName());
        else
            holderOne.tv_date.setText(GlobalUtils.getDateMonth(bean.getStartTime()));
    }

    private void setActivityTwo(ActivityTwo holderTwo, int position) {
        final MainActivityBeanNew bean = getItem(position);

        // The banner URL is sized to the screen width at a 375:175 ratio. A 1080 px wide screen,
        // for example, asks for 1080 * 175 / 375 = 504 px of height.
        String bUrl = Dao.getInstance().newBuildImageURL(bean.getPic(), mContext.getResources().getDisplayMetrics().widthPixels, mContext.getResources().getDisplayMetrics().widthPixels * 175 / 375);
        Glide.with(mContext).load(bUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(holderTwo.iv_show);

        holderTwo.root_type2.setTag(R.id.key_activity, bean);

        holderTwo.tv_title.setText(bean.getName());
        // Set first from the start time, then overwritten below when choiceName is not empty.
        holderTwo.tv_date.setText(GlobalUtils.getDateMonth(bean.getStartTime()));
        holderTwo.tv_desc.setText(bean.getSubTitle());

        holderTwo.tv_date.setVisibility(View.VISIBLE);
        holderTwo.tv_count_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getChoiceName()))
            holderTwo.tv_date.setText(bean.getChoiceName());
        else
            holderTwo.tv_date.setText(GlobalUtils.getDateMonth(bean.getStartTime()));

    }

    private void setActivityThree(final ActivityThree activityThree, int position) {
        final MainActivityBeanNew bean = getItem(position);

        // Same full-width 375:175 banner as type two.
        String bUrl = Dao.getInstance().newBuildImageURL(bean.getPic(), mContext.getResources().getDisplayMetrics().widthPixels, mContext.getResources().getDisplayMetrics().widthPixels * 175 / 375);
        Glide.with(mContext).load(bUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityThree.iv_show);

        activityThree.root_type3.setTag(R.id.key_activity, bean);

        activityThree.tv_title.setText(bean.getName());
        activityThree.tv_date.setText(GlobalUtils.getDateMonth(bean.getStartTime()));
        activityThree.tv_desc.setText(bean.getSubTitle());
        // A new listener is set on each bind, and it reads the activity from the root's tag at tap
        // time. A product with a non-empty id opens the product detail page with "productId" and
        // logs SALE_Product with the position and "subjectNo|productId". A null item, or one with
        // an empty id, opens the activity itself through jumpCenter and logs SALE_More.
        activityThree.lv_type3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This bean and position shadow the outer ones; here they are the tapped product
                // and its index in the nested list.
                MainProductBean bean = (MainProductBean) parent.getAdapter().getItem(position);
                final MainActivityBeanNew activity = (MainActivityBeanNew) activityThree.root_type3.getTag(R.id.key_activity);
                if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                    Intent intent = new Intent(mContext, SPProductDeatil.class);
                    intent.putExtra("productId", bean.getId());
                    mContext.startActivity(intent);
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_Product", position + "",  activity.getSubjectNo() + "|" + bean.getId(), bean.getName());
                } else {
                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, mAct, activity);
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_More", "", activity.getSubjectNo(), activity.getName());
                }
            }
        });

        // The nested list is shown and its adapter refilled only when the bean has at least one
        // product; otherwise the list is hidden and the adapter is left untouched.
        if (bean.getProducts() != null && bean.getProducts().size() != 0) {
            activityThree.lv_type3.setVisibility(View.VISIBLE);
            activityThree.adapterThree.setData(bean.getProducts());
            activityThree.lv_type3.setNeedResetLocate(true);
        } else {
            activityThree.lv_type3.setVisibility(View.GONE);
        }

        activityThree.tv_date.setVisibility(View.VISIBLE);
        activityThree.tv_count_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getChoiceName()))
            activityThree.tv_date.setText(bean.getChoiceName());
        else
            activityThree.tv_date.setText(GlobalUtils.getDateMonth(bean.getStartTime()));

    }

    private void setActivityFour(final ActivityFour activityFour, int position) {
        MainActivityBeanNew bean = getItem(position);
        // Type four has no banner picture; only text and the nested product list are bound.
        activityFour.root_type4.setTag(R.id.key_activity, bean);

        activityFour.tv_title.setText(bean.getName());
        activityFour.tv_desc.setText(bean.getSubTitle());

        // Same tap handling and analytics events as the type-three list, reading the activity from
        // root_type4's tag.
        activityFour.lv_type4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainProductBean bean = (MainProductBean) parent.getAdapter().getItem(position);
                final MainActivityBeanNew activity = (MainActivityBeanNew) activityFour.root_type4.getTag(R.id.key_activity);
                if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                    Intent intent = new Intent(mContext, SPProductDeatil.class);
                    intent.putExtra("productId", bean.getId());
                    mContext.startActivity(intent);
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_Product", position + "",  activity.getSubjectNo() + "|" + bean.getId(), bean.getName());
                } else {
                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, mAct, activity);
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_More", "", activity.getSubjectNo(), activity.getName());
                }
            }
        });

        // Shows and refills the nested list only when the bean has at least one product; otherwise
        // the list is hidden.
        if (bean.getProducts() != null && bean.getProducts().size() != 0) {
            activityFour.lv_type4.setVisibility(View.VISIBLE);
            activityFour.adapterFour.setData(bean.getProducts());
            activityFour.lv_type4.setNeedResetLocate(true);
        } else {
            activityFour.lv_type4.setVisibility(View.GONE);
        }

        // Same date rule as the other types: countdown hidden, choiceName preferred over the
        // start-time month text.
        activityFour.tv_count_time.setVisibility(View.GONE);
        activityFour.tv_date.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getChoiceName()))
            activityFour.tv_date.setText(bean.getChoiceName());
        else
            activityFour.tv_date.setText(GlobalUtils.getDateMonth(bean.getStartTime()));
    }

    private void setActivityFive(final ActivityFive activityFive, int position) {
        final MainActivityBeanNew bean = getItem(position);

        // Same 375:175 full-width banner as types two and three.
        String bUrl = Dao.getInstance().newBuildImageURL(bean.getPic(), mContext.getResources().getDisplayMetrics().widthPixels, mContext.getResources().getDisplayMetrics().widthPixels * 175 / 375);
        Glide.with(mContext).load(bUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityFive.iv_show);

        activityFive.root_type5.setTag(R.id.key_activity, bean);

        activityFive.tv_title.setText(bean.getName());
        activityFive.tv_desc.setText(bean.getSubTitle());

        activityFive.tv_date.setVisibility(View.VISIBLE);
        activityFive.tv_count_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getChoiceName()))
            activityFive.tv_date.setText(bean.getChoiceName());
        else
            activityFive.tv_date.setText(GlobalUtils.getDateMonth(bean.getStartTime()));

    }

    /**
     * 取消倒计时
     */
    public void cancelAllTimers() {
        // Returns early when the map is absent. Otherwise it walks the map by index through keyAt,
        // since SparseArray keys need not be contiguous, and cancels each non-null timer it holds.
        // Timers are cancelled but stay in the map.
        if (countDownCounters == null)
            return;
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownCounters.get(countDownCounters.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    // 数据展示
    private class ActivityOne {
        /**
         * Holders cache the child views of one inflated row, so rebinding skips findViewById. Each
         * new row's tag holds one of them.
         */
        private ImageView iv_show;

        /**
         * Row root that carries the shared click listener and the bean tag.
         */
        private View root_type1;

        private TextView tv_date, tv_count_time, tv_title, tv_recommend, tv_desc;
    }

    /**
     * Same view set as type one, minus the author text field.
     */
    private class ActivityTwo {
        private ImageView iv_show;

        private View root_type2;

        private TextView tv_date, tv_count_time, tv_title, tv_desc;
    }

    /**
     * Also owns the row's nested product adapter and list, created once with the row and reused
     * across binds.
     */
    private class ActivityThree {
        private ImageView iv_show;

        private AdapterHLVProduct adapterThree;

        private HorizontalListViewNew lv_type3;

        private View root_type3;

        private TextView tv_date, tv_count_time, tv_title, tv_desc;
    }

    /**
     * Type four caches no picture view; its row is text plus the nested product list.
     */
    private class ActivityFour {
        private AdapterHLVProduct adapterFour;

        private HorizontalListViewNew lv_type4;

        private View root_type4;

        private TextView tv_date, tv_count_time, tv_title, tv_desc;
    }

    /**
     * Same fields as type two, bound to the type-five layout.
     */
    private class ActivityFive {
        private ImageView iv_show;

        private View root_type5;

        private TextView tv_date, tv_count_time, tv_title, tv_desc;
    }
}
