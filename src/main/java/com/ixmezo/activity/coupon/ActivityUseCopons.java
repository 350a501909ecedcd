/*
 * Lets the user pick the coupon for an order, either from a list (ticket tab) or by typing a code
 * (code tab), and sends the choice back to the caller with result code 16. The launching intent
 * supplies the current coupon as "data", the list as "extra", the required "id" and "orderSource".
 * Each exit writes "data" and "extra" back into that same intent before setResult. Activating a
 * new ticket sends a request through HttpHandler. doInBackground parses the returned list into
 * mCouponList, and onPostExecute then reads that field to refresh the adapter or report failure. A
 * coupon of type 2 is treated as a typed code rather than a list ticket.
 */
package com.ixmezo.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixmezo.dao.Dao;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用/切换 优惠券,全场优惠券优惠码
 */
public class ActivityUseCopons extends BaseLoadingActivity implements View.OnClickListener,
        AdapterUseCoupon.OnCouponSelectedListener, OnHttpCallbackListener {
    /**
     * 激活和验证优惠券
     */
    private static final int TAGE_ACTIVE_COUPON_TICKET = 10;
    private boolean mIsCouponTicket = true;//true 优惠券, false : 优惠码
    private EditText mCouponTicket;
    private EditText mCouponCode;
    private View mLayoutCouponTicket;
    private View mLayoutCouponCode;
    private View mTicket;
    private View mCode;
    /**
     * The coupon currently applied, taken from the "data" extra. When its type is 2 it came from
     * the code tab.
     */
    private Coupon mCoupon;
    /**
     * Holds the list parsed from the last activation response. It is written in doInBackground and
     * read in onPostExecute, and null there means parsing failed.
     */
    private ArrayList<Coupon> mCouponList;
    private Button mCouponCodeButton;

    /**
     * Required. Without it the screen closes at once. It is also sent with each activation
     * request.
     */
    private String mShopDetailIds;
    private AdapterUseCoupon adapter;
    private HttpHandler mHandler;
    private String orderSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Coupon> data = null;
        Intent intent = getIntent();

        if (intent.hasExtra("data")) {
            mCoupon = (Coupon) intent.getSerializableExtra("data");
        }

        if (intent.hasExtra("extra")) {
            data = (ArrayList<Coupon>) intent.getSerializableExtra("extra");
        }

        mShopDetailIds = intent.getStringExtra("id");
        orderSource = intent.getStringExtra("orderSource");

        if (TextUtils.isEmpty(mShopDetailIds)) {
            // Finishes before initView, so mHandler stays null. onDestroy checks for that.
            finish();
        } else {
            // initView already switches tabs based on mCoupon's type, so the check below only
            // re-applies the code tab.
            initView(data);

            if (mCoupon != null) {
                // Type 2 opens the code tab. Any other type, or no coupon at all, opens the ticket
                // tab.
                mIsCouponTicket = mCoupon.getType() != 2;
            } else {
                mIsCouponTicket = true;
            }

            if (!mIsCouponTicket)
                onCouponTypeChanaged(mIsCouponTicket);
            mHandler = new HttpHandler(this, this);

            // Marks the list item whose id matches the current ticket as selected and clears the
            // others. With mCoupon id "A" and items A, B, A is selected and B is not.
            if (data != null && mCoupon != null && mCoupon.getType() != 2) {
                for (Coupon cp : data) {
                    cp.setSelected(cp.getId().equals(mCoupon.getId()));
                }
            }
        }
    }

    /**
     * Builds the title, the two tabs, the ticket list with its input header and tip footer, and
     * the code panel.
     */
    private void initView(List<Coupon> data) {
        setContentView(R.layout.activity_use_coupons);
        View title = findViewById(R.id.title);
        ((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.coupon_choose);
        title.findViewById(R.id.bt_title_left).setOnClickListener(this);

        mTicket = findViewById(R.id.tab_coupon_ticket);
        mTicket.setOnClickListener(this);
        mTicket.setSelected(true);

        mLayoutCouponCode = findViewById(R.id.layout_coupon_codet_root);
        mCode = findViewById(R.id.tab_coupon_code);
        mCode.setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.list_view);
        
        // 头部输入优惠券 start
        title = LayoutInflater.from(this).inflate(R.layout.layout_input_coupon_ticket_and_code, null);
        title.findViewById(R.id.comfirm).setOnClickListener(this);
        mCouponTicket = (EditText) title.findViewById(R.id.input_coupon);
        mCouponTicket.setHint(R.string.tip_input_coupon_ticket_frist);
        listView.addHeaderView(title);// 头部输入优惠券 end
        
        
        // The ListView itself is the ticket panel, so hiding it in onCouponTypeChanaged also hides
        // its header and footer.
        mLayoutCouponTicket = listView;// 优惠券列表布局 start
        TextView textView = new TextView(this);
        ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.new_text_normal));
        textView.setTextSize(12);
        textView.setText(R.string.tip_use_coupon_ticket_code);
        listView.addFooterView(textView);
        adapter = new AdapterUseCoupon(this, true);
        adapter.setOnCouponSelectedListener(this);
        adapter.setDataSet(data);
        listView.setAdapter(adapter);// 优惠券列表布局 end
        
        

        View codeLayout = findViewById(R.id.layout_coupon_code);// 优惠码布局 start
        mCouponCode = (EditText) codeLayout.findViewById(R.id.input_coupon);
        mCouponCode.setHint(R.string.tip_input_coupon_code_frist);
        mCouponCodeButton = (Button) codeLayout.findViewById(R.id.comfirm);
        mCouponCodeButton.setOnClickListener(this);
        // An existing code coupon is shown by name with the input locked, and the button label
        // changes, so confirm then takes the cancel branch in onClick.
        if (mCoupon != null && mCoupon.getType() == 2) {
            mCouponCode.setText(mCoupon.getName());
            mCouponCodeButton.setText(R.string.useless);
            mCouponCode.setEnabled(false);
            onCouponTypeChanaged(false);
        } else {
            mCouponCodeButton.setText(R.string.use);
            mCouponCode.setEnabled(true);
            onCouponTypeChanaged(true);
        }
    }

    /**
     * 切换两个类型(优惠券或者优惠码)
     * 
     * @param isTicked true 优惠券, false 优惠码
     */
    private void onCouponTypeChanaged(boolean isTicked) {
        // Besides switching the views, this also sets mIsCouponTicket, which decides whether
        // confirm activates a ticket or uses a code.
        mIsCouponTicket = isTicked;
        mTicket.setSelected(isTicked);
        mCode.setSelected(!isTicked);
        mLayoutCouponTicket.setVisibility(isTicked ? View.VISIBLE : View.GONE);
        mLayoutCouponCode.setVisibility(isTicked ? View.GONE : View.VISIBLE);
    }

    /**
     * 判断是否使用了优惠码
     * 如果使用了优惠码,则放入返回结果中
     */
    private void checkUnuseCouponCode() {
        // Writes into the launching intent without finishing. When the current coupon is not a
        // code, whatever "data" the caller originally passed stays in place.
        Intent intent = getIntent();
        if (mCoupon != null && mCoupon.getType() == 2) {
            intent.putExtra("data", mCoupon);
        }

        // The list is added only when the adapter has items.
        if (!adapter.isEmpty()) {
            intent.putExtra("extra", adapter.getDataSet());
        }
        setResult(16, intent);
    }

    private void activeCouponTicket() {
        String temp = mCouponTicket.getText().toString();
        if (TextUtils.isEmpty(temp)) {
            UIUtils.displayToast(this, R.string.tip_input_coupon_ticket_frist);
        } else {
        	// The text must be numbers or English letters. Otherwise a toast is shown and the
        	// field is cleared. The network is checked only after this test.
        	if (StringUtils.isNumberOrEnglish(temp)) {
        		if (!NetworkUtils.isNetworkAvailable(this)) {
        			UIUtils.displayToast(this, getString(R.string.not_network));
        		}else{
        			DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
        			// The tag routes the response to the TAGE_ACTIVE_COUPON_TICKET branch in both
        			// callbacks.
        			mHandler.setTage(TAGE_ACTIVE_COUPON_TICKET);
            		AppShangpin.getAPI().activateCoupon(mHandler, Constant.HTTP_TIME_OUT, 
            					Dao.getInstance().getUser().getUserid(), 
            					Dao.getInstance().getUser().getSessionid(), 
            					temp, 0, orderSource, mShopDetailIds, "", "");
        		}
        	}else {
        		UIUtils.displayToast(this, R.string.tip_coupon_ticket_unvalide);
        		mCouponTicket.setText("");
			}
        }
    }

    /**
     * Makes no server call. A typed code such as "ABC123" becomes a selected Coupon with type 2
     * and id "ABC123", is returned with the current list, and the screen closes.
     */
    private void useCouponCode() {
        String temp = mCouponCode.getText().toString();
        if (TextUtils.isEmpty(temp)) {
            UIUtils.displayToast(this, R.string.tip_input_coupon_code_frist);
        } else if (!StringUtils.isNumberOrEnglish(temp)) {
            UIUtils.displayToast(this, R.string.tip_input_correct_coupon_code);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, getString(R.string.not_network));
        } else {
            Intent intent = getIntent();
            Coupon data = new Coupon();
            data.setSelected(true);// 如果是优惠码,默认拿来就能用
            data.setType(2);
            data.setId(temp);
            intent.putExtra("data", data);
            
                if (!adapter.isEmpty()) {
                    intent.putExtra("extra", adapter.getDataSet());
                }
                
            setResult(16, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // mHandler is null when onCreate finished early because "id" was missing.
        if (mHandler != null) {
            mHandler.onDestory();
        }
        super.onDestroy();
    }

    @Override
    protected boolean onBackKeyClicked() {
        // The result is set before the base class handles back, so the caller still receives the
        // list and any code.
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
                break;
            case R.id.tab_coupon_code:
                onCouponTypeChanaged(false);
                break;
            case R.id.comfirm:
                // On the code tab, when a selected code is current, confirm acts as cancel. It unlocks the input
                // and rewrites the result, but the screen stays open.
                if (!mIsCouponTicket && mCoupon != null && mCoupon.isSelected() && mCoupon.getType() == 2) {
                    mCoupon.setSelected(false);
                    mCouponCode.setText("");
                    mCouponCodeButton.setText(R.string.use);
                    mCouponCode.setEnabled(true);
                    checkUnuseCouponCode();
                } else if (mIsCouponTicket) {
                    activeCouponTicket();
                } else {
                    useCouponCode();
                }
                break;
             
        }
    }

    @Override
    public void onCouponSelected(Coupon data, int position) {
        Intent intent = getIntent();
        intent.putExtra("data", data);
        intent.putExtra("extra", adapter.getDataSet());
        setResult(16, intent);
        finish();
    }

    @Override
    public void doInBackground(Message msg) {
        // A message with what == -2 closes the screen, and nothing is parsed.
        if (msg.what == -2) {
            finish();
        } else {
            Bundle data = msg.getData();
            if (data.containsKey("data")) {
                int tage = data.getInt("tage");
                String json = data.getString("data");
                switch (tage) {
                    case TAGE_ACTIVE_COUPON_TICKET:
                        mCouponList = Paraser.parseCoupons(json);
                        // Keeps the earlier choice after a refresh. If the current coupon is a
                        // selected ticket, the first item with the same id in the new list is
                        // marked selected.
                        if (mCouponList != null && mCoupon != null && mCoupon.getType() != 2
                                && mCoupon.isSelected()) {
                            for (Coupon cp : mCouponList) {
                                if (mCoupon.getId().equals(cp.getId())) {
                                    cp.setSelected(true);
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onPostExecute(Message msg) {
        Bundle data = msg.getData();
        if (data.containsKey("data")) {
            int tage = data.getInt("tage");
            // The progress dialog is dismissed only when the message carries a "data" entry.
            DialogUtils.getInstance().cancelProgressBar();
            switch (tage) {
                case TAGE_ACTIVE_COUPON_TICKET:
                    mCouponTicket.setText("");
                    // A null list counts as a failed activation. The server's message is shown, or
                    // a default failure text when it is empty.
                    if (mCouponList == null) {
                        String json = data.getString("data");
                        String message = Paraser.getMessage(json);
                        if (TextUtils.isEmpty(message)) {
                            message = getString(R.string.tip_coupon_ticket_activate_failed);
                        }
                        UIUtils.displayToast(this, message);
                    } else {
                        // The adapter is given the refreshed list, which includes the newly
                        // activated coupon and the carried-over selection.
                        adapter.updateDataSet(mCouponList);
                        UIUtils.displayToast(this, R.string.tip_coupon_has_actived);
                    }
                    break;
            }

        }
    }
}
