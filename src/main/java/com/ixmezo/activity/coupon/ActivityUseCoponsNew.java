/*
 * Screen where the user picks a coupon ticket from a list, activates a new ticket by its code, or
 * types a coupon code, and then asks the server to reprice the order. Launch extras carry the
 * order amounts, the current coupon and the ticket list. One HttpHandler carries both kinds of
 * request, and a tag set just before each request tells them apart. doInBackground parses each
 * response into fields, and onPostExecute reads those fields to update the screen. A successful
 * reprice returns result 16 with the price lines, the list and the chosen coupon, then closes the
 * screen.
 */
package com.ixmezo.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.api.bean.Coupon;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.adapter.AdapterUseCoupon;
import com.ixmezo.bean._290.trade.OrderPriceShowBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityUseCoponsNew extends BaseLoadingActivity implements
		android.view.View.OnClickListener,AdapterUseCoupon.OnCouponSelectedListener,OnHttpCallbackListener{

	/**
	 * Tag for ticket activation requests, matched in both doInBackground and onPostExecute.
	 */
	private static final int TAGE_ACTIVE_COUPON_TICKET = 10;

	/**
	 * Tag for repricing requests, used both when a coupon is applied and when a typed code is
	 * removed.
	 */
	private static final int HANDLER_ACTION_COUPON_TICKET = 10001;

	/**
	 * True while the ticket tab is showing; it decides what a press on the shared confirm id does.
	 */
	private boolean mIsCouponTicket = true;

	/**
	 * Currently chosen coupon: type 2 is a typed coupon code, and any other type is a ticket from
	 * the list.
	 */
	private Coupon mCoupon;

	/**
	 * Parsed repricing result; null means the request failed.
	 */
	private ArrayList<OrderPriceShowBean> mPriceShowBeanList;

	private View loadingView;

	private AdapterUseCoupon adapter;
	private String mShopDetailIds;
	private String postArea;
	private String totalAmount;
	private String ticketAmount;
	private String promoAmount;
	private String orderSource;
	private String discountCode;
	private String giftcardAmount;
	private String carriageAmount;
	private EditText mCouponTicket;
	private Button mCouponCodeButton;
	private EditText mCouponCode;
	private View mTicket;
	private View mCode;
	private View mLayoutCouponTicket;
	private View mLayoutCouponCode;
	private HttpHandler mHandler;
	private String mGiftcardType;
	/**
	 * Type sent with a reprice: the coupon type alone, or the coupon type and the gift card type
	 * joined by "|", e.g. "1|3".
	 */
	private String mType;
	private String mCouponType;
	/**
	 * Parsed activation result; null is treated as failure.
	 */
	private ArrayList<Coupon> mCouponList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		ArrayList<Coupon> coupons = null;
		if (intent.hasExtra("data"))
			mCoupon = (Coupon) intent.getSerializableExtra("data");
		if (intent.hasExtra("extra"))
			coupons = (ArrayList<Coupon>) intent.getSerializableExtra("extra");
		mShopDetailIds = intent.getStringExtra("id");
		postArea =  intent.getStringExtra("postArea");
		totalAmount =  intent.getStringExtra("totalAmount");
		ticketAmount =  intent.getStringExtra("ticketAmount");
		promoAmount =  intent.getStringExtra("promoAmount");
		discountCode =  intent.getStringExtra("discountCode");
		giftcardAmount =  intent.getStringExtra("giftcardAmount");
		carriageAmount =  intent.getStringExtra("carriageAmount");
		orderSource =  intent.getStringExtra("orderSource");
		mGiftcardType = intent.getStringExtra("type_giftcard");
		// Without order item ids nothing can be priced, so the screen finishes at once and
		// mHandler stays null.
		if (TextUtils.isEmpty(mShopDetailIds)) {
			finish();
		} else {
			// An incoming type 2 coupon opens the screen on the code tab.
			if (mCoupon != null)
				mIsCouponTicket = (mCoupon.getType() != 2);
			else
				mIsCouponTicket = true;
			// Only the list entry whose id matches the incoming ticket stays marked; with an
			// incoming code no entry is marked. With no incoming coupon the flags stay as passed.
			if (coupons != null && mCoupon != null) {
				if (mCoupon.getType() != 2){
					for (Coupon coupon : coupons) {
						coupon.setSelected(coupon.getId().equals(mCoupon.getId()));
					}
				} else {
					for (Coupon coupon : coupons) {
						coupon.setSelected(false);
					}
				}
			}
			initView(coupons);
			if (!mIsCouponTicket) {
				onCouponTypeChanaged(mIsCouponTicket);
			}
			
			mHandler = new HttpHandler(this, this);
		}
	}

	private void initView(List<Coupon> datas) {
		setContentView(R.layout.activity_use_coupons);
		View titleLayout = findViewById(R.id.title);
		((TextView) titleLayout.findViewById(R.id.tv_title_center))
				.setText(R.string.coupon_choose);
		titleLayout.findViewById(R.id.bt_title_left).setOnClickListener(this);

		mTicket = findViewById(R.id.tab_coupon_ticket);
		mTicket.setOnClickListener(this);
		mTicket.setSelected(true);
		loadingView = findViewById(R.id.loading_layout);
		loadingView.setOnClickListener(this);
		
		mLayoutCouponCode = findViewById(R.id.layout_coupon_codet_root);
		mCode = findViewById(R.id.tab_coupon_code);
		mCode.setOnClickListener(this);
		
		ListView listView = (ListView) findViewById(R.id.list_view);
		View header = LayoutInflater.from(this).inflate(
				R.layout.layout_input_coupon_ticket_and_code, null);
		// This header button and the code tab's button share the id comfirm, so onClick tells them
		// apart by reference.
		header.findViewById(R.id.comfirm).setOnClickListener(this);
		mCouponTicket = (EditText) header.findViewById(R.id.input_coupon);
		mCouponTicket.setHint(R.string.tip_input_coupon_ticket_frist);
		listView.addHeaderView(header);
		// The list itself is the ticket tab's content, so hiding it also hides its input header
		// and its hint footer.
		mLayoutCouponTicket = listView;
		TextView textView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setTextColor(getResources().getColor(R.color.new_text_normal));
		textView.setTextSize(12);
		textView.setText(R.string.tip_use_coupon_ticket_code);
		listView.addFooterView(textView);
		adapter = new AdapterUseCoupon(this, true);
		adapter.setOnCouponSelectedListener(this);
		adapter.setDataSet(datas);
		listView.setAdapter(adapter);
		View layoutCode = findViewById(R.id.layout_coupon_code);
		mCouponCode = (EditText) layoutCode.findViewById(R.id.input_coupon); 

		mCouponCode.setHint(R.string.tip_input_coupon_code_frist);
		mCouponCodeButton = (Button) layoutCode.findViewById(R.id.comfirm);
		mCouponCodeButton.setOnClickListener(this);
		// An applied code is shown locked, and its button switches to the remove label so the next
		// press takes the code off.
		if (mCoupon != null && mCoupon.getType() == 2) {
			mCouponCode.setText(mCoupon.getId());
			mCouponCodeButton.setText(R.string.useless);
			mCouponCode.setEnabled(false);
			onCouponTypeChanaged(false);
		} else {
			mCouponCodeButton.setText(R.string.use);
			mCouponCode.setEnabled(true);
			onCouponTypeChanaged(true);
		}
	}

	private void onCouponTypeChanaged(boolean ticket) {
		mIsCouponTicket = ticket;
		mTicket.setSelected(ticket);
		mCode.setSelected(!ticket);
		mLayoutCouponTicket.setVisibility(ticket ? View.VISIBLE : View.GONE);
		mLayoutCouponCode.setVisibility(!ticket ? View.VISIBLE : View.GONE);
	}

	/**
	 * Writes the applied code and the list's current flags back into the launch intent with result
	 * 16, so leaving without repricing still reports the selection. A ticket is not written here;
	 * the launch intent keeps whatever "data" it came with.
	 */
	private void checkUnuseCouponCode() {
		Intent intent = getIntent();
		if (mCoupon != null && mCoupon.getType() == 2)
			intent.putExtra("data", mCoupon);
		if (!adapter.isEmpty()) {
			intent.putExtra("extra", adapter.getDataSet());
		}
		setResult(16, intent);
	}

	private void activeCouponTicket() {
		String couponCode = mCouponTicket.getText().toString();
		if (TextUtils.isEmpty(couponCode)) {
			UIUtils.displayToast(this, R.string.tip_input_coupon_ticket_frist);
		} else if (!StringUtils.isNumberOrEnglish(couponCode)) {
			UIUtils.displayToast(this, R.string.tip_coupon_ticket_unvalide);
			// An invalid ticket code is cleared, while an invalid coupon code is left for editing.
			mCouponTicket.setText("");
		} else {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				UIUtils.displayToast(this,
						getString(R.string.not_network));
			} else {
				DialogUtils.getInstance().showProgressBar(this,
						getString(R.string.tip_data_is_loading));
				// The tag must be set before the call so that the response is routed to the
				// activation branch.
				mHandler.setTage(TAGE_ACTIVE_COUPON_TICKET);
				AppShangpin
						.getAPI()
						.activateCoupon(
								mHandler,
								Constant.HTTP_TIME_OUT,
								Dao.getInstance().getUser().getUserid(),
								Dao.getInstance().getUser().getSessionid(),
								couponCode, 0,orderSource,mShopDetailIds, "", "");
				SPAnalyticTool.INSTANCE.addEvent("Input_Coupons_ActivationCode", "", "", "");
			}
		}
	}

	private void useCouponCode() {
		String couponCode = mCouponCode.getText().toString();
		if (TextUtils.isEmpty(couponCode)) {
			UIUtils.displayToast(this, R.string.tip_input_coupon_code_frist);
		} else if (!StringUtils.isNumberOrEnglish(couponCode)) {
			UIUtils.displayToast(this, R.string.tip_input_correct_coupon_code);
		} else {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				UIUtils.displayToast(this,
						getString(R.string.not_network));
			} else {
				getIntent();
				// A typed code becomes a new selected type 2 coupon whose id is the text, and it
				// is repriced in the same way as a list pick.
				mCoupon = new Coupon();
				mCoupon.setSelected(true);
				mCoupon.setType(2);
				mCoupon.setId(couponCode);
				useCouponInterface(mCoupon);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// mHandler is null when onCreate finished early.
		if (mHandler != null)
			mHandler.onDestory();
		super.onDestroy();
	}
	
	@Override
	protected boolean onBackKeyClicked() {
		checkUnuseCouponCode();
		return super.onBackKeyClicked();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			checkUnuseCouponCode();
			finish();
			break;
		case R.id.tab_coupon_ticket:
			onCouponTypeChanaged(true);
			SPAnalyticTool.INSTANCE.addEvent("Change_CouponsTab", "", "", "");
			break;
		case R.id.tab_coupon_code:
			onCouponTypeChanaged(false);
			break;
		case R.id.comfirm:
			// Only the code tab's button, pressed while a code is applied, removes it: it clears
			// discountCode and reprices with only the gift card type. On success onPostExecute
			// sees the coupon unselected and returns null for it.
			if (v == mCouponCodeButton && mCoupon != null && mCoupon.isSelected() && mCoupon.getType() == 2) {
				mCoupon.setSelected(false);
				mCouponCode.setText("");
				mCouponCodeButton.setText(R.string.use);
				mCouponCode.setEnabled(true);
				
				discountCode = "";
				loadingView.setVisibility(View.VISIBLE);
				mHandler.setTage(HANDLER_ACTION_COUPON_TICKET);
				mType = mGiftcardType;
				HttpRequest.useCouponsOrGiftcard(mHandler, mShopDetailIds, mType,
						totalAmount,promoAmount,ticketAmount,discountCode,
						giftcardAmount, carriageAmount, orderSource + "", postArea);
			} else {
				if (mIsCouponTicket) {
					activeCouponTicket();
				} else {
					SPAnalyticTool.INSTANCE.addEvent("Input_CouponsCode", "", "", "");
					useCouponCode();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCouponSelected(Coupon datas, int position) {
		// The adapter's selected flag on datas decides whether the reprice applies the coupon or
		// drops it.
		mCoupon = datas;
		useCouponInterface(datas);
	}

	public void useCouponInterface(Coupon datas){
		if(datas != null){
			// The server type is "2" for a typed code and "1" for a ticket.
			if (datas.getType() == 2) {
				mCouponType = "2";
			} else {
				mCouponType = "1";
			}
			discountCode = datas.getId();
			ticketAmount = datas.getAmount()+"";
			// When the coupon is unselected, the type is sent empty, but discountCode and
			// ticketAmount still carry its values. For example, with gift card type "3" a selected
			// ticket sends "1|3" and an unselected one sends "|3".
			if(!datas.isSelected())
				mCouponType="";
			loadingView.setVisibility(View.VISIBLE);
			mHandler.setTage(HANDLER_ACTION_COUPON_TICKET);
			if (TextUtils.isEmpty(mGiftcardType)) {
				mType = mCouponType;
			} else {
				mType = mCouponType + "|" + mGiftcardType;
			}
			HttpRequest.useCouponsOrGiftcard(mHandler, mShopDetailIds, mType,
					totalAmount,promoAmount,ticketAmount,discountCode,
					giftcardAmount, carriageAmount, orderSource + "", postArea);
		}
	}
	@Override
	public void doInBackground(Message msg) {
		// A message whose what is -2 closes the screen without reading any data.
		if (msg.what == -2) {
			finish();
		} else {
			Bundle bundle = msg.getData();
			if (bundle.containsKey("data")) {
				int tage = bundle.getInt("tage");
				String responseData = bundle
						.getString("data");
				switch (tage) {
				case TAGE_ACTIVE_COUPON_TICKET:
					mCouponList = Paraser.parseCoupons(responseData);
					// An applied code is not carried into the refreshed ticket list. A selected
					// ticket is marked again by id so that activation does not drop the user's
					// pick.
					if (mCouponList != null && mCoupon != null && mCoupon.getType() != 2) {
						if (mCoupon.isSelected()) {
							// keep the currently selected ticket selected in the refreshed list
							for (Coupon coupon : mCouponList) {
								if (mCoupon.getId().equals(coupon.getId())){
									coupon.setSelected(true);
									break;
								}
							}
						}
					}
					break;
				case HANDLER_ACTION_COUPON_TICKET:
					// Parsed here so that onPostExecute only has to check the result for null.
					mPriceShowBeanList = JsonUtil.INSTANCE.getOrderPriceShowData(responseData);
					break;
				default:
					break;
				}
			}
		}

	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle.containsKey("data")) {
			int tage = bundle.getInt("tage");
			String responseData = bundle
					.getString("data");
			// The progress dialog and the overlay are hidden for every response that carries data,
			// whatever its tag.
			DialogUtils.getInstance().cancelProgressBar();
			loadingView.setVisibility(View.GONE);
			switch (tage) {
			case TAGE_ACTIVE_COUPON_TICKET:
				mCouponTicket.setText("");
				// On failure the server's message is shown, or the default activation text when
				// that message is empty.
				if (mCouponList == null) {
					String message = Paraser.getMessage(responseData);
					if (TextUtils.isEmpty(message))
						message = getString(R.string.tip_coupon_ticket_activate_failed);
					UIUtils.displayToast(this, message);
				} else {
					adapter.updateDataSet(mCouponList);
					UIUtils.displayToast(this, R.string.tip_coupon_has_actived);
				}
				break;
			case HANDLER_ACTION_COUPON_TICKET:
				// A failed reprice drops the chosen coupon, whether ticket or code, and leaves the
				// code field ready for new input.
				if (mPriceShowBeanList == null){
					String message = Paraser.getMessage(responseData);
					UIUtils.displayToast(this, message);
					mCoupon = null;
					mCouponCode.setText("");
					mCouponCodeButton.setText(R.string.use);
					mCouponCode.setEnabled(true);
				}else{
					// A deselected coupon is returned as null. An applied code clears every ticket
					// flag, because a code and a ticket are not used together.
					if (!mCoupon.isSelected()) {
						mCoupon = null;
					} else if (mCoupon.getType() == 2 && !adapter.isEmpty()) {
						for (Coupon coupon : adapter.getDataSet()) {
							coupon.setSelected(false);
						}
					}
					Intent intent = new Intent();
					intent.putExtra("orderPriceShowList", mPriceShowBeanList);
					intent.putExtra("extra", adapter.getDataSet());
					intent.putExtra("data", mCoupon);
					intent.putExtra("type_coupon", mCouponType);
					// This is the same result code as the back path, so the caller tells the cases
					// apart by the extras that are present.
					setResult(16, intent);
					SPAnalyticTool.INSTANCE.addEvent("Finish ", "", "", "");
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

}
