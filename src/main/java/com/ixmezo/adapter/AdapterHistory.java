/*
 * Shows recently viewed products two per row. Each item of the inherited list is an array of
 * DetailContent, and element i fills cell i, left or right. getView builds or reuses a ViewHolder
 * of two-slot arrays, then fillData2ItemView tags each cell with its DetailContent and fills the
 * image, brand, name, price, favorite count and comment count, or hides the cell for a null
 * element. A click reads that tag to open the product detail screen. A long click shows a confirm
 * dialog whose confirm action is the shared CleanRunnable, which deletes the product by id through
 * Dao.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.product.SPProductDeatil;
import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.bean._265.detail.DetailContentProductBasicFirstProp;
import com.ixmezo.bean._265.detail.DetailContentProductBasicSecondProp;
import com.ixmezo.bean._265.detail.DetailContentProductBasicSecondPropPriceTag;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

import java.util.ArrayList;

/**
 * 最近浏览产品
 */
public class AdapterHistory extends ImageLoadAdapter<DetailContent[], Extra> implements
        View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    /**
     * Full screen width in pixels; each cell's image gets half of it.
     */
    private final int IMAGE_LAYOUT_WIDTH;
    private final Extra mExtra;
    /**
     * Format string read from resources; the sale price is inserted into it with String.format.
     */
    private final String PRICE_DOLLOR;

    /**
     * Sent as the "category" extra on click only when non-empty.
     */
    private String mTopicId;  // 专题id
    /**
     * Sent on click with "_detail" appended; if it was never set, string concatenation yields
     * "null_detail".
     */
    private String mCaller;   //调用来源

    public AdapterHistory(Context context, ViewGroup content) {
        super(context, Dao.getInstance().getCacheDir(), true, R.color.txt_white,
                R.color.txt_white);
        mContext = context;
        IMAGE_LAYOUT_WIDTH = mContext.getResources().getDisplayMetrics().widthPixels;
        mExtra = new Extra();
        mExtra.width = IMAGE_LAYOUT_WIDTH / 2;
        // Example: a 1080px screen gives width 540 and height 540 * 479 / 360 = 718.
        mExtra.heigth = mExtra.width * 479 / 360;

        PRICE_DOLLOR = mContext.getString(R.string.common_list_price);

    }

    public void setTopicId(String topicId) {
        this.mTopicId = topicId;
    }

    public void setOriginalCaller(String caller) {
        mCaller = caller;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View current;
        if (convertView == null) {
            mHolder = new ViewHolder();
            current = LayoutInflater.from(getContext()).inflate(R.layout.adapter_history, null);

            // Index 0 is the left cell and 1 the right one, matching the two-slot arrays in
            // ViewHolder.
            int[] mIds = {R.id.list_item_left, R.id.list_item_right};
            // A single LayoutParams instance is shared by both image views.
            RelativeLayout.LayoutParams imageLayoutParams = new
                    RelativeLayout.LayoutParams(mExtra.width, mExtra.heigth);
            for (int i = 0; i < mIds.length; i++) {

                mHolder.item[i] = current.findViewById(mIds[i]);
                mHolder.image[i] = (ImageView) mHolder.item[i]
                        .findViewById(R.id.product_image);
                mHolder.image[i].setLayoutParams(imageLayoutParams);
                mHolder.productStatus[i] =

                        (TextView) mHolder.item[i]
                                .findViewById(R.id.product_status);
                mHolder.name[i] =

                        (TextView) mHolder.item[i]
                                .findViewById(R.id.product_name);
                mHolder.brandName[i] =


                        (TextView) mHolder.item[i]
                                .findViewById(R.id.brand_name);
                mHolder.price[i] =

                        (TextView) mHolder.item[i]
                                .findViewById(R.id.product_price);
                mHolder.collection[i] =

                        (TextView) mHolder.item[i]
                                .findViewById(R.id.product_collection);
                mHolder.comment[i] =

                        (TextView) mHolder.item[i]
                                .findViewById(R.id.product_comment);
                // Listeners are set once per inflated row; the product they act on comes from the
                // tag set on each bind.
                mHolder.item[i].setOnClickListener(this);
                mHolder.item[i].setOnLongClickListener(this);
            }
            current.setTag(mHolder);
        } else {
            current = convertView;
            mHolder = (ViewHolder) current.getTag();
        }

        DetailContent[] content = getItem(position);
        int j = 0;
        // j advances with every element, so element j binds to cell j; null elements still advance
        // it.
        for (DetailContent detailContent : content) {

            fillData2ItemView(detailContent, mHolder, j);
            j++;
        }
        return current;
    }

    protected void fillData2ItemView(DetailContent itemContent, ViewHolder holder, int position) {
        if (itemContent == null) {
            fillItemViewWithNullData(holder, position);
        } else {
            // 将当前行DeatailContent一一对应放在每个itemView中
            holder.item[position].setTag(itemContent);
            // 把ViewHolder的text重置为空
            holder.name[position].setText("");
            holder.brandName[position].setText("");
            holder.productStatus[position].setText("");

            // The null-data path sets the image GONE, so a reused cell must show it again here.
            holder.image[position].setVisibility(View.VISIBLE);
            fillItemViewWithData(itemContent, holder, position);// 加载数据显示出来
        }
    }


    private void fillItemViewWithData(DetailContent data, ViewHolder holder, int position) {
        if (data.getProduct().getBasic().getAllPics().size() <= 0) {
            // Cancelling stops a load still pending for this recycled view from later replacing
            // the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.image[position]);
            holder.image[position].setImageDrawable(null);
            holder.image[position].setBackgroundResource(R.drawable.ic_defulat_picture);
        } else {

            String url = data.getProduct().getBasic().getAllPics().get(0);

            // Passes the first picture, with a fixed 340 by 452 size, to Dao.newBuildImageURL.
            url = Dao.getInstance().newBuildImageURL(url, 340, 452);

            ImageLoader.getInstance().displayImage(url, holder.image[position]);
        }

        if ("1".equals(data.getProduct().getBasic().getIsSoldOut())) {
            holder.productStatus[position].setBackgroundResource(R.drawable.ic_tag_product_saleout);
            holder.productStatus[position].setVisibility(View.GONE);
        } else {
            holder.productStatus[position].setVisibility(View.GONE);
        }

        holder.brandName[position].setText(data.getProduct().getBasic().getBrand().getNameEN());
        holder.name[position].setText(data.getProduct().getBasic().getProductName());

        // Both default indexes are strings, so Integer.valueOf throws NumberFormatException if
        // either is not numeric. Together they pick the first-level prop and then the second-level
        // prop whose price and tags are shown; for example, "0" and "2" read
        // firstProps[0].secondProps[2].
        int firstProductIndex = Integer.valueOf(data.getProduct().getBasic().getDefaultIndex().getFirstPropIndex());
        int secondProductIndex = Integer.valueOf(data.getProduct().getBasic().getDefaultIndex().getSecondPropIndex());
        String price_show = data.getProduct().getBasic().getFirstProps().get(firstProductIndex).getSecondProps().get(secondProductIndex).getSalePrice();
        price_show = String.format(PRICE_DOLLOR, price_show);

        holder.price[position].setText(price_show);
        // The color is reset first because a recycled cell may keep the tag color of its previous
        // product.
        holder.price[position].setTextColor(mContext.getResources().getColor(R.color.new_text_normal));
        /**
         * 价格颜色控制
         */
        ArrayList<DetailContentProductBasicSecondPropPriceTag> priceTag = data.getProduct().getBasic().getFirstProps().get(firstProductIndex).getSecondProps().get(secondProductIndex).getPriceTag();
        // Every tag of type "1" with a non-empty color is applied, so the last such tag in the
        // list wins; tags of other types are ignored.
        if (null != priceTag) {
            for (int i = 0; i < priceTag.size(); i++) {
                if ("1".equals(priceTag.get(i).getType())) {
                    String priceColor = priceTag.get(i).getColor();
                    if (null != priceColor && !"".equals(priceColor))
                        holder.price[position].setTextColor(Color.parseColor(priceColor));
                }
            }
        }

        String collection = data.getProduct().getBasic().getCollections();
        if (collection != null && !"".equals(collection)) {
            // Example: "12" shows 12 and "0" hides the count. INVISIBLE keeps its space so both
            // cells stay aligned, and non-numeric text throws NumberFormatException.
            if (Integer.valueOf(collection) > 0) {
                holder.collection[position].setText(collection);
                holder.collection[position].setVisibility(View.VISIBLE);
            } else {
                holder.collection[position].setVisibility(View.INVISIBLE);
            }
        } else {
            holder.collection[position].setVisibility(View.INVISIBLE);
        }

        String commentnum = data.getProduct().getBasic().getCommentCount();
        if (commentnum != null && !"".equals(commentnum)) {
            // Same rule as the favorite count: only a positive number is shown.
            if (Integer.valueOf(commentnum) > 0) {
                holder.comment[position].setText(commentnum);
                holder.comment[position].setVisibility(View.VISIBLE);
            } else {
                holder.comment[position].setVisibility(View.INVISIBLE);
            }
        } else {
            holder.comment[position].setVisibility(View.INVISIBLE);
        }

        holder.item[position].setVisibility(View.VISIBLE);

    }

    private void fillItemViewWithNullData(ViewHolder holder, int position) {
        // INVISIBLE keeps the empty half of a row in place, and the null tag makes onClick return
        // early for this cell.
        holder.item[position].setVisibility(View.INVISIBLE);
        holder.item[position].setTag(null);
        holder.image[position].setVisibility(View.GONE);
        holder.productStatus[position].setVisibility(View.GONE);
        holder.name[position].setText("");
        holder.brandName[position].setText("");
        holder.productStatus[position].setText("");
        holder.price[position].setText("");
    }

    @Override
    public void onClick(View v) {

        // The tag is set by fillData2ItemView for this cell, or cleared when the cell is empty.
        DetailContent data = (DetailContent) v.getTag();
        if (data == null) {
            return;
        }

        Intent intent = new Intent(getContext(), SPProductDeatil.class);
        // The detail screen receives "type" 1, the product id as "data", an optional "category",
        // and the caller with "_detail" appended.
        intent.putExtra("type", 1);
        intent.putExtra("data", data.getProduct().getBasic().getProductId());

        if (!TextUtils.isEmpty(mTopicId)) {
            intent.putExtra("category", mTopicId);
        }

        intent.putExtra("caller", mCaller + "_detail");

        getContext().startActivity(intent);

    }

    @Override
    public boolean onLongClick(View v) {
        DetailContent data = (DetailContent) v.getTag();
        // One CleanRunnable is created lazily and reused; calling setId before each dialog makes
        // it delete the product that was last long-clicked.
        if (mCleanRunnable == null) {
            mCleanRunnable = new CleanRunnable();
        }
        mCleanRunnable.setId(data.getProduct().getBasic().getProductId());

        String message = String
                .format(getContext().getString(R.string.tip_are_your_sure_to_delete_product),
                        data.getProduct().getBasic().getProductName());

        DialogUtils.getInstance().showDialog(getContext(), message,
                getContext().getString(R.string.cancel), null,
                getContext().getString(R.string.comfirm), mCleanRunnable);
        // Returning true consumes the long click, so the click listener does not also fire.
        return true;
    }

    /**
     * Each array has one slot per cell: index 0 is left and index 1 is right.
     */
    static class ViewHolder {
        ImageView image[] = new ImageView[2];
        TextView productStatus[] = new TextView[2];
        TextView brandName[] = new TextView[2];
        TextView name[] = new TextView[2];
        TextView price[] = new TextView[2];
        TextView collection[] = new TextView[2];
        TextView comment[] = new TextView[2];
        View item[] = new View[2];
    }

    private CleanRunnable mCleanRunnable;

    class CleanRunnable implements Runnable {
        private String id = "";

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public void run() {
            Dao.getInstance().getProductDao().delete(id);
            // Cleared after the delete so that this id does not carry over to the next dialog.
            id = "";
        }

    }

    /**
     * These two overrides report the half-screen image size in mExtra to ImageLoadAdapter.
     */
    @Override
    public int getItemMaxImageHeigth() {
        return mExtra.heigth;
    }

    @Override
    public int getItemMaxImageWidth() {
        return mExtra.width;
    }

}
