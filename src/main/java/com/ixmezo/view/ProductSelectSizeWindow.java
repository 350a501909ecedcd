/*
 * A dialog anchored at the bottom of the screen where the user picks a product variant on three
 * wheels: a first-level property, a second-level property under it, and a single-entry wheel
 * showing the stock description of the chosen second-level entry. onCreate runs handlerData to
 * turn the ProductDetail bean into display arrays at the bean's default indexes, then initView
 * binds the adapters, wheels and buttons. Change listeners rebuild the dependent wheels when
 * linkage is on. Scroll-finish listeners commit firstSelection and secondSelection, refresh the
 * stock-driven button state and push the entry to refreshPrice. Buttons read the SKU and sale
 * price at those committed indexes, report them to the listener and dismiss.
 */
package com.ixmezo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.bean.detail.DetailFirstPro;
import com.ixmezo.bean.detail.DetailSecPro;
import com.ixmezo.bean.detail.ProductDetail;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.view.wheel.OnWheelChangedListener;
import com.ixmezo.view.wheel.OnWheelScrollListener;
import com.ixmezo.view.wheel.WheelView;
import com.tool.ui.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is its own click listener, so one onClick serves all four action buttons and the
 * size-chart row.
 */
public class ProductSelectSizeWindow extends Dialog implements View.OnClickListener {
    
    /**
     * 上下文对象
     */
    private Context mContext;

    /** 来源标志  1：购物篮*/
    private String mSource;
    /** 是否联动 */
    private boolean isLink;
    
    /**
     * Bean
     */
    private ProductDetail mBean;
    
    /**
     * Set in onCreate and used there only to inflate the layout.
     */
    private LayoutInflater mInflater;
    
    /**
     * Only stores references; all view work waits for onCreate. isLinkage decides whether moving a
     * wheel rebuilds the wheels after it, and sou equal to "1" switches to the confirm-only button
     * layout.
     */
    public ProductSelectSizeWindow(Context context,
            ProductDetail pBean, String sou, boolean isLinkage, SelectSizeWindowDimissListener listener) {
        super(context, R.style.style_dialog);
        mBean = pBean;
        mContext = context;
        mSource = sou;
        isLink = isLinkage;
        mListener = listener;
    }

    /**
     * onClick and dismiss check this for null, but the scroll-finish handlers call refreshPrice on
     * it directly, so scrolling a wheel expects a listener to be set.
     */
    private SelectSizeWindowDimissListener mListener;

    /**
     * Shown only when the source is "1"; refreshButtonStatus switches its text and clickability
     * together with mAddCart.
     */
    private TextView mConfirm;

    /**
     * Sits in the buy_button group along with add-to-cart and buy-now; refreshButtonStatus never
     * changes it.
     */
    private TextView mAddWishList;

    private TextView mAddCart;
    
    private TextView mBuyNow;

    /**
     * The order matters: handlerData must fill the arrays and default indexes before initView
     * builds adapters from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent and then set as the content, so the window attributes below
        // control the size.
        View view = mInflater.inflate(R.layout.layout_product_detail_select_size, null);
        setContentView(view);

        // Full width with height wrapping the wheels, and bottom gravity keeps the dialog along
        // the lower edge of the screen.
        WindowManager.LayoutParams lp =  getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

        getWindow().setWindowAnimations(R.style.buywindow_anim_style); // 添加动画
        
        handlerData();
        
        initView(view);
    }

    /**
     * 第一个轮子当前选中项索引设置 默认值
     */
    private int firstSelection = 0;
    
    /**
     * 第二个轮子当前选中项索引设置 默认值
     */
    private int secondSelection = 0;

    /**
     * 第三个轮子当前选中项索引设置 默认值
     */
    private int threeSelection = 0;

    /**
     * 对于数据的解析
     */
    private void handlerData() {

        // The default indexes arrive as strings and are parsed here; "2" gives firstSelection 2,
        // while a null or non-numeric value throws NumberFormatException.
        firstSelection = Integer.valueOf(mBean.getDefaultIndex().getFirstPropIndex());
        
        secondSelection = Integer.valueOf(mBean.getDefaultIndex().getSecondPropIndex());
        
        List<String> firstList = new ArrayList<String>();
        
        List<String> secondList = new ArrayList<String>();
        
        List<String> threeList = new ArrayList<String>();
        
        // Keeps the bean's list itself; the first wheel's change listener later reads from it by
        // wheel position.
        mFirsPortList = mBean.getFirstProps();
        
        for (int i = 0; i < mFirsPortList.size(); i++) {
            firstList.add(mFirsPortList.get(i).getFirstProp());
        }
        
        mCurrentFirstString = firstList.toArray(new String[firstList.size()]);
        
        // Second-level entries come from the default first-level entry, so the wheels open on the
        // bean's default combination.
        mSecProList = mFirsPortList.get(firstSelection).getSecondProps();
        
        // Both lists are filled in the same loop, so index i in secondList and threeList refers to
        // the same DetailSecPro.
        for (int i = 0; i < mSecProList.size(); i++) {
            secondList.add(mSecProList.get(i).getSecondProp());
            threeList.add(mSecProList.get(i).getCountDesc());
        }
        
        mCurrentSecString = secondList.toArray(new String[secondList.size()]);
        
        // The third wheel only ever holds one item: the count description at the default second
        // index. With secondSelection 1 it takes threeList.get(1).
        mCurrentThreeString[0]= threeList.get(secondSelection);
        
    }
    
