/*
 * Runs a search screen where the user types a keyword or picks a suggestion from a list, and then
 * opens a product list for that keyword. Every edit in the text field makes the suggestion adapter
 * filter its entries and shows or hides a clear-text button. The search button, the keyboard's
 * search action and a tapped suggestion all save the text to history and then launch the list.
 * History is kept through Config as one comma-separated string, newest first, and the clear button
 * erases it.
 */
package com.ixmezo.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.product.ActivitySpecialProductList;
import com.ixmezo.adapter.SearchAutoAdapter;
import com.tool.cfg.Config;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

public class ActivitySearch extends BaseLoadingActivity implements
		View.OnClickListener {
	
	public static final String SEARCH_HISTORY = "search_history";
	
	private ListView mAutoListView;
	private SearchAutoAdapter mSearchAutoAdapter;
	private EditText mAutoEdit;
	private ImageView mSearchButtoon;
	private String mSearchKey;
	private Button mclean_btn;
	private Button mBack_btn;
	private ImageButton clean_editext;
	private View searchhistory;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		String inputStr = getIntent().getStringExtra("return_str");
		// Setting the text fires textWatcher, so a passed-in return_str is filtered and shows the
		// clear button just as typed text would.
		if (!TextUtils.isEmpty(inputStr)) {
			mAutoEdit.setText(inputStr);
		}
	}
	
	@SuppressLint("WorldWriteableFiles")
	@SuppressWarnings("deprecation")
	private void initView() {
		searchhistory = this.findViewById(R.id.layout);
		view = this.findViewById(R.id.view);
		// Drawable alpha runs from 0 to 255, so 51 gives this view's background 20% opacity.
		view.getBackground().setAlpha(51);
		mSearchAutoAdapter = new SearchAutoAdapter(this, 10,this);
		String mHistory = Config.getString(getContext(), SEARCH_HISTORY, "");
		// An empty stored string means no history, so the history panel starts hidden.
		if (TextUtils.isEmpty(mHistory)) {
			searchhistory.setVisibility(View.GONE);
		}
		mAutoListView = (ListView) findViewById(R.id.auto_listview);
		mAutoListView.setAdapter(mSearchAutoAdapter);
		mAutoListView.setOnItemClickListener(AutoListView);
		clean_editext = (ImageButton) findViewById(R.id.clean_edittext);
		clean_editext.setOnClickListener(cleanClickListener);
		
		mclean_btn = (Button) findViewById(R.id.clean_btn);
		mclean_btn.setOnClickListener(this);
		
		mBack_btn = (Button) findViewById(R.id.search_back_btn);
		mBack_btn.setOnClickListener(this);
		
		mSearchButtoon = (ImageView) findViewById(R.id.search_button);
		mSearchButtoon.setOnClickListener(this);
		
		mAutoEdit = (EditText) findViewById(R.id.auto_edit);
		mAutoEdit.addTextChangedListener(textWatcher);
		mAutoEdit.setFocusable(true);  
		mAutoEdit.setFocusableInTouchMode(true);  
		// Focus is requested before showSoftInput so the keyboard opens on this field when the
		// screen starts.
		mAutoEdit.requestFocus();
		InputMethodManager inputManager =(InputMethodManager)mAutoEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mAutoEdit, 0);
		mAutoEdit.setOnEditorActionListener(editorActionListener);
		mAutoEdit.clearComposingText();
	}
	
	private AdapterView.OnItemClickListener AutoListView = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			SearchAutoData data = (SearchAutoData) mSearchAutoAdapter.getItem(position);
			mAutoEdit.setText(data.getContent());
			// The click runs the search_button case in onClick, so a chosen suggestion is saved to
			// history and searched right away.
			mSearchButtoon.performClick();
		}
	};
	
	private View.OnClickListener cleanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mAutoEdit.setText("");
		}
	};
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			mSearchAutoAdapter.performFiltering(s);
			if(s.length()>0){
				clean_editext.setVisibility(View.VISIBLE);
			}else{
				clean_editext.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// initSearchHistory runs before every edit, ahead of the performFiltering call in
			// onTextChanged.
			mSearchAutoAdapter.initSearchHistory();
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        switch (actionId) {
            // Only the keyboard's search action is handled, and it does the same steps as the
            // search button.
            case EditorInfo.IME_ACTION_SEARCH:
            	saveSearchHistory();
    			mSearchKey = mAutoEdit.getText().toString().trim();
    			intentProductList(mSearchKey);
        }
	        // Returning false leaves the action unconsumed, so the editor's default handling still
	        // runs.
	        return false;
	    }
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_btn:
			// The adapter's data, the stored string and the visible panel are all cleared, so the
			// list and storage stay in step.
			this.mSearchAutoAdapter.clearDataSet();
			Config.setString(this, SEARCH_HISTORY, "");
			this.mSearchAutoAdapter.initSearchHistory();
			searchhistory.setVisibility(View.GONE);
			break;
		case R.id.search_button:
			saveSearchHistory();
			mSearchKey = mAutoEdit.getText().toString().trim();
			intentProductList(mSearchKey);
			break;
		case R.id.search_back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void intentProductList(String searchkey){
		this.mSearchKey =searchkey;
		// An empty key shows a toast and keeps this screen open instead of launching a search.
		if("".equals(mSearchKey)){
			this.mSearchAutoAdapter.initSearchHistory();
			UIUtils.displayToast(getContext(), R.string.search_data_not_null);
		}else{
			MobclickAgent.onEvent(this, "seach_lishijilu");
			Intent i = new Intent(this,ActivitySpecialProductList.class);
			i.putExtra("type", 9);
			i.putExtra("keyWords", mSearchKey);
			i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(i);
			// Finishing here removes the search screen, so Back from the product list does not
			// return to it.
			finish();
		}
	}
	
	private void saveSearchHistory(){
		// Text that is empty after trimming is not saved.
		String inputText = mAutoEdit.getText().toString().trim();
		if(!"".equals(inputText)&&inputText.length()>=1){
			String tmpText = Config.getString(this, SEARCH_HISTORY, "");
			// String.split drops trailing empty strings, so the trailing comma on each stored
			// entry adds no blank item: "a,b," gives [a, b].
			String[] tmpHistory = tmpText.split(",");
			ArrayList<String> historyQueue = new ArrayList<String>(Arrays.asList(tmpHistory));
			// keep at most 10 entries
			if (tmpHistory.length >= 10 && !historyQueue.contains(inputText)) {
				// When the list is full and the text is new, the oldest (last) entry is dropped
				// and the text is appended. The loop below then moves it to the front.
				historyQueue.remove(historyQueue.size()-1);
				historyQueue.add(inputText);
			}
			if (historyQueue.size()>0){
				for (int i=0;i<historyQueue.size();i++){
					// Only the first match is removed, and the text is then put back at index 0.
					// For example, saving "b" over [a, b] gives [b, a].
					if(inputText.equals(historyQueue.get(i))){
						historyQueue.remove(i);
						break;
					}
				}
				historyQueue.add(0, inputText);
			}
			
			if(historyQueue.size()>0){
				StringBuilder sb = new StringBuilder();
				for (int i=0;i<historyQueue.size();i++){
					// Every entry, including the last, gets a trailing comma, so [b, a] is stored
					// as "b,a,".
					sb.append(historyQueue.get(i)+",");
				}
				Config.setString(this, SEARCH_HISTORY, sb.toString());
			}else{
				Config.setString(this, SEARCH_HISTORY, (inputText+","));
			}
		}
	}
}
