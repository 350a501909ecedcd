/*
 * Shows a web page or raw HTML inside a fragment, set up from its arguments: it clears cookies,
 * builds the title bar and toolbar, registers with the shared WebViewUtils helper and then loads
 * the content. Payment results from the helper go through onPayListener into the handler, which
 * loads the result URL; the same handler shows or hides the share icon when the page asks. A file
 * input in the page opens a dialog to pick or take a photo, and onActivityResult compresses the
 * image into the cache and answers the stored ValueCallback. Login or register actions from the
 * page open the login screen, and on return the callback URL, or else the original URL, is loaded.
 * An "action.callBackJs" broadcast, registered in init and unregistered in onDestroyView, runs a
 * JavaScript call built from a global string.
 */
package com.ixmezo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.bean.GlobalDataBean;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.InterruptUrlUtils;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.utils.TakePicUtils;
import com.ixmezo.utils.WebViewUtils;
import com.ixmezo.utils.XNUitl;
import com.tool.cfg.Config;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class FragmentMainItemThree extends BaseFragment implements View.OnClickListener, WebViewUtils.OnTitleListener, WebViewUtils.OnLoginListener {

    /**
     * Request code for the camera intent; onActivityResult matches on it to handle the captured
     * image.
     */
    public static final int CAMERA_WITH_DATA = 10;
    /**
     * Holds a URL, or raw HTML source when mLoadType is 2. Read from the "data" argument.
     */
    private String mUrl = "";
    private LinearLayout layout_tips;
    private ImageView mErrorImage;
    private TextView mError;
    private ProgressBar mProgressBar;
    private Dialog mSelectdialog;
    /**
     * Only the value 2 makes loadWebViewData use loadDataWithBaseURL; any other value is loaded as
     * a URL.
     */
    private int mLoadType = 1;//1--在线加载  2--离线加载
    /**
     * The page's pending file input. It is answered with null on close, cancel or failure, or with
     * a single file URI on success.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Context context;
    /**
     * Loaded when the share icon is tapped, so the page's goToShare function runs.
     */
    public static final String goShare = "javascript:goToShare()";
    private WebView mWebView;//H5页面的WebView
    private ImageView iv_title_share;
    private static final int PHOTO_PICKED_WITH_DATA = 50;
    /**
     * Never reassigned here, so every camera or picked image uses the same cache file name,
     * "-1.jpg", and each one replaces the last.
     */
    private int selectedPosition = -1;
    private TextView tv_title;
    private String title;
    private String mFromType;
    private boolean isFromFashion;

    /**
     * Message codes for handler, with consecutive values 10000, 10001 and 10002.
     */
    public static final int HANDLER_SHARE_SHOW = 10000;
    public static final int HANDLER_PAY_SUCCESS = HANDLER_SHARE_SHOW + 1;
    public static final int HANDLER_PAY_FAIL = HANDLER_PAY_SUCCESS + 1;

    /**
     * Built with the default constructor, so it runs messages on the thread that created the
     * fragment. Payment callbacks send messages here instead of touching the WebView directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_PAY_SUCCESS:
                case HANDLER_PAY_FAIL:
                    // Both payment outcomes load the URL carried by the result bean.
                    String url = (String) msg.obj;
                    WebViewUtils.getInstance().loadUrl(mWebView, url);
                    break;
                case HANDLER_SHARE_SHOW:
                    // A share message with no object leaves the icon as it is.
                    if (msg.obj == null) {
                        return;
                    }

                    // The string "1" shows the share icon; any other value hides it.
                    if (msg.obj.toString().equals("1")) {
                        iv_title_share.setVisibility(View.VISIBLE);
                    } else {
                        iv_title_share.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Page to load after the login screen returns. Set by onLogin; onActivityResult falls back to
     * mUrl when it is empty.
     */
    private String mCallbackUrl;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // "action.callBackJs" is the only action in the filter registered in init.
            if (intent.getAction().equals("action.callBackJs")) {
                callBackShare();
            }
        }
    };
    /**
     * Handed to WebViewUtils in initView. Success and failure both post the result URL to handler.
     */
    private OnPaymentCompleteListener onPayListener = new OnPaymentCompleteListener() {

        @Override
        public void onPaySucceed(OrderPayResultBean mPayResultbean) {
            String url = mPayResultbean.getUrl();
            Message msg = handler.obtainMessage();
            msg.obj = url;
            msg.what = HANDLER_PAY_SUCCESS;
            handler.sendMessage(msg);
        }

        @Override
        public void onPaymentUnvailde(int payType) {

        }

        @Override
        public void onPayFailed(OrderPayResultBean mPayResultbean, String pay_url) {
            String url = mPayResultbean.getUrl();
            Message msg = handler.obtainMessage();
            msg.obj = url;
            msg.what = HANDLER_PAY_FAIL;
            handler.sendMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_web_view, container, false);
        init(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Matches the registerReceiver call in init, so the receiver lives only as long as the
        // view.
        getContext().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    private void init(View view) {
        // Kept for use in permission callbacks, the login intent and toasts.
        context = getContext();
        Bundle arguments = getArguments();
        // Arguments are read without a null check, so this fragment must be created with a Bundle.
        mUrl = arguments.getString("data");
        title = arguments.getString("title");
        mLoadType = arguments.getInt("type", 1);
        mFromType = arguments.getString("source");
        isFromFashion = arguments.getBoolean("isFromFashion", false);
        // Both the title bar and the toolbar stay hidden unless their flags are set.
        boolean show_title = arguments.getBoolean("show_title", false);
        boolean show_controller = arguments.getBoolean("show_controller", false);
        try {
            // Cookies are wiped each time the view is created, so the page starts with no earlier
            // session. The try block lets setup go on if this fails.
            CookieSyncManager.createInstance(getContext());
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView runs first because loadWebViewData uses mWebView, which initView finds.
        initView(view, show_title, show_controller, title);
        loadWebViewData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.callBackJs");
        getContext().registerReceiver(mReceiver, filter);
    }

    private void initView(View view, boolean show_title, boolean show_controller, String title) {

        initErrorView(view);
        View title_bar = view.findViewById(R.id.title);
        tv_title = title_bar.findViewById(R.id.tv_title_center);
        iv_title_share = title_bar.findViewById(R.id.iv_title_share);
        if (show_title) {

            title_bar.setVisibility(View.VISIBLE);
            tv_title.setText(title);
            // The share icon starts hidden; handler shows it later when the page sends "1".
            iv_title_share.setVisibility(View.GONE);
            iv_title_share.setOnClickListener(this);
            title_bar.findViewById(R.id.bt_title_left).setOnClickListener(this);
            title_bar.findViewById(R.id.bt_title_left2).setOnClickListener(this);
        } else {
            title_bar.setVisibility(View.GONE);
        }

        //H5页面init start
        mWebView = (WebView) view.findViewById(R.id.my_web_view);
        // When offline, the error panel is shown and the WebView setup below is skipped. The error
        // icon's click handler runs it again.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {

            showErrorTips();
            return;
        }

        // Only on the first ever entry is this fragment's title stored as "webTitle" in Config.
        if (Config.getBoolean(mWebView.getContext(), "isFisrtEnterWebView", true)) {

            Config.setBoolean(mWebView.getContext(), "isFisrtEnterWebView", false);
            Config.setString(mWebView.getContext(), "webTitle", title);
        }

        WebViewUtils.getInstance().setActivity(getActivity());
        WebViewUtils.getInstance().setOnPayCompleteListener(onPayListener);
        // The title view is passed only when no title argument was given, so page titles fill it
        // only in that case.
        WebViewUtils.getInstance().addWebViweClientListener(isFromFashion, mWebView, this, TextUtils.isEmpty(title) ? tv_title : null, handler);
        WebViewUtils.getInstance().setOnTitleListener(this);
        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        view.setScrollY(1);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Stored so the dialog's close icon or onActivityResult can answer it. Returning
                // true tells the WebView that this code will deliver the result.
                mUploadCallbackAboveL = filePathCallback;
                // take a picture or select a picture
                showSelectPicDialog();

                return true;
            }
        });


        initWebviewToolbar(view, show_controller);
        XNUitl.INSTANCE.setH5WebView(getContext(), mWebView);
        //H5页面init end
    }

    private void initErrorView(View mView) {
        layout_tips = (LinearLayout) mView.findViewById(R.id.mall_layout_tips);
        mErrorImage = (ImageView) mView.findViewById(R.id.mall_error_icon);
        mErrorImage.setOnClickListener(this);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.mall_progress_bar_loading);
        mError = (TextView) mView.findViewById(R.id.mall_tv_error);
    }

    /**
     * Shows the no-network message, hides the spinner, shows the retry icon and toasts the same
     * notice.
     */
    private void showErrorTips() {
        layout_tips.setVisibility(View.VISIBLE);
        String no_network = getString(R.string.not_networkview);
        mError.setText(no_network);
        mProgressBar.setVisibility(View.GONE);
        mErrorImage.setVisibility(View.VISIBLE);
        UIUtils.displayToast(getContext(), getString(R.string.not_network));
    }

    private void initWebviewToolbar(View view, boolean show_controller) {
        View toolbar = view.findViewById(R.id.toolbar);

        // The toolbar holds back, forward, refresh and finish buttons, all handled in onClick.
        if (show_controller) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.go_back).setOnClickListener(this);
            toolbar.findViewById(R.id.go_next).setOnClickListener(this);
            ((ImageView) toolbar.findViewById(R.id.go_refresh)).setOnClickListener(this);
            ((ImageView) toolbar.findViewById(R.id.go_finish)).setOnClickListener(this);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Storage permission is asked before the gallery opens; a denial shows a toast and leaves the
     * file input unanswered.
     */
    public void getSelectPhoto() {
        requestPermission(1, new String[] {
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                }, getString(R.string.about_app),
                new PermissionCallBackM() {

                    @Override
                    public void onPermissionGrantedM(int nRequestCode, String... perms) {
                        SelectImageUriAfterKikat();
                    }

                    @Override
                    public void onPermissionDeniedM(int nRequestCode, String... perms) {
                        UIUtils.displayToast(context, getString(R.string.str_get_camera_permission));
                    }
                });
    }

    /**
     * Camera permission is asked before the capture intent; a denial only shows a toast.
     */
    public void getCamerPhoto() {
        requestPermission(1, new String[] {
                        android.Manifest.permission.CAMERA
                }, getString(R.string.about_app),
                new PermissionCallBackM() {

                    @Override
                    public void onPermissionGrantedM(int nRequestCode, String... perms) {
                        initCamera();
                    }

                    @Override
                    public void onPermissionDeniedM(int nRequestCode, String... perms) {
                        UIUtils.displayToast(context, getString(R.string.str_get_camera_permission));
                    }
                });
    }

    /**
     * 打开相机
     */
    private void initCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 存储照片文件
        File file = new File(Dao.getInstance().getImageCacheDir(), selectedPosition + ".jpg");
        // 获取文件uri

        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    private void SelectImageUriAfterKikat() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * 加载 H5连接或HTML代码
     */
    private void loadWebViewData() {

        try {
            // HTML source is loaded with a null base URL, so relative links in it have no base.
            if (mLoadType == 2) {
                //				 内容为html源代码（字符串）
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
                mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "UTF-8", null);
            } else {
                //				页内加载URL
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }
                WebViewUtils.getInstance().loadUrl(mWebView, mUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If loading throws, the WebView is cleared.
            mWebView.clearView();
        }
    }

    // 调JS方法
    public void callBackShare() {

        // jsFunc has the form "name_argument". For example, "showTip_abc" becomes
        // "javascript:showTip('abc')". Only the first two parts of the split are used.
        String jsFunc = GlobalDataBean.INSTANCE.getJsFunc();
        if (TextUtils.isEmpty(jsFunc)) return;

        String[] split = jsFunc.split("_");
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:")
                .append(split[0])
                .append("(")
                .append("'")
                .append(split[1])
                .append("'")
                .append(")");
        // Posted to the WebView, so loadUrl runs on the WebView's thread.
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(stringBuilder.toString());
            }
        });

        // The global is cleared so a later broadcast does not run the same call again.
        GlobalDataBean.INSTANCE.clearJSFunc();
        GlobalDataBean.INSTANCE.setCallBackJS(false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Goes back only through page history; at the first page nothing happens.
            case R.id.bt_title_left:

                tryGoBack();
                break;

            // The title bar's close button and the toolbar's finish button close the page's screen.
            case R.id.bt_title_left2:
            case R.id.go_finish:
                getActivity().finish();
                break;

            // The picker dialog's buttons use this listener: the right button takes a photo and
            // the left one opens the gallery.
            case R.id.dialog_bt_right:
                getCamerPhoto();
                break;

            case R.id.dialog_bt_left:
                getSelectPhoto();
                break;
            case R.id.go_back:
                tryGoBack();
                break;

            case R.id.go_next:

                // Forward only when history allows it.
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;

            case R.id.go_refresh:

                mWebView.reload();
                break;

            case R.id.iv_title_share:
                mWebView.loadUrl(goShare);
                break;

            // Retry: works only when the network is back; otherwise it just toasts again.
            case R.id.mall_error_icon:
                if (NetworkUtils.isNetworkAvailable(context)) {

                    // Runs the setup that initView skipped while offline, then loads the original
                    // URL or HTML source as the load type says.
                    initView(getView(), getArguments().getBoolean("show_title", false), getArguments().getBoolean("show_controller", false), title);
                    loadWebViewData();
                    // The error panel is hidden only after loading has started again.
                    layout_tips.setVisibility(View.GONE);
                } else {
                    UIUtils.displayToast(context, getString(R.string.not_network));
                }
                break;
        }
    }

    private void showSelectPicDialog() {
        // The dialog cannot be cancelled, so it closes only through the close icon or in
        // onActivityResult.
        mSelectdialog = new Dialog(getContext(), R.style.style_dialog);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pickpic_dialog, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        tv_title.setText(R.string.add_pic_str);
        TextView tv_message = (TextView) dialogView.findViewById(R.id.dialog_message);
        tv_message.setText(R.string.please_pick_pic_str);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the dialog answers the file input with null, so the page does not wait
                // for a file.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mSelectdialog.dismiss();
            }
        });
        Button bt_left = (Button) dialogView.findViewById(R.id.dialog_bt_left);
        bt_left.setOnClickListener(this);
        bt_left.setText(getString(R.string.pic_photo_pic_str));
        Button bt_right = (Button) dialogView.findViewById(R.id.dialog_bt_right);
        bt_right.setText(getString(R.string.tack_pic_str));
        bt_right.setOnClickListener(this);

        mSelectdialog.setContentView(dialogView);
        // Width is the screen width minus ui_40_dip. For example, 1080 px minus a dimen of 120 px
        // gives 960 px.
        dialogView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.ui_40_dip);
        mSelectdialog.setCancelable(false);
        mSelectdialog.show();
    }

    @Override
    public boolean onLogin(String action, Map<String, String> map) {
        if (InterruptUrlUtils.ACTION_LOGIN.equals(action)) {
            Intent it = new Intent(context, SPYeahLoginViewController.class);
            startActivityForResult(it, 21);
            mCallbackUrl = map.get(InterruptUrlUtils.KEY_CALLBACK);
        } else if (InterruptUrlUtils.ACTION_REGISTER.equals(action)) {
            Intent it = new Intent(context, SPYeahLoginViewController.class);
            startActivityForResult(it, 21);
            mCallbackUrl = map.get(InterruptUrlUtils.KEY_CALLBACK);
        } else {
            mCallbackUrl = null;
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to CommonRuleUtil first, whatever its request code.
        CommonRuleUtil.INSTANCE.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21://登录结果
                // The page reloads only if the user is now logged in; a cancelled login leaves it
                // as it is.
                if (Dao.getInstance().getUser().isLogin()) {
                    if (TextUtils.isEmpty(mCallbackUrl)) {
                        mCallbackUrl = mUrl;
                    }
                    WebViewUtils.getInstance().loadUrl(mWebView, mCallbackUrl);
                }
                break;
            case CAMERA_WITH_DATA:
                if (mSelectdialog.isShowing()) {
                    mSelectdialog.dismiss();
                }
                // Cancelling the camera answers the file input with null.
                if (resultCode != Activity.RESULT_OK) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                    return;
                }
                try {
                    // The photo is scaled to fit 960×1280 and saved back to the same cache path,
                    // and that file's URI is returned. Any failure along the way answers with
                    // null.
                    Bitmap bitmap = PicUtils.compressBySize(Dao.getInstance().getImageCacheDir() + selectedPosition + ".jpg", 960, 1280);
                    if (bitmap == null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        return;
                    }
                    String outputPath = PicUtils.saveFile(bitmap, Dao.getInstance().getImageCacheDir() + selectedPosition + ".jpg");
                    if (TextUtils.isEmpty(outputPath)) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        return;
                    }
                    Uri result = Uri.fromFile(new File(outputPath));

                    mUploadCallbackAboveL.onReceiveValue(new Uri[] {
                            result
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mUploadCallbackAboveL.onReceiveValue(null);
                } catch (IOException e) {
                    e.printStackTrace();
                    mUploadCallbackAboveL.onReceiveValue(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    mUploadCallbackAboveL.onReceiveValue(null);
                }

                break;
            case PHOTO_PICKED_WITH_DATA: // 处理选择图片
                if (mSelectdialog.isShowing()) {
                    mSelectdialog.dismiss();
                }

                // Cancelling the gallery answers the file input with null.
                if (resultCode != Activity.RESULT_OK) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);

                    }
                    return;
                }
                Uri uri = data.getData();

                // The content URI is turned into a file path first; without a path the input is
                // answered with null.
                String orginPath = TakePicUtils.getPath(getContext(), uri);
                if (TextUtils.isEmpty(orginPath)) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    return;
                }
                // The picked image is scaled to fit 960×1280 and written into the image cache, so
                // the page gets a local file URI rather than the original source.
                Bitmap compressedBitmap = PicUtils.compressBySize(orginPath, 960, 1280);
                if (compressedBitmap == null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    return;
                }
                String cachePath = "";
                try {
                    cachePath = PicUtils.saveFile(compressedBitmap, Dao.getInstance().getImageCacheDir() + selectedPosition + ".jpg");
                    if (TextUtils.isEmpty(cachePath)) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mUploadCallbackAboveL.onReceiveValue(null);
                    return;
                }
                // The returned URI points to the compressed cache copy.
                Uri result = Uri.fromFile(new File(cachePath));

                mUploadCallbackAboveL.onReceiveValue(new Uri[] {
                        result
                });
                break;
            default:
                // Request codes not handled here go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Shared by the title bar's back arrow and the toolbar's back button.
     */
    private void tryGoBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * Page title updates are ignored here; the title bar text comes from initView or from
     * WebViewUtils.
     */
    @Override
    public void onTitle(String title) {
    }
}
