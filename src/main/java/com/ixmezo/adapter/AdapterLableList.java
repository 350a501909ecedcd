/*
 * A two-column product list adapter in which each row item is a ListProductBean array whose
 * entries fill a left and a right cell. The constructor sizes cells once from the screen width.
 * getView inflates or reuses a row, caches its views in a ViewHolder, and fills each cell from its
 * bean, or blanks it when the bean is null. Filling stores the bean, row position and cell index
 * as view tags. onClick reads those tags back, computes a flat list position, passes the bean to
 * the fragment or activity that was set, and logs an analytics event.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.ixmezo.fragment.FragmentLableListView;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

/**
 * Each item array is walked entry by entry, and the holder keeps two slots per view, so an item
 * array longer than two would index past them and throw ArrayIndexOutOfBoundsException.
 */
public class AdapterLableList extends ImageLoadAdapter<ListProductBean[], Extra> implements View.OnClickListener {
    /**
     * When true, and the bean's count is above zero, the first five rows show ranking badges on
     * their cells.
     */
    private boolean TopTag; // TOP 标识
    private ActivityRecommendProductList activityRecommendProductList;
    /**
     * Row index shared by the fill and click paths. Each filled bean overwrites it, and onClick
     * replaces it with the row tag of the clicked cell.
     */
    private int currentPosition;
    private FragmentLableListView fragmentLableListView;
    /**
     * Cell index of the last click, 0 for left and 1 for right. It keeps its old value if a
     * click's tag is not an Integer.
     */
    private int index;
    /**
     * Flat position of the last clicked product, computed as row * 2 + cell.
     */
    private int productListPosition;
    private Context mContext;
    private int hashCode;

    public void setFragmentLableListView(FragmentLableListView fragmentLableListView) {
        this.fragmentLableListView = fragmentLableListView;
    }

    public void setActivityRecommendProductList(ActivityRecommendProductList activityRecommendProductList) {
        this.activityRecommendProductList = activityRecommendProductList;
    }

