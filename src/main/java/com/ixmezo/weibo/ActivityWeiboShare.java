/*
 * Screen that lets the user edit a share text and post it, with an optional thumbnail, to the
 * Weibo client through the Weibo share SDK. onCreate creates and registers the SDK interface, then
 * initView fills the editor with a fixed prefix built from the intent extras and shows the
 * intent's image in the preview. A TextWatcher keeps that prefix in place and counts down the room
 * left for extra text. Tapping the right title button loads the image into weiboBitmap if there is
 * one, then sendMessage builds the request; the client's reply reaches onResponse, which finishes
 * the screen on success.
 */
package com.ixmezo.weibo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.social.Social;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixmezo.R;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean.GlobalDataBean;
import com.ixmezo.bean.ImageBean;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tool.load.cache.Extra;
import com.tool.util.UIUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;

//分享到微博的界面
public class ActivityWeiboShare extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {

	private EditText mMessage;
	private ImageView mImage;
	private TextView mInputWordSum;
	private ImageBean  mShareImage;
	
	/**
	 * Number of characters the user may add after the fixed prefix; it is also the starting value
	 * of the counter view.
	 */
	private final int MAX_INPUT_WORDS_SIZE=56;
	/**
	 * Replaced in initView by the length of the fixed prefix; the length filter and the
	 * TextWatcher both measure from this value.
	 */
	private int MIN_RAW_WORDS_SIZE=1;
	/**
	 * Fixed prefix that the editor is reset to whenever an edit reaches into it or shortens the
	 * text below it.
	 */
	private String mAboutProduct;
	
	
    /** 微博微博分享接口实例 */
    private IWeiboShareAPI  mWeiboShareAPI = null;
    
