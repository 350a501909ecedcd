/*
 * Shows the products of an order grouped by carriage, with each group's title, divider and
 * optional freight total carried on its rows. onCreate reads the "data" list, flattens it with
 * splitData into mList, then builds the list view and gives it mList through AdapterOrderProduct.
 * A header is added only when a "title" extra is present. The title-bar back button finishes the
 * screen.
 */
package com.ixmezo.activity.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.adapter.AdapterOrderProduct;
import com.ixmezo.bean.order._2917.OrderProductCarriageBean;
import com.ixmezo.bean.order._2917.ProductCarriageBean;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

public class ActivityOrderProduct extends BaseActivity implements View.OnClickListener {

    private ArrayList<OrderProductCarriageBean> mOrderProductCarriageBeans;
    private ArrayList<ProductCarriageBean> mList;
    private MyListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product);
        // The "data" extra is required, because splitData walks this list without a null check.
        mOrderProductCarriageBeans = (ArrayList<OrderProductCarriageBean>) getIntent().getSerializableExtra("data");
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        mList = new ArrayList<>();
        // splitData needs mList already created, and it must run before adapter.addDataSet so the
        // adapter gets the finished rows.
        splitData();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_center);
        tvTitle.setText(R.string.title_order_product_info);
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        mListView = (MyListView) findViewById(R.id.listview);
        if (!TextUtils.isEmpty(title)) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_product_list_header, null);
            TextView tvTotalFree = (TextView) headerView.findViewById(R.id.tv_total_freight);
            TextView tvFreightDesc = (TextView) headerView.findViewById(R.id.tv_freight_desc);
            tvTotalFree.setText(title);
            // The description row is shown only when both title and desc are non-empty.
            if (!TextUtils.isEmpty(desc)) {
                tvFreightDesc.setVisibility(View.VISIBLE);
                tvFreightDesc.setText(desc);
            }
            mListView.addHeaderView(headerView);
        }
        // Pull-to-load and pull-to-refresh are switched off because the whole list arrives at once
        // in the intent.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        AdapterOrderProduct adapter = new AdapterOrderProduct(this, this);
        mListView.setAdapter(adapter);
        adapter.addDataSet(mList);
    }

    /**
     * Flattens each group's detail rows into mList in order, marking the first row with the group
     * title and the last row with a divider and, when getIsShowFreight is "1", the group's freight
     * and its description. For example, a group with three details marks row 0 with the title and
     * row 2 with the divider. A single-detail group gets both marks on the same row, and a group
     * with no details adds nothing.
     */
    private void splitData() {
        for (int i = 0; i < mOrderProductCarriageBeans.size(); i++) {
            OrderProductCarriageBean bean = mOrderProductCarriageBeans.get(i);
            for (int j = 0; j < bean.getDetail().size(); j++) {
                ProductCarriageBean detail = bean.getDetail().get(j);
                if (j == 0) {
                    detail.setShowTitle(true);
                    detail.setTitle(bean.getTitle());
                }
                if (j == (bean.getDetail().size() - 1)) {
                    if (bean.getIsShowFreight().equals("1")) {
                        detail.setShowTotalFreight(true);
                        detail.setTotalFreight(bean.getFreight());
                        detail.setTotalFreightDesc(bean.getFreightDesc());
                    }
                    detail.setShowLine(true);
                }
                mList.add(detail);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled; other clicks do nothing.
        if (v.getId() == R.id.bt_title_left) {
            finish();
        }
    }
}
