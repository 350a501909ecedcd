/*
 * Shows the user's addresses, either shipping or invoice as set by the "type" extra, and lets the
 * user add, edit, delete or pick one. The list starts from the "data" extra and is fetched from
 * the server only when it is empty. Handler messages 22 and 24 carry a row position in arg1 and
 * start an edit screen or a delete request. Any other message code is treated as a server
 * response: doInBackground stores the body in json, and onPostExecute sends it to the delete
 * handler or the list parser. Add and edit results come back through onActivityResult and change
 * mAddressList in place. When action is 18, leaving returns the chosen address and the whole list
 * with result code 16.
 */
package com.ixmezo.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.api.bean.AddressBean;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.adapter.AdapterAddress;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.util.UIUtils;

import java.util.ArrayList;

/**
 * <p>
 * 收货地址选择界面 添加、编辑、删除、选择收货地址和发票地址
 * </p>
 * 
 */
public class ActivityAddresses extends BaseLoadingActivity implements View.OnClickListener,
        OnHttpCallbackListener {
	
    /** 当前状态为Edit、Choice */
    private int action = 18;
    private String mCaller;
    
    /**
     * Shared by the adapter and by every API call made here, so both response bodies and
     * row-action messages come back through doInBackground and onPostExecute. It is released in
     * onDestroy.
     */
    private HttpHandler mHandler;
    /** 收货地址列表 */
    private ArrayList<AddressBean> mAddressList;
    /**
     * Row waiting for deletion. It is set when the delete request is sent, removed from the list
     * and the adapter only when the response reports success, and then cleared to null.
     */
    private AddressBean address;
    /**
     * Upper bound checked before the add screen opens: with 9 entries the screen opens, with 10 a
     * toast is shown instead.
     */
    private final int MAX_ADDRESS_COUNT = 10;
    /**
     * Position of the row being edited or deleted, or -1 when there is none. Edit results are
     * ignored while it is -1, and it is reset to -1 after an edit is applied.
     */
    private int editIndex = -1;
    private AdapterAddress mAdapter;
    private View mEmptyView;
    private ListView mListView;
    /**
     * Last response body saved by doInBackground and read later by the default branch of
     * onPostExecute. Messages 22 and 24 leave it unchanged.
     */
    private String json;
    /**判断是发票还是收货地址，发票地址true 普通收货地址false*/
    private boolean isInvoice = false;
    /**从订单填写界面过来的标识*/
    private String fromOrderDetail;
  //是否为删除地址操作
    private boolean isDeleteAddress =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 初始化界面 */
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_addresses);
        Intent data = getIntent();
        // A missing "flag" extra makes action 19, so the field's initial value of 18 only holds
        // until this method runs.
        mAddressList = (ArrayList<AddressBean>)data.getSerializableExtra("data");
        isInvoice = data.getBooleanExtra("type",false);
        action = data.getIntExtra("flag", 19);
        mCaller = data.getStringExtra("caller");
        fromOrderDetail = data.getStringExtra("source");
        String addressId = data.getStringExtra("address_id");
        // Marks as chosen only the entry whose id equals address_id and clears every other entry.
        // Because the check calls getId().equals, each entry needs a non-null id.
        if(!TextUtils.isEmpty(addressId) && mAddressList!=null && mAddressList.size()>0){
	        for(int i=0;i<mAddressList.size() ;i++){
	        	if(mAddressList.get(i).getId().equals(addressId)){
	        		mAddressList.get(i).setChoice(true);
	        	}else{
	        		mAddressList.get(i).setChoice(false);
	        	}
		        	
	        }
        }
        //设置标题
        View layout = findViewById(R.id.title);
        
        TextView tv = (TextView) layout.findViewById(R.id.tv_title_center);
        if(isInvoice){
        	tv.setText(R.string.invoice_address);
        }else{
        	tv.setText(R.string.title_address);
        }
        layout.findViewById(R.id.bt_title_left).setOnClickListener(this);
        
        Button bt = (Button) layout.findViewById(R.id.bt_title_right);
        bt.setVisibility(View.VISIBLE);
        bt.setText(R.string.address_add);
        bt.setOnClickListener(this);
        
        mListView = (ListView) findViewById(R.id.list_view);
        mEmptyView = findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.txt_empty_message))
                .setText(R.string.tip_addresses_is_empty);
        ((ImageView) mEmptyView.findViewById(R.id.empty_icon))
                .setImageResource(R.drawable.ic_empty_address);

        mHandler = new HttpHandler(this, this);
        mAdapter = new AdapterAddress(this, mHandler);
        mAdapter.setType(action);
        // A non-empty "source" extra hides the adapter's bottom view.
        if( !TextUtils.isEmpty(fromOrderDetail)){
        	mAdapter.setIsShowBottomView(false);
        }else{
        	mAdapter.setIsShowBottomView(true);
        }
        // An absent list becomes an empty one, so later size and isEmpty calls need no null check.
        // An empty list is what makes onResume and load query the server.
        if(mAddressList == null){
            mAddressList = new ArrayList<AddressBean>();
        }
        if (!mAddressList.isEmpty()) {
            mAdapter.updateDataSet(mAddressList);
        }
        
        mListView.setAdapter(mAdapter);
    }

    /**
     * <p>
     * 搜索
     * </p>
     */
    private void search() {
        startLoad();
        load();
    }

    /**
     * A non-null parsed list replaces the contents of mAddressList in place. A null parse result
     * with a success flag shows the empty view. Any other result fails the load with the server
     * message, or with the retry tip when that message is empty.
     */
    private void onHandleGetAddresses(String json) {
        ArrayList<AddressBean> mList = Parser.parseAddresses(json);
        if (mList != null) {
            if (mAddressList != null) {
                mAddressList.clear();
                mAddressList.addAll(mList);
            } else {
                mAddressList = mList;
            }
            mAdapter.updateDataSet(mAddressList);

            loadFinished();
            mEmptyView.setVisibility(mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
            mListView.setVisibility(!mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            if (Parser.isSucceed(json)) {
                loadFinished();
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                String str = Parser.getMessage(json);
                if (TextUtils.isEmpty(str)) {
                    str = getString(R.string.tip_click_screen_to_retry);
                }
                loadFailed(str);
            }
        }
    }

    /**
     * On success the pending row is removed from both the adapter and the list. A toast is shown
     * either way. Resetting isDeleteAddress lets the next response go to the list parser again,
     * and the empty view and list visibility are then recomputed from the list.
     */
    private void onHandleDeleteAddress(String json) {
        if (Parser.isSucceed(json)) {
            mAdapter.delete(address);
            mAddressList.remove(address);
            address = null;
            UIUtils.displayToast(getBaseContext(), R.string.error_address_delete_succeed);
        } else {
            UIUtils.displayToast(getBaseContext(), R.string.error_address_delete_failed);
        }
        isDeleteAddress =false;
        mEmptyView.setVisibility(mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setVisibility(!mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only for 22 (edit) and 24 (delete). doInBackground skips storing those
     * messages as a response body.
     */
    private boolean onHandEditAddress(Message msg) {
        boolean isModifyAddress = true;

        switch (msg.what) {
        case 22:
            // arg1 is the row position and indexes the adapter's items.
            editIndex = msg.arg1;

            Intent i = new Intent(this, ActivityHttpAddressesEdits.class);
            i.putExtra("flag", 22);
            i.putExtra("data", mAdapter.getItem(editIndex));
            i.putExtra("type", isInvoice);
            i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // Request code 22 sends the result to the edit branch of onActivityResult, which uses
            // the editIndex set above.
            startActivityForResult(i, 22);

            SPAnalyticTool.INSTANCE.addEvent("Edit_Address", "", "", "");
            break;

        case 24:

            editIndex = msg.arg1;
            // Set before the request is sent because the response arrives under the default branch
            // of onPostExecute, which uses this flag to choose the delete handler.
            isDeleteAddress = true;
            address = mAdapter.getItem(editIndex);
            AppShangpin.getAPI().deleteAddress(mHandler,
                    Constant.HTTP_TIME_OUT,
                    Dao.getInstance().getUser().getUserid(),
                    Dao.getInstance().getUser().getSessionid(),
                    mAdapter.getItem(editIndex).getId(),false);//删除收货地址
            SPAnalyticTool.INSTANCE.addEvent("Delete_Address", "", "", "");
            break;

        default:
            isModifyAddress = false;
            break;
        }

        return isModifyAddress;
    }

    @Override
    protected void onResume() {
        // Fetches only when the list is empty and action is not 18. In the choosing mode an empty
        // list stays empty.
        if (mAddressList.isEmpty() && action != 18) {
            search();
        }
        super.onResume();
    }

    @Override
    protected boolean onBackKeyClicked() {
        onFinished();
        return super.onBackKeyClicked();
    }
    
    /**
     * Only when action is 18 does this return the intent the screen was started with, plus the
     * chosen address if one exists and the whole list, with result code 16. In every other mode it
     * just finishes.
     */
    protected void onFinished(){
    	Intent itent = getIntent();
        if (action == 18) {
            AddressBean address = mAdapter.getChoicedAddress();
            if (address != null) {
                itent.putExtra("address", address);
            }
            itent.putExtra("data", mAddressList);
            setResult(16, itent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.onDestory();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityEdits页面如果返回resultCode为16，
        // 表示当前添加或编辑地址成功。
        if (data != null && resultCode == 16) {
            AddressBean address = (AddressBean) data.getSerializableExtra("data");
            if (address != null) {
                switch (requestCode) {
                case 22:
                    if (editIndex != -1) {
                        // A true "index" extra means the edit screen removed the entry, so the row
                        // at editIndex is dropped instead of replaced.
                        if (data.getBooleanExtra("index", false)) {
                            mAddressList.remove(editIndex);
                        } else {
                            // A returned default address clears the default flag on every entry
                            // before taking its slot, so at most one entry stays default.
                            if (address.isDefualt()) {
                                for (AddressBean add : mAddressList) {
                                    add.setDefualt(false);
                                }
                            }
                            mAddressList.set(editIndex, address);
                        }

                        mAdapter.updateDataSet(mAddressList);
                        editIndex = -1;
                    }
                    break;

                // Request code 23 is the add screen. The new address is marked chosen and every
                // existing entry is unchosen, and defaults are cleared when the new one is
                // default. It is then put first. Example: three entries with row 1 chosen become
                // four, and only row 0 is chosen.
                case 23:
                    address.setChoice(true);
                    for (AddressBean add : mAddressList) {
                        if (add.isChoice()) {
                            add.setChoice(false);
                        }
                        if (address.isDefualt()) {
                            add.setDefualt(false);
                        }
                    }
                    mAddressList.add(0, address);

                    mAdapter.updateDataSet(mAddressList);
                    break;
                default:
                    break;
                }

                mEmptyView.setVisibility(mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
                mListView.setVisibility(!mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void load() {
        // Queries only when the list is empty, so a call through search on a filled list only
        // starts the loading state.
        if (mAddressList.isEmpty()) {
            AppShangpin.getAPI().queryAddresses(mHandler,
                    Constant.HTTP_TIME_OUT,
                    Dao.getInstance().getUser().getUserid(),
                    Dao.getInstance().getUser().getSessionid(), isInvoice);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_title_left:
            onFinished();
            finish();
            break;
        case R.id.bt_title_right:
            if (mAddressList.size() < MAX_ADDRESS_COUNT) {
                Intent i = new Intent(this, ActivityHttpAddressesEdits.class);
                i.putExtra("flag", 23);
                i.putExtra("type", isInvoice);
                i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivityForResult(i, 23);

                SPAnalyticTool.INSTANCE.addEvent("Add_Address", "", "", "");
            } else {
                UIUtils.displayToast(this, R.string.tip_address_book_is_full_delete_to_add);
            }
            break;
        default:
            break;
        }
    }
    
    @Override
	public void doInBackground(Message msg) {
		 // Skips messages 22 and 24 so that json keeps the last server response body.
		 if (msg.what != 22 && msg.what != 24) {
			 json = msg.getData().getString("data");
	     }
	}
	@Override
	public void onPostExecute(Message msg) {
		switch (msg.what) {
       // Code -2 ends the loading state and closes the screen.
       case -2:
           loadFinished();
           finish();
           break;

       // arg1 names the picked row: only that entry is marked chosen, and onFinished returns it.
       // An empty or null list does nothing.
       case 18:
           if (mAddressList != null && !mAddressList.isEmpty()) {
               for (int i = 0; i < mAddressList.size(); i++) {
                   if (i == msg.arg1) {
                       mAddressList.get(i).setChoice(true);
                   } else {
                       mAddressList.get(i).setChoice(false);
                   }
               }

               onFinished();
           }
           break;
//收货地址编辑回调
       case 22:
       case 24:
           onHandEditAddress(msg);
           break;

       default:
    	   //是否为删除地址操作
    	   if(isDeleteAddress){
    		   onHandleDeleteAddress(json);
    	   }else{
	           int state = msg.getData().getInt("state");
	           if (state == 0) {
	               onHandleGetAddresses(json);
	           } else {
	               // A non-zero state fails the load with an empty message.
	               loadFailed("");
	           }
    	   }
           break;
       }
		
	}
	
}
