/*
 * Builds the rows of a sale-activity list and picks one of five row layouts from each item's
 * style-type string. getView either reuses the holder stored in a recycled row's tag or inflates a
 * new layout and fills a new holder, then passes the holder to the setter for that row type. Each
 * setter sizes and loads the image through Glide with a URL from Dao, fills the texts and writes a
 * countdown label whose wording depends on the adapter's type mode. Each setter also stores the
 * item bean on the row root under R.id.key_activity; the shared click listener and the nested
 * product-list listeners read it back to log analytics and navigate.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Items come from the AbsAdapter base class through getItem(position); this class only adds view
 * types, holders and binding.
 */
public class AdapterMainSale extends AbsAdapter<MainActivityBeanNew> {

    /**
     * Used to inflate layouts, read resources and start the product-detail activity; it is also
     * the context passed to every analytics call.
     */
    private Context mContext;
    /**
     * Passed to Glide for type-one rows and to jumpCenter from the nested product-list clicks; the
     * shared row click passes null instead.
     */
    private Activity mAct;

    /**
     * ListView requires each value returned by getItemViewType to lie in 0 to
     * getViewTypeCount()-1, so these five constants are numbered 0 to 4 and ITEM_COUNT is 5.
     */
    private final int ITEM_TYPE_ACTIVITY_ONE = 0;
    private final int ITEM_TYPE_ACTIVITY_TWO = 1;
    private final int ITEM_TYPE_ACTIVITY_THREE = 2;
    private final int ITEM_TYPE_ACTIVITY_FOUR = 3;
    private final int ITEM_TYPE_ACTIVITY_FIVE = 4;
    /**
     * Returned by getViewTypeCount; it must be at least the number of distinct type constants, or
     * ListView can hand a row of one type to a holder cast of another.
     */
    private final int ITEM_COUNT = 5;

    /**
     * Chooses the countdown rule in every setter. Any value other than 0 or 1 leaves displayDiff
     * at 0 and matches no text branch, so the count label keeps the text it already had.
     */
    private int type = 0;// 0 正在进行 1 即将开始
    /**
     * The channel id and name are used only in the row-click analytics event, where they are
     * joined as "id|name".
     */
    private String mChannelId = "";
    private String mChannelName = "";

    /**
     * Read once in the constructor and used only for the fallback height of the nested product
     * lists; the setters for types two, three and five read the display width again into a local
     * variable of the same name.
     */
    private final int screenWidth;

    public AdapterMainSale(Context context, Activity act, int type, String channelId, String channelName) {
        super(context);
        mContext = context;
        mAct = act;
        this.type = type;
        this.mChannelId = channelId;
        this.mChannelName = channelName;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Maps style "1" to "4" to types 0 to 3; any other string falls through to type five.
     * getStyleType() must not return null, because equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        MainActivityBeanNew info = getItem(position);
        String styleType = info.getStyleType();
        if (styleType.equals("1")) {
            return ITEM_TYPE_ACTIVITY_ONE;
        }
        if (styleType.equals("2")) {
            return ITEM_TYPE_ACTIVITY_TWO;
        }
        if (styleType.equals("3")) {
            return ITEM_TYPE_ACTIVITY_THREE;
        }
        if (styleType.equals("4")) {
            return ITEM_TYPE_ACTIVITY_FOUR;
        }
        return ITEM_TYPE_ACTIVITY_FIVE;
    }

