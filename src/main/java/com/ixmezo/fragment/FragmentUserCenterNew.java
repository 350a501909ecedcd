/*
 * Builds the user center screen: a title bar, a profile header, order-count badges and a list of
 * entry rows that open other activities. onCreateView inflates and wires the views. Each onResume
 * redraws the header from the cached user in Dao and asks the API for gift card status, buy info
 * and user info. Replies come back through the OnHttpCallbackListener pair: doInBackground reposts
 * each reply with its tag as the message's what, and onPostExecute parses it, stores it in Dao and
 * redraws the badges or the avatar. Rows that need an account open the login screen first, and
 * onActivityResult resumes the pending target.
 */
package com.ixmezo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.bean.giftcard.GiftCardStatus;
import com.ixmezo.bean.User;
import com.lib.api.bean.UserBuyInfo;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.account.ActivityRegister;
import com.ixmezo.activity.account.ActivityUserData;
import com.ixmezo.activity.address.ActivityAddresses;
import com.ixmezo.activity.collection.ActivityCollectionBrand;
import com.ixmezo.activity.collection.ActivityCollectionProduct;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.coupon.ActivityNewCoupons;
import com.ixmezo.activity.exchange.ActivityExchangeList;
import com.ixmezo.activity.giftcard.ActivityGiftCardBindPhone;
import com.ixmezo.activity.giftcard.ActivityGiftCardHistory;
import com.ixmezo.activity.giftcard.ActivityGiftCardPayPsw;
import com.ixmezo.activity.message.ActivityMessage;
import com.ixmezo.activity.order.ActivityCommentList;
import com.ixmezo.activity.order.ActivityOrderStatusNew;
import com.ixmezo.activity.server.ActivityFeedBack;
import com.ixmezo.activity.server.ActivityHelp;
import com.ixmezo.activity.server.ActivitySetting;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.UserEquityDialog;
import com.tool.cfg.Config;
import com.tool.util.AppAlert;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Implements OnHttpCallbackListener so the shared HttpHandler can hand each reply back in two
 * steps, doInBackground and then onPostExecute.
 */
public class FragmentUserCenterNew extends BaseFragment implements OnHttpCallbackListener{

