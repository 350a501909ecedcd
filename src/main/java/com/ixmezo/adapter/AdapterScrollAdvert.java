/*
 * Feeds a RecyclerView of advert images: each ModelBean becomes one image sized from the screen
 * width and the server's picture ratio, loaded with Glide, and a tap on it goes through
 * checkCoupon. setPicWidthAndHeight must be called before items are bound. Binding reads
 * advertWidth and advertHeight, and both stay zero until that call. A tap first records an
 * analytics event tagged with the channel id and name. It then either passes the bean to
 * CommonRuleUtil for navigation, opens the login screen, or asks the hosting FragmentMainItemOne
 * to fetch the coupon.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmezo.R;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentMainItemOne;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;

import java.util.List;

//可变轮播广告位的适配器
public class AdapterScrollAdvert extends RecyclerView.Adapter<AdapterScrollAdvert.ViewHolder> {

    /**
     * Kept by reference, not copied, so the adapter shows outside changes to this list only after
     * it is notified of them.
     */
    private List<ModelBean> dataList;
    private int advertWidth;// 轮播图的项的宽度
    private int advertHeight;// 轮播图的项的高度
    private Context mContext;
    private Activity mAct;
    private Fragment mFragment;

    private String mChannelId = "";// 首页频道的主阵地频道号
    private String mChannelName = "";// 首页频道的主阵地频道名
    private int type = 0;// 0：普通轮播 ， 其他：放大缩小轮播
    private int margin = 0;// 广告位的边距
    /**
     * Read once in the constructor, so a later change in display width is not picked up.
     */
    private final int screenWidth;// 屏幕的宽度

    public AdapterScrollAdvert(List<ModelBean> dataList, Context context, Activity activity, Fragment fragment, String mChannelId, String mChannelName) {
        super();
        this.dataList = dataList;
        this.mContext = context;
        this.mAct = activity;
        this.mFragment = fragment;
        this.mChannelId = mChannelId;
        this.mChannelName = mChannelName;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
        // Pixel margin that each item adds on every side of its image.
        margin = context.getResources().getDimensionPixelSize(R.dimen.ui_10_dip);//边距
    }

    /**
     * 设置轮播图的 宽 和 高
     *
     * @param picWidth  服务端提供的图片的宽度
     * @param picHeight 服务端提供的图片的高度
     */
    public void setPicWidthAndHeight(int picWidth, int picHeight) {
        // Each item takes half the screen width, so a 1080-pixel screen gives 540.
        advertWidth = screenWidth/2;
        // Keeps the picture's aspect ratio in integer math, multiplying before dividing: a 750x300
        // picture at width 540 gives 540*300/750 = 216. A picWidth of zero throws
        // ArithmeticException.
        advertHeight = advertWidth * picHeight / picWidth;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_advert, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //图片的bean
        final ModelBean bean = dataList.get(position);
        //图片的URL
        String imageUrl = Dao.getInstance().newBuildImageURL(bean.getPic(), advertWidth, advertHeight);

        //设置图片的宽高
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(advertWidth, advertHeight);
        // The root is larger than the image by one margin on each side, so a 10-pixel margin puts
        // a 540x216 image in a 560x236 root.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(advertWidth + margin * 2, advertHeight + margin * 2);
        holder.iv_advert.setLayoutParams(params);
        holder.root_view.setLayoutParams(params1);

        // SOURCE caches the original download on disk, and dontAnimate makes a recycled view
        // switch images without a fade.
        Glide.with(mContext)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.iv_advert);
        // bean is final, so the listener captures this position's item, and each rebind replaces
        // the previous listener.
        holder.iv_advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the host activity as the context, so the login intent starts from that
                // activity.
                checkCoupon(mAct, bean);


            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up the image and its root once per holder, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_advert;
        private View root_view;

        public ViewHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            iv_advert = (ImageView) itemView.findViewById(R.id.iv_advert);
        }
    }


    /**
     * check coupon
     */
    public void checkCoupon(Context context, ModelBean model) {
        // A null model does nothing, and no analytics event is recorded.
        if (model == null)
            return;
        // The event is logged before any navigation, and only for the five actions that tongJi
        // handles.
        tongJi(model);
        // Any action other than exactly "gotoCoupon", including null or empty, goes to the general
        // jump handler with "2".
        if (TextUtils.isEmpty(model.getRefAction()) || !model.getRefAction().equals("gotoCoupon")) {
            CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, model, "2");

            return;
        }
        boolean ifCusLogin = Dao.getInstance().getUser().isLogin();
        // Without a signed-in user only the login screen opens and no coupon is requested, so the
        // user has to tap again after logging in.
        if (!ifCusLogin) {
            Intent intent = new Intent(context, SPYeahLoginViewController.class);
            context.startActivity(intent);
        } else {
            // Only a FragmentMainItemOne host fetches the coupon; with any other fragment, or with
            // null, a logged-in tap does nothing more.
            if (mFragment instanceof FragmentMainItemOne) {
                ((FragmentMainItemOne) mFragment).getCoupon(model);
            }
        }

    }

    //统计
    private void tongJi(ModelBean modelBean) {
        // When type is 0 the event is labelled as a plain carousel; any other value labels it as
        // the zoom carousel.
        String bannerType=type==0?"普通轮播":"放大缩小轮播";
        // A null action records nothing, and the check must come first because a switch on a null
        // String throws NullPointerException.
        if (modelBean.getRefAction() == null) {
            return;
        }
        // Each known action maps to its own event name with the same payload: content, title, and
        // the channel written as id|name, for example "12|Home".
        switch (modelBean.getRefAction()) {
            case "gotoCoupon"://劵
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_Coupon", "", modelBean.getRefContent(), modelBean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "",bannerType);
                break;
            case "gotoActivity"://进入商品活动页
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_ActivityList", "", modelBean.getRefContent(), modelBean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "",bannerType);
                break;
            case "gotoSearchProduct"://分类列表
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_CategoryList", "", modelBean.getRefContent(), modelBean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "",bannerType);
                break;
            case "gotoBrandShop"://品牌街
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_BrandList", "", modelBean.getRefContent(), modelBean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "",bannerType);
                break;
            case "gotoProduct"://进入商品详情
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_Detail", "", modelBean.getRefContent(), modelBean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "",bannerType);
                break;
            // Actions not listed here are not recorded.
            default:
                break;
        }

    }


}
