/*
 * A product-search screen that offers search words from three sources: typed text, hot words
 * fetched from the server, and voice input. Typing schedules a delayed EMPTY_MESSAGE on
 * httpHandler, which requests suggestions and shows them in listview_search in place of the
 * hot-words and history area. The same handler carries network replies, tagged by setTage and
 * parsed in doInBackground, and local delayed messages, all dispatched by msg.what in
 * onPostExecute, so every message code must stay distinct. Search history lives in Config under
 * SEARCH_HISTORY as one comma-joined string, newest first, and is rebuilt into views by
 * refreshData. Voice search is a press-and-hold gesture on ll_yunyin that drives mSpeechRecognizer
 * and a timeout message.
 */
package com.ixmezo.activity.search;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.speech.VoiceRecognitionService;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivitySearchProductList;
import com.ixmezo.adapter.AdapterAutoSearchSearch;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._265.keywordssearch.HotWordsSearchBean;
import com.ixmezo.bean._265.keywordssearch.HotWordsSearchListBean;
import com.ixmezo.bean._265.keywordssearch.KeyWordsListBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.LineBreakLayout;
import com.tool.cfg.Config;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description：搜索界面<br>
 */
public class ActivityAutoKeyWordsSearch extends Activity implements OnHttpCallbackListener, View.OnClickListener,
		View.OnTouchListener {
	/* UI对象模块 */
	private Button search_back_btn;
	/** 搜索按钮 */
	private ImageView search_button;
	/** 输入框 */
	private EditText auto_edit;
	/** 清除输入框内容 */
	private ImageButton clean_edittext;
	/** 显示出来的联想的关键字 */
	private ListView listview_search;
	/** 适配器 */
	private AdapterAutoSearchSearch adapter;
	/** 热门搜索 的ViewGroup */
	private LinearLayout ll_hot_search_words;
	/** 输入框下面的view */
	private View view_hot_history_devider;
	/** 热门搜索下面的布局 */
	private LinearLayout ll_hotwords_view;
	/** 热门搜索下面的分割线 */
	private LinearLayout ll_devider_hot_words;
	/** 历史记录 的ViewGroup */
	private LinearLayout ll_history;
	/** 热门搜索 布局 */
	private LineBreakLayout hot_words_search_layout;
	/** 热门搜索 下面的分割线 */
	private View hot_words_search_devider_line;
	/** 历史搜索 布局 */
	private LineBreakLayout history_search_layout;
	/** 清空历史按键 */
	private Button clean_btn;
	/** 热门搜索 title */
	private TextView hot_words_search_title;
	/** 历史搜索 title */
	private TextView history_search_title;
	/* 当前的对象 */
	private String keyWords; // 要搜索的关键字
	/** 用户输入的关键字 */
	private String currentKeyWords = "";

	/* 标记 */
	/** 网络请求与消息处理 */
	private HttpHandler httpHandler;
	/** 获取联想的内容 */
	private static final int LOAD_AUTO_SEARCH = 8888;
	/** 获取联想的内容返回 */
	private static final int LOAD_AUTO_SEARCH_RESULT = 9999;
	/** 获取联想词的時間 */
	private static final int EMPTY_MESSAGE = 6666;
	/** 跳转到搜索结果页的时间 */
	private static final int JUMP_TO_SEARCH = 7777;
	/** 数据 */
	private ArrayList<HotWordsSearchListBean> mOriginalValues;// 热门搜索与历史搜索的数据
	/**
	 * Latest parsed suggestion response; written in doInBackground and read when
	 * LOAD_AUTO_SEARCH_RESULT is handled.
	 */
	private KeyWordsListBean beans;
	/**
	 * Hot-words group from the server. It is kept across refreshData calls, so rebuilding the
	 * history re-inserts it at index 0 without a new request.
	 */
	private HotWordsSearchListBean hotwordslValues;
	/**
	 * History group, rebuilt from Config by refreshData. The clean button sets it to null and
	 * refreshData recreates it empty.
	 */
	private HotWordsSearchListBean historylValues;
	/**
	 * Config key of the history string, e.g. "shoes,hat," with the newest entry first and a
	 * trailing comma.
	 */
	public static final String SEARCH_HISTORY = "search_history";
	private String searchHistory = "";
	private InputMethodManager inputManager;
	/** 热门搜索布局的高度 */
	private int hotWordsViewHeight = 0;
	/**
	 * Hot-words flow: 11111 asks onPostExecute to send the request, 22222 tags its reply for
	 * doInBackground, and 33333 tells the UI to redraw. These values share httpHandler with the
	 * codes above and with AUDIO_TIME_OUT.
	 */
	private static final int LOAD_HOT_WORDS_SEARCH = 11111;
	private static final int LOAD_HOT_WORDS_SEARCH_DATA = 22222;
	private static final int LOAD_HOT_WORDS_SEARCH_RESULT = 33333;
	/** 语音添加 */
	private ProgressBar pb_loading;
	private LinearLayout ll_yunyin;
	private TextView tv_yunyin;
	private ImageView iv_yunyin_search_tips;

	private SpeechRecognizer mSpeechRecognizer;
	/**
	 * Used only as a msg.what code, not as a duration; the wait itself is the 5000 ms in
	 * sendYuYinSearch.
	 */
	private static final int AUDIO_TIME_OUT = 1000;
	/**
	 * True from finger release until the recognizer returns a result or a non-network, non-client
	 * error; the timeout toast is shown only while it is still true.
	 */
	private boolean isAudioTimeOut = false;
	/**
	 * Set when the timeout message fires; while it is set, late results and errors are ignored.
	 * sendYuYinSearch clears it for each new session.
	 */
	private boolean assertAudioTimeOut = false;
	/**
	 * True while suggestions are shown; stops a late hot-words reply from redrawing the hot-words
	 * area over the list.
	 */
	private boolean isShowAutoListView = false;
	/** 是否正在显示云音的动画 */
	private boolean isShowYuYinSearchLoading = false;
	/**
	 * Handles the keyboard's search key. Returning false leaves the editor's default handling in
	 * place. History gets the trimmed text while the intent gets currentKeyWords as typed, so "
	 * hat " is saved as "hat" but searched as " hat ".
	 */
	private EditText.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				if (!TextUtils.isEmpty(currentKeyWords)) {
					saveSearchHistory(auto_edit.getText().toString().trim());
					SPAnalyticTool.INSTANCE.addEvent("Search_keyword", "", "", currentKeyWords);
					MobclickAgent.onEvent(ActivityAutoKeyWordsSearch.this, "Search", currentKeyWords);

					Intent i = new Intent(ActivityAutoKeyWordsSearch.this, ActivitySearchProductList.class);
					i.putExtra("keyWords", currentKeyWords);
					i.putExtra("type", "1");
					startActivity(i);
					finish();

				} else {
					UIUtils.displayToast(ActivityAutoKeyWordsSearch.this, R.string.search_data_not_null);
				}
				break;
			default:
				break;
			}
			return false;
		}

	};

	/**
	 * Debounces typing: each change removes any pending EMPTY_MESSAGE and schedules a new one 500
	 * ms later, so quickly typing "h", "ha", "hat" yields a single suggestion request for "hat".
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s)) {
				clean_edittext.setVisibility(View.VISIBLE);
				currentKeyWords = s.toString();
				httpHandler.removeMessages(EMPTY_MESSAGE);
				httpHandler.sendEmptyMessageDelayed(EMPTY_MESSAGE, 500);
			} else {
				// Clearing the text hides the suggestions and rebuilds the hot-words and history
				// area.
				clean_edittext.setVisibility(View.GONE);
				listview_search.setVisibility(View.GONE);
				isShowAutoListView = false;
				refreshData(false);
			}
			// Also runs for empty text, leaving currentKeyWords as "" so load() and both search
			// paths skip it.
			currentKeyWords = s.toString();
		}

	};
	/**
	 * Records that the finger went past the cancel distance during this gesture, so moving back
	 * down swaps the tip image back; reset on release.
	 */
	private boolean isHasShowMoveToCanle = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autokeywords_search);
		// A prefilled keyword is copied into currentKeyWords here because initView sets the text
		// before the watcher is attached, so the watcher never sees it.
		keyWords = getIntent().getStringExtra("keyWords");
		if (!TextUtils.isEmpty(keyWords)) {
			currentKeyWords = keyWords;
		}
		// The handler must exist before initView, which posts the keyboard request through it.
		initHandler();
		initView();
		// Shows stored history immediately; hot words are added once their reply arrives.
		refreshData(false);
		initYuYinSearch();

		/** 用于获取热门搜索的关键字 */
		httpHandler.sendEmptyMessage(LOAD_HOT_WORDS_SEARCH);
	}

	/** 初始化语音搜索 */
	private void initYuYinSearch() {
		// Binds to the speech library's VoiceRecognitionService by explicit component rather than
		// the system default recognizer.
		mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this,
				VoiceRecognitionService.class));
		RecognitionListener listener = new RecognitionListener() {
			public void onReadyForSpeech(Bundle params) {
			}

			public void onBeginningOfSpeech() {
			}

			public void onRmsChanged(float rmsdB) {
			}

			public void onBufferReceived(byte[] buffer) {
			}

			public void onEndOfSpeech() {
			}

			// Network and client errors return before clearing isAudioTimeOut, so the pending
			// timeout message later hides the spinner and shows the timeout toast.
			public void onError(int error) {
				if (error == SpeechRecognizer.ERROR_NETWORK || error == SpeechRecognizer.ERROR_CLIENT) {
					return;
				}
				// Any other error cancels the timeout's effect and, unless the timeout already
				// fired, ends the loading state with a not-recognized toast.
				isAudioTimeOut = false;
				if (!assertAudioTimeOut) {
					pb_loading.setVisibility(View.GONE);
					isShowYuYinSearchLoading = false;
					UIUtils.displayToast(ActivityAutoKeyWordsSearch.this,
							getString(R.string.str_search_not_recoginzer));
				}
			}

			@Override
			public void onEvent(int eventType, Bundle params) {

			}

			@Override
			public void onResults(Bundle results) {
				// A result that arrives after the timeout fired is dropped.
				isAudioTimeOut = false;
				if (assertAudioTimeOut) {
					return;
				}

				ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				// Keeps only the best candidate from the bracketed list text. Example: ["red
				// shoes", "red shoe"] becomes "[red shoes, red shoe]", is split at the comma into
				// "[red shoes" and loses the bracket, giving "red shoes"; ["hat"] becomes "[hat]"
				// and is cut to "hat"; an empty list becomes "[]" and then "", so nothing is
				// searched.
				String result = Arrays.toString(nbest.toArray(new String[nbest.size()]));
				if (result.contains(",")) {

					result = result.split(",")[0];
					if (result.contains("[")) {
						result = result.substring(1);
					}
				} else {
					if (result.contains("[")) {

						result = result.substring(1, result.length() - 1);
					}
				}

				pb_loading.setVisibility(View.GONE);
				isShowYuYinSearchLoading = false;
				if (!TextUtils.isEmpty(result)) {
					UIUtils.displayToast(ActivityAutoKeyWordsSearch.this, result);

					// The jump is delayed by 1000 ms so the recognized-text toast is seen first;
					// it is handled as JUMP_TO_SEARCH in onPostExecute.
					Message msg = Message.obtain();
					msg.what = JUMP_TO_SEARCH;
					msg.obj = result;
					httpHandler.sendMessageDelayed(msg, 1000);
				}
			}

			public void onPartialResults(Bundle partialResults) {
			}

		};
		mSpeechRecognizer.setRecognitionListener(listener);

	}

	private void initHandler() {
		httpHandler = new HttpHandler(this, this);
	}

	/**
	 * Attaches the query with setObject and tags the request LOAD_AUTO_SEARCH. doInBackground only
	 * accepts a reply whose msg.obj still equals currentKeyWords.
	 */
	private void load() {
		if (!TextUtils.isEmpty(currentKeyWords)) {
			httpHandler.setObject(currentKeyWords);
			httpHandler.setTage(LOAD_AUTO_SEARCH);
			HttpRequest.getSearchSuggestion(httpHandler, 30000, currentKeyWords);
		}
	}

	@Override
	protected void onResume() {
		// Re-reads history, which a search on another screen may have changed, and passes true so
		// the hot-words height is also clamped from createAndAddFilterProperty.
		refreshData(true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The recognizer holds a binding to the speech service, which is released only here.
		mSpeechRecognizer.destroy();
		// A pending jump to the results or timeout toast must not act after the user has left.
		httpHandler.onDestory();
		super.onDestroy();
	}

	private void initView() {
		clean_btn = (Button) findViewById(R.id.clean_btn);
		clean_btn.setOnClickListener(this);
		search_button = (ImageView) findViewById(R.id.search_button);
		iv_yunyin_search_tips = (ImageView) findViewById(R.id.iv_yunyin_search_tips);

		auto_edit = (EditText) findViewById(R.id.auto_edit);
		// Text is set before addTextChangedListener, so a prefilled keyword does not trigger a
		// suggestion request.
		if (!TextUtils.isEmpty(keyWords)) {
			auto_edit.setText(keyWords);
		}
		auto_edit.addTextChangedListener(textWatcher);
		clean_edittext = (ImageButton) findViewById(R.id.clean_edittext);
		if (!TextUtils.isEmpty(keyWords)) {
			clean_edittext.setVisibility(View.VISIBLE);
		} else {
			clean_edittext.setVisibility(View.GONE);
		}
		search_back_btn = (Button) findViewById(R.id.search_back_btn);

		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		pb_loading.setVisibility(View.GONE);
		listview_search = (ListView) findViewById(R.id.auto_listview);
		ll_hot_search_words = (LinearLayout) findViewById(R.id.ll_hot_search_words);
		ll_history = (LinearLayout) findViewById(R.id.ll_history);
		ll_hot_search_words.setOnClickListener(this);
		ll_hot_search_words.setOnTouchListener(this);

		ll_yunyin = (LinearLayout) findViewById(R.id.ll_yunyin);
		ll_hotwords_view = (LinearLayout) findViewById(R.id.ll_hotwords_view);
		ll_yunyin.setOnClickListener(this);
		ll_yunyin.setOnTouchListener(this);
		/** 热门搜索下面的分割线 */
		hot_words_search_devider_line = findViewById(R.id.hot_words_search_devider_line);

		/** 动态获取热门搜索对应的布局的高度，动态设置分割线的可见 */
		view_hot_history_devider = findViewById(R.id.view_hot_history_devider);
		ll_devider_hot_words = (LinearLayout) findViewById(R.id.ll_devider_hot_words);
		ll_devider_hot_words.setVisibility(View.GONE);
		hot_words_search_layout = (LineBreakLayout) findViewById(R.id.hot_words_search_layout);
		/** 得到布局真实的高度 */

		ll_hotwords_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (hotWordsViewHeight != ll_hotwords_view.getHeight()) {
					hotWordsViewHeight = ll_hotwords_view.getHeight();
					if (hotWordsViewHeight > getResources().getDimensionPixelSize(R.dimen.ui_245_dip)) {
						ll_hotwords_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
								getResources().getDimensionPixelSize(R.dimen.ui_245_dip)
										+ hot_words_search_title.getHeight()// 加上搜索title的高度
						));

						ll_devider_hot_words.setVisibility(View.VISIBLE);
						// The divider between hot words and history takes the line colour only
						// when history exists.
						if (!TextUtils.isEmpty(Config.getString(ActivityAutoKeyWordsSearch.this, SEARCH_HISTORY, ""))) {
							view_hot_history_devider.setBackgroundResource(R.color.order_list_cut_line);
						} else {
							view_hot_history_devider.setBackgroundResource(R.color.new_text_while);
						}

					} else {
						ll_devider_hot_words.setVisibility(View.GONE);
					}
				}
			}
		});

		history_search_layout = (LineBreakLayout) findViewById(R.id.history_search_layout);
		hot_words_search_title = (TextView) findViewById(R.id.hot_words_search_title);
		history_search_title = (TextView) findViewById(R.id.history_search_title);
		tv_yunyin = (TextView) findViewById(R.id.tv_yunyin);
		/* 联想框的内容 */
		adapter = new AdapterAutoSearchSearch(this);
		listview_search.setAdapter(adapter);

		searchHistory = Config.getString(this, SEARCH_HISTORY, "");

		auto_edit.requestFocus();
		search_button.setOnClickListener(this);
		clean_edittext.setOnClickListener(this);
		search_back_btn.setOnClickListener(this);
		auto_edit.setOnEditorActionListener(editorActionListener);
		/** 输入法显示 */
		inputManager = (InputMethodManager) auto_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Posted with a 100 ms delay, so the keyboard request runs after onCreate has returned.
		httpHandler.postDelayed(new Runnable() {
			public void run() {
				inputManager.showSoftInput(auto_edit, 0);
			}
		}, 100);

		auto_edit.requestFocus();
	}

	@Override
	protected void onPostResume() {
		if (auto_edit != null) {
			auto_edit.requestFocus();
		}
		super.onPostResume();
	}

	/**
	 * mOriginalValues holds zero, one or two groups, hot words first. With one group its flags
	 * decide which section shows and the hot divider is hidden. With two, the divider shows and
	 * each group fills its own section; sections are not hidden in this case.
	 */
	private void updateHotWordsAndHistoryView(boolean isFromOnResume) {
		if (mOriginalValues.isEmpty()) {
			ll_hot_search_words.setVisibility(View.GONE);
		} else {
			ll_hot_search_words.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < mOriginalValues.size(); i++) {
			if (mOriginalValues.size() == 1) {
				HotWordsSearchListBean bean = mOriginalValues.get(i);
				if (bean.isHasHotWordsView()) {
					hot_words_search_layout.setVisibility(View.VISIBLE);
					hot_words_search_title.setVisibility(View.VISIBLE);
					hot_words_search_devider_line.setVisibility(View.GONE);
					hot_words_search_layout.setVIEW_MARGIN(0);
					hot_words_search_title.setText(bean.getTitle());
					createAndAddFilterProperty(hot_words_search_layout, bean, true, isFromOnResume);
				} else {
					hot_words_search_title.setVisibility(View.GONE);
					hot_words_search_devider_line.setVisibility(View.GONE);
				}
				if (bean.isHasHistoryView()) {
					history_search_layout.setVisibility(View.VISIBLE);
					history_search_title.setVisibility(View.VISIBLE);
					history_search_layout.setVIEW_MARGIN(0);
					history_search_title.setText(bean.getTitle());
					createAndAddFilterProperty(history_search_layout, bean, false, isFromOnResume);
				} else {
					history_search_layout.setVisibility(View.GONE);
					history_search_title.setVisibility(View.GONE);
				}
			} else {
				HotWordsSearchListBean bean = mOriginalValues.get(i);
				if (bean.isHasHotWordsView()) {
					hot_words_search_layout.setVisibility(View.VISIBLE);
					hot_words_search_title.setVisibility(View.VISIBLE);
					hot_words_search_devider_line.setVisibility(View.VISIBLE);
					hot_words_search_layout.setVIEW_MARGIN(0);
					hot_words_search_title.setText(bean.getTitle());
					createAndAddFilterProperty(hot_words_search_layout, bean, true, isFromOnResume);
				}
				if (bean.isHasHistoryView()) {
					history_search_layout.setVisibility(View.VISIBLE);
					history_search_title.setVisibility(View.VISIBLE);
					history_search_layout.setVIEW_MARGIN(0);
					history_search_title.setText(bean.getTitle());
					createAndAddFilterProperty(history_search_layout, bean, false, isFromOnResume);
				}
			}
		}
	}

	/**
	 * Rebuilds one tag area from a group. Each TextView stores its bean as its tag and "1" or "2"
	 * under key_tag_integer, which onClick reads to pick the analytics event. A null list leaves
	 * the existing children in place.
	 */
	private void createAndAddFilterProperty(ViewGroup root, HotWordsSearchListBean hotWordsSearchListBean,
			boolean isHotWords, boolean isFromOnResume) {
		ArrayList<HotWordsSearchBean> list = hotWordsSearchListBean.getList();
		if (list != null) {
			root.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				HotWordsSearchBean bean = list.get(i);
				View child = View.inflate(this, R.layout.layout_hotwords_search_item, null);
				TextView tv = (TextView) child.findViewById(R.id.value);
				tv.setTextColor(getResources().getColor(R.color.filter_line_normal));
				tv.setText(bean.getName());
				tv.setTag(bean);
				if (isHotWords) {
					tv.setTag(R.string.key_tag_integer, "1");// 用来区分热门标签与历史标签
				} else {
					tv.setTag(R.string.key_tag_integer, "2");
				}
				tv.setOnClickListener(this);
				tv.setOnTouchListener(this);
				root.addView(child);
			}
			// Only the hot-words area, and only from onResume, is clamped here. root.getHeight()
			// still reports the height from the last layout pass, because the children just added
			// have not been measured yet.
			if (isHotWords && isFromOnResume) {
				if (root.getHeight() > getResources().getDimensionPixelSize(R.dimen.ui_245_dip)) {
					ll_hotwords_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
							getResources().getDimensionPixelSize(R.dimen.ui_245_dip)
									+ hot_words_search_title.getHeight()));

					ll_devider_hot_words.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(Config.getString(this, SEARCH_HISTORY, ""))) {
						view_hot_history_devider.setBackgroundResource(R.color.order_list_cut_line);
					} else {
						view_hot_history_devider.setBackgroundResource(R.color.new_text_while);
					}

				} else {
					ll_devider_hot_words.setVisibility(View.GONE);
				}
			}

		}

	}

	/**
	 * 在子线程中运算的的消息
	 * 
	 * @param msg
	 */
	@Override
	public void doInBackground(Message msg) {
		// Replies without a "data" entry are ignored.
		Bundle data = msg.getData();
		if (null == data || !data.containsKey("data")) {
			return;
		}

		int tage = data.getInt("tage");
		String json = data.getString("data");
		switch (tage) {
		/** 获取联想的内容 */
		case LOAD_AUTO_SEARCH:
			String obj = (String) msg.obj;
			// Drops stale replies: if "sh" was requested but the field now reads "sho", the "sh"
			// reply is discarded and no result message is sent.
			if (currentKeyWords.equals(obj)) {
				beans = JsonUtil.INSTANCE.getKeyWordsContent(json);
				httpHandler.sendEmptyMessage(LOAD_AUTO_SEARCH_RESULT);
			}
			break;
		/** 获取热门搜索的词 */
		case LOAD_HOT_WORDS_SEARCH_DATA:
			hotwordslValues = JsonUtil.INSTANCE.getHotWordsSearchContent(json);
			// No hot words: nothing is posted, and the view stays as refreshData left it.
			if (hotwordslValues == null || hotwordslValues.getList() == null || hotwordslValues.getList().isEmpty()) {

			} else {
				if (mOriginalValues == null) {
					mOriginalValues = new ArrayList<HotWordsSearchListBean>();
				} else {
					mOriginalValues.clear();
				}
				// Rebuilds mOriginalValues in the same order as refreshData: hot words at index 0,
				// then history if it has entries.
				hotwordslValues.setHasHotWordsView(true);
				if (historylValues != null && historylValues.getList() != null && !historylValues.getList().isEmpty()) {
					hotwordslValues.setShowDevider(true);
				}
				mOriginalValues.add(0, hotwordslValues);

				if (historylValues != null && historylValues.getList() != null && !historylValues.getList().isEmpty()) {
					mOriginalValues.add(historylValues);
				}
				httpHandler.sendEmptyMessage(LOAD_HOT_WORDS_SEARCH_RESULT);

			}
			break;
		default:
			break;
		}

	}

	/** 刷新数据 */
	private void refreshData(boolean isFromOnResume) {
		// Rebuilds the groups from the stored string. "b,a," splits into "b" and "a", because
		// split drops trailing empty strings. Each entry gets type "10", which onClick parses into
		// the TransferBean.
		searchHistory = Config.getString(this, SEARCH_HISTORY, "");
		if (mOriginalValues == null) {
			mOriginalValues = new ArrayList<HotWordsSearchListBean>();
		} else {
			mOriginalValues.clear();
		}
		if (historylValues == null) {
			historylValues = new HotWordsSearchListBean();
		}

		if (!TextUtils.isEmpty(searchHistory)) {// 如果有历史记录话  应该是要刷新的
			String[] hisArrays = searchHistory.split(",");
			historylValues.setTitle("历史搜索");
			ArrayList<HotWordsSearchBean> historyList = new ArrayList<HotWordsSearchBean>();
			for (int i = 0; i < hisArrays.length; i++) {
				HotWordsSearchBean hotWordsSearchBean = new HotWordsSearchBean();
				hotWordsSearchBean.setName(hisArrays[i]);
				hotWordsSearchBean.setType("10");
				hotWordsSearchBean.setRefContent(hisArrays[i]);
				historyList.add(hotWordsSearchBean);
			}

			if (!historyList.isEmpty()) {
				historylValues.setHasHistoryView(true);
			}
			historylValues.setList(historyList);
			mOriginalValues.add(historylValues);
		}

		// Hot words are inserted last at index 0, so they stay ahead of history.
		if (hotwordslValues != null && hotwordslValues.getList() != null && !hotwordslValues.getList().isEmpty()) {

			hotwordslValues.setHasHotWordsView(true);
			if (historylValues != null && historylValues.getList() != null && !historylValues.getList().isEmpty()) {
				hotwordslValues.setShowDevider(true);
			}
			mOriginalValues.add(0, hotwordslValues);
		}
		updateHotWordsAndHistoryView(isFromOnResume);
		// The clear button is shown only when stored history exists.
		if (TextUtils.isEmpty(searchHistory)) {// 当历史标记为空的时候，没有历史标记
			clean_btn.setVisibility(View.GONE);
		} else {
			clean_btn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 在UI线程中更新的消息
	 * 
	 * @param msg
	 */
	@Override
	public void onPostExecute(Message msg) {
		// Dispatches both network results, by the codes passed to setTage, and local delayed
		// messages.
		int action = msg.what;
		switch (action) {
		/** 获取联想的内容 */
		case LOAD_AUTO_SEARCH_RESULT:
			// Suggestions take over the area; hot words and the clear button are hidden until the
			// text is emptied.
			isShowAutoListView = true;
			listview_search.setVisibility(View.VISIBLE);
			ll_hot_search_words.setVisibility(View.GONE);
			clean_btn.setVisibility(View.GONE);
			if (beans != null) {
				adapter.updateDataSet(beans.getSuggestions());
			}
			break;
		/** 输入关键词获取联想 */
		case EMPTY_MESSAGE:
			// The debounced request is skipped when no network is available.
			if (NetworkUtils.isNetworkAvailable(this)) {
				load();
			}
			break;
		case LOAD_HOT_WORDS_SEARCH:
			httpHandler.setTage(LOAD_HOT_WORDS_SEARCH_DATA);
			HttpRequest.getHotWordsSearch(httpHandler, 30000);
			break;
		case LOAD_HOT_WORDS_SEARCH_RESULT:
			if (!isShowAutoListView) {
				updateHotWordsAndHistoryView(false);
			}
			break;
		// Marks the session as timed out so later results or errors are ignored; it only acts
		// while a reply is still awaited.
		case AUDIO_TIME_OUT:
			assertAudioTimeOut = true;
			if (isAudioTimeOut) {
				pb_loading.setVisibility(View.GONE);
				isShowYuYinSearchLoading = false;
				UIUtils.displayToast(this, R.string.str_search_time_out);
			}
			break;
		case JUMP_TO_SEARCH:
			String result = (String) msg.obj;
			jumpToSearch(result);
			break;
		default:
			break;
		}

	}

	/**
	 * 保存搜索记录
	 * 
	 * @param text
	 *            搜索的内容
	 */
	private void saveSearchHistory(String text) {
		// Moves text to the front, dropping an existing copy or, when 10 entries are already
		// stored, the oldest. Example: stored "b,a," and text "a" gives the list [b], then [a, b],
		// saved as "a,b,".
		if ("".equals(text) || text.length() < 1) {
			return;
		}

		String[] tmpHistory = Config.getString(ActivityAutoKeyWordsSearch.this, SEARCH_HISTORY, "").split(",");// 搜索历史由逗号分割，取出历史
		ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
		if (history.size() > 0) {
			int i = 0;
			boolean isExistSame = false;
			for (i = 0; i < history.size(); i++) {
				// Only the first matching entry is removed.
				if (text.equals(history.get(i))) {
					isExistSame = true;
					history.remove(i);
					break;
				}
			}

			if (!isExistSame && history.size() >= 10) {
				int j = history.size() - 1;
				history.remove(j);
			}

			history.add(0, text);
			if (history.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (i = 0; i < history.size(); i++) {
					sb.append(history.get(i) + ",");
				}
				Config.setString(ActivityAutoKeyWordsSearch.this, SEARCH_HISTORY, sb.toString());
			} else {
				Config.setString(ActivityAutoKeyWordsSearch.this, SEARCH_HISTORY, text + ",");
			}
		}

	}

	/************************************************************************
	 * 点击事件的响应模块
	 ************************************************************************/
	@Override
	public void onClick(View v) {
		// Fixed ids are handled by their own cases; the dynamically created tag TextViews have
		// none listed, so they reach the default case.
		switch (v.getId()) {
		/** 隐藏软键盘 */
		case R.id.ll_hot_search_words:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		/** 清空历史记录 */
		case R.id.clean_btn:
			SPAnalyticTool.INSTANCE.addEvent("Search_HistoryClear", "", "", "");
			MobclickAgent.onEvent(this, "Search_HistoryClear");
			// History is cleared in storage first, so refreshData then finds an empty string.
			Config.setString(this, SEARCH_HISTORY, "");
			historylValues = null;
			clean_btn.setVisibility(View.GONE);
			view_hot_history_devider.setBackgroundResource(R.color.new_text_while);
			refreshData(false);
			break;
		/** 语音 */
		case R.id.ll_yunyin:
			break;
		/** 开始搜索 */
		case R.id.search_button:
			SPAnalyticTool.INSTANCE.addEvent("Search_keyword", "", "", currentKeyWords);
			MobclickAgent.onEvent(this, "Search", currentKeyWords);

			if (!TextUtils.isEmpty(currentKeyWords)) {
				saveSearchHistory(auto_edit.getText().toString().trim());

				Intent i = new Intent(this, ActivitySearchProductList.class);
				// The later putExtra of "type" replaces this int, so the receiver gets the String
				// "1", the same as from the keyboard search.
				i.putExtra("type", 9);
				i.putExtra("keyWords", currentKeyWords);
				i.putExtra("type", "1");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			} else {
				UIUtils.displayToast(ActivityAutoKeyWordsSearch.this, R.string.search_data_not_null);
			}
			break;
		/** 清楚内容的按钮 */
		case R.id.clean_edittext:
			// Clearing the text runs the watcher's empty branch, which hides the suggestions and
			// rebuilds history.
			auto_edit.setText("");
			clean_edittext.setVisibility(View.GONE);
			break;
		/** 返回 */
		case R.id.search_back_btn:
			MobclickAgent.onEvent(this, "Out_App", "Search");
			finish();
			break;
		default:
		/** 热门标签与历史标签的点击 */
			if (v instanceof TextView) {
				HotWordsSearchBean bean = (HotWordsSearchBean) v.getTag();
				String type = (String) v.getTag(R.string.key_tag_integer);
				if ("1".equals(type)) {
					SPAnalyticTool.INSTANCE.addEvent("Search_HotKeyword", "", "", bean.getName());
				} else if ("2".equals(type)) {
					SPAnalyticTool.INSTANCE.addEvent("Search_History", "", "", bean.getName());
				}
				/** 点击跳转 */
				TransferBean transBean = new TransferBean();
				// History tags carry type "10"; hot-word tags carry the type from the server
				// reply.
				transBean.setType(Integer.parseInt(bean.getType()));
				transBean.setName(bean.getName());
				transBean.setRefContent(bean.getRefContent());
				Dao.getInstance().jumpNormalEntrance(this, transBean, -1);
			}
			break;
		}
	}

	/**
	 * Always returns false, so click listeners on the same views still run. For ll_yunyin, curP.y
	 * holds the Y position at ACTION_DOWN and downP.y the latest Y position from ACTION_MOVE, so
	 * curP.y - downP.y is the upward travel. Example: a press at 800 and a move to 550 give 250,
	 * more than 200, which shows the cancel image; releasing there cancels, while travel in (-10,
	 * 200] sends.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.ll_hot_search_words:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.ll_yunyin:
			// Presses are ignored while a recognition is awaiting its reply, so a new session
			// cannot start until a result, an error or the timeout clears the flag.
			if (isShowYuYinSearchLoading) {
				return false;
			}
			switch (event.getAction()) {

			/** 手指抬起 */
			case MotionEvent.ACTION_UP:

				iv_yunyin_search_tips.setVisibility(View.GONE);
				isHasShowMoveToCanle = false;
				tv_yunyin.setText(getString(R.string.tips_yunyin_search));
				pb_loading.setVisibility(View.GONE);
				isShowYuYinSearchLoading = false;
				if ((curP.y - downP.y) > -10 && (curP.y - downP.y) <= 200) {
					sendYuYinSearch();
				}
				if ((curP.y - downP.y) > 200) {
					// 清空原来的缓存数据
					mSpeechRecognizer.cancel();
					SPAnalyticTool.INSTANCE.addEvent("Search_VoiceCancle", "", "", "");
					UIUtils.displayToast(this, getString(R.string.str_search_cancle_send));
				}
				break;
			/** 手指在屏幕上移动 */
			case MotionEvent.ACTION_MOVE:
				downP.y = event.getY();
				if ((curP.y - downP.y) > 200) {
					isHasShowMoveToCanle = true;
					iv_yunyin_search_tips.setImageResource(R.drawable.bg_search_canle_send);
				}
				if (0 < (curP.y - downP.y) && (curP.y - downP.y) <= 200 && isHasShowMoveToCanle) {
					iv_yunyin_search_tips.setImageResource(R.drawable.bg_search_move_cancle);
				}
				break;
			/** 手指接触屏幕 */
			case MotionEvent.ACTION_DOWN:
				curP.y = event.getY();
				startYuYinRecoginer();
				iv_yunyin_search_tips.setImageResource(R.drawable.bg_search_move_cancle);
				iv_yunyin_search_tips.setVisibility(View.VISIBLE);
				tv_yunyin.setText(getString(R.string.tips_yunyin_search_click));
				break;
			}

			break;
		default:
			if (v instanceof TextView) {
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			break;
		}

		return false;
	}

	/**
	 * Cancels any session in progress before starting a new one; the "vad" extra is passed to the
	 * recognizer as given.
	 */
	private void startYuYinRecoginer() {
		mSpeechRecognizer.cancel();
		Intent recognizerIntent = new Intent();
		recognizerIntent.putExtra("vad", "touch");
		mSpeechRecognizer.startListening(recognizerIntent);
	}

	/**
	 * Touch positions for the voice gesture; only their y values are used.
	 */
	PointF downP = new PointF();
	PointF curP = new PointF();

	/**
	 * stopListening asks the recognizer to finish with what it has heard, and the message
	 * scheduled for 5000 ms later shows the timeout toast if no result or other error has arrived
	 * by then.
	 */
	private void sendYuYinSearch() {
		pb_loading.setVisibility(View.VISIBLE);
		isShowYuYinSearchLoading = true;
		mSpeechRecognizer.stopListening();

		Message msg = Message.obtain();
		msg.what = AUDIO_TIME_OUT;
		isAudioTimeOut = true;
		assertAudioTimeOut = false;
		// A timeout still pending from an earlier session would fire inside this one.
		httpHandler.removeMessages(AUDIO_TIME_OUT);
		httpHandler.sendMessageDelayed(msg, 5000);
	}

	/**
	 * Unlike the typed search, this does not finish the screen and sets no "type" extra.
	 */
	private void jumpToSearch(String result) {
		SPAnalyticTool.INSTANCE.addEvent("Search_Voice", "", "", result);
		saveSearchHistory(result);
		Intent data = new Intent(this, ActivitySearchProductList.class);
		data.putExtra("keyWords", result);
		startActivity(data);
	}
}
