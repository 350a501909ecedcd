/*
 * List adapter for the sales screen that mixes two row layouts: a banner header and a sale entry
 * card. getItemViewType uses the item's isHeader flag to pick the layout, and getView inflates or
 * reuses the matching holder, then binds images, rank tags, a "not yet started" badge, a countdown
 * and header or footer sections from the item's SaleBean. Times are checked against the device
 * clock plus the offset from PreferencesTool.getDifferenceTime. One shared click listener gets the
 * row position from the view tag and either opens the banner's operation or checks the sale start
 * time, sends a Dao.buryingPoint call and jumps through CommonRuleUtil.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean._260.main.MoreSalesContent;
import com.ixmezo.bean._270.main.OperationBean;
import com.ixmezo.bean._260.main.SaleBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PreferencesTool;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

/**
 * @功能描述 : 首页更多特卖列表
 */
public class AdapterSales extends ImageLoadAdapter<MoreSalesContent, Extra> {

    /**
     * View type ids must run from 0 up to ITEM_COUNT - 1, as ListView expects from
     * getItemViewType.
     */
    private final int ITEM_HEADER = 0;// 头部
    private final int ITEM_SALE = 1;// 腰部
    private final int ITEM_COUNT = 2;
    /* 屏幕宽度 */
    private int scr_w;
    /**
     * Created once from the constructor's context and reused for every inflation.
     */
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    /**
     * Only stored through its setter.
     */
    private Fragment previousContext;

    /**
     * The cache path passed to the base class is an empty string, and the screen width is read
     * once here for image sizing.
     */
    public AdapterSales(Context mContext, Activity activity) {
        super(mContext, "", true, R.color.bg_null, R.color.bg_null);
        this.context = mContext;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
    }

