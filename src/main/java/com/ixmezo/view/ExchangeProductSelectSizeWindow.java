/*
 * Shows a bottom-anchored dialog of up to three linked wheels for choosing a replacement product's
 * first property, second property and a stock description, and passes the chosen SKU to a
 * listener. onCreate calls handlerData, which turns the bean's exchange product list into label
 * arrays, and then initView, which builds the adapters and wheels from those arrays and installs
 * the listeners. Change listeners repaint the dependent wheels while a wheel turns, and
 * scroll-finished listeners commit firstSelection and secondSelection, which confirm later uses to
 * look up the SKU. Wheel indexes match list indexes because labels are built in list order.
 */
package com.ixmezo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.bean.detail.DetailFirstPro;
import com.ixmezo.bean.detail.DetailSecPro;
import com.ixmezo.bean.saleafter.ExchangeGoodsInitBean;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.view.wheel.OnWheelChangedListener;
import com.ixmezo.view.wheel.OnWheelScrollListener;
import com.ixmezo.view.wheel.WheelView;
import com.tool.ui.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;

/**选择尺码*/

public class ExchangeProductSelectSizeWindow extends Dialog implements View.OnClickListener{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * firstWheel lists first properties, secondWheel the second properties of the current first
	 * property, and threeWheel a single count description.
	 */
	private WheelView firstWheel,secondWheel,threeWheel;
	/**
	 * Labels for the first two wheels; each entry pairs by index with mFirsPortList or
	 * mSecProList.
	 */
	private String[] mCurrentFirstString,mCurrentSecString;
	private ArrayWheelAdapter<String> firstAdapter,secondAdatper,threeAdatper;
	private TextView mBuyNow,mAddCart,mAddWishList,mSizeTitle,mConfirm;
	private ExchangeGoodsInitBean mBean;
	private ArrayList<DetailFirstPro> mFirsPortList;
	/**
	 * Second-property list of the first property now shown; the first wheel's change listener
	 * replaces it when isLink is set, and the second wheel's listener reads from it by index.
	 */
	private ArrayList<DetailSecPro> mSecProList;
	private String firstPro,secPro,count,skuNo,salePrice;
	/**
	 * The selections index the exchange product list and its second-property lists, and they
	 * change only when a wheel finishes scrolling, not while it turns. The colour and drawable
	 * values are resource ids handed to the adapters and wheels.
	 */
	private int firstSelection=0,secondSelection=0,threeSelection = 0,visibleItems=4,defTxtSize=18,sltTxtSize=18,defTxtColor=R.color.text_color_hint,
			sltTxtColor=R.color.txt_black,background=R.drawable.wheel_bg_def,foreground=R.drawable.wheel_val_def;
	/**
	 * isLink comes from the constructor and turns on rebuilding of the wheels that follow the one
	 * turned; handlerData sets the two isHave flags, and a false flag hides its wheel.
	 */
	private boolean isLink=false,isHaveFirPro=true,isHaveSecPro=true;
	/**
	 * Single-slot array shared by every third-wheel adapter; the listeners overwrite slot 0 and
	 * then wrap it in a new adapter, so the third wheel always holds exactly one item.
	 */
	private final String[] mCurrentThreeString = new String[1];
	//第一个轮子改变的监听器
		private OnWheelChangedListener firstWheelChangedListener = new OnWheelChangedListener() {
			// Highlights the new index at once. With isLink set, it rebuilds the second wheel from
			// the first property now centred: second properties "S" and "M" become "S" and "M",
			// each followed by five spaces and its count description.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				firstAdapter.setCurIndex(newValue);
				if (isLink) {
					//已具备第二层物件
					if (secondWheel!=null) {
						DetailFirstPro detailFirstPro = mFirsPortList.get(wheel.getCurrentItem());
						mSecProList = detailFirstPro.getSecondProps();
						// When the new first property's first second-property is empty, the second
						// and third wheels keep their old content, but mSecProList has already
						// been replaced.
						if (TextUtils.isEmpty(mSecProList.get(0).getSecondProp())) {
							return;
						}
						String[] secPropName = null;
						ArrayList<String> secProTempList = new ArrayList<String>();
						for (int i = 0; i < mSecProList.size(); i++) {
							secProTempList.add(mSecProList.get(i).getSecondProp()+"     "+mSecProList.get(i).getCountDesc());
						}
						secPropName = secProTempList.toArray(new String[secProTempList.size()]);
						mCurrentSecString = secPropName;
						//创建新红装载器
						secondAdatper=new ArrayWheelAdapter<String>(mContext, mCurrentSecString);
						secondAdatper.setTextSize(defTxtSize);
						secondAdatper.setCurTextSize(sltTxtSize);
						secondAdatper.setTextColor(mContext.getResources().getColor(defTxtColor));
						secondAdatper.setCurTextColor(mContext.getResources().getColor(sltTxtColor));
						secondWheel.setViewAdapter(secondAdatper);
					}
					if (threeWheel!=null) {
						// Shows the count description of the first second property, matching the
						// second wheel's return to row 0.
						mCurrentThreeString[0] = mSecProList.get(0).getCountDesc();
						threeAdatper=new ArrayWheelAdapter<String>(mContext, mCurrentThreeString);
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
	//第二个轮子改变的监听器
		private OnWheelChangedListener secondWheelChangedListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				secondAdatper.setCurIndex(newValue);
				if (isLink) {
					threeAdatper.setCurIndex(0);
					if (threeWheel!=null) {
						// Looks up the centred row in mSecProList, which the first wheel's change
						// listener keeps in step with the first wheel when isLink is set.
						mCurrentThreeString[0] = mSecProList.get(wheel.getCurrentItem()).getCountDesc();
						threeAdatper=new ArrayWheelAdapter<String>(mContext, mCurrentThreeString);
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
		//第一个轮子滚动监听器
		private OnWheelScrollListener firstWheelScrollingListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			public void onScrollingFinished(WheelView wheel) {
				// Commits the first wheel's index and sends the second wheel back to row 0, so
				// secondSelection is reset to match. count and the size title then come from the
				// first second-property of the chosen first property.
				firstSelection=wheel.getCurrentItem();
				secondWheel.setCurrentItem(0);
				secondSelection=0;
				DetailSecPro detailSecPro = mBean.getExchangeProducts().get(firstSelection).getSecondProps().get(0);
				count = detailSecPro.getCount();
				mSizeTitle.setText(detailSecPro.getSizeInfo());
			}
		};
		//第二个轮子滚动监听器
		private OnWheelScrollListener secondWheelScrollingListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			public void onScrollingFinished(WheelView wheel) {
				// The size title is refreshed here, from the settled first and second
				// indexes.
				secondSelection=wheel.getCurrentItem();
				threeWheel.setCurrentItem(0);
				// Reads from the bean rather than mSecProList, using the committed firstSelection.
				DetailSecPro secPro = mBean.getExchangeProducts().get(firstSelection).getSecondProps().get(secondSelection);
				count = secPro.getCount();
				mSizeTitle.setText(secPro.getSizeInfo());
			}
		};
	//构造方法
	private SelectSizeWindowDimissListener mListener;
	/**
	 * isLink decides whether turning a wheel rebuilds the wheels after it; the listener receives
	 * confirm and cancle calls and may be null.
	 */
	public ExchangeProductSelectSizeWindow(Context context,ExchangeGoodsInitBean bean,boolean isLink,SelectSizeWindowDimissListener listener) {
		super(context, R.style.style_dialog);
		this.mBean = bean;
		this.mContext = context;
		this.isLink = isLink;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(mContext);
		View mRootView = mInflater.inflate(R.layout.layout_exchange_product__select_size, null);
		setContentView(mRootView);
		// Spans the full width, fits its height to the content, sits at the bottom of the screen
		// and uses the buywindow_anim_style animations.
		WindowManager.LayoutParams params= getWindow().getAttributes(); 
		params.width=WindowManager.LayoutParams.MATCH_PARENT;  
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;   
		getWindow().setGravity(Gravity.BOTTOM); 
		getWindow().setWindowAnimations(R.style.buywindow_anim_style);

		// handlerData has to run first, because initView reads the label arrays and flags that it
		// fills.
		handlerData();
		initView(mRootView);
	}

	private void initView(View mRootView) {
		mRootView.findViewById(id.rl_size_form).setOnClickListener(this);
		// Hides the size-chart row when the bean has no size comparison URL; onClick repeats the
		// same check.
		if (TextUtils.isEmpty(mBean.getSizeCompareUrl())) {
			mRootView.findViewById(id.rl_size_form).setVisibility(View.GONE);
		}
		mSizeTitle = (TextView) mRootView.findViewById(id.tv_size_title);
		firstAdapter =new ArrayWheelAdapter<String>(mContext, mCurrentFirstString);
		firstAdapter.setTextSize(defTxtSize);
		firstAdapter.setCurTextSize(sltTxtSize);
		firstAdapter.setTextColor(mContext.getResources().getColor(defTxtColor));
		firstAdapter.setCurTextColor(mContext.getResources().getColor(sltTxtColor));
		firstAdapter.setCurIndex(firstSelection);

		secondAdatper=new ArrayWheelAdapter<String>(mContext, mCurrentSecString);
		secondAdatper.setTextSize(defTxtSize);
		secondAdatper.setCurTextSize(sltTxtSize);
		secondAdatper.setTextColor(mContext.getResources().getColor(defTxtColor));
		secondAdatper.setCurTextColor(mContext.getResources().getColor(sltTxtColor));
		secondAdatper.setCurIndex(secondSelection);

		mSizeTitle.setVisibility(View.VISIBLE);
		// Both selections are 0 after handlerData, so the title starts from the first product's
		// first second property.
		mSizeTitle.setText(mBean.getExchangeProducts().get(firstSelection)
				.getSecondProps().get(secondSelection).getSizeInfo());

		threeAdatper=new ArrayWheelAdapter<String>(mContext, mCurrentThreeString);
		threeAdatper.setTextSize(defTxtSize);
		threeAdatper.setCurTextSize(sltTxtSize);
		threeAdatper.setTextColor(mContext.getResources().getColor(defTxtColor));
		threeAdatper.setCurTextColor(mContext.getResources().getColor(sltTxtColor));

		firstWheel = (WheelView) findViewById(id.wv_firstwheelview);
		firstWheel.setWheelBackground(background);
		firstWheel.setWheelForeground(foreground);
		firstWheel.setVisibleItems(visibleItems);
		firstWheel.setViewAdapter(firstAdapter);
		firstWheel.setCurrentItem(firstSelection);
		// With only one first property there is nothing to choose, so the wheel is disabled,
		// though it stays visible unless isHaveFirPro is false.
		if (mCurrentFirstString.length == 1) {
			firstWheel.setEnabled(false);
		}
		if (!isHaveFirPro) {
			firstWheel.setVisibility(View.GONE);
		}

		// The wheel is hidden when there are no second properties, but it is still looked up and
		// gets listeners below.
		secondWheel = (WheelView) findViewById(id.wv_secondwheelview);
		if (!isHaveSecPro) {
			secondWheel.setVisibility(View.GONE);
		}else{
			secondWheel.setWheelBackground(background);
			secondWheel.setWheelForeground(foreground);
			secondWheel.setVisibleItems(visibleItems);
			secondWheel.setViewAdapter(secondAdatper);
			secondWheel.setCurrentItem(secondSelection);
		}

		threeWheel = (WheelView) findViewById(id.wv_threewheelview);
		threeWheel.setWheelBackground(background);
		threeWheel.setWheelForeground(foreground);
		threeWheel.setVisibleItems(visibleItems);
		threeWheel.setCurrentItem(threeSelection);
		threeWheel.setViewAdapter(threeAdatper);

		// Listeners are added only after all three wheels are set up, because they read
		// secondWheel, threeWheel and their adapters.
		firstWheel.addChangingListener(firstWheelChangedListener);
		firstWheel.addScrollingListener(firstWheelScrollingListener);

		secondWheel.addChangingListener(secondWheelChangedListener);
		secondWheel.addScrollingListener(secondWheelScrollingListener);

		mConfirm = (TextView) findViewById(id.confirm);
		mConfirm.setOnClickListener(this);
		mConfirm.setVisibility(View.VISIBLE);
		// count starts as the count of the initial pair, and each scroll-finished listener
		// refreshes it.
		count = mBean.getExchangeProducts().get(firstSelection)
				.getSecondProps().get(secondSelection).getCount();
	}

	//处理一下数据
	private void handlerData() {
		// Always starts from the first product and its first second property.
		firstSelection=0;
		secondSelection=0;
		final ArrayList<String> firstTempList = new ArrayList<String>();
		final ArrayList<String> secondTempList  = new ArrayList<String>();
		final ArrayList<String> threeTempList  = new ArrayList<String>();
		mFirsPortList = mBean.getExchangeProducts();
		// A first property made only of digits hides the first wheel; only the first product is
		// checked.
		if (TextUtils.isDigitsOnly(mFirsPortList.get(0).getFirstProp())) {
			isHaveFirPro = false;
		}
		mSecProList = mFirsPortList.get(firstSelection).getSecondProps();
		// Only the first product's first entry is checked. If its second property is empty, the
		// second wheel is hidden and each first-wheel label carries that product's first count
		// description, so first property "Red" with description "X" becomes "Red", five spaces,
		// "X".
		if (TextUtils.isEmpty(mSecProList.get(0).getSecondProp())) {
			for (int i = 0; i < mFirsPortList.size(); i++) {
				String countDesc = mFirsPortList.get(i).getSecondProps().get(0).getCountDesc();
				firstTempList.add(mFirsPortList.get(i).getFirstProp()+"     "+countDesc);
			}
			isHaveSecPro = false;
		}else{
			for (int i = 0; i < mFirsPortList.size(); i++) {
				firstTempList.add(mFirsPortList.get(i).getFirstProp());
			}
			for (int j = 0; j < mSecProList.size(); j++) {
				secondTempList.add(mSecProList.get(j).getSecondProp()+"     "+mSecProList.get(j).getCountDesc());
				threeTempList.add(mSecProList.get(j).getCountDesc());
			}
			// The second and third wheels start from the first product's list, and the third wheel
			// holds the count description at secondSelection, which is 0 here.
			mCurrentSecString = secondTempList.toArray(new String[secondTempList.size()]);
			mCurrentThreeString[0] = threeTempList.get(secondSelection);
		}
		mCurrentFirstString = firstTempList.toArray(new String[firstTempList.size()]);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case id.rl_size_form:
			if (TextUtils.isEmpty(mBean.getSizeCompareUrl())) {
				return;
			}
			// Logs an analytics event with the product number, then opens the size comparison URL
			// in the web view activity, titled with the size chart string.
			AnalyticCenter.INSTANCE.onEvent(mContext, "Detail_Check_SizeInfo", "", mBean.getProduct().getProductNo(), "");
			Intent intent=new Intent(mContext,SPInteractionWebViewController.class);
			intent.putExtra("data",mBean.getSizeCompareUrl());
			intent.putExtra("title", mContext.getString(R.string.product_size_chart));
			mContext.startActivity(intent);
			break;
		case id.confirm:
			// Uses the indexes committed by the scroll-finished listeners, so a wheel still
			// turning when confirm is tapped adds its last settled index.
			firstPro = mBean.getExchangeProducts().get(firstSelection).getFirstProp();
			secPro = mBean.getExchangeProducts().get(firstSelection).getSecondProps().get(secondSelection).getSecondProp();
			skuNo = mBean.getExchangeProducts().get(firstSelection).getSecondProps().get(secondSelection).getSku();
			salePrice = mBean.getExchangeProducts().get(firstSelection).getSecondProps().get(secondSelection).getSalePrice();
			if (mListener!=null) {
				mListener.confirm(skuNo,firstPro,secPro);
			}
			// dismiss also calls cancle, so on confirm the listener receives confirm followed by
			// cancle.
			dismiss();
			break;
		}
	}

	@Override
	public void dismiss() {
		// Every dismissal, including the one after confirm, calls cancle before the dialog closes.
		if (mListener!=null) {
			mListener.cancle();
		}
		super.dismiss();
	}
	/**
	 * confirm carries the chosen SKU and both property values; cancle fires on every dismissal.
	 */
	public interface SelectSizeWindowDimissListener{
		public void cancle();
		public void confirm(String skuNo,String firstPro,String secPro);
	}
}
