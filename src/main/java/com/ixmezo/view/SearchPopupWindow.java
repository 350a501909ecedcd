/*
 * Shows a full-screen search popup where the user types a keyword, picks a filtered suggestion or
 * a past search, and then either opens the product search list or hands the keyword to a listener.
 * The constructor wires up the input field, the suggestion list and the buttons, and
 * showPopupWindow toggles the popup and raises the soft keyboard. The search button, the keyboard
 * search action and a suggestion tap each save the keyword into a comma-separated history string,
 * stored in Config under SEARCH_HISTORY, before calling intentProductList. That method dismisses
 * the popup and routes the keyword according to isJump.
 */
package com.ixmezo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.product.ActivitySearchProductList;
import com.ixmezo.activity.search.SearchAutoData;
import com.ixmezo.adapter.SearchAutoAdapter;
import com.tool.cfg.Config;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnClickListener so the clear-history, search and back buttons all share one onClick
 * switch.
 */
public class SearchPopupWindow extends PopupWindow implements View.OnClickListener {
	
	private Context mContext;
	/**
	 * When true, a non-empty search opens ActivitySearchProductList; when false, the keyword goes
	 * to mListener instead. The constructor overwrites this default.
	 */
	private boolean isJump=true;
	private SearchAutoAdapter mSearchAutoAdapter;
	private View conentView;
	private EditText mAutoEdit;
	private ListView mAutoListView;
	private ImageButton clean_editext;
	private Handler handler;
	
	public static final String SEARCH_HISTORY = "search_history";
	private String resultSearch;
	private Button mclean_btn,mBack_btn;
	private ImageView  mSearchButtoon;
	private String mSearchKey;
	private View searchhistory;
	private onSearchPopListener mListener;
	/**
	 * History string read once in the constructor and never refreshed, so the clear-input handler
	 * sees this snapshot rather than the current stored value.
	 */
	String data;

