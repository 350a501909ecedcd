/*
 * Binds OperationBean rows of a list to one reusable item layout in one of three shapes, chosen by
 * the bean's type string: a single header image ("1"), a three-column brand grid ("4") or a
 * three-column category grid ("5"). getView caches view references in a CategoryViewHolder, hides
 * every optional section and then re-shows only those the row's type needs. Image and grid sizes
 * come from 31/40 of the screen width, less a padding dimension, scaled by the bean's
 * height-to-width ratio. A header image's click reaches onClick, which reads the row position back
 * from the view tag.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.bean._270.main.OperationBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.view.mall.CustomGridView;
import com.tool.adapter.AbsAdapter;

public class AdapterCategory extends AbsAdapter<OperationBean> implements View.OnClickListener {
    /**
     * Compared with bean.getType(); a row whose type matches none of these constants ends up with
     * every optional section hidden, and only the trailing blank view depends on its position.
     */
    private static final String TYPE_ONE = "1";
    private static final String TYPE_FIVE = "5";
    private static final String TYPE_FOUR = "4";

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Handed to each nested grid adapter and to CommonRuleUtil when a header image is tapped.
     */
    private Activity mAct;
    private String navigationId;

    public AdapterCategory(Context context, Activity act) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        mAct = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder categoryViewHolder;
        // The holder is stored as the view's tag, so a recycled row skips the findViewById
        // lookups.
        if (convertView == null) {
            categoryViewHolder = new CategoryViewHolder();
            convertView = inflater.inflate(R.layout.adapter_category_item, null);
            categoryViewHolder.category_head_name_cn = (TextView) convertView.findViewById(R.id.category_head_name_cn);
            categoryViewHolder.type_one_head_name_cn = (TextView) convertView.findViewById(R.id.type_one_head_name_cn);
            categoryViewHolder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
            categoryViewHolder.category_head = (LinearLayout) convertView.findViewById(R.id.category_head);
            categoryViewHolder.type_one_head = (LinearLayout) convertView.findViewById(R.id.type_one_head);
            categoryViewHolder.gridview_category = (CustomGridView) convertView.findViewById(R.id.gridview__category);
            categoryViewHolder.gridview_brands = (CustomGridView) convertView.findViewById(R.id.gridview_brands);
            categoryViewHolder.line_type_one = convertView.findViewById(R.id.line_type_one);
            categoryViewHolder.line_type_five = convertView.findViewById(R.id.line_type_five);
            categoryViewHolder.view_blank_white = convertView.findViewById(R.id.view_blank_white);
            convertView.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) convertView.getTag();
        }
        // A recycled view may still show sections from a row of another type, so everything is
        // hidden before the type branches turn their own parts back on.
        categoryViewHolder.category_head.setVisibility(View.GONE);
        categoryViewHolder.head_pic.setVisibility(View.GONE);
        categoryViewHolder.gridview_category.setVisibility(View.GONE);
        categoryViewHolder.type_one_head.setVisibility(View.GONE);
        categoryViewHolder.gridview_brands.setVisibility(View.GONE);
        categoryViewHolder.line_type_one.setVisibility(View.GONE);
        categoryViewHolder.line_type_five.setVisibility(View.GONE);
        // Only the last row gets the blank white view at its bottom.
        if (position == getCount() - 1) {
            categoryViewHolder.view_blank_white.setVisibility(View.VISIBLE);
        } else {
            categoryViewHolder.view_blank_white.setVisibility(View.GONE);
        }
        OperationBean bean = getItem(position);
        if (TYPE_ONE.equals(bean.getType())) {
            // With a 1080 px wide screen, 1080*31/40 = 837, and if ui_16_dip were 48 px the image
            // would be 789 px wide; a bean height of "300" and width of "750" then give
            // 300*789/750 = 315 px, with integer division truncating.
            int imageWidth = mContext.getResources().getDisplayMetrics().widthPixels * 31 / 40 - mContext.getResources().getDimensionPixelSize(R.dimen.ui_16_dip);
            // Height and width must parse as integers and width must be non-zero, or this line
            // throws.
            int imageHeight = Integer.parseInt(getItem(position).getHeight()) * imageWidth / Integer.parseInt(getItem(position).getWidth());
            categoryViewHolder.head_pic.setVisibility(View.VISIBLE);
            // The placeholder goes in first so a recycled ImageView does not keep the previous
            // row's picture while loading or when the list is empty.
            categoryViewHolder.head_pic.setImageResource(R.drawable.bg_260_square_null);
            categoryViewHolder.head_pic.getLayoutParams().height = imageHeight;
            categoryViewHolder.gridview_category.setVisibility(View.GONE);
            categoryViewHolder.gridview_brands.setVisibility(View.GONE);
            categoryViewHolder.category_head.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getName())) {
                categoryViewHolder.type_one_head.setVisibility(View.VISIBLE);
                categoryViewHolder.type_one_head_name_cn.setText(bean.getName());
            } else {
                categoryViewHolder.type_one_head.setVisibility(View.GONE);
            }
            if (bean.getList().size()>0){
                String url = bean.getList().get(0).getPic();
                // Only the first list element's picture is shown, requested at the computed pixel
                // size.
                String s = Dao.getInstance().newBuildImageURL(url,imageWidth,imageHeight);
                ImageLoader.getInstance().displayImage(s,categoryViewHolder.head_pic);
            }
            categoryViewHolder.head_pic.setOnClickListener(this);
            // onClick reads this tag back to find the row's bean.
            categoryViewHolder.head_pic.setTag(position);

        } else if (TYPE_FOUR.equals(bean.getType())) {  //热门品牌
            // Three columns share the width: with 837 px and a ui_45_dip of 135 px, each cell is
            // (837-135)/3 = 234 px wide.
            int imageWidth = (mContext.getResources().getDisplayMetrics().widthPixels * 31 / 40 - mContext.getResources().getDimensionPixelSize(R.dimen.ui_45_dip)) / 3;
            int imageHeight = Integer.parseInt(getItem(position).getHeight()) * imageWidth / Integer.parseInt(getItem(position).getWidth());
            categoryViewHolder.line_type_one.setVisibility(View.VISIBLE);
            categoryViewHolder.head_pic.setVisibility(View.GONE);
            categoryViewHolder.category_head.setVisibility(View.VISIBLE);
            categoryViewHolder.category_head_name_cn.setText(bean.getName());
            categoryViewHolder.gridview_category.setVisibility(View.GONE);
            categoryViewHolder.gridview_brands.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind and kept in the holder, replacing any
            // adapter a recycled view had.
            categoryViewHolder.adapterAllCategoryGridView = new AdapterAllCategoryGridView(mContext, mAct, imageWidth, imageHeight, false);
            categoryViewHolder.gridview_brands.setAdapter(categoryViewHolder.adapterAllCategoryGridView);
            categoryViewHolder.adapterAllCategoryGridView.updateDataSet(getItem(position).getList());
            ViewGroup.LayoutParams lp = categoryViewHolder.gridview_brands.getLayoutParams();
            // Rows round up: 7 brands give ceil(7/3.0) = 3 rows, so the height is three image
            // heights plus two ui_6_dip gaps.
            int rows = (int) Math.ceil(getItem(position).getList().size() / 3.0);
            int gridHeight = imageHeight * rows + mContext.getResources().getDimensionPixelSize(R.dimen.ui_6_dip) * (rows - 1);
            // The height is set explicitly so the grid shows all its rows inside the list item.
            lp.height = gridHeight;

        } else if (TYPE_FIVE.equals(bean.getType())) {
            categoryViewHolder.head_pic.setVisibility(View.GONE);
            categoryViewHolder.gridview_category.setVisibility(View.VISIBLE);
            categoryViewHolder.gridview_brands.setVisibility(View.GONE);
            // The header and its divider show only when the bean has a name; line_type_five stays
            // hidden in both cases.
            if (TextUtils.isEmpty(bean.getName())) {
                categoryViewHolder.line_type_one.setVisibility(View.GONE);
                categoryViewHolder.line_type_five.setVisibility(View.GONE);
                categoryViewHolder.category_head.setVisibility(View.GONE);

            } else {
                categoryViewHolder.line_type_one.setVisibility(View.VISIBLE);
                categoryViewHolder.category_head.setVisibility(View.VISIBLE);
                categoryViewHolder.line_type_five.setVisibility(View.GONE);
                categoryViewHolder.category_head_name_cn.setText(bean.getName());
            }
            // Same three-column split as the brand grid, but with the ui_24_dip margin taken off
            // first.
            int imageWidth = (mContext.getResources().getDisplayMetrics().widthPixels * 31 / 40 - mContext.getResources().getDimensionPixelSize(R.dimen.ui_24_dip)) / 3;
            int imageHeight = Integer.parseInt(getItem(position).getHeight()) * imageWidth / Integer.parseInt(getItem(position).getWidth());
            categoryViewHolder.adapterAllCategoryGridView = new AdapterAllCategoryGridView(mContext, mAct, imageWidth, imageHeight, true);
            categoryViewHolder.gridview_category.setAdapter(categoryViewHolder.adapterAllCategoryGridView);
            categoryViewHolder.adapterAllCategoryGridView.updateDataSet(getItem(position).getList());
            ViewGroup.LayoutParams lp = categoryViewHolder.gridview_category.getLayoutParams();
            int rows = (int) Math.ceil(getItem(position).getList().size() / 3.0);
            // Each cell adds ui_25_dip below its image, and rows are separated by ui_16_dip; for
            // example, 5 items make 2 rows, giving 2*(imageHeight+ui_25_dip)+ui_16_dip.
            int gridHeight = (imageHeight + mContext.getResources().getDimensionPixelSize(R.dimen.ui_25_dip)) * rows + mContext.getResources().getDimensionPixelSize(R.dimen.ui_16_dip) * (rows - 1);
            lp.height = gridHeight;
        }
        return convertView;
    }

    /**
     * Stores the value; the shown rendering and click code do not read it.
     */
    public void setNavigationId(String navigationId) {
        this.navigationId = navigationId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the header image registers this adapter as its listener, so other ids fall through
        // with no action.
        if (id == R.id.head_pic) {
            int position = Integer.parseInt(v.getTag().toString());
            // Clicks are ignored when the row's list is empty; otherwise the first element must be
            // a CommonRuleBean. The listener is set even when the list is empty.
            if (getItem(position).getList().size() == 0) {
                return;
            }
            CommonRuleUtil.INSTANCE.jumpCenter(mAct, null, (CommonRuleBean) getItem(position).getList().get(0));
        }
    }

    /**
     * Holds the looked-up views of one recycled row together with the grid adapter last attached
     * to it.
     */
    class CategoryViewHolder {
        LinearLayout type_one_head;
        TextView type_one_head_name_cn;
        LinearLayout category_head;
        TextView category_head_name_cn;
        ImageView head_pic;
        CustomGridView gridview_category;
        CustomGridView gridview_brands;
        View line_type_one;
        View line_type_five;
        View view_blank_white;
        AdapterAllCategoryGridView adapterAllCategoryGridView;

    }

}