    /** 轮子模块控件逻辑 start */

    /** 轮子滚动可以显示的Item项 默认值 */
    private int visibleItems = 4;

    /** 轮子没有被选中的文字大小 默认值 */
    private int defTxtSize = 18;

    /** 轮子被选中的文字大小 默认值 */
    private int sltTxtSize = 18;

    /** 轮子没有被选中的文字颜色 默认值 */
    private int defTxtColor = R.color.text_color_hint;

    /** 轮子被选中的文字颜色 默认值 */
    private int sltTxtColor = R.color.txt_black;

    /** 轮子背景色 默认值 */
    private int background = R.drawable.wheel_bg_def;

    /** 轮子选中项蒙板 默认值 */
    private int foreground = R.drawable.wheel_val_def;
    
    /** 第一个轮子对应显示数据列表 */
    private String[] mCurrentFirstString;
    
    /** 第二个轮子对应显示数据列表 */
    private String[] mCurrentSecString;

    /** 第三个轮子对应显示数据列表 */
    private String[] mCurrentThreeString = new String[1];

    /** 第一个轮子显示的数据适配器 */
    private ArrayWheelAdapter<String> firstAdapter;
    
    /** 第二个轮子显示的数据适配器 */
    private ArrayWheelAdapter<String> secondAdatper;
    
    /** 第三个轮子显示的数据适配器 */
    private ArrayWheelAdapter<String> threeAdatper;
    
    /** 二级属性列表 */
    private ArrayList<DetailSecPro> mSecProList;

    /** 一级属性列表 */
    private ArrayList<DetailFirstPro> mFirsPortList;
    
    /** 第一个轮子 */
    private WheelView firstWheel;

    /** 第二个轮子 */
    private WheelView secondWheel;

    /** 第三个轮子 */
    private WheelView threeWheel;
    
    /** 尺码标题 */
    private TextView mSizeTitle;

    /** 用户选择的sku */
    private String skuNo;

    /** 选中的商品售价 */
    private String salePrice;
    
    /** 库存 */
    private String count;
    