    /**
     * Follows the holder pattern. ListView only passes back a convertView that was created for the
     * same view type, so the tag cast in each case matches the holder that was stored at
     * inflation.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ActivityOne activityOne = null;
        ActivityTwo activityTwo = null;
        ActivityThree activityThree = null;
        ActivityFour activityFour = null;
        ActivityFive activityFive = null;

        // Reuse path: the holder was attached with setTag when this row was first inflated, so its
        // child views are already looked up and only rebinding is needed.
        if (convertView != null) {
            switch (viewType) {
                case ITEM_TYPE_ACTIVITY_ONE:
                    activityOne = (ActivityOne) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_TWO:
                    activityTwo = (ActivityTwo) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_THREE:
                    activityThree = (ActivityThree) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_FOUR:
                    activityFour = (ActivityFour) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_FIVE:
                    activityFive = (ActivityFive) convertView.getTag();
                    break;
            }
        } else {
            activityOne = null;
            activityTwo = null;
            activityThree = null;
            activityFour = null;
            activityFive = null;
            // Creation path: inflates the layout for this type, caches its child views in a new
            // holder and stores the holder as the row's tag for later reuse.
            switch (viewType) {
                case ITEM_TYPE_ACTIVITY_ONE:
                    activityOne = new ActivityOne();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type1, null);
                    activityOne.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                    activityOne.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    activityOne.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    activityOne.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    activityOne.tv_recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
                    activityOne.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    activityOne.root_type1 = convertView.findViewById(R.id.root_type1);
                    // The listener is attached only once per inflated row. It reads the bean from
                    // the root's tag at click time, and each setter rewrites that tag on every
                    // bind, so a recycled row always acts on its current item.
                    activityOne.root_type1.setOnClickListener(clickListener);
                    convertView.setTag(activityOne);
                    break;
                case ITEM_TYPE_ACTIVITY_TWO:
                    activityTwo = new ActivityTwo();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type2, null);
                    activityTwo.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                    activityTwo.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    activityTwo.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    activityTwo.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    activityTwo.root_type2 = convertView.findViewById(R.id.root_type2);
                    activityTwo.root_type2.setOnClickListener(clickListener);
                    activityTwo.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    convertView.setTag(activityTwo);
                    break;
                case ITEM_TYPE_ACTIVITY_THREE:
                    activityThree = new ActivityThree();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type3, null);
                    activityThree.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    activityThree.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    activityThree.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    activityThree.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                    activityThree.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    activityThree.lv_type3 = (HorizontalListViewNew) convertView.findViewById(R.id.lv_type3);
                    // Each type-three row owns one nested product adapter kept in its holder, so a
                    // recycled row reuses it and the setter only swaps its data.
                    activityThree.adapterThree = new AdapterHLVProduct(mContext);
                    activityThree.lv_type3.setAdapter(activityThree.adapterThree);
                    // The nested list gets a fixed height of image height plus a 40dip text band.
                    // If the adapter reports no positive picture height, the image height is
                    // derived: seven-halves of an item width across the screen less ten 5dip
                    // margins, at 4:3 height to width.
                    int imageHeight = activityThree.adapterThree.getProductPicHeight();
                    if (imageHeight <= 0) {
                        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
                        // Multiplying before dividing keeps precision in integer math. Example:
                        // 1080px width with 5dip = 15px gives (1080 - 150) * 2 / 7 = 265, so the
                        // image height is 265 * 4 / 3 = 353 and, with 40dip = 120px, the list is
                        // 473px tall.
                        int itemWidth = (screenWidth - margin * 10) * 2 / 7;
                        imageHeight = itemWidth * 4 / 3;
                    }
                    int textH = mContext.getResources().getDimensionPixelSize(R.dimen.ui_40_dip);
                    int height = imageHeight + textH;

                    // The height is written into the existing LayoutParams object before the row
                    // is first laid out, so no new params object is needed. This relies on the
                    // inflated list already having params from its parent layout.
                    activityThree.lv_type3.getLayoutParams().height = height;
                    // This container is resized in setActivityThree with
                    // LinearLayout.LayoutParams, so its parent in the layout is expected to be a
                    // LinearLayout.
                    activityThree.layout_image3 = convertView.findViewById(R.id.layout_image);
                    activityThree.root_type3 = convertView.findViewById(R.id.root_type3);
                    activityThree.root_type3.setOnClickListener(clickListener);

                    convertView.setTag(activityThree);
                    break;
                case ITEM_TYPE_ACTIVITY_FOUR:
                    activityFour = new ActivityFour();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type4, null);
                    activityFour.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    activityFour.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    activityFour.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    activityFour.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    activityFour.lv_type4 = (HorizontalListViewNew) convertView.findViewById(R.id.lv_type4);
                    // Built the same way as type three, with its own nested adapter and the same
                    // height formula; this type has no image or image container.
                    activityFour.adapterFour = new AdapterHLVProduct(mContext);
                    activityFour.lv_type4.setAdapter(activityFour.adapterFour);
                    // Same fallback as type three: no positive height from the adapter means the
                    // 2/7 screen-width item at 4:3 plus the 40dip text band.
                    int imageHeight1 = activityFour.adapterFour.getProductPicHeight();
                    if (imageHeight1 <= 0) {
                        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
                        int itemWidth = (screenWidth - margin * 10) * 2 / 7;
                        imageHeight1 = itemWidth * 4 / 3;
                    }
                    int textH1 = mContext.getResources().getDimensionPixelSize(R.dimen.ui_40_dip);
                    int height1 = imageHeight1 + textH1;

                    activityFour.lv_type4.getLayoutParams().height = height1;
                    activityFour.root_type4 = convertView.findViewById(R.id.root_type4);
                    activityFour.root_type4.setOnClickListener(clickListener);

                    convertView.setTag(activityFour);
                    break;
                case ITEM_TYPE_ACTIVITY_FIVE:
                    activityFive = new ActivityFive();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type5, null);
                    activityFive.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                    activityFive.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    activityFive.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    activityFive.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                    activityFive.tv_count_time = (TextView) convertView.findViewById(R.id.tv_count_time);
                    activityFive.root_type5 = convertView.findViewById(R.id.root_type5);
                    activityFive.root_type5.setOnClickListener(clickListener);

                    convertView.setTag(activityFive);
                    break;
            }
        }
        // Binding runs for both fresh and recycled rows, so each setter must set every view it
        // uses and cannot assume values left by a previous item.
        switch (viewType) {
            case ITEM_TYPE_ACTIVITY_ONE:
                setActivityOne(activityOne, position);
                break;
            case ITEM_TYPE_ACTIVITY_TWO:
                setActivityTwo(activityTwo, position);
                break;
            case ITEM_TYPE_ACTIVITY_THREE:
                setActivityThree(activityThree, position);
                break;
            case ITEM_TYPE_ACTIVITY_FOUR:
                setActivityFour(activityFour, position);
                break;
            case ITEM_TYPE_ACTIVITY_FIVE:
                setActivityFive(activityFive, position);
                break;
        }
        return convertView;
    }

    /**
     * Sets the image to a fixed 120dip height. When the bean gives a positive width and height,
     * the image width is scaled to keep that aspect; otherwise it stays square. Example: 120dip =
     * 360px with width 600 and height 400 gives 360 * 600 / 400 = 540px wide.
     */
    private void setActivityOne(ActivityOne activityOne, int position) {
        MainActivityBeanNew activityBeanNew = getItem(position);
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.ui_120_dip);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.ui_120_dip);
        if (activityBeanNew != null && activityBeanNew.getPic() != null) {
            // Both strings must parse as integers. A resized URL is built from Dao with the bean's
            // own pixel dimensions only when both are positive; otherwise the raw picture address
            // is loaded unchanged.
            if (!TextUtils.isEmpty(activityBeanNew.getWidth()) && !TextUtils.isEmpty(activityBeanNew.getHeight())
                    && Integer.valueOf(activityBeanNew.getWidth()) > 0 && Integer.valueOf(activityBeanNew.getHeight()) > 0) {
                String url = Dao.getInstance().newBuildImageURL(activityBeanNew.getPic(), Integer.valueOf(activityBeanNew.getWidth()), Integer.valueOf(activityBeanNew.getHeight()));
                Glide.with(mAct).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityOne.iv_show);
                width = width * Integer.valueOf(activityBeanNew.getWidth()) / Integer.valueOf(activityBeanNew.getHeight());
            } else {
                Glide.with(mAct).load(activityBeanNew.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityOne.iv_show);
            }
        }
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        activityOne.iv_show.setLayoutParams(relativeLayoutParams);
        // Stored for the shared clickListener, which reads the bean back from this tag.
        activityOne.root_type1.setTag(R.id.key_activity, activityBeanNew);
        activityOne.tv_title.setText(activityBeanNew.getName());
        activityOne.tv_desc.setText(activityBeanNew.getSubTitle());
        activityOne.tv_recommend.setText(activityBeanNew.getAuthor());
        activityOne.tv_date.setVisibility(View.GONE);
        activityOne.tv_count_time.setVisibility(View.VISIBLE);

        // Start and end are parsed from strings and compared with System.currentTimeMillis, so
        // they are epoch milliseconds and must parse as longs.
        long startTime = Long.valueOf(activityBeanNew.getStartTime());
        long endTime = Long.valueOf(activityBeanNew.getEndTime());

        // Subtracting getMarginTime() moves the device clock onto the clock the start and end
        // times are measured against. The label is computed once per bind and changes only when
        // the row is bound again.
        long nowTime = System.currentTimeMillis() - activityBeanNew.getMarginTime();
        long displayDiff = 0;
        // Only one branch can apply for a given type. Example in type 0: start 1000, end 5000 and
        // now 3000 give 2000ms left. In type 0 with now before start, displayDiff stays 0 and the
        // ended text is shown.
        if (type == 0 && nowTime > startTime) {
            displayDiff = endTime - nowTime;
        }
        if (type == 1 && nowTime < startTime) {
            displayDiff = startTime - nowTime;
        }
        // A positive difference is formatted by GlobalUtils.getCountTimeByLong behind a prefix for
        // the mode. Zero or negative, for example a type-1 item whose start has passed, shows the
        // ended or started text instead.
        if (displayDiff > 0) {
            if (type == 0) {
                activityOne.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(displayDiff));
            } else if (type == 1) {
                activityOne.tv_count_time.setText("还有 " + GlobalUtils.getCountTimeByLong(displayDiff));
            }
        } else {
            if (type == 0) {
                activityOne.tv_count_time.setText("活动已结束");
            }
            if (type == 1) {
                activityOne.tv_count_time.setText("活动已开始");
            }
        }
    }

    /**
     * Shows a full-width banner whose height follows the bean's aspect ratio, or a 375:175
     * default. Example: 1080px width with the default gives 1080 * 175 / 375 = 504px; the same
     * countdown rules as type one follow.
     */
    private void setActivityTwo(ActivityTwo activityTwo, int position) {
        MainActivityBeanNew activityBeanNew = getItem(position);

        int imageWidth = 375, imageHeight = 175;
        // Width and height must parse as integers. The "0" check keeps the division below from
        // dividing by zero for that exact width string; an empty width or height falls back to the
        // default ratio.
        if (activityBeanNew != null && !TextUtils.isEmpty(activityBeanNew.getWidth())
                && !TextUtils.isEmpty(activityBeanNew.getHeight()) && !"0".equals(activityBeanNew.getWidth())) {
            imageWidth = Integer.parseInt(activityBeanNew.getWidth());
            imageHeight = Integer.parseInt(activityBeanNew.getHeight());
        }
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int viewHeight = screenWidth * imageHeight / imageWidth;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        activityTwo.iv_show.setLayoutParams(rl);
        // The image is requested at the pixel size it is displayed at, screen width by the
        // computed height, and not at the bean's own dimensions as in type one.
        String imageUrl = Dao.getInstance().newBuildImageURL(activityBeanNew.getPic(), screenWidth, viewHeight);
        Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityTwo.iv_show);
        activityTwo.root_type2.setTag(R.id.key_activity, activityBeanNew);
        activityTwo.tv_title.setText(activityBeanNew.getName());
        activityTwo.tv_date.setText(GlobalUtils.getDateMonth(activityBeanNew.getStartTime()));
        activityTwo.tv_desc.setText(activityBeanNew.getSubTitle());
        activityTwo.tv_date.setVisibility(View.GONE);
        activityTwo.tv_count_time.setVisibility(View.VISIBLE);

        long startTime = Long.valueOf(activityBeanNew.getStartTime());
        long endTime = Long.valueOf(activityBeanNew.getEndTime());

        long nowTime = System.currentTimeMillis() - activityBeanNew.getMarginTime();
        long displayDiff = 0;
        if (type == 0 && nowTime > startTime) {
            displayDiff = endTime - nowTime;
        }
        if (type == 1 && nowTime < startTime) {
            displayDiff = startTime - nowTime;
        }
        if (displayDiff > 0) {
            if (type == 0) {
                activityTwo.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(displayDiff));
            } else if (type == 1) {
                activityTwo.tv_count_time.setText("还有 " + GlobalUtils.getCountTimeByLong(displayDiff));
            }
        } else {
            if (type == 0) {
                activityTwo.tv_count_time.setText("活动已结束");
            }
            if (type == 1) {
                activityTwo.tv_count_time.setText("活动已开始");
            }
        }
    }

    /**
     * Sizes both the banner image and its container to the same computed height, so the container
     * wraps the image exactly. It then binds the nested product list and the countdown label.
     */
    private void setActivityThree(final ActivityThree activityThree, int position) {
        MainActivityBeanNew activityBeanNew = getItem(position);
        int imageWidth = 375, imageHeight = 175;
        if (activityBeanNew != null && !TextUtils.isEmpty(activityBeanNew.getWidth())
                && !TextUtils.isEmpty(activityBeanNew.getHeight()) && !"0".equals(activityBeanNew.getWidth())) {
            imageWidth = Integer.parseInt(activityBeanNew.getWidth());
            imageHeight = Integer.parseInt(activityBeanNew.getHeight());
        }
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int viewHeight = screenWidth * imageHeight / imageWidth;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        activityThree.iv_show.setLayoutParams(rl);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
        activityThree.layout_image3.setLayoutParams(ll);
        String imageUrl = Dao.getInstance().newBuildImageURL(activityBeanNew.getPic(), screenWidth, viewHeight);
        Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityThree.iv_show);
        activityThree.root_type3.setTag(R.id.key_activity, activityBeanNew);
        activityThree.tv_title.setText(activityBeanNew.getName());
        activityThree.tv_date.setText(GlobalUtils.getDateMonth(activityBeanNew.getStartTime()));
        activityThree.tv_desc.setText(activityBeanNew.getSubTitle());
        // Set again on every bind. The current bean is read from the root tag at click time, so a
        // recycled row does not act on an item it showed earlier.
        activityThree.lv_type3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked entry comes from the nested adapter. An entry with a non-empty id
                // opens product detail; a null or id-less entry takes the "more" path, which jumps
                // to the activity through CommonRuleUtil.
                MainProductBean productBean = (MainProductBean) parent.getAdapter().getItem(position);
                MainActivityBeanNew activityBeanNew = (MainActivityBeanNew) activityThree.root_type3.getTag(R.id.key_activity);
                // 更新统计
                if (productBean != null && !TextUtils.isEmpty(productBean.getId())) {
                    Intent intent = new Intent(mContext, SPProductDeatil.class);
                    intent.putExtra("productId", productBean.getId());
                    mContext.startActivity(intent);

                    // 点击量统计(点击活动商品)
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_Product", position + ""
                            , activityBeanNew.getSubjectNo() + "|" + productBean.getId(), productBean.getName());
                } else {
                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, mAct, activityBeanNew);
                    // 点击量统计(点击活动更多)
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_More", ""
                            , activityBeanNew.getSubjectNo(), activityBeanNew.getName());
                }
            }
        });
        // A null or empty product list hides the horizontal list. Otherwise the data is handed to
        // the row's own adapter and setNeedResetLocate(true) is called on every bind that has
        // products.
        if (activityBeanNew.getProducts() == null || activityBeanNew.getProducts().size() == 0) {
            activityThree.lv_type3.setVisibility(View.GONE);
        } else {
            activityThree.lv_type3.setVisibility(View.VISIBLE);
            activityThree.adapterThree.setData(activityBeanNew.getProducts());
            activityThree.lv_type3.setNeedResetLocate(true);
        }
        activityThree.tv_date.setVisibility(View.GONE);
        activityThree.tv_count_time.setVisibility(View.VISIBLE);

        long startTime = Long.valueOf(activityBeanNew.getStartTime());
        long endTime = Long.valueOf(activityBeanNew.getEndTime());

        long nowTime = System.currentTimeMillis() - activityBeanNew.getMarginTime();
        long displayDiff = 0;
        if (type == 0 && nowTime > startTime) {
            displayDiff = endTime - nowTime;
        }
        if (type == 1 && nowTime < startTime) {
            displayDiff = startTime - nowTime;
        }
        if (displayDiff > 0) {
            if (type == 0) {
                activityThree.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(displayDiff));
            } else if (type == 1) {
                activityThree.tv_count_time.setText("还有 " + GlobalUtils.getCountTimeByLong(displayDiff));
            }
        } else {
            if (type == 0) {
                activityThree.tv_count_time.setText("活动已结束");
            }
            if (type == 1) {
                activityThree.tv_count_time.setText("活动已开始");
            }
        }
    }

    /**
     * Text-only variant of type three: it has no image, but uses the same nested product list,
     * click routing, analytics and countdown.
     */
    private void setActivityFour(final ActivityFour activityFour, int position) {
        MainActivityBeanNew activityBeanNew = getItem(position);
        activityFour.root_type4.setTag(R.id.key_activity, activityBeanNew);
        activityFour.tv_title.setText(activityBeanNew.getName());
        activityFour.tv_desc.setText(activityBeanNew.getSubTitle());
        // Same routing as in type three: it reads the bean from root_type4's tag at click time,
        // opens product detail for an entry with an id, and otherwise takes the "more" path.
        activityFour.lv_type4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MainProductBean productBean = (MainProductBean) parent.getAdapter().getItem(position);
                MainActivityBeanNew activityBeanNew = (MainActivityBeanNew) activityFour.root_type4.getTag(R.id.key_activity);
                // 更新统计
                if (productBean != null && !TextUtils.isEmpty(productBean.getId())) {
                    Intent intent = new Intent(mContext, SPProductDeatil.class);
                    intent.putExtra("productId", productBean.getId());
                    mContext.startActivity(intent);

                    // 点击量统计(点击活动商品)
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_Product", position + ""
                            , activityBeanNew.getSubjectNo() + "|" + productBean.getId(), productBean.getName());
                } else {
                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, mAct, activityBeanNew);
                    // 点击量统计(点击活动更多)
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_More", ""
                            , activityBeanNew.getSubjectNo(), activityBeanNew.getName());
                }
            }
        });
        // An empty or null product list hides the nested list; otherwise this row's adapter
        // receives the items.
        if (activityBeanNew.getProducts() == null || activityBeanNew.getProducts().size() == 0) {
            activityFour.lv_type4.setVisibility(View.GONE);
        } else {
            activityFour.lv_type4.setVisibility(View.VISIBLE);
            activityFour.adapterFour.setData(activityBeanNew.getProducts());
            activityFour.lv_type4.setNeedResetLocate(true);
        }
        activityFour.tv_date.setVisibility(View.GONE);
        activityFour.tv_count_time.setVisibility(View.VISIBLE);

        long startTime = Long.valueOf(activityBeanNew.getStartTime());
        long endTime = Long.valueOf(activityBeanNew.getEndTime());

        long nowTime = System.currentTimeMillis() - activityBeanNew.getMarginTime();
        long displayDiff = 0;
        if (type == 0 && nowTime > startTime) {
            displayDiff = endTime - nowTime;
        }
        if (type == 1 && nowTime < startTime) {
            displayDiff = startTime - nowTime;
        }
        if (displayDiff > 0) {
            if (type == 0) {
                activityFour.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(displayDiff));
            } else if (type == 1) {
                activityFour.tv_count_time.setText("还有 " + GlobalUtils.getCountTimeByLong(displayDiff));
            }
        } else {
            if (type == 0) {
                activityFour.tv_count_time.setText("活动已结束");
            }
            if (type == 1) {
                activityFour.tv_count_time.setText("活动已开始");
            }
        }

    }

    /**
     * Same banner sizing and URL rule as type two, with the 375:175 fallback. It has no date text
     * and no nested list, then applies the shared countdown rules.
     */
    private void setActivityFive(ActivityFive activityFive, int position) {
        MainActivityBeanNew activityBeanNew = getItem(position);

        int imageWidth = 375, imageHeight = 175;
        if (activityBeanNew != null && !TextUtils.isEmpty(activityBeanNew.getWidth())
                && !TextUtils.isEmpty(activityBeanNew.getHeight()) && !"0".equals(activityBeanNew.getWidth())) {
            imageWidth = Integer.parseInt(activityBeanNew.getWidth());
            imageHeight = Integer.parseInt(activityBeanNew.getHeight());
        }
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // As in type two, a width of exactly "0" never reaches this division because the bean
        // check above falls back to 375.
        int viewHeight = screenWidth * imageHeight / imageWidth;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        activityFive.iv_show.setLayoutParams(rl);
        String imageUrl = Dao.getInstance().newBuildImageURL(activityBeanNew.getPic(), screenWidth, viewHeight);
        Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityFive.iv_show);
        activityFive.root_type5.setTag(R.id.key_activity, activityBeanNew);
        activityFive.tv_title.setText(activityBeanNew.getName());
        activityFive.tv_desc.setText(activityBeanNew.getSubTitle());
        activityFive.tv_date.setVisibility(View.GONE);
        activityFive.tv_count_time.setVisibility(View.VISIBLE);

        long startTime = Long.valueOf(activityBeanNew.getStartTime());
        long endTime = Long.valueOf(activityBeanNew.getEndTime());

        long nowTime = System.currentTimeMillis() - activityBeanNew.getMarginTime();
        long displayDiff = 0;
        if (type == 0 && nowTime > startTime) {
            displayDiff = endTime - nowTime;
        }
        if (type == 1 && nowTime < startTime) {
            displayDiff = startTime - nowTime;
        }
        if (displayDiff > 0) {
            if (type == 0) {
                activityFive.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(displayDiff));
            } else if (type == 1) {
                activityFive.tv_count_time.setText("还有 " + GlobalUtils.getCountTimeByLong(displayDiff));
            }
        } else {
            if (type == 0) {
                activityFive.tv_count_time.setText("活动已结束");
            }
            if (type == 1) {
                activityFive.tv_count_time.setText("活动已开始");
            }
        }

    }

    /**
     * Holder for layout type one, kept in the row's tag; root_type1 is the clickable root that
     * carries the bean tag.
     */
    private class ActivityOne {
        ImageView iv_show;
        TextView tv_date;
        TextView tv_count_time;
        TextView tv_title;
        TextView tv_recommend;
        TextView tv_desc;
        View root_type1;
    }

    /**
     * Holder for layout type two: a full-width banner image with title, description and count
     * label.
     */
    private class ActivityTwo {
        TextView tv_title;
        TextView tv_desc;
        TextView tv_date;
        TextView tv_count_time;
        ImageView iv_show;
        View root_type2;
    }

    /**
     * Holder for layout type three. It also keeps the image container and the nested list's own
     * adapter, so recycled rows reuse both.
     */
    private class ActivityThree {
        TextView tv_title;
        TextView tv_date;
        TextView tv_count_time;

        View layout_image3;
        ImageView iv_show;
        View root_type3;
        HorizontalListViewNew lv_type3;

        TextView tv_desc;
        AdapterHLVProduct adapterThree;
    }

    /**
     * Holder for layout type four: texts, clickable root, and the nested product list with its
     * adapter, but no image.
     */
    private class ActivityFour {
        TextView tv_title;
        TextView tv_date;
        TextView tv_count_time;
        View root_type4;
        HorizontalListViewNew lv_type4;

        TextView tv_desc;
        AdapterHLVProduct adapterFour;
    }

    /**
     * Holder for layout type five: banner image, texts and clickable root.
     */
    private class ActivityFive {
        ImageView iv_show;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_date;
        TextView tv_count_time;
        View root_type5;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_COUNT;
    }

    /**
     * One listener is shared by all five row roots and reads the bean that the setter stored under
     * R.id.key_activity; any other view id is ignored.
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
                    // The tag is always set in the setter that runs before a row is shown, so a
                    // click on a bound row finds its current bean.
                    MainActivityBeanNew activityBeanNew = (MainActivityBeanNew) v.getTag(R.id.key_activity);
                    // 点击量统计(点击活动)
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_Clike", ""
                            , activityBeanNew.getSubjectNo(), activityBeanNew.getName(), mChannelId + "|" + mChannelName, "", "", "", "");
                    // Unlike the nested product-list clicks, which pass mAct, the row click passes
                    // null for the Activity argument of jumpCenter.
                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, null, activityBeanNew);
                    break;
            }
        }
    };

}
