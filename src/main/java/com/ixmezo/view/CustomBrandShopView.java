/*
 * Builds a brand-shop header inside a LinearLayout: a top banner with brand name, collect toggle
 * and story link, up to three coupon images, and groups of promotion images. The host calls
 * fillItemWithData, which stores the head, coupon and promotion data and redraws each section in
 * that order; click handlers later read those stored lists by index. Collect, uncollect and
 * coupon-claim requests all go through one shared HttpHandler, and the reply branch is chosen by
 * the tag set just before each request. When the user is not logged in, a click goes to the host
 * listener with request code 22222 or 22223 instead. A coupon reply with code "2" opens a
 * phone-binding view, and a successful bind resends the claim for the last clicked coupon.
 */
package com.ixmezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.Parser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListPromotionBean;
import com.ixmezo.bean._260.list.ListPromotionInfoBean;
import com.ixmezo.bean._260.list.OperatBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.tool.util.UIUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:自定义品牌店view头
 */
public class CustomBrandShopView extends LinearLayout implements View.OnClickListener,
		BindPhoneWithAccountView.OnBindPhoneCompeleteListener {

	/**
	 * Request tags. Each request calls setTage with one of these, and onPostExecute matches the
	 * "tage" int in the reply bundle against them to decide which views or flags to update.
	 */
	private static final int BRAND_COLLECTION = 12321;

	private static final int BRAND_COLLECTION_CANCLE = 12322;

	private static final int BIND_COUPON_WITH_ACCOUNT = 12323;

	/** 上下文 */
	private Context mContext;

	/**
	 * Activity used to launch pages through jumpNormalEntrance and the login screen; mContext is
	 * used for resources, inflation and toasts.
	 */
	private Activity mAct;

	/** 存储数据 */
	private List<ListCouponInfo> listCouponInfo;

	private List<ListPromotionBean> listPromotionBean;

	/**
	 * Head data from the last fillItemWithData call. The collect and story clicks read its id,
	 * name and about text, so it must be set before those views can be clicked.
	 */
	private ListHeadBean headBean;

	private LinearLayout ll_coupon;

	private LinearLayout ll_promotion;

	private RelativeLayout rl_topimageview;

	private LinearLayout ll_center_brandname;

	private LinearLayout ll_collectionandstory;

	private ImageView iv_topimage;

	private ImageView iv_topimagemask;

	private TextView tv_brandstory;

	private TextView tv_iscollection;

	private TextView tv_brandname;

	/** 收藏icon */
	private ImageView iv_collection;

	/**
	 * Chooses between a collect and an uncollect request in loadCollection. It is set from the
	 * head's "0"/"1" flag and updated only after a successful server reply.
	 */
	private boolean isCollected = false;

	/**
	 * Set only in obtainAndBindeCoupons, so it blocks a second claim that follows a phone bind.
	 * The direct loadCoupon paths neither check it nor set it.
	 */
	private boolean isObtainCoupin = false;

	/**
	 * Screen width in pixels, the base for every image size in this view.
	 */
	private int deviceWidth;

	private int topImageHeight;

	private int activityTopImageHeight;

	private HttpHandler mHandler;

	/**
	 * Exactly one of these three is set on each coupon click. loadCoupon and obtainAndBindeCoupons
	 * use them to pick the coupon index (0, 1 or 2) to claim.
	 */
	private boolean isClickCouPonFirst = false;

	private boolean isClickCouPonSecond = false;

	private boolean isClickCouPonThird = false;

	/**
	 * Created lazily on the first code "2" coupon reply and reused after that, with this view
	 * registered as its completion listener.
	 */
	private BindPhoneWithAccountView bindPhoneView;

	/**
	 * Optional host callback. If it is null, clicks made while logged out do nothing.
	 */
	private CustomBrandShopViewForResultListener mListener;

	/**
	 * Both constructors build the layout at once, so mContext and mAct must be assigned before
	 * initView runs.
	 */
	public CustomBrandShopView(Activity act, Context context) {
		super(context);
		mContext = context;
		mAct = act;
		initView();
	}

	public CustomBrandShopView(Activity act, Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mAct = act;
		initView();
	}

	public void setCustomBrandShopViewForResultListener(CustomBrandShopViewForResultListener listener) {
		mListener = listener;
	}

	private void initHandler() {
		// The handler is created first in initView, so it exists before any click can send a
		// request.
		mHandler = new HttpHandler(mContext) {
			@Override
			public void doInBackground(Message msg) {

			}

			@Override
			protected void onPostExecute(Message msg) {
				Bundle data = msg.getData();
				// Replies without a "data" string are ignored, so no flag or view changes.
				if (data == null || !data.containsKey("data"))
					return;
				String json = data.getString("data");
				// The default switch branch means a success reply with an unknown tag changes
				// nothing.
				int tage = data.getInt("tage");
				if (Paraser.isSucceed(json)) {
					switch (tage) {
					case BRAND_COLLECTION:
						tv_iscollection.setText(mContext.getString(R.string.hascollection));
						iv_collection.setImageResource(R.drawable.ic_260_hascollection);
						isCollected = true;
						break;
					case BRAND_COLLECTION_CANCLE:
						tv_iscollection.setText(mContext.getString(R.string.nocollection));
						iv_collection.setImageResource(R.drawable.ic_260_addcollection);
						isCollected = false;
						break;
					case BIND_COUPON_WITH_ACCOUNT:
						handleObtainCoupon(json);
						// Cleared once a coupon reply arrives, successful or not. Until then
						// obtainAndBindeCoupons sends no second bind request.
						isObtainCoupin = false;
						break;
					default:
						break;
					}
				} else {
					// Only failed coupon replies are shown to the user; failed collect or
					// uncollect replies leave the views and isCollected unchanged. The toast shows
					// the reply's "msg" field, or an empty string if the reply does not parse as
					// JSON.
					if (tage == BIND_COUPON_WITH_ACCOUNT) {
						isObtainCoupin = false;
						String tipMsg = "";
						try {
							tipMsg = new JSONObject(json).optString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						UIUtils.displayToast(mContext, tipMsg);
					}
				}
			}
		};
	}

	/**
	 * 处理领取优惠券
	 * 
	 * @param json
	 */
	private void handleObtainCoupon(String json) {
		// The code decides among three outcomes. "2" opens phone binding, "0" shows the success
		// dialog, and any other value, including a null code, shows the server message or a
		// default text. For example, code "5" with an empty message shows
		// tip_bind_active_coupon_failed.
		DialogUtils.getInstance().cancelProgressBar();
		String code = Parser.getCode(json);
		if ("2".equals(code)) {// 未绑定手机号
			bindPhoneWithAccount();
		} else if (!"0".equals(code)) {
			String message = Parser.getMessage(json);
			String s = TextUtils.isEmpty(message) ? mContext.getString(R.string.tip_bind_active_coupon_failed)
					: message;
			UIUtils.displayToast(mContext, s);
		} else if ("0".equals(code)) {
			GetCouponDialog couponDialog = new GetCouponDialog(mContext, R.style.MyDialog);
			couponDialog.show();
		}
	}

	/**
	 * 绑定手机号
	 */
	private void bindPhoneWithAccount() {
		// The binding view is built once and then shown again on later "2" replies.
		if (bindPhoneView == null) {
			bindPhoneView = new BindPhoneWithAccountView(mContext);
			bindPhoneView.setOnBindPhoneCompeleteListener(this);
		}
		bindPhoneView.show();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		initHandler();
		// 屏幕宽度
		deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		// Both heights keep a fixed aspect ratio against a 720-wide design, using integer
		// division. At 720 px wide they are 506 and 304; at 1080 px wide they are 759 and 456.
		topImageHeight = deviceWidth * 506 / 720;
		activityTopImageHeight = deviceWidth * 304 / 720;
		// The layout is inflated with no parent and then added as this view's only child.
		// DestoryHandler removes it again.
		View view = View.inflate(mContext, R.layout.layout_custom_brandshopview, null);
		ll_coupon = (LinearLayout) view.findViewById(R.id.ll_coupon);
		ll_promotion = (LinearLayout) view.findViewById(R.id.ll_promotion);
		rl_topimageview = (RelativeLayout) view.findViewById(R.id.rl_topimageview);
		ll_collectionandstory = (LinearLayout) view.findViewById(R.id.ll_collectionandstory);
		ll_center_brandname = (LinearLayout) view.findViewById(R.id.ll_center_brandname);
		iv_topimage = (ImageView) view.findViewById(R.id.iv_topimage);
		iv_topimagemask = (ImageView) view.findViewById(R.id.iv_topimagemask);
		addView(view);
	}

	/**
	 * 填充品牌店view数据
	 * 
	 * @param myOperatea
	 */
	public void fillItemWithData(OperatBean myOperatea) {
		// A null bean leaves all sections as they were. Otherwise head, coupons and promotions are
		// replaced and redrawn; a null part hides its section.
		if (myOperatea != null) {
			headBean = myOperatea.getHead();
			refreshTopPicView();
			listCouponInfo = myOperatea.getCoupon();
			refreshCouponView();
			listPromotionBean = myOperatea.getPromotion();
			refreshPromotionView();
		}

	}

	/**
	 * 刷新头部图片
	 */
	private void refreshTopPicView() {
		if (headBean != null) {
			tv_brandname = (TextView) rl_topimageview.findViewById(R.id.tv_brandname);
			String url;
			// Type "1" is a plain banner. The collect and story row, the mask and the centred name
			// are hidden, and the shorter 304/720 height is used. Any other type uses the 506/720
			// height with the full overlay.
			if ("1".equals(headBean.getType())) {
				ll_collectionandstory.setVisibility(View.GONE);
				iv_topimagemask.setVisibility(View.GONE);
				ll_center_brandname.setVisibility(View.GONE);
				url = Dao.getInstance().newBuildImageURL(headBean.getLogo(), deviceWidth, activityTopImageHeight);
				rl_topimageview.getLayoutParams().height = activityTopImageHeight;
				iv_topimage.getLayoutParams().height = activityTopImageHeight;
			} else {
				// The mask is sized to the same height as the image so that it covers the whole
				// banner.
				iv_topimagemask.getLayoutParams().height = topImageHeight;
				url = Dao.getInstance().newBuildImageURL(headBean.getLogo(), deviceWidth, topImageHeight);
				rl_topimageview.getLayoutParams().height = topImageHeight;
				iv_topimage.getLayoutParams().height = topImageHeight;
				tv_brandname.setText(headBean.getName());
				// These views are looked up only in this branch. The collection branches in
				// onPostExecute write to tv_iscollection and iv_collection, so they depend on this
				// branch having run.
				tv_brandstory = (TextView) ll_collectionandstory.findViewById(R.id.tv_brandstory);
				tv_iscollection = (TextView) ll_collectionandstory.findViewById(R.id.tv_iscollection);
				iv_collection = (ImageView) ll_collectionandstory.findViewById(R.id.iv_collection);
				// A value other than "0" or "1" leaves the label, icon and isCollected as they
				// were.
				if ("0".equals(headBean.getIsCollected())) {
					// 未收藏
					tv_iscollection.setText(mContext.getString(R.string.nocollection));
					iv_collection.setImageResource(R.drawable.ic_260_addcollection);
					isCollected = false;
				} else if ("1".equals(headBean.getIsCollected())) {
					// 已收藏
					tv_iscollection.setText(mContext.getString(R.string.hascollection));
					iv_collection.setImageResource(R.drawable.ic_260_hascollection);
					isCollected = true;
				}
				tv_iscollection.setOnClickListener(this);
				tv_brandstory.setOnClickListener(this);
				ll_collectionandstory.setVisibility(View.VISIBLE);
				iv_topimagemask.setVisibility(View.VISIBLE);
				ll_center_brandname.setVisibility(View.VISIBLE);
			}
			rl_topimageview.setVisibility(View.VISIBLE);
			// The image URL is built at the exact pixel size the banner is given above.
			ImageLoader.getInstance().displayImage(url, iv_topimage);
		} else {
			rl_topimageview.setVisibility(View.GONE);
		}

	}

	/**
	 * 刷新优惠券view
	 */
	private void refreshCouponView() {
		// Up to three coupons are drawn into fixed slots, and entries after the third are ignored.
		// An empty or null list hides the whole coupon row.
		if (listCouponInfo != null && listCouponInfo.size() != 0) {
			ImageView iv_coupon1 = (ImageView) ll_coupon.findViewById(R.id.iv_coupon1);// 第一个优惠券
			ImageView iv_coupon_mask1 = (ImageView) ll_coupon.findViewById(R.id.iv_coupon_mask1);// 第一个优惠券蒙板
			ImageView iv_coupon2 = (ImageView) ll_coupon.findViewById(R.id.iv_coupon2);// 第二个优惠券

			ImageView iv_coupon_mask2 = (ImageView) ll_coupon.findViewById(R.id.iv_coupon_mask2);// 第二个优惠券蒙板

			ImageView iv_coupon3 = (ImageView) ll_coupon.findViewById(R.id.iv_coupon3);// 第三个优惠券
			ImageView iv_coupon_mask3 = (ImageView) ll_coupon.findViewById(R.id.iv_coupon_mask3);// 第三个优惠券蒙板
			// 点击事件
			iv_coupon1.setOnClickListener(this);
			iv_coupon2.setOnClickListener(this);
			iv_coupon3.setOnClickListener(this);
			// 设置优惠券宽高
			int imageCouponWidth = (deviceWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ui_42_dip)) / 3;
			int imageCouponHeight = mContext.getResources().getDimensionPixelSize(R.dimen.ui_50_dip);
			// One LayoutParams object is shared by all six images, so every coupon and mask has
			// the same size.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageCouponWidth, imageCouponHeight);
			iv_coupon1.setLayoutParams(params);
			iv_coupon_mask1.setLayoutParams(params);
			iv_coupon2.setLayoutParams(params);
			iv_coupon_mask2.setLayoutParams(params);
			iv_coupon3.setLayoutParams(params);
			iv_coupon_mask3.setLayoutParams(params);
			String url;
			// 第一个优惠券
			ListCouponInfo couponInfo = listCouponInfo.get(0);
			iv_coupon1.setVisibility(View.VISIBLE);

			// Only isValid "0" counts as claimable. Any other value keeps the mask over the coupon
			// and turns its clicks off.
			if ("0".equals(couponInfo.getIsValid())) {
				iv_coupon_mask1.setVisibility(View.GONE);
			} else {
				// 设置蒙板
				iv_coupon1.setClickable(false);
				iv_coupon_mask1.setVisibility(View.VISIBLE);
			}
			url = Dao.getInstance().newBuildImageURL(couponInfo.getPic(), imageCouponWidth, imageCouponHeight);
			ImageLoader.getInstance().displayImage(url, iv_coupon1);

			// 第二张优惠券
			if (listCouponInfo.size() >= 2) {
				ListCouponInfo couponInfo2 = listCouponInfo.get(1);
				iv_coupon2.setVisibility(View.VISIBLE);

				if ("0".equals(couponInfo2.getIsValid())) {
					iv_coupon_mask2.setVisibility(View.GONE);
				} else {
					iv_coupon2.setClickable(false);
					iv_coupon_mask2.setVisibility(View.VISIBLE);
				}

				String url2 = Dao.getInstance().newBuildImageURL(couponInfo2.getPic(), imageCouponWidth,
						imageCouponHeight);

				ImageLoader.getInstance().displayImage(url2, iv_coupon2);
			} else {
				iv_coupon2.setVisibility(View.GONE);
				iv_coupon_mask2.setVisibility(View.GONE);
			}
			// 第三张优惠券
			if (listCouponInfo.size() >= 3) {
				ListCouponInfo couponInfo3 = listCouponInfo.get(2);
				iv_coupon3.setVisibility(View.VISIBLE);
				if ("0".equals(couponInfo3.getIsValid())) {
					iv_coupon_mask3.setVisibility(View.GONE);
				} else {
					iv_coupon3.setClickable(false);
					iv_coupon_mask3.setVisibility(View.VISIBLE);
				}
				String url3 = Dao.getInstance().newBuildImageURL(couponInfo3.getPic(), imageCouponWidth,
						imageCouponHeight);
				ImageLoader.getInstance().displayImage(url3, iv_coupon3);
			} else {
				iv_coupon3.setVisibility(View.GONE);
				iv_coupon_mask3.setVisibility(View.GONE);
			}

			// The row height is the coupon height plus the ui_20_dip spacing.
			ll_coupon.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.ui_20_dip)
					+ imageCouponHeight;
			ll_coupon.setVisibility(View.VISIBLE);
		} else {
			ll_coupon.setVisibility(View.GONE);
		}

	}

	/**
	 * 刷新促销view
	 */
	private void refreshPromotionView() {
		if (listPromotionBean != null && listPromotionBean.size() != 0) {
			String url;

			// Groups from the previous fill are removed first, so repeated fills do not stack up
			// rows.
			ll_promotion.removeAllViews();
			for (int i = 0; i < listPromotionBean.size(); i++) {
				ListPromotionBean promotionBean = listPromotionBean.get(i);
				View itemView = View.inflate(mContext, R.layout.item_brandshop_promotion, null);
				TextView tv_promotion_name = (TextView) itemView.findViewById(R.id.tv_promotion_name);
				// 设置促销名称
				if (!TextUtils.isEmpty(promotionBean.getName())) {
					tv_promotion_name.setText(promotionBean.getName());
				}
				LinearLayout ll_promotion_pics = (LinearLayout) itemView.findViewById(R.id.ll_promotion_pics);
				// Each promotion image keeps a 692:486 ratio. For example, 692 px wide gives a
				// height of 486 px.
				int imageViewParamsWidth = deviceWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ui_14_dip);
				List<ListPromotionInfoBean> mList = promotionBean.getList();
				// A group with an empty image list is not added at all, so its name is not shown
				// either.
				if (!mList.isEmpty()) {
					for (int j = 0; j < mList.size(); j++) {
						View view = View.inflate(mContext, R.layout.item_brandshop_promotion_subitem, null);
						ImageView iv_promotion_sub = (ImageView) view.findViewById(R.id.iv_promotion_sub);

						iv_promotion_sub.setOnClickListener(this);
						// The keyed tag holds the group index i and the plain tag holds the image
						// index j. onClick reads both back to find the entry that was tapped.
						iv_promotion_sub.setTag(R.id.iv_promotion_sub, i);
						iv_promotion_sub.setTag(j);
						LayoutParams imageViewParams = new LayoutParams(imageViewParamsWidth, imageViewParamsWidth
								* 486 / 692);
						iv_promotion_sub.setLayoutParams(imageViewParams);
						url = Dao.getInstance().newBuildImageURL(mList.get(j).getPic(), imageViewParamsWidth,
								imageViewParamsWidth * 486 / 692);

						ImageLoader.getInstance().displayImage(url, iv_promotion_sub);

						ll_promotion_pics.addView(view);
					}
					ll_promotion.addView(itemView);
				}
			}
			ll_promotion.setVisibility(View.VISIBLE);
		} else {
			ll_promotion.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_iscollection:
			// When logged out, the host gets request code 22222. loadCollectionForResult is the
			// method that sends a collect request after login.
			if (Dao.getInstance().getUser().isLogin()) {
				loadCollection();
			} else {
				if (mListener != null) {
					mListener.viewStartActivityForResult(22222);
				}
			}
			break;
		case R.id.tv_brandstory:
			jumpPageFromBrandShopView(headBean.getName(), "5", headBean.getAbout());
			break;
		case R.id.iv_coupon1:
			// The clicked slot is recorded before the login check, so after login loadCoupon can
			// claim the same coupon. Request code 22223 is shared by all three coupons.
			isClickCouPonFirst = true;
			isClickCouPonSecond = false;
			isClickCouPonThird = false;
			if (Dao.getInstance().getUser().isLogin()) {
				loadCoupon();
			} else {
				if (mListener != null) {
					mListener.viewStartActivityForResult(22223);
				}
			}
			break;
		case R.id.iv_coupon2:
			isClickCouPonFirst = false;
			isClickCouPonSecond = true;
			isClickCouPonThird = false;
			if (Dao.getInstance().getUser().isLogin()) {
				loadCoupon2();
			} else {
				if (mListener != null) {
					mListener.viewStartActivityForResult(22223);
				}
			}
			break;
		case R.id.iv_coupon3:
			isClickCouPonFirst = false;
			isClickCouPonSecond = false;
			isClickCouPonThird = true;
			if (Dao.getInstance().getUser().isLogin()) {
				loadCoupon3();
			} else {
				if (mListener != null) {
					mListener.viewStartActivityForResult(22223);
				}
			}
			break;
		case R.id.iv_promotion_sub:// 促销二级图标
			Object object = v.getTag();
			Object itemObject = v.getTag(R.id.iv_promotion_sub);
			// Only the plain tag is type-checked. The keyed tag is assumed to hold the group index
			// set in refreshPromotionView.
			if (object instanceof Integer) {
				int position = (Integer) object;
				int itemPosition = (Integer) itemObject;
				ListPromotionInfoBean mListPromotionInfoBean = listPromotionBean.get(itemPosition).getList()
						.get(position);
				jumpPageFromBrandShopView(listPromotionBean.get(itemPosition).getName(), mListPromotionInfoBean
						.getType(), mListPromotionInfoBean.getRefContent());
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 第一张优惠券事件
	 */
	public void loadCoupon() {
		// Does nothing when logged out. Otherwise it sends the claim for whichever coupon flag is
		// set; the first coupon is claimed here and the other two through loadCoupon2 or
		// loadCoupon3.
		if (Dao.getInstance().getUser().isLogin()) {
			if (isClickCouPonFirst) {
				mHandler.setTage(BIND_COUPON_WITH_ACCOUNT);
				HttpRequest.bindCouponWithAccount(mHandler, 40000, listCouponInfo.get(0).getCode());
			} else if (isClickCouPonSecond) {
				loadCoupon2();
			} else if (isClickCouPonThird) {
				loadCoupon3();
			}
		}
	}

	/**
	 * 第二张优惠券
	 */
	public void loadCoupon2() {
		// Claims the second coupon with no login check, so listCouponInfo must already hold at
		// least two entries.
		mHandler.setTage(BIND_COUPON_WITH_ACCOUNT);
		HttpRequest.bindCouponWithAccount(mHandler, 40000, listCouponInfo.get(1).getCode());
	}

	/**
	 * 第三张优惠券
	 */
	public void loadCoupon3() {
		// Claims the third coupon, so listCouponInfo must hold at least three entries.
		mHandler.setTage(BIND_COUPON_WITH_ACCOUNT);
		HttpRequest.bindCouponWithAccount(mHandler, 40000, listCouponInfo.get(2).getCode());
	}

	/**
	 * 收藏/去收藏
	 */
	private void loadCollection() {
		// Sends a collect or an uncollect request based on isCollected. The label and icon change
		// only when the success reply arrives.
		if (!isCollected) {
			// 未收藏
			mHandler.setTage(BRAND_COLLECTION);
			HttpRequest.collectingBrand(mHandler, headBean.getId());
		} else {
			mHandler.setTage(BRAND_COLLECTION_CANCLE);
			HttpRequest.cancelCollectBrand(mHandler, 40000, headBean.getId());
		}
	}

	/**
	 * 登录之后，调用此方法加入收藏品牌
	 */
	public void loadCollectionForResult() {
		// Always sends a collect request, never an uncollect, whatever isCollected currently is.
		if (Dao.getInstance().getUser().isLogin()) {
			mHandler.setTage(BRAND_COLLECTION);
			HttpRequest.collectingBrand(mHandler, headBean.getId());
		}

	}

	/**
	 * 从品牌店页跳转
	 * 
	 * @param mToolbarTitlepe
	 * @param mContent
	 */
	private void jumpPageFromBrandShopView(String mToolbarTitlepe, String type, String mContent) {
		TransferBean transBean = new TransferBean();
		transBean.setName(mToolbarTitlepe);
		transBean.setRefContent(mContent);
		// The type must be a decimal integer string, or parseInt throws NumberFormatException. The
		// story link passes "5", and promotion images pass their own type.
		transBean.setType(Integer.parseInt(type));
		Dao.getInstance().jumpNormalEntrance(mAct, transBean, -1);
	}

	@Override
	public void onBindPhoneCompelete(boolean succeed, String json) {
		// A failed bind shows the server message, or tip_bind_phone_failed when the message is
		// empty.
		if (succeed) {
			obtainAndBindeCoupons();
		} else {
			String message = Parser.getMessage(json);
			String s = TextUtils.isEmpty(message) ? mContext.getString(R.string.tip_bind_phone_failed) : message;
			UIUtils.displayToast(mContext, s);
		}
	}

	/**
	 * 绑定手机号后，绑定优惠券
	 */
	private void obtainAndBindeCoupons() {
		// When the user is not logged in, the login screen opens and no claim is sent.
		if (!Dao.getInstance().getUser().isLogin()) {// 未登录就登陆
			mContext.startActivity(new Intent(mAct, ActivityLogin.class));
		} else {
			if (!isObtainCoupin) {
				isObtainCoupin = true;
				mHandler.setTage(BIND_COUPON_WITH_ACCOUNT);
				// If no coupon flag is set, the claim goes out with an empty code.
				String code = "";
				if (isClickCouPonFirst) {
					code = listCouponInfo.get(0).getCode();
				} else if (isClickCouPonSecond) {
					code = listCouponInfo.get(1).getCode();
				} else if (isClickCouPonThird) {
					code = listCouponInfo.get(2).getCode();
				}
				HttpRequest.bindCouponWithAccount(mHandler, 40000, code);
			}
		}
	}

	/**
	 * Removes the inflated layout and shuts down the shared handler. After this call, request
	 * methods still use the same handler instance.
	 */
	public void DestoryHandler() {
		removeAllViews();
		mHandler.onDestory();
	}

	/**
	 * Implemented by the host to start an activity for a result. The codes passed in are 22222 for
	 * collecting and 22223 for coupons.
	 */
	public interface CustomBrandShopViewForResultListener {
		void viewStartActivityForResult(int requestCode);
	}
}