    /**
     * Builds every view from the arrays and indexes prepared by handlerData, wires the listeners,
     * and sets the initial button state from the default entry's stock.
     */
    private void initView(View view) {
        // The row gets a click listener even when it is hidden. onClick checks getSizeCompare
        // again before opening the chart.
        view.findViewById(R.id.rl_size_form).setOnClickListener(this);
        if (TextUtils.isEmpty(mBean.getSizeCompare())) {
            view.findViewById(R.id.rl_size_form).setVisibility(View.GONE);
        }
        mSizeTitle = (TextView) view.findViewById(R.id.tv_size_title);
        if (!TextUtils.isEmpty(mBean.getSizeName())) {
            mSizeTitle.setVisibility(View.VISIBLE);
            mSizeTitle.setText(mBean.getSizeName());
        }
        /** 第一个轮子设置 start */
        firstAdapter = new ArrayWheelAdapter<String>(mContext, mCurrentFirstString);

        // The normal and selected text sizes are both 18, so only the colors set next separate the
        // centered item from the rest.
        firstAdapter.setTextSize(defTxtSize);

        firstAdapter.setCurTextSize(sltTxtSize);

        firstAdapter.setTextColor(mContext.getResources().getColor(defTxtColor));

        firstAdapter.setCurTextColor(mContext.getResources().getColor(sltTxtColor));

        // Tells the adapter which item gets the selected styling; it has to match the
        // firstWheel.setCurrentItem call below.
        firstAdapter.setCurIndex(firstSelection);

        /** 第二个轮子设置 start */
        secondAdatper = new ArrayWheelAdapter<String>(mContext, mCurrentSecString);

        secondAdatper.setTextSize(defTxtSize);

        secondAdatper.setCurTextSize(sltTxtSize);

        secondAdatper.setTextColor(mContext.getResources().getColor(defTxtColor));

        secondAdatper.setCurTextColor(mContext.getResources().getColor(sltTxtColor));

        // Matches secondWheel.setCurrentItem(secondSelection) so the styled item is the one the
        // wheel centers on.
        secondAdatper.setCurIndex(secondSelection);

        /** 第三个轮子设置 start */
        threeAdatper = new ArrayWheelAdapter<String>(mContext, mCurrentThreeString);
        
        threeAdatper.setTextSize(defTxtSize);

        threeAdatper.setCurTextSize(sltTxtSize);

        threeAdatper.setTextColor(mContext.getResources().getColor(defTxtColor));

        // No selected index is set for the third adapter; its one item sits at position 0.
        threeAdatper.setCurTextColor(mContext.getResources().getColor(sltTxtColor));

        /** 第一个轮子 start */
        firstWheel = (WheelView) findViewById(R.id.wv_firstwheelview);

        firstWheel.setWheelBackground(background);

        firstWheel.setWheelForeground(foreground);

        firstWheel.setVisibleItems(visibleItems);

        firstWheel.setViewAdapter(firstAdapter);

        firstWheel.setCurrentItem(firstSelection);
        
        // With a single first-level option there is nothing to choose, so that wheel stops
        // responding. The second wheel gets no such check.
        if (mCurrentFirstString.length == 1) {
            firstWheel.setEnabled(false);
        }

        /** 第二个轮子 start */
        secondWheel = (WheelView) findViewById(R.id.wv_secondwheelview);
        
        secondWheel.setWheelBackground(background);
        
        secondWheel.setWheelForeground(foreground);
        
        secondWheel.setVisibleItems(visibleItems);
        
        secondWheel.setViewAdapter(secondAdatper);
        
        secondWheel.setCurrentItem(secondSelection);

        /** 第三个轮子 start */

        threeWheel = (WheelView) findViewById(R.id.wv_threewheelview);

        threeWheel.setWheelBackground(background);

        threeWheel.setWheelForeground(foreground);

        threeWheel.setVisibleItems(visibleItems);

        // threeSelection is never reassigned, so the third wheel always rests on index 0, the only
        // entry it has.
        threeWheel.setCurrentItem(threeSelection);

        threeWheel.setViewAdapter(threeAdatper);

        // The listeners are added after the initial setCurrentItem calls, so that opening
        // positioning cannot reach them.
        firstWheel.addChangingListener(firstWheelChangedListener);
        firstWheel.addScrollingListener(firstWheelScrollingListener);
        
        // The third wheel gets no listeners: it only displays the stock text driven by the other
        // two wheels.
        secondWheel.addChangingListener(secondWheelChangedListener);
        secondWheel.addScrollingListener(secondWheelScrollingListener);
        
        mConfirm = ((TextView) findViewById(R.id.confirm));
        mAddWishList = (TextView) findViewById(R.id.add_to_wish_list);
        mAddCart = (TextView) findViewById(R.id.add_product_to_cart);
        mBuyNow = (TextView) findViewById(R.id.just_to_buy);
        mConfirm.setOnClickListener(this);
        mAddWishList.setOnClickListener(this);
        mAddCart.setOnClickListener(this);
        mBuyNow.setOnClickListener(this);

        // 来自购物篮
        if ("1".equals(mSource)) {
            // The two button sets exclude each other: the shopping-basket source shows only
            // confirm, and every other source shows the three-button group.
            findViewById(R.id.buy_button).setVisibility(View.GONE);
            mConfirm.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buy_button).setVisibility(View.VISIBLE);
            mConfirm.setVisibility(View.GONE);
        }
        
