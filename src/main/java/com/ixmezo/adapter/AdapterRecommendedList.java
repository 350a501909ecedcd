/*
 * Adapter for a two-column product grid: every row binds an array of ListProductBean to a left and
 * a right cell, sized from the screen width, with images loaded through ImageLoader from URLs
 * built by Dao. getView inflates or reuses a ViewHolder, then calls fillData2ItemView once per
 * array slot, which either blanks the cell or clears it and fills it from the bean. Binding stores
 * the bean, row position and slot index as tags on the cell, and onClick reads them back to work
 * out the product's flat index for the registered ActivityRecommendProductList. The top-rank
 * badges only appear after setTopTag(true), and the activity must be set before clicks can reach
 * it.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.ixmezo.activity.product.ActivityRecommendProductList;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

/**
 * The item type is an array, so one adapter position is a whole row of up to two products; the
 * adapter itself is the click listener for every cell.
 */
public class AdapterRecommendedList extends ImageLoadAdapter<ListProductBean[], Extra>
        implements View.OnClickListener {

    /**
     * Size used for the main product image layout; derived in the constructor from the screen
     * width.
     */
    private final Extra mExtra;
    /**
     * Size used for the country flag image, scaled from a dimension resource.
     */
    private final Extra mCountryExtra;
    private final int IMAGE_LAYOUT_WIDTH;
    private final int IMAGE_WIDTH;
    private final int IMAGE_HEIGHT;
    private final String PRICE_DOLLOR;
    /**
     * Slot index (0 left, 1 right) of the last clicked cell, read back from the view tag in
     * onClick.
     */
    private int index;
    private Context mContext;
    private boolean TopTag;
    /**
     * Shared by binding and clicking: fillItemViewWithData sets it to the row being bound, and
     * onClick overwrites it with the clicked row's position.
     */
    private int currentPosition;
    private int hashCode;
    /**
     * Flat index of the clicked product across the whole list, passed to the activity.
     */
    private int productListPosition;
    /**
     * Receiver of product clicks; while it is null, onClick does nothing beyond reading tags.
     */
    private ActivityRecommendProductList activityRecommendProductList;

    /**
     * 设置activityRecommendProductList
     *
     * @param activityRecommendProductList
     */
    public void setActivityRecommendProductList(ActivityRecommendProductList activityRecommendProductList) {
        this.activityRecommendProductList = activityRecommendProductList;
    }

    /**
     * Precomputes all cell sizes once, so every recycled row reuses the same dimensions; the
     * hashCode argument is only stored.
     */
    public AdapterRecommendedList(Context context, ViewGroup parent, int hashCode) {
        super(context, Dao.getInstance().getCacheDir(), true, R.color.txt_white, R.color.txt_white);
        mContext = context;
        this.hashCode = hashCode;
        Resources resources = mContext.getResources();
        // Usable row width is the screen width minus the ui_6_dip margin; e.g. 1080 px minus 12 px
        // gives 1068 px.
        IMAGE_LAYOUT_WIDTH = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.ui_6_dip);
        mExtra = new Extra();
        mCountryExtra = new Extra();
        mCountryExtra.width = mContext.getResources().getDimensionPixelSize(R.dimen.ui_22_dip);

        // Flag keeps a 44:28 ratio with integer division; a 44 px width gives 28 px height.
        mCountryExtra.heigth = mCountryExtra.width * 28 / 44;

        // Each cell takes half the row: 1068 / 2 = 534 px wide, and then 534 * 472 / 354 = 712 px
        // high to keep the 354:472 ratio.
        mExtra.width = IMAGE_LAYOUT_WIDTH / 2;
        /* 宽 : 高 = 354 : 472 */
        mExtra.heigth = (mExtra.width * 472 / 354);
        // Two thirds of the cell size, truncated: 534 gives 356 and 712 gives 474.
        IMAGE_WIDTH = (int) (0.6666667f * mExtra.width);
        IMAGE_HEIGHT = (int) (0.6666667f * mExtra.heigth);

        /*美元符号 一部分及商品价格*/
        PRICE_DOLLOR = context.getString(R.string.common_list_price);

    }

    public boolean getTopTag() {
        return TopTag;
    }

    public void setTopTag(boolean topTag) {
        TopTag = topTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated without a parent, so root layout params from the XML are not applied; the
            // image sizes are set in code below instead.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_layout_label_product_list, null);
            holder.item_devider = convertView.findViewById(R.id.item_devider);
            // Slot 0 binds to the left cell and slot 1 to the right; the holder arrays all have
            // length two to match.
            int[] idList = new int[]{R.id.list_item_left, R.id.list_item_right};
            // One params object is shared by both product images, because both have the same size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mExtra.width,
                    mExtra.heigth);

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(mCountryExtra.width,
                    mCountryExtra.heigth);

            // Each cell's child views are looked up inside that cell, since both cells use the
            // same child ids.
            for (int i = 0; i < idList.length; i++) {
                holder.item[i] = convertView.findViewById(idList[i]);
                holder.image[i] = (ImageView) holder.item[i].findViewById(R.id.product_image);
                /*top 1,2等图标*/
                holder.top_image[i] = (ImageView) holder.item[i].findViewById(R.id.top_image);
                /*促销标签*/
                holder.promologo_image[i] = (ImageView) holder.item[i].findViewById(R.id.promologo_image);
                /*国家图标*/
                holder.country_image[i] = (ImageView) holder.item[i].findViewById(R.id.country_image);

                holder.express_image[i] = (ImageView) holder.item[i].findViewById(R.id.europe_image);

                holder.image[i].setLayoutParams(layoutParams);
                /*可售or即将售罄*/
                holder.product_status[i] = (TextView) holder.item[i].findViewById(R.id.product_status);
                /*收藏and评论*/
                holder.product_collection[i] = (TextView) holder.item[i].findViewById(R.id.product_collection);
                holder.product_comment[i] = (TextView) holder.item[i].findViewById(R.id.product_comment);
                holder.name[i] = (TextView) holder.item[i].findViewById(R.id.product_name);
                holder.brandName[i] = (TextView) holder.item[i].findViewById(R.id.brand_name);
                holder.price[i] = (TextView) holder.item[i].findViewById(R.id.product_price);
                /*专享价、全网价、爆款价*/
                holder.price_title[i] = (TextView) holder.item[i].findViewById(R.id.price_title);

                /* 商品描述 */
                holder.price_desc[i] = (TextView) holder.item[i].findViewById(R.id.price_desc);

                // The adapter handles clicks for both cells; the bound bean is recovered from the
                // cell's tag in onClick.
                holder.item[i].setOnClickListener(this);
            }
            // Stored so that a recycled row skips inflation and all findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider is hidden only under the last row and shown on every other row, resetting
        // recycled views either way.
        if (position == (getCount() - 1)) {
            holder.item_devider.setVisibility(View.GONE);
        } else {
            holder.item_devider.setVisibility(View.VISIBLE);
        }

        // k is the slot index; the row array's length must not exceed the holder's two slots, and
        // a null entry becomes a blank cell.
        int k = 0;
        ListProductBean[] list = getItem(position);
        for (ListProductBean product : list) {
            fillData2ItemView(product, holder, k, position);
            k++;
        }
        return convertView;
    }

    /**
     * Dispatches on null: a null bean blanks the slot, otherwise the slot is reset and then
     * filled.
     */
    protected void fillData2ItemView(ListProductBean product, ViewHolder holder, int k, int position) {
        if (null == product) {
            fillItemViewWithNullData(holder, k);
        } else {
            // Three tags carry the click data: the bean as the default tag, the row position under
            // key_tag_integer and the slot index under key_tag_object.
            holder.item[k].setTag(product);
            holder.item[k].setTag(R.string.key_tag_integer, position);
            holder.item[k].setTag(R.string.key_tag_object, k);
            // Clears text and badge images left over from a recycled row before the new data
            // loads.
            holder.name[k].setText("");
            holder.brandName[k].setText("");

            holder.country_image[k].setImageResource(R.drawable.bg_260_square_null);

            holder.express_image[k].setImageResource(R.drawable.bg_260_square_null);

            holder.promologo_image[k].setImageResource(R.drawable.bg_260_square_null);

            fillItemViewWithData(product, holder, k, position);
        }
    }

    /**
     * 功能描述：<br> 使用商品数据清新列表item视图内容
     *
     * @param product
     * @param holder
     * @param k
     * @param position
     */
    private void fillItemViewWithData(ListProductBean product, ViewHolder holder, int k, int position) {
        /*折扣*/
        holder.promologo_image[k].setVisibility(View.GONE);
        // Promotion badge is shown only when a logo path exists, requested at 140 x 70.
        if (!TextUtils.isEmpty(product.getPromoLogo())) {
            holder.promologo_image[k].setVisibility(View.VISIBLE);
            String url = Dao.getInstance().newBuildImageURL(product.getPromoLogo(), 140, 70);
            ImageLoader.getInstance().displayImage(url, holder.promologo_image[k]);
        }
        /*专享*/
        holder.express_image[k].setVisibility(View.GONE);
        // Same pattern for the express badge, requested at 190 x 32.
        if (!TextUtils.isEmpty(product.getExpressLogo())) {
            holder.express_image[k].setVisibility(View.VISIBLE);
            String url = Dao.getInstance().newBuildImageURL(product.getExpressLogo(), 190, 32);
            ImageLoader.getInstance().displayImage(url, holder.express_image[k]);
        }

        // Status "1" shows the sold-out tag, "2" the new tag, and any other value hides the status
        // view.
        if ("1".equals(product.getProductStatus())) {
            holder.product_status[k].setVisibility(View.VISIBLE);
            holder.product_status[k].setBackgroundResource(R.drawable.ic_tag_product_saleout);
        } else if ("2".equals(product.getProductStatus())) {
            holder.product_status[k].setVisibility(View.VISIBLE);
            holder.product_status[k].setBackgroundResource(R.drawable.ic_tag_product_new);
        } else {
            holder.product_status[k].setVisibility(View.GONE);
        }
        /* 国内 */
        if (TextUtils.isEmpty(product.getCountryPic()) || "1".equals(product.getPostArea())) {
            // The flag is hidden when there is no picture or postArea is "1"; it is shown and
            // loaded only for a picture with postArea "2".
            holder.country_image[k].setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(product.getCountryPic()) && "2".equals(product.getPostArea())) {
            /* 国外 */
            holder.country_image[k].setVisibility(View.VISIBLE);
            String url = Dao.getInstance().newBuildImageURL(product.getCountryPic(), 50, 32);
            ImageLoader.getInstance().displayImage(url, holder.country_image[k]);
        }
        // Undoes the blank-cell state that fillItemViewWithNullData may have left on a recycled
        // cell.
        holder.image[k].setVisibility(View.VISIBLE);
        holder.item[k].setBackgroundResource(R.color.new_text_while);
        holder.top_image[k].setVisibility(View.GONE);
        // A count that is empty or "-1" hides the collection count; any other string is shown as
        // given.
        if (TextUtils.isEmpty(product.getCollections()) || "-1".equals(product.getCollections())) {
            holder.product_collection[k].setVisibility(View.GONE);
        } else {
            holder.product_collection[k].setText(product.getCollections());
            holder.product_collection[k].setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(product.getComments()) || "-1".equals(product.getComments())) {
            holder.product_comment[k].setVisibility(View.GONE);
        } else {
            holder.product_comment[k].setText(product.getComments());
            holder.product_comment[k].setVisibility(View.VISIBLE);
        }

        /*前缀+productName+后缀*/
        holder.name[k].setText(product.getPrefix() + product.getProductName() + product.getSuffix());
        /*品牌名称*/
        holder.brandName[k].setText(product.getBrandNameEN());
        // getCount must parse as an integer; Integer.valueOf throws NumberFormatException on null
        // or non-numeric text.
        int count = Integer.valueOf(product.getCount());
        currentPosition = position;
        /*获取到的商品数量大于0，而且是TOP商品*/
        if (getTopTag() && count > 0) {
            // Badges show only when the top flag is on and count is positive; each row sets both
            // cells' badges together.
            holder.top_image[k].setVisibility(View.VISIBLE);
            // Row number picks the rank pair: row 0 gives top1 and top2, row 1 gives top3 and
            // top4, up to row 4 giving top9 and top10.
            switch (currentPosition) {
                /* top1 重叠 top2 */
                case 0:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top1_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top2_circle);
                    break;
                /* top3 重叠 top4 */
                case 1:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top3_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top4_circle);
                    break;
                /* top5 重叠 top6 */
                case 2:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top5_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top6_circle);
                    break;
                /* top7 重叠 top8 */
                case 3:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top7_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top8_circle);
                    break;
                /* top9 重叠 top10 */
                case 4:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top9_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top10_circle);
                    break;
                default:
                    // From row 5 on, only the current slot's badge is hidden again.
                    holder.top_image[k].setVisibility(View.GONE);
                    break;
            }
        }

        // Main image is requested at 340 x 452, and the built URL is written back into the bean.
        String url = Dao.getInstance().newBuildImageURL(product.getPic(), 340, 452);
        product.setPic(url);
        /* 加载图片 */
        holder.image[k].setImageResource(R.drawable.bg_260_square_null);
        ImageLoader.getInstance().displayImage(url, holder.image[k]);

        /**商品价格*/
        String salePrice = product.getSalePrice();
        /**价格标题*/
        String priceTitle = product.getPriceTitle();

        // PRICE_DOLLOR is a format string from resources with the sale price as its argument.
        String price = String.format(PRICE_DOLLOR, salePrice);
        holder.price[k].setText(price);
        /**根据加载数据填充专享价、全网价、爆款价*/
        holder.price_title[k].setText(priceTitle);

        /**设置价格颜色*/
        if (!TextUtils.isEmpty(product.getPriceColor())) {
            // Colors come as strings for Color.parseColor, which throws IllegalArgumentException
            // on text it cannot parse; an empty value leaves the current color.
            holder.price[k].setTextColor(Color.parseColor(product.getPriceColor()));
            holder.price_title[k].setTextColor(Color.parseColor(product.getPriceColor()));
        }
        /*商品描述*/
        holder.price_desc[k].setText(product.getPriceDesc());

        if (!TextUtils.isEmpty(product.getDescColor())) {
            holder.price_desc[k].setTextColor(Color.parseColor(product.getDescColor()));
        }

    }

    /**
     * Shows an empty cell, used when a row has no product for this slot.
     */
    private void fillItemViewWithNullData(ViewHolder holder, int k) {
        // A null tag makes onClick return at once for this cell.
        holder.item[k].setTag(null);
        holder.item[k].setBackgroundResource(R.color.product_list_devider_line);
        holder.image[k].setVisibility(View.INVISIBLE);
        holder.image[k].setBackgroundResource(R.color.txt_white);
        holder.top_image[k].setVisibility(View.GONE);

        holder.country_image[k].setVisibility(View.GONE);
        holder.product_status[k].setVisibility(View.GONE);
        holder.promologo_image[k].setVisibility(View.GONE);
        holder.express_image[k].setVisibility(View.GONE);

        holder.name[k].setText("");
        holder.brandName[k].setText("");

        holder.product_status[k].setText("");

        holder.price[k].setText("");
        holder.price_desc[k].setText("");
        holder.price_title[k].setText("");

        holder.product_collection[k].setVisibility(View.GONE);
        holder.product_comment[k].setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Cells bound from null data carry a null tag, so clicks on them are ignored.
        final ListProductBean product = (ListProductBean) v.getTag();
        if (null == product) {
            return;
        }

        // The instanceof checks keep the previous index and row when a tag is missing or not an
        // Integer.
        Object indexObject = v.getTag(R.string.key_tag_object);
        Object positionObject = v.getTag(R.string.key_tag_integer);
        if (indexObject instanceof Integer) {
            index = (Integer) indexObject;
        }
        if (positionObject instanceof Integer) {
            currentPosition = (Integer) positionObject;
        }

        // Two products per row, so row 3, right cell (index 1) gives 3 * 2 + 1 = 7.
        productListPosition = (currentPosition * 2) + index;

        /* 跳转到商品细节页面 */
        if (activityRecommendProductList instanceof ActivityRecommendProductList) {
            // Hands the bean and its flat index to the activity; nothing happens until
            // setActivityRecommendProductList is called.
            activityRecommendProductList.handlerClickProduct(product, productListPosition);
        }

    }

    /**
     * Holds the views of both cells of one row; every array is indexed by slot, 0 for left and 1
     * for right.
     */
    static class ViewHolder {

        View item_devider;
        ImageView[] image = new ImageView[2];
        /*促销专享标签*/
        ImageView[] promologo_image = new ImageView[2];
        /*top图标*/
        ImageView[] top_image = new ImageView[2];
        /*国家图标*/
        ImageView[] country_image = new ImageView[2];


        ImageView[] express_image = new ImageView[2];

        TextView[] product_status = new TextView[2];
        TextView[] name = new TextView[2];
        TextView[] brandName = new TextView[2];
        TextView[] product_collection = new TextView[2];
        TextView[] product_comment = new TextView[2];
        TextView[] price = new TextView[2];
        /*专享价、全网价、爆款价*/
        TextView[] price_title = new TextView[2];
        TextView[] price_desc = new TextView[2];
        View[] item = new View[2];
        View[] itemLayout = new View[2];
    }

}
