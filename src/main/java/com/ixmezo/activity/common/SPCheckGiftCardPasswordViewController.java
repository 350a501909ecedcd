/*
 * Lists the passwords of purchased gift cards, one inflated row per entry. The card data comes
 * from the "data" intent extra or, failing that, from the "content" map of the inherited bundle,
 * which is turned into JSON with Gson and parsed by JsonUtil. Each entry's encrypted keyt is
 * decrypted by Dao.deEncrypt, using the current user's id fitted to exactly 16 characters as the
 * key bytes. A failed decryption shows a fixed failure string in place of the password.
 */
package com.ixmezo.activity.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfoNew;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.StringUtils;

import java.util.HashMap;

public class SPCheckGiftCardPasswordViewController extends BaseRNActivity implements
        View.OnClickListener {
    private GiftCardCommonInfoNew mCardPswInfo;

    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_recharge_psw_new);
        mCardPswInfo =
                (GiftCardCommonInfoNew) getIntent().getSerializableExtra(
                        "data");

        if (mCardPswInfo == null) {
            // This fallback runs when the activity was started without the extra; turning the map
            // into JSON lets the same JsonUtil parser build the object.
            HashMap map = (HashMap) bundle.getSerializable("content");
            String json = new Gson().toJson(map);
            mCardPswInfo = JsonUtil.INSTANCE.getGiftcardCommonNew(json);
        }

        initView();
    }


    private void initView() {
        View titleView = findViewById(R.id.title);
        TextView tvCenter =
                (TextView) titleView
                .findViewById(R.id.tv_title_center);
        tvCenter.setText(R.string.hint_giftcard_buy_success_5);
        titleView.findViewById(R.id.bt_title_left)
                .setOnClickListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.psw_layout);

        for (int i = 0; i < mCardPswInfo.getList().size(); i++) {

            // The user id does not depend on i, so every row uses the same 16-character key.
            String uid = Dao.getInstance().getUser().getUserid();
            String key = "";

            // A 10-character id is padded by addZeroForNum to 16 characters, a 20-character id is
            // cut to its first 16, and a 16-character id is used as is.
            if (uid.length() < 16) { // 如果小于16位，补零
                uid = StringUtils.addZeroForNum(uid, 16);
            } else if (uid.length() != 16) { // 超过16位，截取前16位
                uid = uid.subSequence(0, 16).toString();
            }

            try {
                key =
                        Dao.getInstance().deEncrypt(
                                mCardPswInfo.getList().get(i).getKeyt(),
                                uid.getBytes());
            } catch (Exception e) {
                // Errors are caught per row, so one entry that fails to decrypt does not stop the
                // others from showing.
                e.printStackTrace();
                key = getString(R.string.giftcard_query_psw_failed);
            }

            // Each row is inflated without a parent and then added to psw_layout in list order.
            LinearLayout template =
                    (LinearLayout) LayoutInflater.from(this).inflate(
                            R.layout.activity_query_recharge_psw_new_item, null);

            TextView desc = (TextView) template.findViewById(R.id.desc);
            desc.setText(mCardPswInfo.getList().get(i).getDesc());

            TextView keyt = (TextView) template.findViewById(R.id.keyt);
            keyt.setText(key);
            linearLayout.addView(template);

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                // 单击了标题栏左按钮
                finish();
                break;

            default:
                break;
        }

    }
}