	public SearchPopupWindow(final Context context,
			onSearchPopListener listener, boolean isNeedJump) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListener = listener;
		conentView = inflater.inflate(R.layout.activity_search, null);
		// The application context is kept here, so intentProductList must add
		// FLAG_ACTIVITY_NEW_TASK when it starts an activity from it.
		mContext = context.getApplicationContext();
		this.setContentView(conentView);
		// The popup must be focusable for the EditText inside it to receive keyboard input.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setWidth(LayoutParams.MATCH_PARENT); // 设置界面的宽
		this.setHeight(LayoutParams.MATCH_PARENT); // 设置界面的高
		this.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.ui_float_color));
		this.update();
		isJump = isNeedJump;
		mclean_btn = (Button) conentView.findViewById(R.id.clean_btn);
		mclean_btn.setOnClickListener(this);
		searchhistory=conentView.findViewById(R.id.layou_searcht);
		mSearchAutoAdapter = new SearchAutoAdapter(mContext, 5, this);
		mSearchAutoAdapter.notifyDataSetChanged();
		data= Config.getString(mContext,SEARCH_HISTORY,"");
		// With no saved history, the history header and the clear button start hidden.
		if(TextUtils.isEmpty(data)){
			searchhistory.setVisibility(View.GONE);
			mclean_btn.setVisibility(View.GONE);
			
		}
		mAutoListView = (ListView) conentView.findViewById(R.id.auto_listview);
		mAutoListView.setAdapter(mSearchAutoAdapter);
		mAutoListView.setOnItemClickListener(AutoListView);
		clean_editext = (ImageButton) conentView.findViewById(R.id.clean_edittext);
		clean_editext.setOnClickListener(cleanClickListener);
		mBack_btn = (Button) conentView.findViewById(R.id.search_back_btn);
		mBack_btn.setOnClickListener(this);
		mSearchButtoon=(ImageView) conentView.findViewById(R.id.search_button);
		mSearchButtoon.setOnClickListener(this);
		mAutoEdit = (EditText) conentView.findViewById(R.id.auto_edit);
		mAutoEdit.addTextChangedListener(textWatcher);
		mAutoEdit.setFocusable(true); 
		mAutoEdit.setFocusableInTouchMode(true); 
		mAutoEdit.requestFocus(); 
		mAutoEdit.setOnEditorActionListener(editorActionListener);
		mAutoEdit.clearComposingText();
		handler = new Handler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_btn:
			// Empties the adapter and stores an empty history string before rebuilding the list,
			// so it rebuilds from the cleared value.
			mSearchAutoAdapter.clearDataSet();
			Config.setString(mContext,SEARCH_HISTORY,"");
			mSearchAutoAdapter.initSearchHistory();
			searchhistory.setVisibility(View.GONE);
			mclean_btn.setVisibility(View.GONE);
			break;

		case R.id.search_button:
			// History is saved before the network check, so the keyword is recorded even when
			// offline; in that case only a toast shows and the popup stays open.
			saveSearchHistory();
			mSearchKey = mAutoEdit.getText().toString().trim();
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				UIUtils.displayToast(mContext, R.string.not_network);

			} else {
				intentProductList(mSearchKey);
			}
			// Runs in both branches, whether or not the search went ahead.
			searchhistory.setVisibility(View.VISIBLE);
			break;
		case R.id.search_back_btn:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
			// The keyboard toggle is posted 100 ms after the window is shown rather than run at
			// once.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) mAutoEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}, 100);
			mAutoEdit.requestFocus();
		} else {
			this.dismiss();
		}
	}
	/**
	 * A non-empty keyword is placed in the field, which fires textWatcher and filters the
	 * suggestions; null or empty input leaves the field as it is.
	 */
	public void setSearchKeyWords(String keyResuit){
		if(!TextUtils.isEmpty(keyResuit)){
			resultSearch=keyResuit;
			mAutoEdit.setText(resultSearch);
			clean_editext.setVisibility(View.VISIBLE);
		}
	}
	private void intentProductList(String key) {
			mSearchKey=key;
			// Callers pass trimmed text, so whitespace-only input also lands here: the history
			// list is rebuilt and a toast is shown instead of leaving.
			if ("".equals(mSearchKey)) {
				mSearchAutoAdapter.initSearchHistory();
				UIUtils.displayToast(mContext, R.string.search_data_not_null);
			} else {
				// The popup is dismissed before either route runs.
				dismiss();
				if(!isJump){
					mListener.onSearchPopCompelete(mSearchKey);
				}
				else{
					MobclickAgent.onEvent(mContext, "seach_lishijilu");
					Intent i = new Intent(mContext, ActivitySearchProductList.class);
			        i.putExtra("type", 9);
			        i.putExtra("keyWords", mSearchKey);
			        // This flag is needed because mContext is an application context, not an
			        // Activity.
			        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        mContext.startActivity(i);
				}
			}
	}

	private AdapterView.OnItemClickListener AutoListView = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SearchAutoData data = (SearchAutoData) mSearchAutoAdapter
					.getItem(position);
			// Setting the text first lets saveSearchHistory and the key read below both see the
			// chosen suggestion.
			mAutoEdit.setText(data.getContent());
			saveSearchHistory();
			mSearchKey = mAutoEdit.getText().toString().trim();
			intentProductList(mSearchKey);
		}
	};
	private View.OnClickListener cleanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clearing the field fires textWatcher, which rebuilds the history list and filters
			// with an empty string.
			mAutoEdit.setText("");
			if (TextUtils.isEmpty(data)) {
				searchhistory.setVisibility(View.GONE);
				mclean_btn.setVisibility(View.GONE);
			}
			searchhistory.setVisibility(View.VISIBLE);
			mclean_btn.setVisibility(View.VISIBLE);
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every change with trimmed text, right after beforeTextChanged has rebuilt
			// the history list.
			mSearchAutoAdapter.performFiltering(s.toString().trim());
			// count is the number of characters this change inserted.
			if (count > 0) {
				clean_editext.setVisibility(View.VISIBLE);
			} else {
				clean_editext.setVisibility(View.GONE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			mSearchAutoAdapter.initSearchHistory();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};
	
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:

				saveSearchHistory();
				mSearchKey = mAutoEdit.getText().toString().trim();
				if (!NetworkUtils.isNetworkAvailable(mContext)) {
					UIUtils.displayToast(mContext, R.string.not_network);
				} else {
					intentProductList(mSearchKey);
				}

				break;
			}
			// Returning false leaves the action unconsumed, so the framework may still apply its
			// default handling.
			return false;
		}
	};

	private void saveSearchHistory() {
		String text = mAutoEdit.getText().toString().trim();
		// Blank input leaves the stored history unchanged.
		if ("".equals(text) || text.length() < 1) {
			return;
		}
		List<String> history = null;
		// Example: a stored "" splits to [""], so saving "shoes" yields ["shoes",""], stored as
		// "shoes,,"; on the next read, split drops the trailing empty strings and gives ["shoes"].
		String[] tmpHistory = Config.getString(mContext,
				SEARCH_HISTORY, "").split(",");
		history = new ArrayList<String>(Arrays.asList(tmpHistory));
		// keep at most five entries: drop the oldest before adding the new one
		if (tmpHistory.length >= 5 && !history.contains(text)) {
			history.remove(history.size()-1);
		}
		if (history.size() > 0) {
			for (int i = 0; i < history.size(); i++) {
				// Removing the existing copy and then inserting at index 0 moves a repeated search
				// to the front without duplicating it: a,b,c plus b becomes b,a,c.
				if (text.equals(history.get(i))) {
					history.remove(i);
					break;
				}
			}
			history.add(0, text);
			if (history.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < history.size(); i++) {
					// Every entry is followed by a comma, and split discards the trailing empty
					// piece on the next read.
					sb.append(history.get(i) + ",");
				}
				Config.setString(mContext, SEARCH_HISTORY,
						sb.toString());
			} else {
				Config.setString(mContext, SEARCH_HISTORY, text + ",");
			}
		} else {
			return;
		}
	}
	/**
	 * The callback is used only when isJump is false.
	 */
	public interface onSearchPopListener {
		public void onSearchPopCompelete(String keyWords);
	}
}