    public void setPreviousContext(Fragment previousContext) {
        this.previousContext = previousContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreSalesItem item = null;
        HeaderItem headerItem = null;
        // The type decides both which layout is inflated and which holder class the tag is cast
        // to; a mismatch would cause a ClassCastException on reuse.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case ITEM_HEADER:
                    convertView = inflater.inflate(
                            R.layout.adapter_more_sale_new_item_header_view,
                            null);
                    headerItem = new HeaderItem();
                    headerItem.sale_header_pic = (ImageView) convertView
                            .findViewById(R.id.sale_header_pic);
                    // 宽高比例
                    headerItem.sale_header_pic.getLayoutParams().height = (context
                            .getResources().getDisplayMetrics().widthPixels)
                            * 304 / 720;
                    // The banner height keeps a 720:304 ratio to the screen width; a width of 1080
                    // px gives 1080 * 304 / 720 = 456 px.
                    convertView.setTag(headerItem);

                    break;
                case ITEM_SALE:
                    convertView = inflater.inflate(
                            R.layout.adapter_more_sales_item_view, null);
                    item = new MoreSalesItem();
                    item.item_header_layout = (LinearLayout) convertView
                            .findViewById(R.id.item_header_layout);
                    item.item_header_title = (TextView) convertView
                            .findViewById(R.id.item_header_title);
                    item.item_header_des = (TextView) convertView
                            .findViewById(R.id.item_header_des);
                    item.item_content_layout = (RelativeLayout) convertView
                            .findViewById(R.id.item_content_layout);
                    // 左上角标签
                    item.item_content_tag_top = (RelativeLayout) convertView
                            .findViewById(R.id.item_content_tag_top);

                    // Clicks on the card body go to the shared listener, which reads the row
                    // position from this layout's tag.
                    item.item_content_layout
                            .setOnClickListener(contentClickListener);
                    item.item_content_img = (ImageView) convertView
                            .findViewById(R.id.item_content_img);
                    item.item_content_timer = (TextView) convertView
                            .findViewById(R.id.item_content_timer);
                    // The card image keeps a 692:292 ratio over the screen width minus a 14 dip
                    // margin; if that margin is 42 px on a 1080 px screen, the height is 1038 *
                    // 292 / 692 = 438 px.
                    item.item_content_img.getLayoutParams().height = (scr_w - GlobalUtils
                            .dip2px(context, 14))
                            * 292 / 692;
                    item.item_content_tag = (RelativeLayout) convertView
                            .findViewById(R.id.item_content_tag);
                    item.today_sales_time = (TextView) convertView
                            .findViewById(R.id.today_sales_time);
                    item.tv_more_sales_desc = (TextView) convertView
                            .findViewById(R.id.tv_more_sales_desc);
                    item.item_footer_layout = (LinearLayout) convertView
                            .findViewById(R.id.item_footer_layout);

                    convertView.setTag(item);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case ITEM_HEADER:
                    headerItem = (HeaderItem) convertView.getTag();
                    break;
                case ITEM_SALE:
                    item = (MoreSalesItem) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case ITEM_HEADER:
                // The tag is refreshed on every bind so a recycled banner reports its current
                // position when clicked.
                headerItem.sale_header_pic.setTag(position);
                headerItem.sale_header_pic
                        .setOnClickListener(contentClickListener);

                // A header item must hold at least one OperationBean; only the first one is shown
                // and later opened on click.
                String URL = getItem(position).getOperation().get(0).getPic();
                String mUrl = Dao.getInstance().newBuildImageURL(URL, 720, 304);

                ImageLoader.getInstance().displayImage(mUrl, headerItem.sale_header_pic);

                break;
            case ITEM_SALE:
                // Header text is set only when shown, while the visibility is set either way, so a
                // recycled card never keeps a stale header section.
                boolean isHeader = getItem(position).getSaleBean().isShowHeader();
                // 头部标题
                if (isHeader) {
                    item.item_header_des.setText(""
                            + getItem(position).getSaleBean().getHeaderTitle());
                }
                item.item_header_layout.setVisibility(isHeader ? View.VISIBLE
                        : View.GONE);
                // The position tag is read back by the click listener to find the bean.
                item.item_content_layout.setTag(position);

                // A placeholder is shown first so a recycled card does not show the previous image
                // while the new one loads.
                item.item_content_img.setImageResource(R.drawable.bg_260_square_null);
                String picUrl = getItem(position).getSaleBean().getPicNew();

                String picUrlNew = Dao.getInstance().newBuildImageURL(picUrl, 692, 292);
                ImageLoader.getInstance().displayImage(picUrlNew, item.item_content_img);


                // 左上角标签
                boolean showTopTag = getItem(position).getSaleBean().isShowTopTag();
                if (showTopTag) {

                    // Rank index 1 picks the top1 dot, 2 the top2 dot, and any other value falls
                    // back to the top3 dot.
                    item.item_content_tag_top.setBackgroundResource(getItem(
                            position).getSaleBean().getTopIndex() == 1 ? R.drawable.ic_260_top1_point
                            : (getItem(position).getSaleBean().getTopIndex() == 2 ? R.drawable.ic_260_top2_point
                            : R.drawable.ic_260_top3_point));
                    item.item_content_tag_top.setVisibility(View.VISIBLE);
                } else {
                    item.item_content_tag_top.setVisibility(View.GONE);
                }
                // 显示今日特卖标识(尚未开售)
                if (getItem(position).getSaleBean().getSaleType() == 1
                        && !showTopTag) {
                    // The "today's sale" badge needs saleType 1, no rank tag and a start time
                    // still in the future; getStartTime must parse as a long.
                    long startTime = Long.valueOf(getItem(position)
                            .getSaleBean().getStartTime());
                    // Current time is the device clock plus the stored offset, the same adjustment
                    // used for the countdown and the click check.
                    if (System.currentTimeMillis()
                            + PreferencesTool
                            .getDifferenceTime(context) < startTime) {
                        item.item_content_tag
                                .setBackgroundResource(R.drawable.bg_ic265_today_sales);
                        item.item_content_tag.setVisibility(View.VISIBLE);
                        item.today_sales_time.setText(getItem(position)
                                .getSaleBean().getStartTag()
                                + "\n"
                                + context.getString(R.string.text_start));
                    } else {
                        item.item_content_tag.setVisibility(View.GONE);
                    }
                } else {
                    item.item_content_tag.setVisibility(View.GONE);
                }
                // 显示即将结束
                if (getItem(position).getSaleBean().getSaleType() == 3) {
                    // Only saleType 3 shows a countdown, and only while the adjusted time is
                    // before the end time.
                    long startTime = Long.valueOf(getItem(position)
                            .getSaleBean().getStartTime());
                    long endTime = Long.valueOf(getItem(position).getSaleBean()
                            .getEndTime());
                    // e.g. an end time 90 minutes past now gives a remaining time of 5,400,000 ms,
                    // which is passed to the hour and minute helpers.
                    long now = PreferencesTool.getDifferenceTime(context)
                            + System.currentTimeMillis();
                    if (now < endTime) {
                        String hour = GlobalUtils.getRemainingHour(context,
                                endTime - now);
                        // When the hour part is "00" the minutes are shown, otherwise the hours.
                        if ("00".equals(hour)) {
                            String minute = GlobalUtils.getRemainingMin(
                                    context, endTime - now);
                            item.item_content_timer.setText(context.getString(
                                    R.string.sale_retain_minute, minute));
                        } else {
                            item.item_content_timer.setText(context.getString(
                                    R.string.sale_retain_hour, hour));
                        }
                        item.item_content_timer.setVisibility(View.VISIBLE);
                    } else {
                        item.item_content_timer.setVisibility(View.GONE);
                    }
                } else {
                    item.item_content_timer.setVisibility(View.GONE);
                }
                // 广告语
                if (!TextUtils.isEmpty(getItem(position).getSaleBean()
                        .getDesc())) {
                    // The slogan line is shown only when the description is non-empty.
                    item.tv_more_sales_desc.setVisibility(View.VISIBLE);
                    item.tv_more_sales_desc.setText(getItem(position)
                            .getSaleBean().getDesc());
                } else {
                    item.tv_more_sales_desc.setVisibility(View.GONE);
                }
                // The footer section follows the bean's isShowFooter flag on each bind.
                boolean isFoot = getItem(position).getSaleBean().isShowFooter();
                // 底部布局
                item.item_footer_layout.setVisibility(isFoot ? View.VISIBLE
                        : View.GONE);
                break;
            default:
                break;

        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so ListView keeps separate recycle pools and never gives a header view to a
        // sale row.
        return ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The isHeader flag alone decides the type, so getView's casts depend on it staying stable
        // for a position.
        if (getItem(position).isHeader()) {
            return ITEM_HEADER;
        } else {
            return ITEM_SALE;
        }
    }