	private ImageView bt_title_right;
	/**
	 * One handler carries every request; its tag is set again right before each API call.
	 */
	private HttpHandler mHandler;
	/**
	 * Target parked while the login screen opened with request code 21 is showing; it is cleared
	 * once started, or when the user returns still logged out.
	 */
	private Intent mIntent;
	/**
	 * These tag values are reused as Message.what when doInBackground reposts a reply to
	 * onPostExecute.
	 */
	private static final int HANDLER_ACTION_USER_BUY_INFO = 10001;
	private static final int HANDLER_ACTION_GET_USER_STATUS = 10002;
	private static final int HANDLER_ACTION_USER_INFO = 10003;
	private TextView mUserTitle;
	private ImageView mUserImage;
	/**
	 * Set by a gift card tap that needed login, and cleared on the next jump or a failed login;
	 * while true, the status reply opens the gift card screen by itself.
	 */
	private boolean isBackLogin;
	/**
	 * Stays -1 until a status reply parses; jumpForGiftcard queries again while it is -1.
	 */
	private int GIFTCARD_STATUS = -1;
	private GiftCardStatus mgCardStatus;//礼品卡状态
	/**
	 * Display metrics from GlobalUtils; updateInfo scales the avatar size against whs[0].
	 */
	private int[] whs;
	private ImageView imageView1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_user_center, container, false);
		initViewContent(layout);
		initViewClick(layout);
		// Filled here because onResume runs after onCreateView and updateInfo reads whs[0] for a
		// logged-in user.
		whs = GlobalUtils.getDisplayMetrics(getActivity());
		// Created before onResume uses it, so the status request in onResume always finds a
		// handler.
		mHandler = new HttpHandler(getActivity(), this);
		return layout;
	}

	@Override
	public void onResume() {
		// Runs before super.onResume. updateInfo redraws the header from Dao and, for a logged-in
		// user, starts the buy info and user info requests.
		updateInfo();
		// The status reply reaches onPostExecute under HANDLER_ACTION_GET_USER_STATUS and
		// refreshes GIFTCARD_STATUS.
		mHandler.setTage(HANDLER_ACTION_GET_USER_STATUS);
		AppShangpin.getAPI().queryGiftCardStatus(mHandler, 30000,
				Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid());
		super.onResume();
	}
	

	/**
	 * Fills the title bar, then the label and icon of each entry row by looking up the same child
	 * ids txt_left and icon_left inside each row.
	 */
	private void initViewContent(View layout) {
		((TextView) layout.findViewById(R.id.title_bar).findViewById(R.id.tv_title_center)).setText(R.string.title_user_center);
		// mUserTitle is the centre title view itself. updateInfo later swaps its text for the
		// nickname plus an icon, and tapping it opens the equity dialog for a logged-in user.
		mUserTitle = (TextView) layout.findViewById(R.id.title_bar).findViewById(R.id.tv_title_center);
		mUserTitle.setOnClickListener(clickListener);
		bt_title_right = (ImageView) layout.findViewById(R.id.title_bar).findViewById(R.id.bt_title_right);
		bt_title_right.setVisibility(View.VISIBLE);
		// The unread count is stored as a string and parsed, so a non-numeric value makes
		// Integer.parseInt throw. Any count above zero shows the highlighted message icon.
		if (Integer.parseInt(Dao.getInstance().getUserBuyInfo().getUnreadMsgCount()) > 0) {
			bt_title_right.setImageResource(R.drawable.icon_message_selected);
		} else {
			bt_title_right.setImageResource(R.drawable.icon_message);
		}
		layout.findViewById(R.id.title_bar).findViewById(R.id.bt_title_left).setVisibility(View.VISIBLE);
		((ImageView) layout.findViewById(R.id.title_bar).findViewById(R.id.bt_title_left)).setImageResource(R.drawable.ic_298_setting_label);
		layout.findViewById(R.id.title_bar).findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		((TextView)layout.findViewById(R.id.user_center_coupon).findViewById(R.id.txt_left)).setText(R.string.uc_coupon);
		((ImageView)layout.findViewById(R.id.user_center_coupon).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_270_coupon_label);
		((TextView)layout.findViewById(R.id.user_center_gift_card).findViewById(R.id.txt_left)).setText(R.string.uc_gift_card);
		((ImageView)layout.findViewById(R.id.user_center_gift_card).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_270_giftcard_lebal);
		((TextView)layout.findViewById(R.id.user_commment_products).findViewById(R.id.txt_left)).setText(R.string.uc_comment_products);
		((ImageView)layout.findViewById(R.id.user_commment_products).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_290_user_comment_products);
		((TextView)layout.findViewById(R.id.user_center_favorite).findViewById(R.id.txt_left)).setText(R.string.uc_favorite_brand);
		((ImageView)layout.findViewById(R.id.user_center_favorite).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_270_favorite_brand_label);
		((TextView)layout.findViewById(R.id.user_center_desire_list).findViewById(R.id.txt_left)).setText(R.string.uc_favorite_product);
		((ImageView)layout.findViewById(R.id.user_center_desire_list).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_270_desire_list_lebal);
		((TextView)layout.findViewById(R.id.user_center_address).findViewById(R.id.txt_left)).setText(R.string.uc_address);
		((ImageView)layout.findViewById(R.id.user_center_address).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_270_receive_address_label);
		((TextView)layout.findViewById(R.id.setting_help).findViewById(R.id.txt_left)).setText(R.string.title_help);
		((ImageView)layout.findViewById(R.id.setting_help).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_272_setting_help);
		((TextView)layout.findViewById(R.id.user_center_feedback).findViewById(R.id.txt_left)).setText(R.string.uc_feedback);
		((ImageView)layout.findViewById(R.id.user_center_feedback).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_298_sugesstion_label);
		((TextView)layout.findViewById(R.id.user_center_history).findViewById(R.id.txt_left)).setText(R.string.title_history);
		((TextView)layout.findViewById(R.id.user_center_aolai).findViewById(R.id.txt_left)).setText(R.string.uc_aolai);
		((TextView)layout.findViewById(R.id.user_center_setting_score).findViewById(R.id.txt_left)).setText(R.string.app_score);
		((ImageView)layout.findViewById(R.id.user_center_setting_score).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_270_pingfen_label);
		((TextView)layout.findViewById(R.id.user_center_custom_service).findViewById(R.id.txt_left)).setText(R.string.uc_custom_service);
		((ImageView)layout.findViewById(R.id.user_center_custom_service).findViewById(R.id.icon_left)).setImageResource(R.drawable.ic_270_kefu_lebel);
		try {
            String str = "market://details?id=" + getContextArgument().getPackageName();
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            int flags = PackageManager.MATCH_DEFAULT_ONLY;
	        PackageManager pManager = getContextArgument().getPackageManager();
	        List<ResolveInfo> mylist = pManager.queryIntentActivities(localIntent, flags);
	        // Only offer the rating entry when a market app can handle it
	        if (mylist != null && mylist.size() >= 1 ) {
	            layout.findViewById(R.id.user_center_setting_score).setVisibility(View.VISIBLE);
	        } else {
	        	layout.findViewById(R.id.user_center_setting_score).setVisibility(View.GONE);
	        }
        } catch (Exception localException) {}
	}

	/**
	 * Every clickable view shares clickListener, which tells the views apart by id.
	 */
	private void initViewClick(View layout) {
		layout.findViewById(R.id.title_bar).findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		layout.findViewById(R.id.title_bar).findViewById(R.id.bt_title_right).setOnClickListener(clickListener);
		layout.findViewById(R.id.is_login_layout).setOnClickListener(clickListener);
		layout.findViewById(R.id.login_btn).setOnClickListener(clickListener);
		layout.findViewById(R.id.register_btn).setOnClickListener(clickListener);
		layout.findViewById(R.id.un_pay_layout).setOnClickListener(clickListener);
		layout.findViewById(R.id.un_receive_layout).setOnClickListener(clickListener);
		layout.findViewById(R.id.wait_send_order).setOnClickListener(clickListener);
		layout.findViewById(R.id.all_order_layout).setOnClickListener(clickListener);
		layout.findViewById(R.id.unevaluate_layout).setOnClickListener(clickListener);
		layout.findViewById(R.id.return_goods_layout).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_coupon).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_gift_card).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_commment_products).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_favorite).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_desire_list).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_address).setOnClickListener(clickListener);
		layout.findViewById(R.id.setting_help).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_feedback).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_history).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_aolai).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_custom_service).setOnClickListener(clickListener);
		layout.findViewById(R.id.user_center_setting_score).setOnClickListener(clickListener);
	}
	
	/**
	 * Rows that need an account go through checkLoginToForward. Settings, help, history, login,
	 * register, rating, Aolai and customer service open directly, and the gift card row has its
	 * own routing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_title_left:
				startActivity(new Intent(getContextArgument(), ActivitySetting.class));
				break;
			case R.id.bt_title_right:
				// The event is logged before the login check, so it is recorded even when the
				// login screen comes first.
				SPAnalyticTool.INSTANCE.addEvent("UserMessage", "", "", "");
				checkLoginToForward(new Intent(getContextArgument(), ActivityMessage.class));
				break;
			// Does nothing on a logged-out tap.
			case R.id.tv_title_center:
				if (Dao.getInstance().getUser().isLogin()) {
					SPAnalyticTool.INSTANCE.addEvent("UserCenter_Sketch", "", "", "");
					UserEquityDialog u = new UserEquityDialog(getContextArgument(), Dao.getInstance().getUser());
					u.show();
				}
				break;
			case R.id.login_btn:
				getContextArgument().startActivity(new Intent(getContextArgument(), ActivityLogin.class));
				SPAnalyticTool.INSTANCE.addEvent("Login", "", "", "");
				break;
			case R.id.register_btn:
				getContextArgument().startActivity(new Intent(getContextArgument(), ActivityRegister.class));
				SPAnalyticTool.INSTANCE.addEvent("Click_Register", "", "", "");
				break;
			case R.id.is_login_layout:
				SPAnalyticTool.INSTANCE.addEvent("UserCenter_Data", "", "", "");
				checkLoginToForward(new Intent(getContextArgument(), ActivityUserData.class));
				break;
			// All four order rows open ActivityOrderStatusNew and differ only in the "type" extra:
			// 101 here, 103 for wait_send_order, 100 for un_receive_layout and 102 for
			// all_order_layout.
			case R.id.un_pay_layout:
				Intent intent_unpay = new Intent(getActivity(), ActivityOrderStatusNew.class);
				intent_unpay.putExtra("type", 101);
				checkLoginToForward(intent_unpay);
				break;
			case R.id.wait_send_order:
				Intent intent_unsend = new Intent(getContextArgument(), ActivityOrderStatusNew.class);
				intent_unsend.putExtra("type", 103);
				checkLoginToForward(intent_unsend);
				break;
			case R.id.un_receive_layout:
				Intent intent_unreceive = new Intent(getContextArgument(), ActivityOrderStatusNew.class);
				intent_unreceive.putExtra("type", 100);
				checkLoginToForward(intent_unreceive);
				break;
			case R.id.unevaluate_layout:
				checkLoginToForward(new Intent(getContextArgument(), ActivityCommentList.class));
				break;
			case R.id.return_goods_layout:
				Intent intent_return_goods = new Intent(getContextArgument(), ActivityExchangeList.class);
				checkLoginToForward(intent_return_goods);
				// Logged after checkLoginToForward, whether the list opened or the login screen
				// did.
				SPAnalyticTool.INSTANCE.addEvent("enter_retunGoodsList", "", "", "");
				break;
			case R.id.all_order_layout:
				Intent intent_allorder = new Intent(getContextArgument(), ActivityOrderStatusNew.class);
				intent_allorder.putExtra("type", 102);
				checkLoginToForward(intent_allorder);
				break;
			case R.id.user_center_coupon:
				checkLoginToForward(new Intent(getContextArgument(), ActivityNewCoupons.class));
				break;
			// Passes the last known status; -1 makes jumpForGiftcard query again instead of
			// opening a screen.
			case R.id.user_center_gift_card:
				jumpForGiftcard(GIFTCARD_STATUS);
				break;
			case R.id.user_center_favorite:
				checkLoginToForward(new Intent(getContextArgument(), ActivityCollectionBrand.class));
				SPAnalyticTool.INSTANCE.addEvent("CollectionBrands", "", "", "");
				break;
			case R.id.user_center_desire_list:
				checkLoginToForward(new Intent(getContextArgument(), ActivityCollectionProduct.class));
				SPAnalyticTool.INSTANCE.addEvent("WishList", "", "", "");
				break;
			case R.id.user_center_address:
				checkLoginToForward(new Intent(getContextArgument(), ActivityAddresses.class).putExtra("caller", "User_Center_"));
				break;
			case R.id.setting_help:
				startActivity(new Intent(getContextArgument(), ActivityHelp.class));
				AppShangpin.getLogAPI().recordLog("user_center_goto_help");
				break;
			case R.id.user_center_setting_score:
				// startActivity throws when no app handles the market link; the catch drops the
				// tap instead of crashing, and initViewContent hides the row in that case.
				try {
		            String str = "market://details?id=" + getContextArgument().getPackageName();
		            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(str));
		            getContextArgument().startActivity(localIntent);
		        } catch (Exception localException) {
		        }
				break;
			case R.id.user_center_feedback:
				checkLoginToForward(new Intent(getContextArgument(), ActivityFeedBack.class));
				break;
			case R.id.user_center_history:
				getContextArgument().startActivity(new Intent(getContextArgument(), ActivityHistory.class));
				break;
			case R.id.user_center_aolai:
				openAolai();
				break;
			case R.id.user_center_custom_service:
				// ACTION_DIAL only fills the dialer with the number; the user still has to place
				// the call.
				Intent intent_call=new Intent();
				intent_call.setAction(Intent.ACTION_DIAL);
				intent_call.setData(Uri.parse("tel:555-0100"));
				getContextArgument().startActivity(intent_call);
				SPAnalyticTool.INSTANCE.addEvent("Call_CustomerService", "", "", "");
				break;
			default:
				break;
			}
		}
	};ImageLoadingListener listener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		// Once the image has loaded, displayImage shows the same URI in mUserImage, the view
		// updateInfo last looked up. Start, failure and cancel leave the default icon in place.
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			ImageLoader.getInstance().displayImage(imageUri,
					mUserImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	};
	/**
	 * Reads the status bar height by reflection on the platform's internal dimen class, then
	 * converts that resource id to pixels. Any failure is printed and the method returns 0.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The static field holds a resource id. Passing obj to get is harmless because reading
			// a static field ignores the instance.
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Uses the update JSON cached in Config under "update_json" when there is one, posting it to
	 * mHandler as a state 0 message with the JSON under "data". Only an empty cache starts a
	 * network checkUpdate.
	 */
	public void load() {
		String json = Config.getString(getContextArgument(),"update_json",""); 
		if (!TextUtils.isEmpty(json)) {
			Message msg = Message.obtain();
			msg.getData().putInt("state", 0);
			msg.getData().putString("data", json);
			mHandler.sendMessage(msg);
		} else {
			AppShangpin.getAPI().checkUpdate(mHandler, 30000, true);
		}
	}

	/**
	 * First resets the header to the logged-out state and hides all four badges. When Dao says the
	 * user is logged in, it switches layouts and fills name, level and avatar. It looks views up
	 * through the activity, so it runs from onResume.
	 */
	private void updateInfo() {
		((TextView) getActivity().findViewById(R.id.un_pay_num)).setVisibility(View.GONE);
		((TextView) getActivity().findViewById(R.id.un_receive_num)).setVisibility(View.GONE);
		((TextView) getActivity().findViewById(R.id.tv_wait_send_order)).setVisibility(View.GONE);
		((TextView) getActivity().findViewById(R.id.unevaluate_iv_num)).setVisibility(View.GONE);
		getActivity().findViewById(R.id.is_login_layout).setVisibility(View.INVISIBLE);
		getActivity().findViewById(R.id.un_login_layout).setVisibility(View.VISIBLE);
		User user = Dao.getInstance().getUser();
		boolean isLogin = user.isLogin();
		if (isLogin) {
			getActivity().findViewById(R.id.un_login_layout).setVisibility(View.INVISIBLE);
			getActivity().findViewById(R.id.is_login_layout).setVisibility(View.VISIBLE);
			if (Integer.parseInt(Dao.getInstance().getUserBuyInfo().getUnreadMsgCount()) > 0) {
				bt_title_right.setImageResource(R.drawable.icon_message_selected);
			} else {
				bt_title_right.setImageResource(R.drawable.icon_message);
			}
			String str ;
			// An empty or null nickname falls back to the account name, like the user_name text
			// below, which also uses isEmpty.
			if (!TextUtils.isEmpty(user.getNickName())) {
				 str =user.getNickName();
			}else {
				 str = user.getName(); 
			}
			Drawable drawable = getResources().getDrawable(R.drawable.ic_298_user_title_new);
			// 必须设置图片大小，否则不显示
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
			// The four trailing spaces give the icon room. The ImageSpan covers indices length+1
			// to length+3, so for "Ann" the string has 7 chars and the icon replaces characters 4
			// and 5.
			SpannableString spannable = new SpannableString(str + "    ");
			spannable.setSpan(new ImageSpan(drawable), str.length() + 1,
					str.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mUserTitle.setText(spannable);
			Integer.valueOf(Dao.getInstance().getUser().getSex());
			String faceUrl = Dao.getInstance().getUser().getIcon();
			mUserImage = (ImageView) getActivity().findViewById(R.id.user_sex_icon);
			imageView1 = (ImageView) getActivity().findViewById(R.id.imageView1);
			ViewGroup.LayoutParams parmas = mUserImage.getLayoutParams();
			// The avatar side scales 112 px on a 720-wide reference, and multiplying before
			// dividing keeps integer precision. A whs[0] of 1080 gives 112*1080/720 = 168 px; both
			// image views get the same square size.
			parmas.width =112*whs[0]/720;
			parmas.height = parmas.width;
			mUserImage.setLayoutParams(parmas);
			ViewGroup.LayoutParams parmas1 = imageView1.getLayoutParams();
			parmas1.width =112*whs[0]/720;
			parmas1.height = parmas1.width;
			imageView1.setLayoutParams(parmas1);
			// The default icon shows until the remote face image, if there is one, finishes
			// loading through listener.
			mUserImage.setImageResource(R.drawable.ic_man);

			if (!TextUtils.isEmpty(faceUrl)) {
				ImageLoader.getInstance().loadImage(faceUrl, listener);
			}
			String str1 = "";
			if (TextUtils.isEmpty(Dao.getInstance().getUser().getNickName())) {
				str1=Dao.getInstance().getUser().getName();
			}else {
				str1=Dao.getInstance().getUser().getNickName();
			}
			((TextView) getActivity().findViewById(R.id.user_name)).setText(str1);
			((TextView) getActivity().findViewById(R.id.user_level)).setText(Dao.getInstance().getUser().getLevelName());
			// Both requests share mHandler, so each tag is set right before its call.
			// doInBackground tells the replies apart by the "tage" value they carry.
			mHandler.setTage(HANDLER_ACTION_USER_BUY_INFO);
			AppShangpin.getAPI().queryUserBuyInfo(mHandler, 30000,user.getUserid(), user.getSessionid(), "", 1);
			mHandler.setTage(HANDLER_ACTION_USER_INFO);
			AppShangpin.getAPI().queryUserInfo(mHandler, 30000, user.getUserid());
		} else {
			// When logged out, the title is plain and the message icon is never highlighted,
			// whatever the unread count.
			mUserTitle.setText(R.string.title_user_center);
			bt_title_right.setImageResource(R.drawable.icon_message);
		}
	}

	/**
	 * Redraws the four order badges from the buy info in Dao. Each count is a numeric string. A
	 * badge shows only when its count is above zero and is capped at 99, so 150 unpaid orders
	 * reads "99".
	 */
	private void updateOrderStatus() {
		((TextView) getActivity().findViewById(R.id.un_pay_num)).setVisibility(View.GONE);
		((TextView) getActivity().findViewById(R.id.un_receive_num)).setVisibility(View.GONE);
		((TextView) getActivity().findViewById(R.id.tv_wait_send_order)).setVisibility(View.GONE);
		((TextView) getActivity().findViewById(R.id.unevaluate_iv_num)).setVisibility(View.GONE);
		int unPay_num = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getWaitpaycount());
		if (unPay_num > 0) {
			((TextView) getActivity().findViewById(R.id.un_pay_num)).setVisibility(View.VISIBLE);
			if (unPay_num > 99) {
				unPay_num = 99;
			}
			((TextView) getActivity().findViewById(R.id.un_pay_num)).setText(""+unPay_num);
		} 
		int unRec_num = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getDelivergoodscount());
		if (unRec_num > 0) {
			((TextView) getActivity().findViewById(R.id.un_receive_num)).setVisibility(View.VISIBLE);
			if (unRec_num > 99) {
				unRec_num = 99;
			}
			((TextView) getActivity().findViewById(R.id.un_receive_num)).setText(""+unRec_num);
		}
		int unSend_num = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getPreparegoodscount());
		if (unSend_num > 0) {
			((TextView) getActivity().findViewById(R.id.tv_wait_send_order)).setVisibility(View.VISIBLE);
			if (unSend_num > 99) {
				unSend_num = 99;
			}
			((TextView) getActivity().findViewById(R.id.tv_wait_send_order)).setText(""+unSend_num);
		}
		int unEvluation_num = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getUnCommentGoodCount());
		if (unEvluation_num > 0) {
			((TextView) getActivity().findViewById(R.id.unevaluate_iv_num)).setVisibility(View.VISIBLE);
			if (unEvluation_num > 99) {
				unEvluation_num = 99;
			}
			((TextView) getActivity().findViewById(R.id.unevaluate_iv_num)).setText(""+unEvluation_num);
		}
	}

	/**
	 * A null intent is ignored. When logged out, the target is parked in mIntent and login opens
	 * with request code 21, which onActivityResult uses to resume it. When logged in, the target
	 * starts at once and any parked one is dropped.
	 */
	private void checkLoginToForward(Intent intent) {
		if (null != intent) {
			if (!Dao.getInstance().getUser().isLogin()) {
				Intent loginIntent = new Intent(getActivityArgument(), ActivityLogin.class);
				startActivityForResult(loginIntent, 21);
				mIntent = intent;
			} else {
				startActivity(intent);
				mIntent = null;
			}
		}
	}

	/**
	 * If the com.aolai package is installed, sends an explicit broadcast to its receiver class.
	 * Otherwise opens a download URL in whatever app handles VIEW for it.
	 */
	private void openAolai() {
		if (AppAlert.isApplicationInstalled(getContextArgument(), "com.aolai")) {
			Intent intent = new Intent("com.ixmezo.LAUNCH_AOLAI").setClassName("com.aolai","com.aolai.broadcast.LauchAppBroadcastReceiver");
			getContextArgument().sendBroadcast(intent);
		} else {
			String url = "http://downloads.example/download.action?p=101&ch=4&fileName=aolai_4.apk";
			getContextArgument().startActivity(
					new Intent().setAction("android.intent.action.VIEW").setData(Uri.parse(url)));
		}
	}

	/**
	 * Runs off the main thread. Buy info, user info and gift card status are reposted with their tag
	 * as "what" so onPostExecute parses them on the UI side. Messages without "data" are ignored.
	 */
	@Override
	public void doInBackground(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			int tage = data.getInt("tage");
			String json = data.getString("data");
			switch (tage) {
			case HANDLER_ACTION_USER_BUY_INFO: 
				// The whole reply bundle travels on, so onPostExecute reads the JSON from the same
				// "data" key.
				Message message2 = new Message();
				message2.what = HANDLER_ACTION_USER_BUY_INFO;
				message2.setData(data);
				mHandler.sendMessage(message2);
				break;
			case HANDLER_ACTION_USER_INFO:
				Message message3 = new Message();
				message3.what = HANDLER_ACTION_USER_INFO;
				message3.setData(data);
				mHandler.sendMessage(message3);
				break;
			// Every other tag, the gift card status reply included, is reposted and parsed as
			// GiftCardStatus on the UI side. A null parse keeps the previous GIFTCARD_STATUS.
			default:
				Message message4 = new Message();
				message4.what = HANDLER_ACTION_GET_USER_STATUS;
				message4.setData(data);
				mHandler.sendMessage(message4);
				break;
			}
		}
	}
	
	

	/**
	 * UI-side handling of the reposted buy info, user info and gift card status replies. Other
	 * "what" values do nothing.
	 */
	@Override
	public void onPostExecute(Message msg) {
		int action = msg.what;
		switch (action) {
		case HANDLER_ACTION_USER_BUY_INFO:
			String json2 = msg.getData().getString("data");
			// A null parse keeps the stored buy info, but the badges are still redrawn from
			// whatever Dao holds.
			UserBuyInfo userBuyInfo = JsonUtil.INSTANCE.getUserBuyInfo(json2);
			if (userBuyInfo != null) {
				Dao.getInstance().setUserBuyInfo(getContextArgument(), userBuyInfo);
			}
			updateOrderStatus();
			break;
		case HANDLER_ACTION_USER_INFO:
			String json3 = msg.getData().getString("data");
			User user = JsonUtil.INSTANCE.getUser(json3);
			// Only a parsed user that passes isValide replaces the stored one; the avatar is then
			// reloaded from the new icon URL.
			if (user != null && user.isValide()) {
				Dao.getInstance().updateUser(getContextArgument(), user, json3);
				if (!TextUtils.isEmpty(Dao.getInstance().getUser().getIcon())) {
					ImageLoader.getInstance().loadImage(Dao.getInstance().getUser().getIcon(), listener);
				}
			}
			break;
		case HANDLER_ACTION_GET_USER_STATUS:
			String json4 = msg.getData().getString("data");
			// A failed parse leaves GIFTCARD_STATUS as it was. If the reply follows a login
			// started from the gift card row, isBackLogin is cleared and the matching screen opens
			// without another tap.
			mgCardStatus = GiftCardStatus.getFromJSONString(json4);
			if (mgCardStatus != null) {
				GIFTCARD_STATUS = mgCardStatus.getStatus();
				if (isBackLogin) {
					isBackLogin = false;
					jumpForGiftcard(GIFTCARD_STATUS);
				}
			}
			break;
		}
	}
	
	/**
	 * Routes a gift card tap by login and status. When logged out, login opens with request code
	 * 96 and isBackLogin is set. When logged in with status -1, the status is queried again.
	 * Otherwise 0 opens phone binding, 100 the pay password screen, and 110 and 111 the history;
	 * any other value opens nothing.
	 */
	private void jumpForGiftcard(int status) {
		if(!Dao.getInstance().getUser().isLogin()){
			isBackLogin = true;
			Intent intent = new Intent();
			intent.setClass(getActivityArgument(), ActivityLogin.class);
			startActivityForResult(intent, 96);
		}else{
			// Example: a logged-out tap, a successful login, status still -1. onActivityResult 96
			// calls back here, the query goes out with isBackLogin still true, and onPostExecute
			// jumps once the status arrives.
			if (status == -1) {
                mHandler.setTage(HANDLER_ACTION_GET_USER_STATUS);
                AppShangpin.getAPI().queryGiftCardStatus(mHandler, 30000,
                        Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid());
			}else{
				isBackLogin = false;
				switch(status){
				case 0:
					Intent intent_1 = new Intent(getActivity(),ActivityGiftCardBindPhone.class);
					startActivity(intent_1);
					break;
				case 100:
					Intent intent_2 = new Intent(getActivity(),ActivityGiftCardPayPsw.class);
					startActivity(intent_2);
					break;
				case 110:
					Intent intent_4 = new Intent(getActivity(),ActivityGiftCardHistory.class);
					startActivity(intent_4);
					break;
				case 111:
					Intent intent_3 = new Intent(getActivity(),ActivityGiftCardHistory.class);
					startActivity(intent_3);
					break;
				
				}
			}
		}
	}
	
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not consulted; login is read from Dao. Code 21 resumes the target parked
		// by checkLoginToForward, or drops it. Code 96 resumes the gift card flow, or clears
		// isBackLogin so a later status reply opens nothing.
		switch (requestCode) {
		case 21:
			if (Dao.getInstance().getUser().isLogin()) {
				checkLoginToForward(mIntent);
			} else {
				mIntent = null;
			}
			break;
		case 96:
			if(!Dao.getInstance().getUser().isLogin()){
				isBackLogin = false;
			}else{
				jumpForGiftcard(GIFTCARD_STATUS);
			}
			break;
		default:
			break;
		}

	}

}
