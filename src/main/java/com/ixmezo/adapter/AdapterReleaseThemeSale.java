/*
 * Binds each RTSBean row to one item view that can show a section header, a subheader, a banner
 * image with an optional rank badge and text overlay, and a footer link. Texts, colours and images
 * are chosen from the bean's type: 1 reads the release bean, 2 the theme bean, and any other value
 * the sale bean. getView caches the child views in an RTSItem kept as the row's tag, then sets
 * each section's visibility from the bean's show flags on every call. The banner and the footer
 * both carry the row position as their tag and share one click listener. That listener reads the
 * tag back to fetch the bean, then either hands a TransferBean to Dao.jumpNormalEntrance or starts
 * the matching list activity.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMoreReleases;
import com.ixmezo.activity.ActivityMoreSales;
import com.ixmezo.activity.ActivityMoreThemes;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.main.RTSBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PreferencesTool;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

public class AdapterReleaseThemeSale extends ImageLoadAdapter<RTSBean, Extra> {

    private LayoutInflater inflater;
    private Context context;
    private Fragment previousContext;
    private Activity activity;        //父context
    /**
     * Only the banner height calculation in getView reads this width.
     */
    private int scr_w;                //屏幕宽度

    public AdapterReleaseThemeSale(Context context, Activity activity) {
        super(context, "", true, R.color.bg_null, R.color.bg_null);
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(this.context);
        // Index 0 of the metrics array is taken as the width. It is read once here, so every row
        // inflated later uses this same value.
        scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
    }

    public void setPreviousContext(Fragment previousContext) {
        this.previousContext = previousContext;
    }


    /**
     * Holds one row's child views. It is created once per inflated view and stored in the view's
     * tag, so findViewById runs only on inflation and not on each bind.
     */
    private class RTSItem {
        //头部1
        private LinearLayout item_header_1_layout;
        private TextView item_header_1_title, item_header_1_des;

        //头部2
        private LinearLayout item_header_2_layout;
        private TextView item_header_2_title, item_header_2_des;

        //内容
        private RelativeLayout item_content_layout;
        private RelativeLayout item_des_layout;
        private ImageView item_content_img;
        private ImageView item_content_tag;
        private LinearLayout item_des_txt_layout;
        private TextView item_des_txt_up, item_des_txt_down;

        //尾部1
        private LinearLayout item_footer_1_layout;
        private ImageView item_footer_1_content_bg;
        private TextView item_footer_1_content_name;
        private ImageView item_footer_1_line;

    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, every recycled convertView comes from the same layout, which
        // keeps the RTSItem cast in getView valid.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RTSItem rtsItem;
        if (null != convertView) {
            // A reused view always has an RTSItem tag, because only the inflate branch below sets
            // it.
            rtsItem = (RTSItem) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_release_theme_sale_item_view, null);
            rtsItem = new RTSItem();
            //头部1
            rtsItem.item_header_1_layout = (LinearLayout) convertView.findViewById(R.id.item_header_1_layout);
            rtsItem.item_header_1_title = (TextView) convertView.findViewById(R.id.item_header_1_title);
            rtsItem.item_header_1_des = (TextView) convertView.findViewById(R.id.item_header_1_des);

            //头部2
            rtsItem.item_header_2_layout = (LinearLayout) convertView.findViewById(R.id.item_header_2_layout);
            rtsItem.item_header_2_title = (TextView) convertView.findViewById(R.id.item_header_2_title);
            rtsItem.item_header_2_des = (TextView) convertView.findViewById(R.id.item_header_2_des);

            //内容
            rtsItem.item_content_layout = (RelativeLayout) convertView.findViewById(R.id.item_content_layout);
            // The banner and the footer share one listener, which tells them apart by view id.
            rtsItem.item_content_layout.setOnClickListener(contentClickListener);
            rtsItem.item_des_layout = (RelativeLayout) convertView.findViewById(R.id.item_des_layout);
            rtsItem.item_content_img = (ImageView) convertView.findViewById(R.id.item_content_img);
            ViewGroup.LayoutParams paramsContentImg = rtsItem.item_content_img.getLayoutParams();
            // The height is set once at inflation because every row uses the same 692:292 ratio.
            // For example, if scr_w is 1080 and dip2px returns 42, the height is (1080 - 42) * 292
            // / 692 = 303096 / 692 = 438 pixels, using integer division.
            paramsContentImg.height = (scr_w - GlobalUtils.dip2px(context, 14.0F)) * 292 / 692;    //692:292
            rtsItem.item_content_tag = (ImageView) convertView.findViewById(R.id.item_content_tag);
            rtsItem.item_des_txt_layout = (LinearLayout) convertView.findViewById(R.id.item_des_txt_layout);
            rtsItem.item_des_txt_up = (TextView) convertView.findViewById(R.id.item_des_txt_up);
            rtsItem.item_des_txt_down = (TextView) convertView.findViewById(R.id.item_des_txt_down);

            //尾部1
            rtsItem.item_footer_1_layout = (LinearLayout) convertView.findViewById(R.id.item_footer_1_layout);
            rtsItem.item_footer_1_line = (ImageView) convertView.findViewById(R.id.item_footer_1_line);
            rtsItem.item_footer_1_content_bg = (ImageView) convertView.findViewById(R.id.item_footer_1_content_bg);
            rtsItem.item_footer_1_content_name = (TextView) convertView.findViewById(R.id.item_footer_1_content_name);
            rtsItem.item_footer_1_layout.setOnClickListener(contentClickListener);

            convertView.setTag(rtsItem);
        }

        // Texts are written only when a section is shown, but visibility is set on every bind.
        // Without that, a recycled row would keep a section left visible by its previous position.
        boolean isShowHeader1 = getItem(position).isShowHeader1();
        if (isShowHeader1) {
            // Type 1 picks the release strings, 2 the theme ones, and any other value the sale
            // ones. The same nesting decides every type-based choice below.
            rtsItem.item_header_1_title.setText(
                    getItem(position).getType() == 1 ?
                            R.string.release_title_name_cn :
                            getItem(position).getType() == 2 ?
                                    R.string.theme_title_name_cn :
                                    R.string.sale_title_name_cn
            );
            rtsItem.item_header_1_des.setText(
                    getItem(position).getType() == 1 ?
                            R.string.release_title_name_en :
                            getItem(position).getType() == 2 ?
                                    R.string.theme_title_name_en :
                                    R.string.sale_title_name_en
            );
            rtsItem.item_header_1_des.setTextColor(
                    getItem(position).getType() == 1 ?
                            context.getResources().getColor(R.color.rts_item_r_title_des_color) :
                            getItem(position).getType() == 2 ?
                                    context.getResources().getColor(R.color.rts_item_t_title_des_color) :
                                    context.getResources().getColor(R.color.rts_item_s_title_des_color)
            );
        }
        rtsItem.item_header_1_layout.setVisibility(
                isShowHeader1 ?
                        RelativeLayout.VISIBLE :
                        RelativeLayout.GONE
        );

        // Only the des view receives the header 2 text here, and only while the flag is true.
        boolean isShowHeader2 = getItem(position).isShowHeader2();
        if (isShowHeader2) {
            rtsItem.item_header_2_des.setText(
                    "" + getItem(position).getHeader2Title());
        }
        rtsItem.item_header_2_layout.setVisibility(
                isShowHeader2 ?
                        LinearLayout.VISIBLE :
                        LinearLayout.GONE
        );

        // The tag is rewritten on each bind, so a click on a recycled row resolves to the position
        // it shows now and not the one it was inflated for.
        rtsItem.item_content_layout.setTag(position);
        // The placeholder is reset before the load, so a recycled row does not show the previous
        // row's picture while the new one loads.
        rtsItem.item_content_img.setImageResource(R.drawable.bg_260_square_null);
        String url = (
                getItem(position).getType() == 1
                        ? getItem(position).getReleaseBean().getPicNew()
                        : (
                        getItem(position).getType() == 2
                                ? getItem(position).getThemeBean().getPicNew()
                                : getItem(position).getSaleBean().getPicNew()
                )
        );
        // The image is requested at 692 by 292, the same ratio used for the view height at
        // inflation.
        url = Dao.getInstance().newBuildImageURL(url, 692, 292);    //692:292
        ImageLoader.getInstance().displayImage(url, rtsItem.item_content_img);

        boolean isShowTopTag = getItem(position).isShowTopTag();
        // A topIndex of 1 or 2 picks its own badge, and any other value gets the third one. The
        // badge drawable is changed only while the tag is shown.
        if (isShowTopTag)
            rtsItem.item_content_tag.setBackgroundResource(
                    getItem(position).getTopIndex() == 1 ?
                            R.drawable.ic_260_top1_point :
                            getItem(position).getTopIndex() == 2 ?
                                    R.drawable.ic_260_top2_point :
                                    R.drawable.ic_260_top3_point
            );
        rtsItem.item_content_tag.setVisibility(
                isShowTopTag ? ImageView.VISIBLE : ImageView.GONE
        );

        boolean isShowDes = getItem(position).isShowDes();
        if (isShowDes) {
            // Release rows get the green background and every other type the red one. The two
            // texts below read the release bean for type 1 and the sale bean for any other type.
            rtsItem.item_des_txt_layout.setBackgroundResource(
                    getItem(position).getType() == 1 ?
                            R.drawable.bg_260_square_green :
                            R.drawable.bg_260_square_red
            );
            rtsItem.item_des_txt_up.setText(
                    getItem(position).getType() == 1
                            ? getItem(position).getReleaseBean().getStartTag()//发售栏位
                            : getItem(position).getSaleBean().getStartTag()//闪购命中tag
            );
            rtsItem.item_des_txt_down.setText(
                    getItem(position).getType() == 1
                            ? getItem(position).getReleaseBean().getDesc()//发售描述
                            : getItem(position).getSaleBean().getDesc()//闪购描述
            );
        }
        rtsItem.item_des_layout.setVisibility(
                isShowDes ? RelativeLayout.VISIBLE : RelativeLayout.GONE
        );

        boolean isShowFooter1 = getItem(position).isShowFooter1();
        if (isShowFooter1) {
            rtsItem.item_footer_1_content_bg.setBackgroundResource(
                    getItem(position).getType() == 1 ?
                            R.drawable.bg_green :
                            getItem(position).getType() == 2 ?
                                    R.drawable.bg_purple :
                                    R.drawable.bg_red
            );
            rtsItem.item_footer_1_content_name.setText(
                    getItem(position).getType() == 1 ?
                            R.string.mr_title_name :
                            getItem(position).getType() == 2 ?
                                    R.string.mt_title_name :
                                    R.string.ms_title_name
            );
            // The line's visibility is only updated while the footer is shown. When the footer is
            // hidden, the whole layout is GONE, so the line's state is not visible.
            boolean isShowFooter1Line = getItem(position).isShowFooter1Line();
            rtsItem.item_footer_1_line.setVisibility(
                    isShowFooter1Line ? ImageView.VISIBLE : ImageView.GONE
            );
        }
        rtsItem.item_footer_1_layout.setVisibility(
                isShowFooter1 ?
                        LinearLayout.VISIBLE :
                        LinearLayout.GONE
        );
        // This is the same position tag as on the banner, refreshed on each bind for the same
        // reason.
        rtsItem.item_footer_1_layout.setTag(position);

        getItem(position).isShowFooter2();

        return convertView;
    }

    /*****************************************     点击事件     ********************************************/
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Integer position set in getView. toString plus Integer.valueOf
            // turn it back into the index for getItem.
            int position = Integer.valueOf(v.getTag().toString());
            RTSBean bean = getItem(position);
            int type = bean.getType();
            String mName = "";
            String mType = "";
            String mRefContent = "";
            String mFilters = "";
            Class<?> mClass = null;
            // This collects the name, type, refContent, filters and target activity from the bean
            // that matches the row type, using the same 1, 2 and other split as getView.
            switch (type) {
                case 1:
                    mName = bean.getReleaseBean().getName();
                    mType = bean.getReleaseBean().getType();
                    mRefContent = bean.getReleaseBean().getRefContent();
                    mFilters = bean.getReleaseBean().getFilters();
                    mClass = ActivityMoreReleases.class;
                    break;
                case 2:
                    mName = bean.getThemeBean().getName();
                    mType = bean.getThemeBean().getType();
                    mRefContent = bean.getThemeBean().getRefContent();
                    mFilters = bean.getThemeBean().getFilters();
                    mClass = ActivityMoreThemes.class;
                    break;
                default:
                    mName = bean.getSaleBean().getName();
                    mType = bean.getSaleBean().getType();
                    mRefContent = bean.getSaleBean().getRefContent();
                    mFilters = bean.getSaleBean().getFilters();
                    mClass = ActivityMoreSales.class;
                    break;
            }
            switch (v.getId()) {
                case R.id.item_content_layout:
                    //闪购未开抢前，点击出提示
                    if (bean.isShowDes() && bean.getType() == 3) {
                        long startTime = Long.valueOf(bean.getSaleBean().getStartTime());
                        // The current time is the device clock plus the offset stored by
                        // PreferencesTool, so startTime must be in the same milliseconds unit. For
                        // example, with startTime 1000000, a clock of 999000 and an offset of 500,
                        // curTime is 999500, which is less than startTime, so the toast shows.
                        long curTime = PreferencesTool.getDifferenceTime(context) + System.currentTimeMillis();
                        if (curTime < startTime) {
                            // The not_open_tip string is formatted with the sale's start tag. The
                            // break that follows skips building the TransferBean, so no navigation
                            // happens.
                            GlobalUtils.showToast(context, context.getString(R.string.not_open_tip, bean.getSaleBean().getStartTag()));
                            break;
                        }
                    }
                    // The TransferBean carries the fields collected by the type switch to
                    // Dao.jumpNormalEntrance.
                    TransferBean transferBean = new TransferBean();
                    transferBean.setName(mName);
                    transferBean.setFilters(mFilters);
                    // mType must parse as an int. Any type other than 1 or 2 reads the sale bean.
                    transferBean.setType(Integer.valueOf(mType));
                    transferBean.setRefContent(mRefContent);
                    Dao.getInstance().jumpNormalEntrance(activity, transferBean, -1);
                    break;
                case R.id.item_footer_1_layout:
                    // mClass is set by the type switch above, with any type other than 1 or 2
                    // opening the sale list.
                    if (null != mClass)
                        context.startActivity(new Intent(context, mClass));
                    break;
            }
        }
    };
    /*****************************************************************************************************/
}