    private class MoreSalesItem {
        private LinearLayout item_header_layout;
        private TextView item_header_title;
        private TextView item_header_des;
        private RelativeLayout item_content_layout;
        private RelativeLayout item_content_tag;
        private ImageView item_content_img;
        private TextView item_content_timer;
        private TextView today_sales_time;
        private TextView tv_more_sales_desc;
        private LinearLayout item_footer_layout;
        private RelativeLayout item_content_tag_top;
    }

    private class HeaderItem {
        ImageView sale_header_pic;
    }

    /**
     * Shared by the banner image and every card body, and told apart by view id.
     */
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both clickable views get an Integer position tag on every bind, so the unboxing cast
            // relies on that.
            int mTag = (Integer) v.getTag();
            // A banner click opens the item's first OperationBean with a null source argument.
            if (R.id.sale_header_pic == v.getId()) {
                OperationBean operationBean = getItem(mTag).getOperation().get(
                        0);
                CommonRuleUtil.INSTANCE.jumpCenter(activity,
                        /* 来源 */null, operationBean);
            } else {
                SaleBean topsaleBean = getItem(mTag).getSaleBean();
                // For a type "1" sale that is not saleType 3, a click before the adjusted start
                // time shows a toast with the start tag and returns without logging or navigating.
                if ("1".equals(topsaleBean.getType()) && 3 != topsaleBean.getSaleType()) {
                    long startTime = Long.valueOf(getItem(mTag).getSaleBean()
                            .getStartTime());
                    if ((System.currentTimeMillis() + PreferencesTool
                            .getDifferenceTime(context)) < startTime) {
                        GlobalUtils
                                .showToast(
                                        context,
                                        context.getString(
                                                R.string.not_open_tip,
                                                topsaleBean.getStartTag()));
                        return;
                    }
                }
                // The first buryingPoint argument follows the sale type: 1 sends 8, 2 sends 9 and
                // 3 sends 10, each with the group id and row position.
                if (v.getId() == R.id.item_content_layout) {
                    if (topsaleBean.getSaleType() == 1) {
                        Dao.getInstance()
                                .buryingPoint(8, topsaleBean.getGroupId(), mTag);
                    } else if (topsaleBean.getSaleType() == 2) {
                        Dao.getInstance()
                                .buryingPoint(9, topsaleBean.getGroupId(), mTag);
                    } else if (topsaleBean.getSaleType() == 3) {
                        Dao.getInstance()
                                .buryingPoint(10, topsaleBean.getGroupId(), mTag);
                    }
                    // Navigation happens for every card click that passes the start-time check,
                    // including sale types that send no buryingPoint call.
                    CommonRuleUtil.INSTANCE.jumpCenter(activity,
                            /* 来源 */null, topsaleBean);
                }
            }
        }
    };
}
