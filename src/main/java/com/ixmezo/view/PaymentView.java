/*
 * Shows a vertical list of payment options, one inflated row per PayType with a selection marker,
 * and reports the chosen one to an OnPaymentSelectedListener. setPayments must run first: it fills
 * the list and the selected entry, then refreshView reuses or adds rows and rebinds each one from
 * the list. Row clicks map back to list positions through an integer tag, then update the
 * selection, redraw and notify the listener. The view casts its Context to Activity, so it must be
 * created with an Activity.
 */
package com.ixmezo.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.AliWallet;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.pay.OnPaymentSelectedListener;
import com.ixmezo.pay.YIPayToken;
import com.ixmezo.utils.PayUitls;
import com.tool.pay.IPayment;
import com.tool.pay.PaymentFactory;

import java.util.ArrayList;
import java.util.List;

public class PaymentView extends FrameLayout {
	private LinearLayout layout;
	private List<PayType> payments;
	private PayType payment;
	private OnPaymentSelectedListener paymentSelectedListener;

	/**
	 * A format that wraps text in a red font tag, for use with Html.fromHtml.
	 */
	private final static String RED_COLOR_TEXT = "<font color='#b20700'>%s</font>";
	/**
	 * Values for code: with 0 the id-2 option is shown disabled with a notice appended, and any
	 * other value leaves it selectable.
	 */
	public final static int SUPORT_UNDELIVEY_CASH = 0x0;
	public final static int SUPORT_DELIVEY_CASH = 0x1;
	private View.OnClickListener clickListener;
	private int orderType;
	private int code;
	private boolean isLakalaInstalled;

	public PaymentView(Context context) {
		super(context);
		initView();
	}