    /**
     * Image loaded when the share button is tapped; getImageObj turns it into the thumbnail, and
     * sendMultiMessage attaches an image only when it is set.
     */
    private Bitmap weiboBitmap;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, getResources().getStringArray(R.array.third_app_key)[0]);
         
        // 注册第三方应用到微博客户端中
        mWeiboShareAPI.registerApp();
        
        // On recreation the starting intent is handed to the SDK so a reply it carries reaches
        // onResponse; a running instance gets replies through onNewIntent.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        
        initView();
	}
	
	private void initView(){
		mMessage = (EditText) findViewById(R.id.share_contact);
		mImage = (ImageView) findViewById(R.id.share_image);
		mInputWordSum = (TextView) findViewById(R.id.share_input_sum);
		// The counter starts at the full allowance because no text beyond the prefix exists yet.
		mInputWordSum.setText(String.valueOf(MAX_INPUT_WORDS_SIZE));
		
		//标题栏设置
		View titleBar =findViewById(R.id.title);
		TextView tvCenter = (TextView)titleBar.findViewById(R.id.tv_title_center);
		tvCenter.setText(R.string.titile_share_weibo);
		titleBar.findViewById(R.id.bt_title_left).setOnClickListener(this);
		Button btnRight = (Button)titleBar.findViewById(R.id.bt_title_right);
		btnRight.setText(R.string.titile_share);
		btnRight.setTextColor(getResources().getColor(R.color.new_text_while));
		btnRight.setPadding(GlobalUtils.dip2px(this, 10), GlobalUtils.dip2px(this, 5), GlobalUtils.dip2px(this, 10), GlobalUtils.dip2px(this, 5));
		btnRight.setBackgroundColor(getResources().getColor(R.color.new_background_red_click));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		
		
		Intent intent = getIntent();
		//图片设置
		String key = intent.getStringExtra("image");
		if(!TextUtils.isEmpty(key)){
			mShareImage = new ImageBean();
			mShareImage.setKey(key);
			// The extra is kept as the key and its URL-decoded form is used as the load URL, so a
			// key containing %2F is loaded with a slash.
			mShareImage.setUrl(URLDecoder.decode(mShareImage.getKey()));
			Extra extra = new Extra();
			extra.width = getResources().getDimensionPixelSize(R.dimen.ui_100_dip);
			extra.heigth = getResources().getDimensionPixelSize(R.dimen.ui_100_dip);
			mImage.setImageResource(R.drawable.icon);
			
			
			bindImage(mShareImage.getKey(), mShareImage.getUrl(),mImage,extra);
		}else{
			mImage.setImageResource(R.drawable.icon);
		}
		
		//内容设置
		String shareUrl = intent.getStringExtra("url");
		String content = intent.getStringExtra("data");
		String shareActTitle = intent.getStringExtra("title");
		// A non-empty title takes priority over the data extra as the text put into the share
		// template.
		if(!TextUtils.isEmpty(shareActTitle)){
			content = shareActTitle;
		}
		mAboutProduct = String.format(getString(R.string.share_attention_us), content, shareUrl);
		// From here the prefix length is the floor, e.g. a 40-character prefix lets the length
		// filter accept 40 + 56 = 96 characters in total.
		MIN_RAW_WORDS_SIZE = mAboutProduct.length();
		mMessage.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MIN_RAW_WORDS_SIZE+MAX_INPUT_WORDS_SIZE) });
		mMessage.setText(mAboutProduct);
		// The cursor is placed after the prefix so typing appends to it.
		mMessage.setSelection(MIN_RAW_WORDS_SIZE);
		
		mMessage.addTextChangedListener(new TextWatcher() {
			
			// True when the pending edit starts at or after the last prefix character; set by
			// beforeTextChanged before each edit.
			boolean isEnd = true;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// With a 40-character prefix, an edit starting at index 39 or later counts as at
				// the end, while an edit at index 10 sets this false so afterTextChanged restores
				// the prefix.
				isEnd = start >= MIN_RAW_WORDS_SIZE-1;
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if(!TextUtils.isEmpty(content)){
					int length = content.length();
					
					// Text exactly as long as the prefix returns here without touching the
					// counter.
					if(length==MIN_RAW_WORDS_SIZE){
						return;
					}else if(length >= MIN_RAW_WORDS_SIZE && isEnd){
						if(length > MIN_RAW_WORDS_SIZE && length <=MIN_RAW_WORDS_SIZE+MAX_INPUT_WORDS_SIZE){
							// Remaining room is the total limit minus the length: prefix 40 and
							// length 50 give 96 - 50 = 46.
							mInputWordSum.setText(String.valueOf(MIN_RAW_WORDS_SIZE+MAX_INPUT_WORDS_SIZE-length));
						}
					}else{
						// Shorter text or an edit inside the prefix replaces everything with the
						// prefix; clear and append re-enter this watcher, which sees empty or
						// prefix-length text and returns, and their beforeTextChanged calls leave
						// isEnd false, so it is set back to true afterwards.
						s.clear();
						s.append(mAboutProduct);
						isEnd=true;
					}
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replies from the Weibo client reach an already running instance here and are dispatched
		// to onResponse.
		mWeiboShareAPI.handleWeiboResponse(intent,this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.bt_title_left){
			finish();
		}else if(id==R.id.bt_title_right){
			
			
			//先下载，防止无图
			if(mShareImage!=null&&!TextUtils.isEmpty(mShareImage.getUrl())) {
				// The share is sent from the listener once the load ends; a failed or cancelled
				// load sends it without the bitmap.
				ImageLoader.getInstance().loadImage(mShareImage.getUrl(), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						sendMessage();
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						weiboBitmap = loadedImage;
						// If the listener delivers no bitmap, a synchronous load of the same URI
						// is tried before sending.
						if(weiboBitmap==null){
							weiboBitmap = ImageLoader.getInstance().loadImageSync(imageUri);
						}
						sendMessage();
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						sendMessage();
					}
				});
			} else {
				//分享
				sendMessage();
			}
		}
	}
	
	/**
	 * Edge length in pixels of the square thumbnail, and the sampling target used by comp.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * 发送分享消息
	 */
	public void sendMessage() {
	    // If the installed client does not support the share API, only a toast is shown and
	    // nothing is sent.
	    if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
	        int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
	        // At client API level 10351 or above the text and image go in one multi-message; lower
	        // levels get the single-message request.
	        if (supportApi >= 10351 ) {
	            sendMultiMessage();
	        } else {
	            sendSingleMessage();
	        }
	    } else {
	        UIUtils.displayToast(this, R.string.hint_weibo_fail);
	    }
	}
	
	/**
	 * 发送单条消息
	 */
	public void sendSingleMessage() {

	    WeiboMessage weiboMessage = new WeiboMessage();
	    weiboMessage.mediaObject = getTextObj();
	    weiboMessage.mediaObject = getImageObj();

	    SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
	    // The current time in milliseconds is used as the transaction id of the request.
	    request.transaction = String.valueOf(System.currentTimeMillis());
	    request.message = weiboMessage;
	    mWeiboShareAPI.sendRequest(this, request);
	}
	
	/**
	 * 发送多条消息
	 */
	public void sendMultiMessage() {
	    // 1. 初始化微博的分享消息
	    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	    weiboMessage.textObject = getTextObj();
	    // Without a loaded bitmap only the text is sent; getImageObj would otherwise fall back to
	    // the app icon.
	    if(weiboBitmap!=null) {
	    	weiboMessage.imageObject = getImageObj();
	    }

	    // 2. 初始化从第三方到微博的消息请求
	    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	    // 用transaction唯一标识一个请求
	    request.transaction = String.valueOf(System.currentTimeMillis());
	    request.multiMessage = weiboMessage;

	    // 3. 发送请求消息到微博，唤起微博分享界面
	    mWeiboShareAPI.sendRequest(this, request);
	}
	
	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap = null;
		// The loaded image is cropped to a centred 150-pixel square, recompressed and sampled down
		// by comp, then scaled to exactly 150x150; with no loaded image the app icon is decoded
		// instead.
		if(weiboBitmap!=null) {
			bitmap = Social.centerSquareScaleBitmap(weiboBitmap, THUMB_SIZE);
			bitmap = comp(bitmap);
			bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, false);
		}
		 // 缩略图
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        }
		if (bitmap != null) {
            bitmapToByteArray(bitmap, false);
        }

		imageObject.setImageObject(bitmap);
		return imageObject;
	}
	
	private TextObject getTextObj() {
	    TextObject textObject = new TextObject();
	    // The message is the whole editor content, prefix included.
	    textObject.text =mMessage.getText().toString();
	    return textObject;
	}
	
	private void showTips(final int resId) {
	    // Posted to the UI thread so the progress bar can be dismissed and the toast shown
	    // whichever thread delivers the reply.
	    this.runOnUiThread(new Runnable() {
	        public void run() {
	            DialogUtils.getInstance().cancelProgressBar();
	            UIUtils.displayToast(ActivityWeiboShare.this,resId);
	        }
	    });
	}
	
	/**
	 * @see {@link IWeiboHandler.Response#onResponse}
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
	    // Only errCode 0 is handled as success; any other code leaves the screen open and shows
	    // nothing.
	    switch (baseResp.errCode) {
	    case 0:
	        showTips(R.string.tip_share_succeed);
	        // When the global flag asks for it, a broadcast with action action.callBackJs tells
	        // receivers the share went through.
	        if(GlobalDataBean.INSTANCE.isCallBackJS()){
				Intent intent = new Intent();
				intent.setAction("action.callBackJs");
				sendBroadcast(intent);
			}
	        finish();
	        break;
	    default:
	        break;
	    }
	}
	
	
	
	@SuppressLint("NewApi")
	private static Bitmap comp(Bitmap image) {
		// The image is first encoded as JPEG at quality 100 only to measure its size.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		int options = 100; 
		long length = baos.toByteArray().length;
		long maxLength = 24*1024;
		if( length > maxLength){  //如果压缩后图片大于24kb,按比例再压缩一次
			baos.reset();//重置baos即清空baos  
			// Quality is scaled by the size ratio: 48 KB at quality 100 gives (24 / 48) * 100 =
			// 50.
			image.compress(Bitmap.CompressFormat.JPEG, (int)((maxLength/(float)length)*options), baos);//按比例压缩，把压缩后的数据存放到baos中  
		}  
	
		Bitmap bitmap = null; 
		ByteArrayInputStream isBm = null;
		BitmapFactory.Options newOpts = null;

		try {
			isBm = new ByteArrayInputStream(baos.toByteArray()); 
			newOpts = new BitmapFactory.Options();
			// This first decode reads only the dimensions into newOpts, so no pixels are decoded
			// here.
			newOpts.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
			
			// Density, screen density and target density are all set to the same value, one eighth
			// of the source density, so the second decode applies no density scaling.
			newOpts.inDensity = image.getDensity()/8;
			newOpts.inScreenDensity = newOpts.inDensity;
			newOpts.inTargetDensity = newOpts.inDensity;
			newOpts.inJustDecodeBounds = false;  
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = THUMB_SIZE;
		float ww = THUMB_SIZE;
		int be = 1;

		// Sample size is the longer side divided by 150, truncated: a 600x400 image gives 4; a
		// square image matches neither branch and keeps 1.
		if (w > h && w > ww) { 
			be = (int) (newOpts.outWidth / ww ); 
		} else if (w < h && h > hh) { 
			be = (int) (newOpts.outHeight / hh); 
		}

		try {
			// A sample size of zero or less is raised to 1 so the full-size decode is used.
			newOpts.inSampleSize = be<=0 ? 1 : be; 
			isBm = new ByteArrayInputStream(baos.toByteArray());  
			bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);  
		} catch (Exception e) {
			e.printStackTrace();
		}finally{  
			try {
				// Both in-memory streams are closed whether or not the decode threw.
				baos.close();
				if(isBm != null){
					isBm.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}    
		}	
		return bitmap;
	}
	
	
	/**
	 * Encodes as PNG and, when that exceeds 32 KB, re-encodes as JPEG at a quality scaled by 32 KB
	 * over the PNG size, e.g. 64 KB gives 50; recycles the bitmap only when needRecycle is true.
	 */
	private static void bitmapToByteArray(Bitmap bmp, boolean needRecycle) {  
	    ByteArrayOutputStream output = new ByteArrayOutputStream();  
	    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);  
	    int options = 100; 
		long length = output.toByteArray().length;
		long maxLength = 32*1024;
		if( length > maxLength){  //如果压缩后图片大于32kb,按比例再压缩一次
			output.reset();//重置output即清空output  
			bmp.compress(Bitmap.CompressFormat.JPEG, (int)((maxLength/(float)length)*options), output);//按比例压缩，把压缩后的数据存放到output中  
		}
	    if (needRecycle) {  
	        bmp.recycle();  
	    }  	  
	    try {  
	        output.close();  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	}  
	
}
