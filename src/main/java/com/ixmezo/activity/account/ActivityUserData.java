/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, address and
 * security links, plus a list of personal size rows. The user record comes from Dao on every
 * resume, and each edit goes through one HttpHandler. A message code first sets a response tag and
 * fires the request, then the server reply comes back to doInBackground carrying that tag, which
 * posts a follow-up code for the UI step. Avatar changes run through pick or capture, then the
 * system crop screen, then a multipart upload that reports back through onUploadDone. Size rows
 * are fetched once at creation and changed through a child screen for result.
 */
package com.ixmezo.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.bean.User;
import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.address.ActivityAddresses;
import com.ixmezo.bean._298.size.MySexInfo;
import com.ixmezo.bean._298.size.MySizeInfo;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.IKey;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.utils.TakePicUtils;
import com.ixmezo.utils.UploadUtil;
import com.ixmezo.view.wheel.model.WheelSingleStringDialog;
import com.ixmezo.view.wheel.model.WheelThreeStringDialog;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人资料页
 */
@SuppressLint("SimpleDateFormat")
public class ActivityUserData extends BaseLoadingActivity implements
		android.view.View.OnClickListener, UploadUtil.OnUploadProcessListener {

	private LinearLayout icon_layout;
	private TextView tv_title_center, user_name_dec, nick_name_dec, sex_dec,
			birthday_dec, address_dec, account_safety, icon_dec;
	private ImageView bt_title_left, icon;
	private String sex, sexTemp = "";
	/**
	 * Mark which profile submit is in flight; checkData uses them to pick the success or failure
	 * code, testing isSex first.
	 */
	private boolean isSex, isBirthday;
	private WheelSingleStringDialog dialog;
	private File file;
	private User userOld;
	private ArrayList<MySexInfo> listSexDec = new ArrayList<MySexInfo>();
	private MySexInfo mySexInfo;
	/**
	 * gender holds the last confirmed gender label, restored on a failed submit; birthdayOld is
	 * the shown birthday text restored on a failed birthday submit; fileUp is the saved crop path
	 * handed to the upload.
	 */
	private String gender, fileUp, date, birthdayOld;
	private long birthday;
	private HttpHandler mHandler;
	private WheelThreeStringDialog dateDialog;
	/**
	 * True when the account has no bound birthday, so the date wheel opens on today instead of the
	 * stored birthday.
	 */
	private boolean isShowNow;
	/**
	 * Filled from GlobalUtils.getDisplayMetrics; only element 0 is read, to size the avatar views.
	 */
	private int[] whs;
	private ImageView imageView1;
	private ArrayList<MySizeInfo> mySizeInfos;
	private LinearLayout my_size_info_layout;
	private LinearLayout my_size_info_group;

	private static final int HANDLER_ACTION_SIZE_INFO_UPDATE = 20001;
	private static final int HANDLER_ACTION_SIZE_INFO_RETURN = 20002;

	/**
	 * Response codes from UploadUtil; 1 is also reused as the handler message code that carries a
	 * successful upload body.
	 */
	private static final int UPLOAD_SERVER_ERROR_CODE = 3;/* 上传服务器错误 */
	private static final int UPLOAD_SERVER_SUCCESS_CODE = 1;
	/**
	 * Each SUBMIT code is used twice: as the message that starts the request and as the tag that
	 * routes its reply in doInBackground.
	 */
	private static final int HANDLER_SUBMIT_BIRTHDAY = 10001;
	private static final int HANDLER_SUBMIT_BIRTHDAY_EX = 10002;
	private static final int HANDLER_SUBMIT_BIRTHDAY_RETURN = 10003;
	private static final int HANDLER_SUBMIT_SEX = 10004;
	private static final int HANDLER_SUBMIT_SEX_EX = 10005;
	private static final int HANDLER_SUBMIT_SEX_RETURN = 10006;
	private static final int HANDLER_UPLOADPIC_ERROR = 10007;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private static final int RC_PHOTO_WITH_DATA = 0x1;
	private static final int RC_CAMERA_WITH_DATA = 0x2;
	private static final int RC_PHOTO_CUT_DATA = 0x3;
	private static final int RC_RETURN_SIZE_DATA = 0x4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_data);
		whs = GlobalUtils.getDisplayMetrics(this);
		// The handler must exist before the size request is queued on the next line and before any
		// click can post to it.
		initHandler();
		initView();
		// Starts the one size fetch: onPostExecute tags the request and calls getMySizeInfo, and
		// the reply is parsed in doInBackground.
		mHandler.sendEmptyMessage(HANDLER_ACTION_SIZE_INFO_UPDATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so edits made in the nickname, address or security screens show
		// when the user returns.
		userOld = Dao.getInstance().getUser();
		initData();
	}

	/**
	 * 初始化控件信息
	 */
	private void initView() {
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		tv_title_center.setText(R.string.user_data);
		user_name_dec = (TextView) findViewById(R.id.user_name_dec);
		nick_name_dec = (TextView) findViewById(R.id.nick_name_dec);
		sex_dec = (TextView) findViewById(R.id.sex_dec);
		birthday_dec = (TextView) findViewById(R.id.birthday_dec);
		address_dec = (TextView) findViewById(R.id.address_dec);
		account_safety = (TextView) findViewById(R.id.account_safety);
		icon_dec = (TextView) findViewById(R.id.icon_dec);
		bt_title_left = (ImageView) findViewById(R.id.bt_title_left);
		icon = (ImageView) findViewById(R.id.icon);
		icon_layout = (LinearLayout) findViewById(R.id.icon_layout);
		icon_layout.setOnClickListener(this);
		bt_title_left.setOnClickListener(this);
		icon_dec.setOnClickListener(this);
		findViewById(R.id.nick_name).setOnClickListener(this);
		findViewById(R.id.sex).setOnClickListener(this);
		findViewById(R.id.birthday).setOnClickListener(this);
		findViewById(R.id.address).setOnClickListener(this);
		findViewById(R.id.account_safety_dec).setOnClickListener(this);
		my_size_info_layout = (LinearLayout) findViewById(R.id.my_size_info_layout);
		my_size_info_group = (LinearLayout) findViewById(R.id.my_size_info_group);
	}

	/**
	 * 初始化界面
	 */
	private void initData() {
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		ViewGroup.LayoutParams parmas = icon.getLayoutParams();
		// The avatar edge is element 0 of whs scaled by 112/720; for example 1080 gives
		// 1080*112/720 = 168, and the height copies the width to keep it square.
		parmas.width = whs[0] * 112 / 720;
		parmas.height = parmas.width;
		icon.setLayoutParams(parmas);
		ViewGroup.LayoutParams parmas1 = imageView1.getLayoutParams();
		parmas1.width = whs[0] * 112 / 720;
		parmas1.height = parmas1.width;
		imageView1.setLayoutParams(parmas1);
		// Default image stays until the remote icon, if any, finishes loading through listener.
		icon.setImageResource(R.drawable.ic_man);
		if (!TextUtils.isEmpty(Dao.getInstance().getUser().getIcon())) {
			ImageLoader.getInstance().loadImage(
					Dao.getInstance().getUser().getIcon(), listener);
		}
		user_name_dec.setText(userOld.getName());
		if (userOld.getNickName() == null || "".equals(userOld.getNickName())) {
			nick_name_dec.setHint(getResources().getString(
					R.string.user_nick_name_hint_null));
			nick_name_dec.setTextColor(getResources().getColor(
					R.color.text_color_hint));
		} else {
			nick_name_dec.setText(userOld.getNickName());
		}
		icon_dec.setText(getResources().getString(R.string.user_icon));
		// Server codes are "1" male, "2" secrecy, "0" female; any other value leaves gender
		// unchanged, null on first load.
		if ("1".equals(userOld.getSex())) {
			gender = getResources().getString(R.string.sex_male);
		} else if ("2".equals(userOld.getSex())) {
			gender = getResources().getString(R.string.sex_secrecy);
		} else if ("0".equals(userOld.getSex())) {
			gender = getResources().getString(R.string.sex_female);
		}
		sex_dec.setText(gender);
		// A bind flag of "0" means no birthday was set. Otherwise getBirthday must hold a numeric
		// millisecond string, or Long.parseLong throws.
		if (!TextUtils.isEmpty(userOld.getBindBirthday())
				&& ("0".equals(userOld.getBindBirthday()))) {
			isShowNow = true;
			birthday_dec.setHint(getResources().getString(
					R.string.user_birthday_hint));
			birthday_dec.setTextColor(getResources().getColor(
					R.color.text_color_hint));
		} else {
			isShowNow = false;
			long time = Long.parseLong(userOld.getBirthday());
			birthdayOld = StringUtils.formatDateNew(time);
			birthday_dec.setText(birthdayOld);
		}
		account_safety.setText(getResources().getString(
				R.string.user_account_safety));
	}

	/**
	 * 从相册中选择图片
	 */
	private void SelectImageUriAfterKikat() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, RC_PHOTO_WITH_DATA);
	}

	/**
	 * 处理第三方返回数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RC_PHOTO_WITH_DATA:
			if (data != null) {
				// The content URI is resolved to a file path and turned back into a file URI so
				// the crop screen gets a file it can read.
				String mAlbumPicturePath = TakePicUtils.getPath(
						getApplicationContext(), data.getData());
				File file = new File(mAlbumPicturePath);
				Uri uri = Uri.fromFile(file);
				crop(uri);
			}
			break;
		case RC_CAMERA_WITH_DATA:
			// file was set by the camera option before capture; the camera writes there, so the
			// crop only starts on RESULT_OK.
			if (resultCode == RESULT_OK && file != null) {
				crop(Uri.fromFile(file));
			}
			break;
		case RC_PHOTO_CUT_DATA:
			if (data != null) {
				// 获取返回数据
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				try {
					fileUp = PicUtils.saveFile(bitmap, Dao.getInstance()
							.getImageCacheDir() + System.currentTimeMillis()+ ".jpg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				toUploadFile1(fileUp);
			}
			break;
		// The child screen returns the whole updated list as "beans" and the edited row as
		// "index"; the list is replaced only when non-empty, and only that row's value text is
		// refreshed.
		case RC_RETURN_SIZE_DATA:// 更新个人尺码数据
			if (data != null) {
				ArrayList<MySizeInfo> mSizeInfos = (ArrayList<MySizeInfo>) data
						.getSerializableExtra("beans");
				if (mSizeInfos != null && !mSizeInfos.isEmpty()) {
					mySizeInfos = new ArrayList<MySizeInfo>(mSizeInfos);
				}
				int index = data.getIntExtra("index", -1);
				// Row index i matches list index i because initMySizeInfoView adds one child per
				// entry in order.
				if (-1 != index) {
					if (mySizeInfos.get(index).getValue() != null
							&& !TextUtils.isEmpty(mySizeInfos.get(index)
									.getValue().getName())) {
						((TextView) my_size_info_group.getChildAt(index)
								.findViewById(R.id.item_value)).setText(mySizeInfos.get(index)
										.getValue().getName());
					}
				}
			}
			break;
		default:
			break;
		}
		// Called for every request code, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 弹出系统裁剪框
	 * 
	 * @param uri
	 */
	private void crop(Uri uri) {
		// Asks the system crop activity for a square 1:1, 112x112 image. Because return-data is
		// true, the bitmap comes back in the result extras under "data", not as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 112);
		intent.putExtra("outputY", 112);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", ".jpg");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RC_PHOTO_CUT_DATA);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.icon_layout:
		// Both the avatar row and its label open the same picker.
		case R.id.icon_dec:
			SPAnalyticTool.INSTANCE.addEvent("UserCenter_HeadPortrait", "", "",
					"");
			showSelectPicDialog();
			break;
		case R.id.nick_name:
			SPAnalyticTool.INSTANCE.addEvent("UserCenter_Name", "", "", "");
			Intent intent1 = new Intent(this, ActivityNickName.class);
			startActivity(intent1);
			break;
		case R.id.sex:
			SPAnalyticTool.INSTANCE.addEvent("UserCenter_Gender", "", "", "");
			// The chosen value is submitted at once by selectedListner; no confirm step follows.
			showWheelDialog(); // 修改性别
			break;
		case R.id.birthday:// 修改生日
			SPAnalyticTool.INSTANCE.addEvent("UserCenter_Birthday", "", "", "");
			showDateDialog();
			break;
		case R.id.address:
			SPAnalyticTool.INSTANCE.addEvent("UserCenter_Address", "", "", "");
			Intent intent = new Intent(this, ActivityAddresses.class);
			startActivity(intent);
			break;
		case R.id.account_safety_dec:
			SPAnalyticTool.INSTANCE.addEvent("UserCenter_Security", "", "", "");
			Intent intent2 = new Intent(this, ActivitySafeForUser.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出选择性别对话框
	 */
	@SuppressWarnings("deprecation")
	private void showWheelDialog() {
		mySexInfo = new MySexInfo(this);
		listSexDec = mySexInfo.getList();
		dialog = new WheelSingleStringDialog(this);
		dialog.setSelectedListner(selectedListner);
		dialog.setData(buildArrayValue());
		dialog.setSelection(checkDescSelected());
		dialog.show();
	}

	/**
	 * 建立item数据 return String[]
	 */
	private String[] buildArrayValue() {
		String[] item = new String[listSexDec.size()];
		for (int i = 0; i < listSexDec.size(); i++) {
			item[i] = listSexDec.get(i).getSexDec();
		}
		return item;
	}

	/**
	 * 检查是否被选中 return int
	 */
	private int checkDescSelected() {
		for (int i = 0; i < listSexDec.size(); i++) {
			if (sexTemp.equals(listSexDec.get(i).getSexDec())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 选性别监听
	 */
	private WheelSingleStringDialog.OnSelectedListner selectedListner = new WheelSingleStringDialog.OnSelectedListner() {
		@Override
		public void onSelect(int mPos) {
			// Positions are 0 male, 1 female, 2 secrecy; the gender codes sent are "1" male, "0"
			// female, "2" secrecy, as initData reads them.
			if (mPos == 0) {
				sexTemp = getResources().getString(R.string.sex_male);
				sex = "1";
			} else if (mPos == 1) {
				sexTemp = getResources().getString(R.string.sex_female);
				sex = "0";
			} else if (mPos == 2) {
				sexTemp = getResources().getString(R.string.sex_secrecy);
				sex = "2";
			}
			// The request is built on the handler; the label is updated here at once and reset to
			// gender if the submit fails.
			mHandler.sendEmptyMessage(HANDLER_SUBMIT_SEX);
			sex_dec.setText(sexTemp);
		}
	};

	/**
	 * 弹出选择生日对话框
	 */
	private void showDateDialog() {
		long time1 = System.currentTimeMillis();
		String nowDate = StringUtils.formatDateNew(time1);
		// formatDateNew output is split on "-" and read as year, month, day in that order.
		String[] temp1 = nowDate.split("-");
		String year = temp1[0];
		// yearStart is 99 before the current year, so the loop below fills exactly 100 entries,
		// index i - yearStart running 0 to 99.
		int yearStart = Integer.parseInt(year) - 99;
		// 当前年
		int currentyear = Integer.valueOf(temp1[0]);
		String[] arrayYear;
		String[][] arrayMonth;
		String[][][] arrayDay;
		arrayYear = new String[100];
		arrayMonth = new String[100][];
		arrayDay = new String[100][][];
		List<String[]> monthList = new ArrayList<String[]>();
		List<String[][]> dayList = new ArrayList<String[][]>();
		for (int i = yearStart; i <= Integer.parseInt(year); i++) {
			arrayYear[i - yearStart] = i + "";
			String[] arrayMonth1;
			String[][] arrayDay1;
			arrayMonth1 = new String[12];
			// 未到的月份保留空的日数组
			arrayDay1 = new String[12][31];
			for (int j = 0; j < 12; j++) {
				// In the current year, month slots from the current month onward are left null, so
				// if the month field is 3, only 1 to 3 are filled.
				if (currentyear == i
						&& j >= Integer.valueOf(temp1[1]).intValue()) {
					break;
				}
				arrayMonth1[j] = j + 1 + "";
				String arrayDay2[] = new String[31];
				for (int k = 0; k < getDay(i, j + 1); k++) {
					// In the current month, days stop at today's day; other months run to getDay's
					// length, leaving the tail of the 31-slot array null.
					if (currentyear == i && j == Integer.valueOf(temp1[1]).intValue()-1 && k >= Integer.valueOf(temp1[2]).intValue()) {
						break;
					}
					arrayDay2[k] = k + 1 + "";
				}
				arrayDay1[j] = arrayDay2;
			}
			monthList.add(arrayMonth1);
			dayList.add(arrayDay1);
			// Both lists grow one entry per year, so get(i - yearStart) returns the arrays just
			// added.
			arrayMonth[i - yearStart] = monthList.get(i - yearStart);
			arrayDay[i - yearStart] = dayList.get(i - yearStart);
		}

		dateDialog = new WheelThreeStringDialog(this);
		dateDialog.setSelectedThreeListner(onThreeSelectedListner);
		dateDialog.setLinkage(true);
		dateDialog.setNowDay(Integer.valueOf(temp1[2]));
		if (isShowNow) {
			dateDialog.setNowYear(true);
			// Index 99 is the current year, the last entry.
			dateDialog.setFirstSelection(99);
			dateDialog.setSecondSelection(Integer.valueOf(temp1[1])
					.intValue() - 1);
			dateDialog.setThreeSelection(Integer.valueOf(temp1[2])
					.intValue() - 1);
		} else {
			long time = Long.parseLong(Dao.getInstance().getUser().getBirthday());
			String birthday = StringUtils.formatDateNew(time);
			String[] temp2 = birthday.split("-");
			if (Integer.valueOf(temp2[0]).intValue() == currentyear) {
				dateDialog.setNowYear(true);
			}
			// Year index is birthYear - currentyear + 99; a birth year 30 before the current one
			// gives 69. Month and day fields are 1-based, so 1 is subtracted.
			dateDialog.setFirstSelection(Integer.valueOf(temp2[0]).intValue()
					- currentyear + 99);
			dateDialog.setSecondSelection(Integer.valueOf(temp2[1]).intValue() - 1);
			dateDialog.setThreeSelection(Integer.valueOf(temp2[2]).intValue() - 1);
		}
		dateDialog.setData(arrayYear, null, null, arrayMonth, arrayDay);
		dateDialog.show();
	}
	
	/**
	 * 获取每月的天数
	 */
	private int getDay(int year, int month) {
		boolean bol = false;
		if (year % 100 == 0 && year % 400 == 0) {
			bol = true;
		} else if (year % 100 != 0 && year % 4 == 0) {
			bol = true;
		}
		int day;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			if (bol == true) {
				day = 29;
			} else {
				day = 28;
			}
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * 原图片
	 */
	ImageLoadingListener listener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			ImageLoader.getInstance().displayImage(imageUri, icon);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	/**
	 * 生日监听
	 */
	WheelThreeStringDialog.OnThreeSelectedListner onThreeSelectedListner = new WheelThreeStringDialog.OnThreeSelectedListner() {
		// Joins the picked year, month and day text as "Y-M-D" and converts it to a long with
		// formatDateNew. The submit posts to the handler, and the label updates at once but is
		// reset to birthdayOld on failure.
		@Override
		public void onSelect(int firstPosition, int secondPosition,
				int threePosition, String[] firstData, String[] secondData,
				String[] threeData) {
			date = firstData[firstPosition] + "-"
					+ secondData[secondPosition] + "-"
					+ threeData[threePosition];
			birthday = StringUtils.formatDateNew(date, "");
			mHandler.sendEmptyMessage(HANDLER_SUBMIT_BIRTHDAY);
			birthday_dec.setText(date);
			birthday_dec.setTextColor(getResources().getColor(R.color.new_text_gray_1));
		}
	};

	/**
	 * 调出选择对话框
	 */
	private void showSelectPicDialog() {
		DialogUtils.getInstance().showPickPicDialog(this,
				getString(R.string.please_pick_pic_str),
				getString(R.string.pic_photo_pic_str), new Runnable() {

					@Override
					public void run() {
						SPAnalyticTool.INSTANCE.addEvent(
								"UserCenter_HeadPortrait_Album", "", "", "");
						SelectImageUriAfterKikat();// 相册
					}
				}, getString(R.string.tack_pic_str), new Runnable() {

					@Override
					public void run() {
						SPAnalyticTool.INSTANCE.addEvent(
								"UserCenter_HeadPortrait_Camera", "", "", "");
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// A new timestamped file in the image cache dir is kept in the field file
						// so the camera result case can crop it.
						file = new File(Dao.getInstance().getImageCacheDir(),
								String.valueOf(System.currentTimeMillis())
										+ ".jpg");
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(file));
						startActivityForResult(intent, RC_CAMERA_WITH_DATA);
					}
				}, true);
	}

	private void initHandler() {
		mHandler = new HttpHandler(this) {

			private String mMessage;

			// Server replies land here with the tag set before the request. Both profile submits
			// share checkData; the size fetch goes to checkDataForSize. Replies without a "data"
			// key are ignored.
			@Override
			public void doInBackground(Message msg) {
				Bundle bundle = msg.getData();
				if (bundle != null && bundle.containsKey("data")) {
					int tage = bundle.getInt("tage");
					String data = bundle.getString("data");
					switch (tage) {
					case HANDLER_SUBMIT_BIRTHDAY:
						mMessage = Paraser.getMessage(data);
						checkData(data);
						break;
					case HANDLER_SUBMIT_SEX:
						mMessage = Paraser.getMessage(data);
						checkData(data);
						break;
					case HANDLER_ACTION_SIZE_INFO_UPDATE:
						checkDataForSize(data);
						break;
					}
				}
			}

			@SuppressLint("NewApi")
			@Override
			protected void onPostExecute(Message msg) {
				// Runs UI steps keyed by msg.what: codes posted by this class, and for the two
				// submit codes, the start of the network request.
				int action = msg.what;
				Bundle bundle = msg.getData();
				String data = bundle.getString("data");
				switch (action) {
				case UPLOAD_SERVER_SUCCESS_CODE:// 上传图片成功
					try {
						JSONObject jsonObject = new JSONObject(data);
						// The new icon URL is read from content.icon and stored on the cached user
						// so later reloads show it.
						JSONObject json = jsonObject.getJSONObject("content");
						String url = json.getString("icon");
						Dao.getInstance().getUser().setIcon(url);
						ImageLoader.getInstance().displayImage(url, icon);
					} catch (Exception e) {
					}
					break;
				case HANDLER_UPLOADPIC_ERROR:// 上传图片失败
					UIUtils.displayToast(
							ActivityUserData.this,
							getResources().getString(
									R.string.user_uploadpic_error));
					ImageLoader.getInstance().displayImage(
							userOld.getIcon(), icon);
					break;
				case HANDLER_SUBMIT_BIRTHDAY:
					isBirthday = true;
					mHandler.setTage(HANDLER_SUBMIT_BIRTHDAY);
					// Sends the unchanged nickname and stored gender with the new birthday, so
					// only the birthday changes.
					HttpRequest.checkUserData(mHandler, Constant.HTTP_TIME_OUT,
							userOld.getNickName(), Dao.getInstance().getUser().getSex(),
							birthday + "");
					break;
				case HANDLER_SUBMIT_BIRTHDAY_EX:
					isBirthday = false;
					birthday_dec.setText(birthdayOld);
					if (!mMessage.isEmpty()) {
						UIUtils.displayToast(ActivityUserData.this, mMessage);
					} else {
						UIUtils.displayToast(
								ActivityUserData.this,
								getResources().getString(
										R.string.user_upload_error));
					}
					break;
				case HANDLER_SUBMIT_BIRTHDAY_RETURN:
					birthday_dec.setTextColor(getResources().getColor(R.color.new_text_gray_1));
					// The handlers for both submits reload the stored icon into the avatar view.
					if (!TextUtils.isEmpty(Dao.getInstance().getUser().getIcon())) {
						ImageLoader.getInstance().loadImage(
								Dao.getInstance().getUser().getIcon(), listener);
					}
					break;
				case HANDLER_SUBMIT_SEX:
					isSex = true;
					mHandler.setTage(HANDLER_SUBMIT_SEX);
					// Sends the new gender code with the stored birthday so only the gender
					// changes.
					HttpRequest.checkUserData(mHandler, Constant.HTTP_TIME_OUT,
							userOld.getNickName(), sex, Dao.getInstance().getUser().getBirthday());
					break;
				case HANDLER_SUBMIT_SEX_EX:
					isSex = false;
					sex_dec.setText(gender);
					if (!mMessage.isEmpty()) {
						UIUtils.displayToast(ActivityUserData.this, mMessage);
					} else {
						UIUtils.displayToast(
								ActivityUserData.this,
								getResources().getString(
										R.string.user_upload_error));
					}
					break;
				case HANDLER_SUBMIT_SEX_RETURN:
					isSex = false;
					// The submitted label becomes the confirmed one, so a later failure resets to
					// it.
					gender = sexTemp;
					if (!TextUtils.isEmpty(Dao.getInstance().getUser().getIcon())) {
						ImageLoader.getInstance().loadImage(
								Dao.getInstance().getUser().getIcon(), listener);
					}
					break;
				case HANDLER_ACTION_SIZE_INFO_UPDATE:
					mHandler.setTage(HANDLER_ACTION_SIZE_INFO_UPDATE);
					HttpRequest.getMySizeInfo(mHandler);
					break;
				case HANDLER_ACTION_SIZE_INFO_RETURN:
					initMySizeInfoView();
					break;
				}
			}
		};
	}

	/**
	 * 从返回的json中提取数据.
	 * 
	 * @param dataJsonString
	 *            json 字符串
	 */
	private void checkData(String dataJsonString) {
		if (dataJsonString == null || "".equalsIgnoreCase(dataJsonString)) {
			if (isSex) {
				mHandler.sendEmptyMessage(HANDLER_SUBMIT_SEX_EX);
			} else if (isBirthday) {
				mHandler.sendEmptyMessage(HANDLER_SUBMIT_BIRTHDAY_EX);
			}
			return;
		}

		User user = JsonUtil.INSTANCE.getUser(dataJsonString);
		if (user != null && user.isValide()) {
			Dao.getInstance().updateUser(this, user, dataJsonString);
			if (isSex) {
				mHandler.sendEmptyMessage(HANDLER_SUBMIT_SEX_RETURN);
			} else if (isBirthday) {
				mHandler.sendEmptyMessage(HANDLER_SUBMIT_BIRTHDAY_RETURN);
			}
		} else {
			if (isSex) {
				mHandler.sendEmptyMessage(HANDLER_SUBMIT_SEX_EX);
			} else if (isBirthday) {
				mHandler.sendEmptyMessage(HANDLER_SUBMIT_BIRTHDAY_EX);
			}
		}
	}

	/**
	 * Stores the parsed list in mySizeInfos, and posts the build step only when it has at least
	 * one entry.
	 */
	private void checkDataForSize(String dataJsonString) {
		mySizeInfos = JsonUtil.INSTANCE.getMySizeInfos(dataJsonString);
		if (mySizeInfos == null || mySizeInfos.isEmpty()) {
			return;
		} else {
			mHandler.sendEmptyMessage(HANDLER_ACTION_SIZE_INFO_RETURN);
		}
	}

	/**
	 * 上传图片
	 */
	private void toUploadFile1(String fileSrc) {
		String fileKey = "pic";
		String url = IKey.API_URL_270 + "apiv2/uploadUserIcon";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", Dao.getInstance().getUser().getUserid());
		UploadUtil uploadUtil = new UploadUtil();
		uploadUtil.setOnUploadProcessListener(this);
		uploadUtil.uploadFile(fileSrc, fileKey, url, params);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Only response code 1 with a body whose "code" is "0" counts as success. That body is
		// forwarded as "data" under message code 1. A body without "code" posts nothing, and
		// response codes other than 1 and 3 are ignored.
		if (UPLOAD_SERVER_SUCCESS_CODE == responseCode) {
			try {
				JSONObject jsonss = new JSONObject(message);
				if (jsonss.has("code")) {
					if ("0".equals(jsonss.getString("code"))) {
						Bundle bundle = new Bundle();
						bundle.putString("data", message);
						Message msg = new Message();
						msg.what = UPLOAD_SERVER_SUCCESS_CODE;
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (responseCode == UPLOAD_SERVER_ERROR_CODE) {// 上传图片错误
			mHandler.sendEmptyMessage(HANDLER_UPLOADPIC_ERROR);
		}

	}

	/**
	 * Progress callbacks from UploadUtil are not used.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {

	}

	@Override
	public void initUpload(int fileSize) {

	}

	/**
	 * 初始化个人尺码view
	 */
	private void initMySizeInfoView() {
		if (mySizeInfos == null || mySizeInfos.isEmpty()) {
			return;
		}
		for (int i = 0; i < mySizeInfos.size(); i++) {
			MySizeInfo mySizeInfo = mySizeInfos.get(i);
			View view = View.inflate(this, R.layout.item_size_info, null);
			if (!TextUtils.isEmpty(mySizeInfo.getName())) {
				((TextView) view.findViewById(R.id.item_title))
						.setText(mySizeInfo.getName());
			}
			if (mySizeInfo.getValue() != null
					&& !TextUtils.isEmpty(mySizeInfo.getValue().getName())) {
				((TextView) view.findViewById(R.id.item_value))
						.setText(mySizeInfo.getValue().getName());
			}
			if (i == 0) {
				view.findViewById(R.id.item_line).setVisibility(View.GONE);
			}
			view.setTag(i);
			view.setOnClickListener(sizeItemClickListener);
			my_size_info_group.addView(view);
		}
		
		// The section is shown only after at least one row exists.
		my_size_info_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * 修改个人尺码点击监听
	 */
	private View.OnClickListener sizeItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the index set in initMySizeInfoView. That entry is sent as "bean", and
			// the reply comes back under RC_RETURN_SIZE_DATA.
			int index = (Integer) v.getTag();
			Intent intent = new Intent(ActivityUserData.this,
					ActivityUserSizeInfo.class);
			intent.putExtra("index", index);
			intent.putExtra("bean", (Serializable) mySizeInfos.get(index));
			startActivityForResult(intent, RC_RETURN_SIZE_DATA);
		}
	};

}
