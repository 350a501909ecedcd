/*
 * Builds a filter panel from AttributeBean rows: a row flagged as price gets a RangeBar over its
 * value list plus a horizontal list of those values, and every other row gets a wrapping set of
 * selectable value labels. Selection state lives in the beans themselves: a label click changes
 * AttributeValueBean flags, and notifyDataSetChanged rebuilds the labels from them. Range bar
 * moves are written back into the price bean and also kept in leftThumbIndex and rightThumbIndex
 * for callers to read. resetRatingBar only sets a flag, which the next bind of the price row
 * consumes.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.bean.product.AttributeBean;
import com.ixmezo.bean.product.AttributeValueBean;
import com.ixmezo.view.mall.HorizontalListView;
import com.ixmezo.view.LineBreakLayout290;
import com.ixmezo.view.rangebar.RangeBar;
import com.tool.adapter.AbsAdapter;

import java.util.ArrayList;

public class AdapterProductFilterList extends AbsAdapter<AttributeBean> implements View.OnClickListener, RangeBar.OnRangeBarChangeListener {

    /**
     * The price bean bound most recently; it is replaced on every bind of a price row.
     */
    private AttributeBean priceBean = null;

    /**
     * Set by resetRatingBar and cleared once the price row has been bound with both thumbs at the
     * ends.
     */
    private boolean isReset = false;
    /**
     * Last thumb indices reported by the range bar, returned by the getters below.
     */
    private int leftThumbIndex = 0;
    private int rightThumbIndex = 0;
    private Context context;
    private LayoutInflater mInflater;

    class FilterItem {
        TextView filter_name;
        LineBreakLayout290 filter_values;
    }

    class FilterPrice {
        HorizontalListView price_horlistview;
        AdapterPriceHorListView adapterPriceHorListView;

        TextView filter_price_name;
        RangeBar rangebar1;
    }

    /**
     * The two view types must match getViewTypeCount so that the list hands back a recycled row of
     * the same type, which makes the holder casts below hold.
     */
    private static final int ITEM_PRICE = 0;
    private static final int ITEM_OTHER = 1;
    private static final int ITEM_TYPE_COUNT = 2;

    public AdapterProductFilterList(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {

        if (getItem(position).isItemPrice()) {
            return ITEM_PRICE;
        } else {
            return ITEM_OTHER;
        }

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItem itemOther = null;
        FilterPrice itemPrice = null;

        int type = getItemViewType(position);

        // Each type gets its own layout and holder; the range bar's look and its listener are set
        // once here, while data is applied in the switch below on every bind.
        if (convertView == null) {

            switch (type) {
                case ITEM_PRICE:
                    itemPrice = new FilterPrice();
                    convertView = View.inflate(context, R.layout.layout_filter_price_290, null);
                    itemPrice.filter_price_name = (TextView) convertView.findViewById(id.filter_price_name);
                    itemPrice.price_horlistview = (HorizontalListView) convertView.findViewById(id.price_horlistview);
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            context.getResources().getDimensionPixelSize(R.dimen.ui_20_dip));
                    itemPrice.price_horlistview.setLayoutParams(lp);
                    itemPrice.adapterPriceHorListView = new AdapterPriceHorListView(context);
                    itemPrice.price_horlistview.setAdapter(itemPrice.adapterPriceHorListView);
                    itemPrice.rangebar1 = (RangeBar) convertView.findViewById(id.rangebar1);

                    itemPrice.rangebar1.setConnectingLineColor(context.getResources().getColor(R.color.new_text_blue));
                    itemPrice.rangebar1.setConnectingLineWeight(2f);
                    itemPrice.rangebar1.setBarColor(context.getResources().getColor(R.color.new_text_gray));
                    itemPrice.rangebar1.setThumbColorNormal(context.getResources().getColor(R.color.new_text_blue));
                    itemPrice.rangebar1.setThumbColorPressed(context.getResources().getColor(R.color.new_text_blue));
                    itemPrice.rangebar1.setThumbRadius(8f);
                    // A tick height of 0 hides the tick marks while keeping one tick per price
                    // value.
                    itemPrice.rangebar1.setTickHeight(0);
                    itemPrice.rangebar1.setOnRangeBarChangeListener(this);
                    convertView.setTag(itemPrice);
                    break;
                case ITEM_OTHER:
                    itemOther = new FilterItem();
                    convertView = View.inflate(context, R.layout.layout_filter_item_290, null);
                    itemOther.filter_name = (TextView) convertView.findViewById(id.filter_name);
                    itemOther.filter_values = (LineBreakLayout290) convertView.findViewById(id.filter_values);
                    itemOther.filter_values.setVIEW_MARGIN(context.getResources().getDimensionPixelSize(R.dimen.ui_4_dip));
                    convertView.setTag(itemOther);
                    break;
            }

        } else {

            // The recycled row is of the same type, so its tag is the matching holder.
            switch (type) {
                case ITEM_PRICE:
                    itemPrice = (FilterPrice) convertView.getTag();
                    break;
                case ITEM_OTHER:
                    itemOther = (FilterItem) convertView.getTag();
                    break;
            }

        }

        switch (type) {
            case ITEM_PRICE:

                // One tick per price value, so thumb indices are indices into the bean's value
                // list; the bean is put in the tag for onIndexChangeListener to update.
                itemPrice.rangebar1.setTickCount(getItem(position).getValue().size());
                itemPrice.rangebar1.setTag(getItem(position));

                // Stored indices are applied only on the first bind and the flag is then cleared,
                // so later rebinds do not move thumbs the user has dragged.
                if (getItem(position).isPriceFirstShow()) {
                    itemPrice.rangebar1.setThumbIndices(getItem(position).getLeftPriceIndex(), getItem(position)
                            .getRightPriceIndex());
                    getItem(position).setPriceFirstShow(false);
                }

                priceBean = getItem(position);

                itemPrice.filter_price_name.setText(priceBean.getDesc());


                // On reset the thumbs span the whole list; e.g. five values give indices 0 and 4.
                // The left field is not set here.
                if (isReset) {
                    rightThumbIndex = priceBean.getValue().size() - 1;
                    itemPrice.rangebar1.setThumbIndices(0, rightThumbIndex);
                    isReset = false;
                }

                itemPrice.adapterPriceHorListView.updateDataSet(getItem(position).getValue());

                break;
            case ITEM_OTHER:
                AttributeBean item = getItem(position);
                itemOther.filter_name.setText(item.getDesc());
                // The labels are rebuilt from the bean's selection flags on every bind.
                createAndAddFilterProperty(itemOther.filter_values, item, !"0".equals(item.getIsMultiSelect()));
                break;
            default:
                break;
        }
        return convertView;
    }

    public void resetRatingBar() {
        isReset = true;
    }

    private void createAndAddFilterProperty(ViewGroup parent, AttributeBean attribute, boolean isMulti) {
        ArrayList<AttributeValueBean> attributes = attribute.getValue();
        // A null value list returns before removeAllViews, so the container keeps whatever
        // children it already had.
        if (attributes == null) {
            return;
        }
        // Old labels are removed first because this runs on each bind, including for recycled
        // rows.
        parent.removeAllViews();
        int count = attributes.size();
        for (int i = 0; i < count; i++) {
            // 填充属性值名称
            AttributeValueBean att = attributes.get(i);
            View view = mInflater.inflate(R.layout.layout_filter_item_text, null);

            TextView valueText = (TextView) view.findViewById(id.value);

            valueText.setSelected(att.isSelected());
            if (att.isSelected()) {
                valueText.setTextColor(mInflater.getContext().getResources()
                        .getColor(R.color.new_text_blue));
            } else {
                valueText.setTextColor(mInflater.getContext().getResources()
                        .getColor(R.color.filter_line_normal));
            }
            valueText.setText(att.getName());
            // The default tag holds the owning attribute and the keyed tag holds the value index,
            // which is what onClick reads back.
            valueText.setTag(attribute);
            valueText.setTag(R.string.key_tag_integer, i);
            valueText.setOnClickListener(this);
            parent.addView(view);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the value labels register this listener, so every TextView here carries both tags.
        if (v instanceof TextView) {

            AttributeBean attribute = (AttributeBean) v.getTag();


            int i = (Integer) v.getTag(R.string.key_tag_integer);

            // Single-select ("0") clears every value first, so the toggle below always selects the
            // tapped value; in multi-select a tap flips just that value.
            if ("0".equals(attribute.getIsMultiSelect())) {
                for (int j = 0; j < attribute.getValue().size(); j++) {
                    attribute.getValue().get(j).setSelected(false);
                }
            }
            AttributeValueBean attributeValueBean = attribute.getValue()
                    .get(i);
            if (attributeValueBean.isSelected()) {
                attributeValueBean.setSelected(false);
            } else {
                attributeValueBean.setSelected(true);
            }

            // Rebuilds the rows so label colours follow the new flags.
            notifyDataSetChanged();
        }

    }


    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
        this.leftThumbIndex = leftThumbIndex;
        this.rightThumbIndex = rightThumbIndex;

        AttributeBean ab = (AttributeBean) rangeBar.getTag();
        if (ab != null) {

            // The bean's left index is updated only away from index 0 and its right index only
            // away from the last index; e.g. with five values, thumbs at 1 and 3 store both, while
            // 0 and 4 store neither.
            if (leftThumbIndex != 0) {
                ab.setLeftPriceIndex(leftThumbIndex);
            }

            if (rightThumbIndex != ab.getValue().size() - 1) {
                ab.setRightPriceIndex(rightThumbIndex);
            }if(leftThumbIndex==ab.getValue().size()-1&&rightThumbIndex==ab.getValue().size()-1){
                this.leftThumbIndex=leftThumbIndex-1;
            }
        }

    }

    public int getLeftThumbIndex() {

        return leftThumbIndex;
    }

    public int getRightThumbIndex() {

        return rightThumbIndex;
    }

    @Override
    public int getViewTypeCount() {

        return ITEM_TYPE_COUNT;
    }

}