	public PaymentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PaymentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_payment, this, false);
		this.addView(layout);
		// A temporary IPayment for id 21 checks once whether that option is available and is
		// released right after; every refresh uses the result to decide whether to hide that row.
		IPayment lakalaPayment = PaymentFactory.createPayment((Activity) getContext(), 21, 33);
		isLakalaInstalled = lakalaPayment.isPaymentVailde(-1);
		lakalaPayment.onDestory();
		clickListener = new OnPaymentClickListener();
	}

	private void refreshView() {
		int childCount = layout.getChildCount();
		PayUitls.getInstance().checkPaymentsValide((Activity) getContext(), payments);
		int count = payments.size();
		// Rows are only added, never removed, and rows past the list size keep their earlier
		// state.
		if (childCount < count) {
			createAndAddPayment(count - childCount);
		}
		for (int i = 0; i < count; i++) {
			View v = layout.getChildAt(i);
			if (v != null) {
				PayType payment = payments.get(i);
				// 拉卡拉未安装时跳过
				if (payment.getId() == 21 && !isLakalaInstalled) {
					v.setVisibility(View.GONE);
					continue ;
				}
				v.setVisibility(View.VISIBLE);
				// The list position goes in a keyed tag, separate from the holder in the plain
				// tag, so the click listener can find the PayType.
				v.setTag(R.string.key_tag_integer, i);
				Object obj = v.getTag();
				if (obj != null && obj instanceof ViewHolderPayment) {
					ViewHolderPayment viewHolderPayment = (ViewHolderPayment) obj;
					viewHolderPayment.left.setImageResource(payment.getIconResourceId());
					if (payment.getId() == 2 && code == SUPORT_UNDELIVEY_CASH) {
						String name = payment.getName() + "\t " + String.format(RED_COLOR_TEXT, getContext().getString(R.string.payment_unsupport_delivery));
						viewHolderPayment.name.setText(Html.fromHtml(name));
						viewHolderPayment.right.setSelected(false);
						v.setEnabled(false);
					} else {
						viewHolderPayment.name.setText(payment.getName());
						// Markers are set by matching subId against the current selection; with no
						// selection they keep their previous state.
						if (this.payment != null) {
							viewHolderPayment.right.setSelected(payment.getSubId() == this.payment.getSubId());
						}
						v.setEnabled(true);
					}
				}
			}
		}
		layout.invalidate();
	}

	private void createAndAddPayment(int paymentCount) {
		if (paymentCount >= 1) {
			// Each new row is ui_40_dip high, and the container height is set to the sum for this
			// batch. The last new row hides its bottom divider.
			int heigth = 0;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getContext().getResources().getDimension(R.dimen.ui_40_dip));
			for (int i = 0; i < paymentCount; i++) {
				View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_txt_left_icon_right_payment, null);
				ViewHolderPayment holder = new ViewHolderPayment();
				holder.left = (ImageView) v.findViewById(R.id.icon_left);
				holder.right = (ImageView) v.findViewById(R.id.icon_right);
				holder.right.setImageResource(R.drawable.new_background_select_button);
				holder.name = (TextView) v.findViewById(R.id.txt_left);
				holder.name.setTextColor(getContext().getResources().getColor(R.color.new_text_normal));
				if (i == (paymentCount - 1)) {
					v.findViewById(R.id.bottom_line).setVisibility(View.GONE);
				}
				v.setTag(holder);
				layout.addView(v, params);
				heigth += params.height;
				v.setOnClickListener(clickListener);
			}
			layout.getLayoutParams().height = heigth;
		}
	}

	class OnPaymentClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A row without the index tag, one not yet bound by refreshView, ignores clicks.
			Object obj = v.getTag(R.string.key_tag_integer);
			if (obj != null && obj instanceof Integer) {
				int position = (Integer) obj;
				payment = payments.get(position);
				// The refresh comes before the callback so the markers already show the new choice
				// when the listener runs.
				refreshView();
				if (paymentSelectedListener != null) {
					paymentSelectedListener.onPaymentSelected(payment);
				}
			}
		}
	}

	class ViewHolderPayment {
		ImageView left;
		ImageView right;
		TextView name;
	}

	public PayType getPayment() {
		return payment;
	}

	/**
	 * Only stores the choice; the markers change on the next refresh.
	 */
	public void setPayment(PayType payment) {
		this.payment = payment;
	}

	/**
	 * The payments list must already be set by setPayments, since refreshView reads its size.
	 */
	public void refreshPayment(int code) {
		this.code = code;
		refreshView();
	}

	/**
	 * Builds the same id-20 entry that the first branch of setPayments creates.
	 */
	private PayType getAlipayment() {
		PayType payType = new PayType();
		payType.setId(20);
		payType.setName(getContext().getString(R.string.ali_payment));
		return payType;
	}

	/**
	 * An authorised AliWallet, or else YIPayToken.isFromYIPay(), replaces the given list with one
	 * fixed entry (id 20 or 24), selects it and notifies at once. The listener must therefore be
	 * registered before this call, and code is only stored in the last branch.
	 */
	public void setPayments(List<PayType> payments, PayType payType, int code, int orderType) {
		if(AliWallet.getInstance().isAuthed()) {
			PayType payType1=new PayType();
			payType1.setId(20);
			payType1.setName(getContext().getString(R.string.ali_payment));
			this.payments = new ArrayList<PayType>(1);
			this.payments.add(payType1);
			payment = payType1;
			if (paymentSelectedListener != null) {
				paymentSelectedListener.onPaymentSelected(payment);
			}
		} else if (YIPayToken.isFromYIPay()) {
			PayType payType1=new PayType();
			payType1.setId(24);
			payType1.setName(getContext().getString(R.string.yi_payment));
			this.payments = new ArrayList<PayType>(1);
			this.payments.add(payType1);
			payment = payType1;
			if (paymentSelectedListener != null) {
				paymentSelectedListener.onPaymentSelected(payment);
			}
		} else {
			// With no preselection the first entry is taken, so the list must then be non-empty.
			if (payType == null) {
				payType = payments.get(0);
			}
			this.payments = payments;
			this.payment = payType;
			this.code = code;
		}
		this.orderType = orderType;
		// When the id-21 option is not valid, a selected id 21 becomes a new id-20 entry, and the
		// listener is not told of this swap.
		if (!PayUitls.getInstance().isLakalaPaymentVailde()) {
			if (payment.getId() == 21) {
				this.payment=getAlipayment();
			}
		}
		// This tests the argument list, not this.payments, so in the override branches drawing
		// still needs the caller's list to be non-empty.
		if(payments != null && !payments.isEmpty()){
			refreshView();
		}
	}

	public void setOnPaymentSelectListener(OnPaymentSelectedListener listener) {
		this.paymentSelectedListener = listener;
	}
}
