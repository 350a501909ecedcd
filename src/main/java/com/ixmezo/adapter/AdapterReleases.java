/*
 * Binds each ReleaseBean to a row holding one image and an optional description, sizing the image
 * from the bean's own width and height strings. getView keeps the child views in a
 * MoreReleasesItem tag, resets the image to a placeholder, stores the row position on the image
 * and starts the load. Tapping the image reads that position back, makes a Dao tracking call, and
 * opens the entry described by a TransferBean.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

public class AdapterReleases extends ImageLoadAdapter<ReleaseBean, Extra> {

    private LayoutInflater inflater;
    private Context context;
    private Activity activity;        //父activity

    private int scr_w;                //屏幕宽度

    public AdapterReleases(Context context, Activity activity) {
        super(context, "", true, R.color.bg_null, R.color.bg_null);
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(this.context);
        // Index 0 of the display metrics is taken as the screen width, read once for all rows.
        scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //优化加载listview,适配器建立一个对象把item的id存起来，findviewbyid太耗内存，效率太低
        MoreReleasesItem moreReleasesItem;
        if (null != convertView) {
            // Only the inflate branch sets the tag, so a reused view always carries a
            // MoreReleasesItem.
            moreReleasesItem = (MoreReleasesItem) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_more_releases_item_view, null);
            moreReleasesItem = new MoreReleasesItem();
            moreReleasesItem.item_content_img = (ImageView) convertView.findViewById(R.id.item_content_img);
            moreReleasesItem.tv_more_release_desc = (TextView) convertView.findViewById(R.id.tv_more_release_desc);
            moreReleasesItem.item_content_img.setOnClickListener(contentClickListener);
            convertView.setTag(moreReleasesItem);
        }
        // The position is rewritten on every bind, so clicks on recycled rows resolve to the
        // current item.
        moreReleasesItem.item_content_img.setTag(position);
        moreReleasesItem.item_content_img.setImageResource(R.drawable.bg_260_square_null);
        ReleaseBean bean = getItem(position);
        ViewGroup.LayoutParams paramsContentImg = moreReleasesItem.item_content_img.getLayoutParams();
        // The height is computed per bind because each bean has its own ratio. Width and height
        // must parse as ints and width must be non-zero. For example, with 1038 pixels available,
        // width 750 and height 400 give 1038 * 400 / 750 = 553, using integer division.
        paramsContentImg.height = (scr_w - GlobalUtils.dip2px(context, 14.0F)) * Integer.parseInt(bean.getHeight())
                / Integer.parseInt(bean.getWidth());
        // The image is requested at the bean's own width and height, so the request matches the
        // ratio just applied to the view.
        String url = Dao.getInstance().newBuildImageURL(bean.getPicNew(), Integer.parseInt(bean.getWidth()), Integer.parseInt(bean.getHeight()));
        ImageLoader.getInstance().displayImage(url, moreReleasesItem.item_content_img);

        // TextUtils.isEmpty treats null and "" alike, so the description is hidden in both cases.
        // Visibility is set in both branches so recycled rows stay correct.
        if (!TextUtils.isEmpty(bean.getDesc())) {
            moreReleasesItem.tv_more_release_desc.setVisibility(View.VISIBLE);
            moreReleasesItem.tv_more_release_desc.setText(bean.getDesc());
        } else {
            moreReleasesItem.tv_more_release_desc.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class MoreReleasesItem {
        private ImageView item_content_img;
        private TextView tv_more_release_desc;//描述
    }

    @Override
    public int getViewTypeCount() {
        // A single view type keeps the MoreReleasesItem cast in getView valid for any recycled
        // view.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /*****************************************     点击事件     ********************************************/
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = Integer.valueOf(v.getTag().toString());
            ReleaseBean bean = getItem(position);
            switch (v.getId()) {
                case R.id.item_content_img:
                    //关于针对发售的点击率的埋点*********************************************************
                    Dao.getInstance().buryingPoint(7, position);
                    //*************************************************************************************
                    TransferBean transferBean = new TransferBean();
                    transferBean.setName(bean.getName());
                    // The bean's type string must parse as an int, or Integer.valueOf throws
                    // before the jump.
                    transferBean.setType(Integer.valueOf(bean.getType()));

                    transferBean.setRefContent(bean.getRefContent());
                    //跳转时带上过滤条件
                    transferBean.setFilters(bean.getFilters());
                    Dao.getInstance().jumpNormalEntrance(activity, transferBean, -1);
                    break;
            }

        }
    };
    /*****************************************************************************************************/
}
