/*
 * Shows ModelBean items as image rows sized so that count images and their hairline dividers fill
 * the screen width, with an optional title and subtitle overlay. setPicWidthAndHeight must run
 * before the first getView, because sizes are applied only when a row is first inflated. getView
 * resets a reused row, picks an overlay from count and isShow, and starts an asynchronous load
 * through showImageView. That load's callback checks the URL tag on the GIF view, so a recycled
 * row ignores results meant for its earlier item. Clicks on the image or either overlay carry the
 * row position in a tag, and onClick passes that item and the activity to CommonRuleUtil.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PicUtils;
import com.tool.adapter.AbsAdapter;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AdapterModel extends AbsAdapter<ModelBean> implements View.OnClickListener {

    private Context mContext;
    private int groupId;
    /**
     * 图片的宽度
     */
    private int picWidth;
    /**
     * 图片的高度
     */
    private int picHeight;
    /**
     * 每行多少张
     */
    private int count = 0;
    /**
     * 是否显示2个以上的文字布局
     */
    private boolean isShow = false;
    /**
     * 埋点之类型
     */
    private String burryPointType = "";
    /**
     * 初始过滤条件
     */
    private String initFilter = "";
    /**
     * 模块序列
     */
    private int typeListIndex;
    private Activity mAct;

    /**
     * Stores the context for inflation and resources and the activity used as the jump target in
     * onClick; groupId stays 0 on this path.
     */
    public AdapterModel(Context context, Activity act, String initFilter, String burryPointType) {
        super(context);
        this.mContext = context;
        this.mAct = act;
        this.initFilter = initFilter;
        this.burryPointType = burryPointType;
    }

    /**
     * Delegates with empty filter and type strings, then records the group id.
     */
    public AdapterModel(Context context, int groupId, Activity act) {
        this(context, act, "", "");
        this.groupId = groupId;
    }

    /**
     * 设置模块序列（从1开始）
     */
    public void setTypeListIndex(int index) {

        this.typeListIndex = index + 1;
    }

    /**
     * 是否显示2个以上的文字布局
     */
    public void isShowTwoCountText(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * A count of 0 returns without touching any field, so earlier sizes, or 0 before any call,
     * remain in force.
     */
    public void setPicWidthAndHeight(int count, int picWidth, int picHeight) {

        if (count != 0) {
            this.count = count;
            //分割线的宽度
            int devider = mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
            int maxWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // Splits the screen width minus the dividers between the images, with one pixel added
            // after integer division; e.g. count 2, width 1080 and a 1 px divider give (1080 - 1)
            // / 2 + 1 = 540.
            this.picWidth = (maxWidth - (count - 1) * devider) / count + 1;
            // The parameters picHeight and picWidth give only the aspect ratio, scaled onto the
            // new width; e.g. a 300 by 200 ratio at width 540 gives 540 * 200 / 300 = 360.
            this.picHeight = this.picWidth * picHeight / picWidth;
        }

    }

    /**
     * Holds the row's views once found, so recycled rows skip findViewById; it is stored as the
     * row's tag.
     */
    class viewHolder {
        RelativeLayout rl_root;
        RelativeLayout rl_img;
        View line_devider;
        LinearLayout ll_molde_type_one;
        LinearLayout ll_molde_type_two;
        TextView tv_type_one_main;
        TextView tv_type_one_fu;
        TextView tv_type_two_main;
        TextView tv_type_two_fu;
        GifImageView iv_gif;
        ImageView item_advert_pic;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_advert_list, null);
            vh = new viewHolder();
            vh.line_devider = convertView.findViewById(id.line_devider);
            vh.item_advert_pic = (ImageView) convertView.findViewById(id.item_advert_pic);
            vh.ll_molde_type_one = (LinearLayout) convertView.findViewById(id.ll_molde_type_one);
            vh.ll_molde_type_two = (LinearLayout) convertView.findViewById(id.ll_molde_type_two);
            vh.iv_gif = (GifImageView) convertView.findViewById(id.iv_gif);
            vh.rl_img = (RelativeLayout) convertView.findViewById(id.rl_img);
            vh.rl_root = (RelativeLayout) convertView.findViewById(id.rl_root);
            vh.tv_type_one_main = (TextView) convertView.findViewById(id.tv_type_one_main);
            vh.tv_type_one_fu = (TextView) convertView.findViewById(id.tv_type_one_fu);
            vh.tv_type_two_main = (TextView) convertView.findViewById(id.tv_type_two_main);
            vh.tv_type_two_fu = (TextView) convertView.findViewById(id.tv_type_two_fu);

            // Sizes are fixed here, at inflation only, so rows created before a later
            // setPicWidthAndHeight call keep the old sizes.
            vh.item_advert_pic.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picHeight));
            vh.line_devider.setLayoutParams(new LinearLayout.LayoutParams(GlobalUtils.dip2px(mContext, 0.5F), picHeight));
            vh.rl_img.setLayoutParams(new LinearLayout.LayoutParams(picWidth, picHeight));
            vh.rl_root.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picHeight));
            vh.iv_gif.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picHeight));
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }
        // Both image views are reset to the placeholder first, so a recycled row never shows the
        // previous item's picture while the new one loads.
        vh.item_advert_pic.setImageResource(R.drawable.bg_260_square_null);
        vh.iv_gif.setImageResource(R.drawable.bg_260_square_null);

        ModelBean model = getItem(position);


        // 初始化填充布局
        vh.line_devider.setVisibility(View.GONE);
        vh.ll_molde_type_one.setVisibility(View.GONE);
        vh.ll_molde_type_two.setVisibility(View.GONE);
        // The position is stored under a resource key so that onClick can look up the item; the
        // overlays are cleared and retagged on every bind because the row may be reused.
        vh.ll_molde_type_one.setTag(R.string.key_tag_integer, position);
        vh.ll_molde_type_two.setTag(R.string.key_tag_integer, position);
        vh.ll_molde_type_one.setOnClickListener(this);
        vh.ll_molde_type_two.setOnClickListener(this);

        // 如果有文字则填充
        if (!TextUtils.isEmpty(model.getRefTitle())
                && !TextUtils.isEmpty(model.getSubTitle())) {

            // 若果每行一个则显示第一个布局
            if (count == 1) {
                // Text shows only when both titles are non-empty: count 1 uses the first layout,
                // count 2 uses the second only when isShow is set, and any other count shows no
                // text.
                vh.ll_molde_type_one.setVisibility(View.VISIBLE);
                vh.tv_type_one_main.setText(model.getRefTitle());
                vh.tv_type_one_fu.setText(model.getSubTitle());

            }// 如果每行两个则分类讨论
            else if (count == 2) {
                // 如果显示两个以上的文字则显示第二个布局
                if (isShow) {
                    vh.ll_molde_type_two.setVisibility(View.VISIBLE);
                    vh.tv_type_two_main.setText(model.getRefTitle());
                    vh.tv_type_two_fu.setText(model.getSubTitle());

                }
            }
        }

        // 如果每行一个，或为最后一行则隐藏
        if (count == 1 || position == getCount() - 1) {
            // With one image per row there is no neighbour to separate, and the last position has
            // none after it, so the divider shows only between images.
            vh.line_devider.setVisibility(View.GONE);

        }
        // 显示条目的分割线
        else {
            vh.line_devider.setVisibility(View.VISIBLE);

        }

        // 设置下tag,方便点击时获取该位置
        vh.item_advert_pic.setTag(R.string.key_tag_integer, position);
        // The image gets the same position tag as the overlays, so all three views reach the same
        // case in onClick.
        vh.item_advert_pic.setOnClickListener(this);

        // 构造访问图片路径
        showImageView(Dao.getInstance().newBuildImageURL(model.getPic(), picWidth, picHeight), vh.iv_gif, vh.item_advert_pic);
        return convertView;
    }


    /**
     * Loads without a target view and fills the views captured here when done, if they are still
     * bound to the same URL. GIFs are played
     * from the disk-cache file; other images are shown as the bitmap.
     */
    private void showImageView(String url, final GifImageView gifView, final ImageView imageView) {
        // The tag records which URL this row now wants; a later bind of the same recycled row
        // overwrites it, and onLoadingComplete compares against it.
        gifView.setTag(url);
        // Loads with no target view, so the listener alone fills the views; failure and
        // cancellation do nothing and leave the placeholders from getView.
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // A result for a URL other than the row's current one is dropped, which keeps a
                // recycled row from showing an earlier item's image.
                if (!s.equals(gifView.getTag())) {
                    return;
                }

                // The type is decided from the file in the loader's disk cache for this URL, and
                // the GIF branch reads that same file again to build the animated drawable.
                if (PicUtils.isGif(ImageLoader.getInstance().getDiscCache().get(s).getPath())) {

                    GifDrawable gifDrawable = null;
                    try {
                        gifDrawable = new GifDrawable(ImageLoader.getInstance().getDiscCache().get(s).getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A decode failure is only printed, and returning here leaves both views as
                    // they were.
                    if (gifDrawable == null) {
                        return;
                    }
                    gifDrawable.start();
                    gifView.setVisibility(View.VISIBLE);
                    gifView.setImageDrawable(gifDrawable);
                    // Each GIF shown empties the loader's whole memory cache, so other rows'
                    // bitmaps are decoded again on their next load.
                    ImageLoader.getInstance().clearMemoryCache();
                } else {
                    // For a still image the GIF view is hidden so the bitmap view beneath it is
                    // the one visible.
                    gifView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);

                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case id.ll_molde_type_one:
            case id.ll_molde_type_two:
            case id.item_advert_pic:
                // Every view registered in getView carries an Integer position under this key, so
                // the cast holds for these three ids.
                ModelBean data = getItem((Integer) v.getTag(R.string.key_tag_integer));

                CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, data, "5");

                break;
        }
    }

}
