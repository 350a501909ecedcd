/*
 * Lists each password entry of the GiftCardCommonInfoNew passed under "data". For each entry it
 * inflates one row showing the entry's description and its keyt, decrypted with a 16-character key
 * built from the current user ID. If decryption throws, the row shows a fixed failure string
 * instead, and the title's left button closes the screen.
 */
package com.ixmezo.activity.giftcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfoNew;
import com.ixmezo.dao.Dao;
import com.tool.util.StringUtils;

public class ActivityQueryRechargePswNew extends BaseLoadingActivity implements
		View.OnClickListener {

	private GiftCardCommonInfoNew mCardPswInfo;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_recharge_psw_new);
		mCardPswInfo = (GiftCardCommonInfoNew) getIntent().getSerializableExtra("data");
		initView();
	}
	
	private void initView(){
		// Title
		((TextView) findViewById(R.id.title).findViewById(R.id.tv_title_center)).setText(R.string.hint_giftcard_buy_success_5);
		findViewById(R.id.title).findViewById(R.id.bt_title_left).setOnClickListener(ActivityQueryRechargePswNew.this);
		linearLayout = (LinearLayout) findViewById(R.id.psw_layout);
		
		LinearLayout mLinearLayout;
		TextView descText;
		TextView keytText;
	
		// The key is rebuilt on every pass, from the user ID, to exactly 16 characters: a
		// 5-character ID goes through addZeroForNum to reach 16, and a 20-character ID keeps only
		// its first 16.
		for(int i = 0;i<mCardPswInfo.getList().size();i++){
			// 以用户ID补齐或截取为16位作为解密密钥
			String transPassword = Dao.getInstance().getUser().getUserid();
			String keyt = "";
			if (transPassword.length() < 16) {
				transPassword = StringUtils.addZeroForNum(transPassword, 16);
			} else if (transPassword.length() > 16) {
				transPassword = transPassword.substring(0, 16);
			}
			try {
				// getBytes uses the platform default charset to turn the key into bytes.
				keyt = Dao.getInstance().deEncrypt(mCardPswInfo.getList().get(i).getKeyt(), transPassword.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
				keyt = getString(R.string.giftcard_query_psw_failed);
			}
			// Each entry gets its own inflated row, appended to psw_layout in list order.
			mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_query_recharge_psw_new_item, null);
			descText = (TextView) mLinearLayout.findViewById(R.id.desc);
			descText.setText(mCardPswInfo.getList().get(i).getDesc());
			keytText = (TextView) mLinearLayout.findViewById(R.id.keyt);
			keytText.setText(keyt);
			linearLayout.addView(mLinearLayout);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_title_left:
				finish();
				break;
		default:
			break;
		}
		
	}
}