    /**
     * Sizes are derived with integer arithmetic. For example, with a 1080 px screen and a 12 px
     * margin, the layout width is 1068 and the cell width 534. The cell height is 534 * 472 / 354
     * = 712, giving IMAGE_WIDTH 356 and IMAGE_HEIGHT 474 after truncation.
     */
    public AdapterLableList(Context context, ViewGroup parent,int hashCode) {
        super(context, Dao.getInstance().getCacheDir(), true, R.color.txt_white, R.color.txt_white);
        this.mContext = context;
        this.hashCode = hashCode;
        IMAGE_LAYOUT_WIDTH = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip);
        mExtra = new Extra();
        mCountryExtra = new Extra();
        mCountryExtra.width = mContext.getResources().getDimensionPixelSize(R.dimen.ui_22_dip);
        // Keeps the flag at a 44:28 aspect ratio, so a 44 px width gives a 28 px height; division
        // truncates toward zero.
        mCountryExtra.heigth = mCountryExtra.width * 28 / 44;
        mExtra.width = IMAGE_LAYOUT_WIDTH / 2;
        // Each cell takes half the usable width, and the image keeps a 354:472 width-to-height
        // ratio.
        mExtra.heigth = mExtra.width * 472 / 354;
        IMAGE_WIDTH = (int) (mExtra.width * 0.6666667f);
        IMAGE_HEIGHT = (int) (mExtra.heigth * 0.6666667f);
        // Format string with one placeholder, filled with the user's price for each cell in
        // fillItemViewWithData.
        PRICE_DOLLOR = context.getString(R.string.common_list_price);
    }

    public boolean getTopTag() {
        return TopTag;
    }

    public void setTopTag(boolean topTag) {
        TopTag = topTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_layout_label_product_list, null);
            holder.item_devider = convertView.findViewById(R.id.item_devider);
            int[] rootLayoutResIds = new int[] {
                    R.id.list_item_left, R.id.list_item_right
            };
            // One LayoutParams instance is shared by both product images in a row, so both cells
            // always get the same size.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(mExtra.width, mExtra.heigth);
            RelativeLayout.LayoutParams countryParams = new RelativeLayout.LayoutParams(mCountryExtra.width,
                    mCountryExtra.heigth);
            for (int i = 0; i < rootLayoutResIds.length; i++) {
                holder.item[i] = convertView.findViewById(rootLayoutResIds[i]);
                holder.image[i] = (ImageView) holder.item[i].findViewById(R.id.product_image);
                holder.top_image[i] = (ImageView) holder.item[i].findViewById(R.id.top_image);
                holder.promologo_image[i] = (ImageView) holder.item[i].findViewById(R.id.promologo_image);
                holder.country_image[i] = (ImageView) holder.item[i].findViewById(R.id.country_image);
                holder.express_image[i] = (ImageView) holder.item[i].findViewById(R.id.europe_image);
                holder.image[i].setLayoutParams(p);
                holder.product_status[i] = (TextView) holder.item[i].findViewById(R.id.product_status);
                holder.product_collection[i] = (TextView) holder.item[i].findViewById(R.id.product_collection);
                holder.product_comment[i] = (TextView) holder.item[i].findViewById(R.id.product_comment);
                holder.name[i] = (TextView) holder.item[i].findViewById(R.id.product_name);
                holder.brandName[i] = (TextView) holder.item[i].findViewById(R.id.brand_name);
                holder.price[i] = (TextView) holder.item[i].findViewById(R.id.product_price);
                holder.price_title[i] = (TextView) holder.item[i].findViewById(R.id.price_title);
                // Default price colours are captured once, at inflation, so that a recycled cell
                // whose new bean has no price colour can be restored instead of keeping the
                // previous bean's colour.
                holder.priceDefaultColor[i] = holder.price[i].getTextColors();
                holder.priceTitleDefaultColor[i] = holder.price_title[i].getTextColors();
                holder.price_desc[i] = (TextView) holder.item[i].findViewById(R.id.price_desc);
                // The adapter itself handles clicks on both cells, telling them apart by the tags
                // set while filling.
                holder.item[i].setOnClickListener(this);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Local cell counter, separate from the index field, advancing 0 then 1 across the row's
        // beans.
        int index = 0;

        // Both branches are needed because rows are recycled: a view that was once the last row
        // must get its divider back.
        if (position == (getCount() - 1)) {
            holder.item_devider.setVisibility(View.GONE);
        } else {
            holder.item_devider.setVisibility(View.VISIBLE);
        }

        ListProductBean[] item = getItem(position);
        // A null entry, such as the right slot of the last row when the product count is odd,
        // blanks that cell instead of filling it.
        for (ListProductBean listbean : item) {
            fillData2ItemView(listbean, holder, index, position);
            index++;
        }
        return convertView;
    }

    /**
     * Sets the three tags onClick relies on (bean, row position, cell index), then clears the text
     * and small images so that values from a recycled row do not show while new images load.
     */
    protected void fillData2ItemView(ListProductBean bean, ViewHolder holder, int index, int position) {

        if (bean == null) {
            fillItemViewWithNullData(holder, index);
        } else {
            holder.item[index].setTag(bean);
            holder.item[index].setTag(R.string.key_tag_integer, position);
            holder.item[index].setTag(R.string.key_tag_object, index);
            holder.name[index].setText("");
            holder.brandName[index].setText("");
            holder.country_image[index].setImageResource(R.drawable.bg_260_square_null);
            holder.express_image[index].setImageResource(R.drawable.bg_260_square_null);
            holder.promologo_image[index].setImageResource(R.drawable.bg_260_square_null);
            fillItemViewWithData(bean, holder, index, position);
        }
    }

    private void fillItemViewWithData(ListProductBean bean, ViewHolder holder, int index, int position) {

        // Each optional view is hidden first and shown only when its value exists, so a recycled
        // cell never keeps an overlay from an earlier bean.
        holder.promologo_image[index].setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getPromoLogo())) {
            holder.promologo_image[index].setVisibility(View.VISIBLE);
            String url = Dao.getInstance().newBuildImageURL(bean.getPromoLogo(), 140, 70);
            ImageLoader.getInstance().displayImage(url, holder.promologo_image[index]);
        }

        holder.express_image[index].setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getExpressLogo())) {
            holder.express_image[index].setVisibility(View.VISIBLE);
            String url = Dao.getInstance().newBuildImageURL(bean.getExpressLogo(), 190, 32);
            ImageLoader.getInstance().displayImage(url, holder.express_image[index]);
        }

        // Status "1" shows the sale-out tag, "2" the new tag, and any other value, null included,
        // hides the status view.
        if ("1".equals(bean.getProductStatus())) {
            holder.product_status[index].setVisibility(View.VISIBLE);
            holder.product_status[index].setBackgroundResource(R.drawable.ic_tag_product_saleout);
        } else if ("2".equals(bean.getProductStatus())) {
            holder.product_status[index].setVisibility(View.VISIBLE);
            holder.product_status[index].setBackgroundResource(R.drawable.ic_tag_product_new);
        } else {
            holder.product_status[index].setVisibility(View.GONE);
        }

        // The country flag is hidden when there is no picture or postArea is not "2". It is shown only
        // for postArea "2".
        if (TextUtils.isEmpty(bean.getCountryPic()) || !"2".equals(bean.getPostArea())) {
            holder.country_image[index].setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(bean.getCountryPic()) && "2".equals(bean.getPostArea())) {
                holder.country_image[index].setVisibility(View.VISIBLE);
                String url = Dao.getInstance().newBuildImageURL(bean.getCountryPic(), 50, 32);
                ImageLoader.getInstance().displayImage(url, holder.country_image[index]);
            }
        }

        // 显示图片，修改背景色
        holder.image[index].setVisibility(View.VISIBLE);
        holder.item[index].setBackgroundResource(R.color.new_text_while);

        holder.top_image[index].setVisibility(View.GONE);
        // An empty collection count or "-1" hides the counter; any other string is shown as is.
        if (TextUtils.isEmpty(bean.getCollections()) || "-1".equals(bean.getCollections())) {
            holder.product_collection[index].setVisibility(View.GONE);
        } else {
            holder.product_collection[index].setText(bean.getCollections());
            holder.product_collection[index].setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getComments()) || "-1".equals(bean.getComments())) {
            holder.product_comment[index].setVisibility(View.GONE);
        } else {
            holder.product_comment[index].setText(bean.getComments());
            holder.product_comment[index].setVisibility(View.VISIBLE);
        }

        holder.name[index].setText(bean.getPrefix() + bean.getProductName() + bean.getSuffix());
        holder.brandName[index].setText(bean.getBrandNameEN());

        // Integer.valueOf throws NumberFormatException if count is null or not numeric, which
        // stops the fill for this cell.
        int count = Integer.valueOf(bean.getCount());
        currentPosition = position;
        // Badges run two per row, left then right: row 0 gets ranks 1 and 2, and row 1 gets 3 and
        // 4, so rank = position * 2 + cell + 1. Rows from 5 on hide the badge. Each case sets both
        // cells' backgrounds but makes only the current cell's badge visible.
        if (getTopTag() && count > 0) {

            holder.top_image[index].setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top1_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top2_circle);
                    break;
                case 1:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top3_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top4_circle);
                    break;
                case 2:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top5_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top6_circle);
                    break;
                case 3:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top7_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top8_circle);
                    break;
                case 4:
                    holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top9_circle);
                    holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top10_circle);
                    break;
                default:
                    holder.top_image[index].setVisibility(View.GONE);
                    break;
            }
        }
        String url = Dao.getInstance().newBuildImageURL(bean.getPic(), 340, 452);

        // The bean's picture field now holds the built URL, so the click handlers receive beans
        // carrying that URL.
        bean.setPic(url);
        // The placeholder is set before the asynchronous load, so a recycled cell does not show
        // the previous product's picture meanwhile.
        holder.image[index].setImageResource(R.drawable.bg_260_square_null);
        ImageLoader.getInstance().displayImage(url, holder.image[index]);
        String priceStr = Dao.getInstance().getUserProductPrice(bean);
        String priceTitle = bean.getPriceTitle();

        // Fills the price template's placeholder with the price string returned by Dao for this
        // bean.
        String str = String.format(PRICE_DOLLOR, priceStr);
        holder.price[index].setText(str);
        holder.price_title[index].setText(priceTitle);

        if (!TextUtils.isEmpty(bean.getPriceColor())) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for text it cannot parse.
            holder.price[index].setTextColor(Color.parseColor(bean.getPriceColor()));
            holder.price_title[index].setTextColor(Color.parseColor(bean.getPriceColor()));
        } else {
            holder.price[index].setTextColor(holder.priceDefaultColor[index]);
            holder.price_title[index].setTextColor(holder.priceTitleDefaultColor[index]);
        }

        holder.price_desc[index].setText(bean.getPriceDesc());

        if (!TextUtils.isEmpty(bean.getDescColor())) {
            holder.price_desc[index].setTextColor(Color.parseColor(bean.getDescColor()));
        }

    }

    /**
     * Clearing the main tag makes onClick ignore this cell. The divider-coloured background marks
     * the empty slot, and INVISIBLE keeps the image's space so the row height matches a filled
     * cell.
     */
    private void fillItemViewWithNullData(ViewHolder holder, int index) {
        holder.item[index].setTag(null);
        holder.item[index].setBackgroundResource(R.color.product_list_devider_line);
        holder.image[index].setVisibility(View.INVISIBLE);
        holder.image[index].setBackgroundResource(R.color.txt_white);
        holder.top_image[index].setVisibility(View.GONE);
        holder.country_image[index].setVisibility(View.GONE);
        holder.product_status[index].setVisibility(View.GONE);
        holder.promologo_image[index].setVisibility(View.GONE);
        holder.express_image[index].setVisibility(View.GONE);
        holder.name[index].setText("");
        holder.brandName[index].setText("");
        holder.product_status[index].setText("");
        holder.price[index].setText("");
        holder.price_desc[index].setText("");
        holder.price_title[index].setText("");
        holder.product_collection[index].setVisibility(View.GONE);
        holder.product_comment[index].setVisibility(View.GONE);
    }

    /**
     * Each array holds two slots: index 0 is the left cell and index 1 the right, following the
     * order of the root layout IDs in getView.
     */
    static class ViewHolder {
        View item_devider;
        ImageView[] image = new ImageView[2];
        ImageView[] promologo_image = new ImageView[2];
        ImageView[] top_image = new ImageView[2]; // top标识
        ImageView[] country_image = new ImageView[2];
        ImageView[] express_image = new ImageView[2];
        TextView[] product_status = new TextView[2]; // 商品状态
        TextView[] name = new TextView[2]; // 商品名字
        TextView[] brandName = new TextView[2]; // 品牌名字
        TextView[] product_collection = new TextView[2]; // 商品收藏
        TextView[] product_comment = new TextView[2]; // 商品的评论数
        TextView[] price = new TextView[2]; // 商品的价格
        TextView[] price_title = new TextView[2]; // 价格标签
        TextView[] price_desc = new TextView[2]; // 价格说明
        ColorStateList[] priceDefaultColor = new ColorStateList[2];
        ColorStateList[] priceTitleDefaultColor = new ColorStateList[2];
        View[] item = new View[2];
        View[] itemLayout = new View[2];
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // Blank cells carry a null tag, so clicks on them do nothing.
        ListProductBean bean = (ListProductBean) v.getTag();
        if (bean != null) {
            Object objPosition = v.getTag(R.string.key_tag_object);
            Object clickItemPosition = v.getTag(R.string.key_tag_integer);
            if (objPosition instanceof Integer) {
                index = (Integer) objPosition;
            }

            if (clickItemPosition instanceof Integer) {
                currentPosition = (Integer) clickItemPosition;
            }

            // For example, the right cell of row 3 gives 3 * 2 + 1 = 7, the product's index in the
            // flat list.
            productListPosition = currentPosition * 2 + index;
            // The fragment takes precedence. The activity is used only when no fragment was set,
            // and with neither set only the analytics event is recorded.
            if (fragmentLableListView instanceof FragmentLableListView) {
                fragmentLableListView.handlerClickProduct(bean,productListPosition);
            } else if (activityRecommendProductList instanceof ActivityRecommendProductList) {
                activityRecommendProductList.handlerClickProduct(bean,productListPosition);
            }
            // Logs the click under the "Label_Detail" label with the flat position, the product id
            // and the bean's name.
            SPAnalyticTool.INSTANCE.addEvent("Label_Detail",String.valueOf(productListPosition),String.valueOf(bean.getProductId()),bean.getName());
        }
    }

    /**
     * This and the other final fields below are assigned once, in the constructor.
     */
    private final int IMAGE_WIDTH;

    private final int IMAGE_HEIGHT;

    private final int IMAGE_LAYOUT_WIDTH;

    /**
     * Width and height of each product image, also used as the layout size of both images in a
     * row.
     */
    private final Extra mExtra; // 商品图片的Extra

    /**
     * Size of the country flag, kept at a 44:28 aspect ratio.
     */
    private final Extra mCountryExtra; // 国家图标的Extra

    /**
     * Price template read from resources and filled by String.format for each cell.
     */
    private final String PRICE_DOLLOR;

}
