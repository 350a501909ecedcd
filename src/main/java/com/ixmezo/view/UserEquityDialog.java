/*
 * Shows a top-anchored dialog with the user's title and a list of user-right rows built from
 * User.getUserRight. Each row shows its plain values joined by line breaks, or a help icon whose
 * tag holds a link. Clicks on the title, the settings button and link rows close the dialog, and
 * the last two also open another screen. After the first layout pass onGlobalLayout caps the
 * content height at 204 dp.
 */
package com.ixmezo.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.bean.User;
import com.ixmezo.R;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.activity.server.ActivitySetting;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.SPAnalyticTool;

public class UserEquityDialog extends Dialog implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	private TextView mUserTitle;
	private LinearLayout linearLayout;
	private String url;
	/**
	 * Makes onGlobalLayout act once; setting layout params triggers another layout pass, which
	 * would otherwise run the resize again.
	 */
	private boolean isFirstEnter = true;
	private LinearLayout ll_dialog;
	private Context context;
	private User user;

	public UserEquityDialog(Context context, User user) {
		super(context, R.style.user_dialog);
		this.context = context;
		this.user = user;
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_user_equity_popupview, null);
		setContentView(view);
		WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setGravity(Gravity.TOP);
		getWindow().setWindowAnimations(R.style.user_anim_style);
		initView(view);
	}

	@SuppressLint("NewApi")
	public void initView(View view) {
		mUserTitle = (TextView) view.findViewById(R.id.title_bar)
				.findViewById(R.id.tv_title_center);
		view.findViewById(R.id.title_bar).findViewById(R.id.bt_title_right)
				.setVisibility(View.INVISIBLE);

		ll_dialog = (LinearLayout) view.findViewById(R.id.ll_dialog);
		ll_dialog.getViewTreeObserver().addOnGlobalLayoutListener(this);

		String title;
		// Only an exactly empty nickname falls back to the account name.
		if (!"".equals(user.getNickName())) {
			title = user.getNickName();
		} else {
			title = user.getName();
		}
		Drawable draw = context.getResources().getDrawable(
				R.drawable.ic_298_user_title_new);
		draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
		SpannableString ss = null;
		// Four spaces follow the title so the icon span has room; for title "Ann" (length 3) the
		// string is 7 characters and the span covers indices 4 and 5.
		ss = new SpannableString(title + "    ");
		ss.setSpan(new ImageSpan(draw), title.length() + 1,
				title.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mUserTitle.setText(ss);
		mUserTitle.setOnClickListener(this);

		((ImageView) view.findViewById(R.id.title_bar).findViewById(
				R.id.bt_title_left))
				.setImageResource(R.drawable.ic_298_setting_label);
		view.findViewById(R.id.title_bar).findViewById(R.id.bt_title_left)
				.setOnClickListener(this);

		linearLayout = (LinearLayout) findViewById(R.id.user_equity_item);
		// One item layout is inflated per user right and appended to user_equity_item in list
		// order.
		for (int i = 0; i < user.getUserRight().size(); i++) {
			LinearLayout ll = (LinearLayout) LayoutInflater
					.from(context).inflate(R.layout.layout_user_equity_item,
							null);
			((TextView) ll.findViewById(R.id.name)).setText(user.getUserRight()
					.get(i).getName());
			String value = "";
			for (int j = 0; j < user.getUserRight().get(i).getValue().size(); j++) {
				if (!user.getUserRight().get(i).getValue().get(j)
						.startsWith("http")) {
					// With several plain values each but the last gets a trailing newline, so
					// ["a","b"] becomes "a\nb"; a single value is set as is.
					if (user.getUserRight().get(i).getValue().size() > 1) {
						if (j != user.getUserRight().get(i).getValue().size() - 1) {
							value += user.getUserRight().get(i).getValue()
									.get(j) + "\n";
						} else {
							value += user.getUserRight().get(i).getValue()
									.get(j);
						}
					} else {
						value = user.getUserRight().get(i).getValue().get(j);
					}
					((TextView) ll.findViewById(R.id.value)).setText(value);
				} else {
					// The first link ends the loop and replaces the row text with a help icon. The
					// link is also kept in the row's value tag, so each value click opens the link
					// of its own row.
					url = user.getUserRight().get(i).getValue().get(j);
					Drawable draw1 = context.getResources().getDrawable(
							R.drawable.ic_272_setting_help);
					draw1.setBounds(0, 0, draw1.getIntrinsicWidth(),
							draw1.getIntrinsicHeight());
					SpannableString ss1 = null;
					ss1 = new SpannableString("   ");
					ss1.setSpan(new ImageSpan(draw1), 0, 2,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					((TextView) ll.findViewById(R.id.value)).setText(ss1);
					((TextView) ll.findViewById(R.id.value))
							.setOnClickListener(this);
					ll.findViewById(R.id.value).setTag(url);
					break;
				}
			}
			linearLayout.addView(ll);
		}
	}

	@Override
	public void onClick(View v) {
		// Views with ids not listed here still reach the dismiss call after the switch.
		switch (v.getId()) {
		case R.id.tv_title_center:
			dismiss();
			break;
		case R.id.bt_title_left:
			dismiss();
			context.startActivity(new Intent(context, ActivitySetting.class));
			break;
		case R.id.value:
			// The link comes from the view's tag set in initView, not from the url field, which
			// only holds the last link found.
			SPAnalyticTool.INSTANCE.addEvent("UserCenter_Rights", "", "", "");
			Intent intent = new Intent(context, ActivityWebView.class);
			intent.putExtra("data", (String) v.getTag());
			intent.putExtra("title", context.getString(R.string.user_equity));
			context.startActivity(intent);
			dismiss();
			break;
		}
		// Every click closes the dialog, even ids not matched by the switch.
		dismiss();
	}

	@Override
	public void onGlobalLayout() {
		if (isFirstEnter) {
			isFirstEnter = false;
			// Content taller than 204 dp is fixed at 204 dp; for example 300 dp of rows becomes
			// 204 dp, while 150 dp stays wrap-content.
			if (ll_dialog.getHeight() > GlobalUtils.dip2px(context, 204)) {
				ll_dialog.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, GlobalUtils
								.dip2px(context, 204)));
			} else {
				ll_dialog.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}

}
