/*
 * Shows a two-wheel picker dialog built from the first two CommentItemAttrBean entries passed to
 * setData, with each wheel listing that entry's values under its name. setData must run before the
 * dialog is first shown, because onCreate reads entries 0 and 1. getFirstItem and getSecondItem
 * turn each entry's default value into a starting index and also seed firstItemStr and
 * secondItemStr. The wheel listeners then overwrite those strings as the user scrolls. Pressing
 * the sure button hands both strings to the registered OnAddressCListener and closes the dialog,
 * while setTextviewSize restyles the item views so the selected text stands out.
 */
package com.ixmezo.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean._290.commend.CommentItemAttrBean;

import java.util.ArrayList;

public class ShowSelectedDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * 结果监听接口
     */
    public interface OnAddressCListener {
        /**
         * Receives the selected text of the first and second wheel, in that order, when the sure
         * button is pressed.
         */
        public void onClick(String firstItem,String secondItem);
    }

    private View linearLayout_parent;
    private View linearLayout_child;
    private WheelView secondWhellView;
    private WheelView firstWhellView;
    private TextView btnSure;
    private TextView btnCancel;

    /**
     * Uses the ShareDialog style; the context is kept for building the two wheel adapters in
     * onCreate.
     */
    public ShowSelectedDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    private OnAddressCListener onAddressCListener;

    /**
     * Private copy filled by setData; entries 0 and 1 drive the left and right wheels, and any
     * further entries are not read here.
     */
    private ArrayList<CommentItemAttrBean> commentItemAttrBeans;

    /**
     * Texts reported on confirm; they start empty and are first set as a side effect of
     * getFirstItem and getSecondItem during onCreate.
     */
    private String firstItemStr = "";
    private String secondItemStr = "";

    private TextAdapter firstWheelViewAdapter;
    private TextAdapter secondWheelViewAdapter;

    private TextView tv_name_left;
    private TextView tv_name_right;

    /**
     * 设置默认字体大小
     */
    private int maxsize = 24;
    /**
     * Passed to both TextAdapters, while setTextviewSize applies its own fixed sizes of 17 and 12.
     */
    private int minsize = 14;

    /**
     * 初始化界面控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myinfo_changeaddress);
        firstWhellView = (WheelView) findViewById(R.id.wv_firstwheelview);
        secondWhellView = (WheelView) findViewById(R.id.wv_secondwheelview);
        linearLayout_parent = findViewById(R.id.ll_parent);
        linearLayout_child = findViewById(R.id.ll_child);
        btnSure = (TextView) findViewById(R.id.btn_sure);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        tv_name_left = (TextView) findViewById(R.id.tv_name_left);
        tv_name_right = (TextView) findViewById(R.id.tv_name_right);

        /**
         * 设置点击事件
         */
        linearLayout_parent.setOnClickListener(this);
        linearLayout_child.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The labels and wheels need at least two entries; with fewer, get(1) throws
        // IndexOutOfBoundsException.
        tv_name_left.setText(commentItemAttrBeans.get(0).getName());
        tv_name_right.setText(commentItemAttrBeans.get(1).getName());

        // getFirstItem runs here and again for setCurrentItem; both calls give the same index and
        // set firstItemStr to the same text.
        firstWheelViewAdapter = new TextAdapter(context,commentItemAttrBeans.get(0).getValue(),getFirstItem(),maxsize,minsize);
        /**
         * 设置可见条目数量
         */
        firstWhellView.setVisibleItems(5);
        firstWhellView.setViewAdapter(firstWheelViewAdapter);
        firstWhellView.setCurrentItem(getFirstItem());

        secondWheelViewAdapter = new TextAdapter(context,commentItemAttrBeans.get(1).getValue(),getSecondItem(),maxsize,minsize);

        /**
         * 设置可见条目数量
         */
        secondWhellView.setVisibleItems(5);
        secondWhellView.setViewAdapter(secondWheelViewAdapter);
        secondWhellView.setCurrentItem(getSecondItem());

        /**
         * 添加change事件
         */
        firstWhellView.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only restyles the items; firstItemStr is left for the scroll-finished callback
                // to update.
                String currentText = (String) firstWheelViewAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, firstWheelViewAdapter);
            }
        });
        /**
         * 添加滑动事件
         */
        firstWhellView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) firstWheelViewAdapter.getItemText(wheel.getCurrentItem());
                // The first wheel records its text only here, after scrolling ends.
                firstItemStr = currentText;
                setTextviewSize(currentText, firstWheelViewAdapter);
            }
        });

        /**
         * 添加change事件
         */
        secondWhellView.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) secondWheelViewAdapter.getItemText(wheel.getCurrentItem());
                // Unlike the first wheel, the second records its text on every change rather than
                // when scrolling ends.
                secondItemStr = currentText;
                setTextviewSize(currentText, secondWheelViewAdapter);
            }
        });
        /**
         * 添加滑动事件
         */
        secondWhellView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) secondWheelViewAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, secondWheelViewAdapter);
            }
        });
    }

    /**
     * 设置字体大小
     *
     * @param curriteItemText
     * @param adapter
     */
    public void setTextviewSize(String curriteItemText, TextAdapter adapter) {
        // Every view the adapter returns is cast to TextView, so the item views must be TextViews.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            // Matching is by text, not index, so every view with the selected text gets the
            // highlighted style. For example, with values S, M, L and M selected, the M view
            // becomes size 17 and S and L become size 12.
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(17);
                textvew.setTextColor(getContext().getResources().getColor(R.color.text_about_activitys));
            } else {
                textvew.setTextSize(12);
                textvew.setTextColor(getContext().getResources().getColor(R.color.new_text_gray_1));
            }
        }
    }

    /**
     * 设置结果监听
     *
     * @param adressListener
     */
    public void setAddresskListener(OnAddressCListener adressListener) {
        this.onAddressCListener = adressListener;
    }

    /**
     * 设置按钮事件
     */
    @Override
    public void onClick(View v) {
        // Sure and cancel both fall through to the dismiss at the end; the sure path notifies the
        // listener first, and only if one is set.
        if (v == btnSure) {
            if (onAddressCListener != null) {
                onAddressCListener.onClick(firstItemStr,secondItemStr);
            }
        } else if (v == btnCancel) {
        } else if (v == linearLayout_child) {
            // Clicks on the inner layout return early, so tapping inside the panel keeps the
            // dialog open; any other view, such as the outer layout, dismisses it.
            return;
        } else {
            this.dismiss();
        }
        this.dismiss();
    }

    /**
     * Wheel adapter over a list of strings that passes the item_birth_year layout and the
     * tempValue id to the base adapter.
     */
    private class TextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected TextAdapter(Context context, ArrayList<String> list, int currentItem,
                              int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating an empty string yields a String, so a null element shows as the text
            // null; an index outside the list throws.
            return list.get(index) + "";
        }
    }

    /**
     * Sets the data
     */
    public void setData(ArrayList<CommentItemAttrBean> commentItemBeans) {
        // Keeps one list instance across calls by clearing it instead of replacing it. The entries
        // are copied in, so later changes to the caller's list are not seen, and a null argument
        // throws in addAll.
        if (commentItemAttrBeans == null) {
            commentItemAttrBeans = new ArrayList<CommentItemAttrBean>();
        } else {
            commentItemAttrBeans.clear();
        }
        commentItemAttrBeans.addAll(commentItemBeans);
    }

    /**
     * Gets second item index
     *
     * @return
     */
    public int getSecondItem() {
        // Also sets secondItemStr to the default value, or to the first value when the default is
        // absent. A null default throws on equals.
        String secondItem = commentItemAttrBeans.get(1).getDefaultValue();
        secondItemStr = secondItem;
        int index = 0;
        int size = commentItemAttrBeans.get(1).getValue().size();
        for (int i = 0; i < size; i++) {
            // index always equals i, so this returns the position of the first value equal to the
            // default.
            if ((secondItem).equals(commentItemAttrBeans.get(1).getValue().get(i))) {
                return index;
            } else {
                index++;
            }
        }
        // Reached only when the default is absent; falls back to the first entry, which the wheel
        // shows. For example, values S, M, L give 1 for default M and 0 for default XL.
        if (size > 0) {
            secondItemStr = commentItemAttrBeans.get(1).getValue().get(0);
        }
        return 0;
    }

    /**
     * Gets first item index
     *
     * @return
     */
    public int getFirstItem() {
        // Also sets firstItemStr to the default value, or to the first value when the default is
        // absent. A null default throws on equals.
        String firstItem = commentItemAttrBeans.get(0).getDefaultValue();
        firstItemStr = firstItem;
        int index = 0;
        int size = commentItemAttrBeans.get(0).getValue().size();
        for (int i = 0; i < size; i++) {
            // index always equals i, so this returns the position of the first value equal to the
            // default; for values A, B, B and default B it returns 1.
            if ((firstItem).equals(commentItemAttrBeans.get(0).getValue().get(i))) {
                return index;
            } else {
                index++;
            }
        }
        // Reached only when the default is absent; falls back to the first entry, which the wheel
        // shows.
        if (size > 0) {
            firstItemStr = commentItemAttrBeans.get(0).getValue().get(0);
        }
        return 0;
    }
}