        /** 第一件项默认被选中的时候触发 */
        count = mBean.getFirstProps().get(firstSelection).getSecondProps().get(secondSelection).getCount();
        // The count read just above belongs to the default first/second combination and is parsed
        // inside refreshButtonStatus.
        refreshButtonStatus(count);
    }
    
    /**
     * Fires while the first wheel moves. It only updates highlighting and, when linked, the
     * dependent wheels. firstSelection itself is committed later in firstWheelScrollingListener.
     */
    private OnWheelChangedListener firstWheelChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // 一级属性
            firstAdapter.setCurIndex(newValue);
            if (isLink) {
                if (secondWheel != null) {
                    // Replacing mSecProList here matters because secondWheelChangedListener
                    // indexes into it to find the stock description.
                    DetailFirstPro firstProps = mFirsPortList.get(wheel.getCurrentItem());
                    mSecProList = firstProps.getSecondProps();
                    List<String> secondList = new ArrayList<String>();
                    for (int i = 0; i < mSecProList.size(); i++) {
                        secondList.add(mSecProList.get(i).getSecondProp());
                    }
                    mCurrentSecString = secondList.toArray(new String[secondList.size()]);
                    // A new adapter is built because the number of second-level entries can change
                    // with the first-level choice; the same styling calls are then repeated on it.
                    secondAdatper = new ArrayWheelAdapter<String>(mContext, mCurrentSecString);
                    secondAdatper.setTextSize(defTxtSize);
                    secondAdatper.setCurTextSize(sltTxtSize);
                    secondAdatper.setTextColor(mContext.getResources().getColor(defTxtColor));
                    secondAdatper.setCurTextColor(mContext.getResources().getColor(sltTxtColor));
                    secondWheel.setViewAdapter(secondAdatper);
                }
                if (threeWheel != null) {
                    // The third wheel shows the first second-level entry's stock, matching the
                    // scroll handler that moves the second wheel back to 0.
                    mCurrentThreeString[0] = mSecProList.get(0).getCountDesc();
                    threeAdatper = new ArrayWheelAdapter<String>(mContext, mCurrentThreeString);
                    threeAdatper.setTextSize(defTxtSize);
                    threeAdatper.setCurTextSize(sltTxtSize);
                    threeAdatper.setTextColor(mContext.getResources().getColor(defTxtColor));
                    threeAdatper.setCurTextColor(mContext.getResources().getColor(sltTxtColor));
                    threeWheel.setViewAdapter(threeAdatper);
                    threeWheel.setCurrentItem(0);
                }
            }
        }
    };
    
    /**
     * Fires while the second wheel moves. When linked, it replaces the third wheel's single entry
     * with the count description of the second-level entry now under the wheel, taken from
     * mSecProList for the current first-level choice.
     */
    private OnWheelChangedListener secondWheelChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // 二级属性
            secondAdatper.setCurIndex(newValue);
            if (isLink) {
                // Resets the highlight on the outgoing third adapter; a fresh one replaces it a
                // few lines below.
                threeAdatper.setCurIndex(0);
                if (threeWheel != null) {
                    mCurrentThreeString[0] = mSecProList.get(wheel.getCurrentItem()).getCountDesc();
                    threeAdatper = new ArrayWheelAdapter<String>(mContext, mCurrentThreeString);
                    threeAdatper.setTextSize(defTxtSize);
                    threeAdatper.setCurTextSize(sltTxtSize);
                    threeAdatper.setTextColor(mContext.getResources().getColor(defTxtColor));
                    threeAdatper.setCurTextColor(mContext.getResources().getColor(sltTxtColor));
                    threeWheel.setViewAdapter(threeAdatper);
                    threeWheel.setCurrentItem(0);
                }
            }
        }
    };
    
    /**
     * Only the finish callback does work; the start callback is intentionally empty.
     */
    private OnWheelScrollListener firstWheelScrollingListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        // Commits the first choice and resets the second to its first entry. Scrolling to index 2
        // gives firstSelection 2 and secondSelection 0, and stock and price come from
        // getFirstProps().get(2).getSecondProps().get(0).
        public void onScrollingFinished(WheelView wheel) {
            // 一级属性
            firstSelection = wheel.getCurrentItem();
            secondSelection = 0;
            
            secondWheel.setCurrentItem(0);
            
            DetailSecPro secPross = mBean.getFirstProps().get(firstSelection).getSecondProps().get(0);
            
            count = secPross.getCount();

            refreshButtonStatus(count);
            
            // Each time the first wheel settles, the caller receives the whole DetailSecPro for
            // the new combination.
            mListener.refreshPrice(secPross);
        }
    };
    
    private OnWheelScrollListener secondWheelScrollingListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        // Commits the second choice within the current firstSelection, then refreshes the stock
        // and price from that entry.
        public void onScrollingFinished(WheelView wheel) {
            secondSelection = wheel.getCurrentItem();

            // 更新第三个轮子数据
            threeWheel.setCurrentItem(0);
            
            // With firstSelection 1 and a wheel stopped at 3, the entry is
            // getFirstProps().get(1).getSecondProps().get(3).
            DetailSecPro secPross = mBean.getFirstProps().get(firstSelection).getSecondProps().get(secondSelection);

            count = secPross.getCount();

            refreshButtonStatus(count);

            mListener.refreshPrice(secPross);
        }
    };
    /** 轮子模块控件逻辑 end */

    /**
     * 
     * @Title: refreshButtonStatus 
     * @Description: 库存为0时，文本置灰
     * @param @param count
     * @return void 返回类型 
     * @throws
     */
    private void refreshButtonStatus(String count) {

        // The stock string is parsed, and zero or below counts as sold out; a null or non-numeric
        // value throws. Only add-to-cart and confirm change here; wish-list and buy-now keep their
        // state.
        if (Integer.valueOf(count) <= 0) {
            mAddCart.setClickable(false);
            mAddCart.setTextColor(Color.parseColor("#cccccc"));
            mAddCart.setText(R.string.sold_out);
            mAddCart.setBackgroundColor(Color.parseColor("#fafafa"));
            
            mConfirm.setClickable(false);
            mConfirm.setTextColor(Color.parseColor("#cccccc"));
            mConfirm.setText(R.string.sold_out);
            mConfirm.setBackgroundColor(Color.parseColor("#fafafa"));
        } else {
            mAddCart.setClickable(true);
            mAddCart.setTextColor(Color.parseColor("#ffffff"));
            mAddCart.setText(R.string.add_to_product_bag);
            mAddCart.setBackgroundColor(Color.parseColor("#0700c5"));
            
            mConfirm.setClickable(true);
            mConfirm.setTextColor(Color.parseColor("#ffffff"));
            mConfirm.setText(R.string.comfirm);
            mConfirm.setBackgroundColor(Color.parseColor("#0700c5"));
        }
    }

    /**
     * Every purchase action reads the SKU and price at the indexes committed by the scroll-finish
     * handlers, not the wheels' live positions. Each action dismisses afterwards, so the listener
     * gets its action callback and then cancle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_wish_list:
                AnalyticCenter.INSTANCE.onEvent(mContext,
                        "Detail_Check_Size&Color_WishList", "", mBean.getProductId(), "");

                if (mListener != null) {
                    mListener.addProductToWishList();
                }
                this.dismiss();
                break;
            // Add-to-cart reports through confirm, the same callback the confirm button uses,
            // after logging its own analytics event.
            case R.id.add_product_to_cart:
                AnalyticCenter.INSTANCE.onEvent(mContext,
                        "Detail_Check_Size&Color_AddShoppingCar", "",
                        mBean.getProductId(), "");
                
                skuNo = mBean.getFirstProps().get(firstSelection).getSecondProps().get(secondSelection).getSku();
                salePrice = mBean.getFirstProps().get(firstSelection).getSecondProps().get(secondSelection).getSalePrice();
                if (mListener != null) {
                    mListener.confirm(skuNo, salePrice);
                }
                
                this.dismiss();
              break;
            case R.id.confirm:
                
                skuNo = mBean.getFirstProps().get(firstSelection).getSecondProps().get(secondSelection).getSku();
                salePrice = mBean.getFirstProps().get(firstSelection).getSecondProps().get(secondSelection).getSalePrice();
                if (mListener != null) {
                    mListener.confirm(skuNo, salePrice);
                }
                
                this.dismiss();
                break;
            case R.id.just_to_buy:
                skuNo = mBean.getFirstProps().get(firstSelection).getSecondProps().get(secondSelection).getSku();
                salePrice = mBean.getFirstProps().get(firstSelection).getSecondProps().get(secondSelection).getSalePrice();
                if (mListener != null) {
                    mListener.justToBuy(skuNo, salePrice);
                }

                this.dismiss();
                break;
            // Opens the size chart in a web view screen, passing getSizeCompare as the "data"
            // extra with a localized title. The dialog stays open.
            case R.id.rl_size_form:
                if (TextUtils.isEmpty(mBean.getSizeCompare())) return;
                Intent data = new Intent(mContext, SPInteractionWebViewController.class);
                data.putExtra("data", mBean.getSizeCompare());
                data.putExtra("title", mContext.getString(R.string.product_size_chart));
                mContext.startActivity(data);
                break;
            default:
                break;
        }
    }
    
    /**
     * cancle is called on every dismiss, confirm and justToBuy carry the chosen SKU and sale
     * price, and refreshPrice gets the entry each time a wheel settles.
     */
    public interface SelectSizeWindowDimissListener {
        public void cancle();
        
        public void confirm(String sku, String salePrice);
        
        public void justToBuy(String sku, String salePrice);
        
        public void addProductToCart(String sku, String salePrice);
        
        public void addProductToWishList();
        
        public void refreshPrice(DetailSecPro sec);
    }
    
    /**
     * Every dismissal runs through here, including the button handlers and Dialog.cancel for back
     * presses. The listener hears cancle before the window closes.
     */
    @Override
    public void dismiss() {
        if (mListener != null) {
            mListener.cancle();
        }
        super.dismiss();
    }
}
