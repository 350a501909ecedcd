/*
 * A full-screen popup with two panes: a captcha pane (rl_view1), which shows an image code, an
 * input field and a confirm button, and a qualifications pane (rl_view2), which lists a supplier's
 * licence attributes. show() always opens on the captcha pane. Taps on the code image and on the
 * confirm button go to OnCertificateClickListener, which gets the typed code. The caller then uses
 * refreshImageCode() to set the image, refreshView() to switch to the qualifications pane, and
 * setLicenseText() to fill that pane. Taps on either close icon or on the backdrop dismiss the
 * popup.
 */
package com.ixmezo.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.product.Qualification;
import com.ixmezo.bean.product.SupplierBean;
import com.tool.util.BitmapUtils;
import com.tool.util.UIUtils;

import java.util.List;

/**
 * <dl>
 * <p>
 * <dt>ProductShowCertificate</dt>
 * <p/>
 * <dd>Description:验证码弹窗 view 及其操作</dd>
 * </dl>
 */
public class ProductShowCertificate extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private RelativeLayout ll_root;

    private View rl_view1;
    private ImageView iv_close1;
    private ImageView iv_code;
    private EditText et_code;
    private Button btn_sure;

    private View rl_view2;
    private LinearLayout ll_license;
    private ImageView iv_close2;
    private TextView tv_title2;
    private TextView tv_tip;

    private OnCertificateClickListener clickListener;

    public interface OnCertificateClickListener {
        /**
         * 刷新验证码
         */
        void onImageCodeClick();

        /**
         * Called only with a non-empty code; an empty field shows a toast instead.
         */
        void onButtonSureClick(String str);
    }

    public ProductShowCertificate(Context context, OnCertificateClickListener listener) {
        // The layout is inflated without a parent and sized MATCH_PARENT both ways, so the popup
        // covers the whole window and ll_root acts as the backdrop.
        super(LayoutInflater.from(context).inflate(R.layout.view_product_certificate, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mContext = context;

        this.clickListener = listener;

        //添加所有控件的引用
        View view = getContentView();

        ll_root = view.findViewById(R.id.ll_root);
        // A tap on the dimmed area around the panes closes the popup. The panes take their own
        // taps, so a tap inside them does not reach ll_root.
        ll_root.setOnClickListener(this);

        rl_view1 = view.findViewById(R.id.rl_view1);
        // Making the captcha pane clickable lets it consume taps on its empty area, so those taps
        // cannot fall through to the backdrop listener.
        rl_view1.setClickable(true);
        iv_close1 = view.findViewById(R.id.iv_close1);
        iv_close1.setOnClickListener(this);
        iv_code = view.findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        et_code = view.findViewById(R.id.et_code);
        btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        rl_view2 = view.findViewById(R.id.rl_view2);
        rl_view2.setClickable(true);
        ll_license = view.findViewById(R.id.ll_license);
        iv_close2 = view.findViewById(R.id.iv_close2);
        iv_close2.setOnClickListener(this);
        tv_title2 = view.findViewById(R.id.tv_title2);
        tv_tip = view.findViewById(R.id.tv_tip);

        // The window resizes when the keyboard opens, which keeps et_code and the confirm button
        // on screen while the user types.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close1:
            case R.id.iv_close2:
            case R.id.ll_root:
                //关闭弹窗
                dismiss();
                break;
            case R.id.iv_code:
                //刷新验证码
                clickListener.onImageCodeClick();
                break;
            case R.id.btn_sure:
                //确定
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    UIUtils.displayToast(mContext, "请输入验证码");
                    return;
                }
                clickListener.onButtonSureClick(et_code.getText().toString());

                break;
        }
    }

    public void show(View view) {
        // The popup must be focusable or et_code cannot take keyboard input. update() applies the
        // changed flags even if the popup is already showing.
        setFocusable(true);
        setOutsideTouchable(false);
        update();
        // Each show resets to the captcha pane, even if the previous session ended on the
        // qualifications pane.
        rl_view2.setVisibility(View.GONE);
        rl_view1.setVisibility(View.VISIBLE);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 隐藏输入法，清空验证码并切换到资质信息视图
     */
    public void refreshView() {
        // The keyboard is hidden through et_code's window token before the pane holding et_code is
        // removed, and the code is cleared so the next show() starts empty.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
        et_code.setText("");
        rl_view1.setVisibility(View.GONE);
        rl_view2.requestFocus();
        rl_view2.setVisibility(View.VISIBLE);
    }

    /**
     * Every part is updated only when it has data. A null supplier changes nothing, an empty title
     * or tip keeps the previous text, and a null or empty list keeps the old rows. A non-empty
     * list replaces every row; for example, a qualification with attrCode "A" and attrValue "1"
     * becomes the row "A : 1".
     */
    public void setLicenseText(SupplierBean supplier) {
        if (supplier != null) {
            String supplierTitle = supplier.getSupplierTitle();
            String supplierTip = supplier.getSupplierTip();
            if (!TextUtils.isEmpty(supplierTitle)) {
                tv_title2.setText(supplierTitle);
            }
            if (!TextUtils.isEmpty(supplierTip)) {
                tv_tip.setText(supplierTip);
            }
            List<Qualification> supplierQualification = supplier.getSupplierQualification();
            if (supplierQualification != null && supplierQualification.size() > 0) {
                ll_license.removeAllViews();
                Qualification bean = null;
                for (int j = 0; j < supplierQualification.size(); j++) {
                    bean = supplierQualification.get(j);
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_license_item, null);
                    TextView tv = inflate.findViewById(R.id.tv_license_item);
                    tv.setText(bean.getAttrCode() + " : " + bean.getAttrValue());
                    ll_license.addView(inflate);
                }

            }
        }
    }

    /**
     * An empty path shows the refresh drawable as a placeholder; otherwise the image is decoded
     * from the file at that path.
     */
    public void refreshImageCode(String codePath) {
        if (TextUtils.isEmpty(codePath)) {
            iv_code.setImageResource(R.drawable.toolbar_refresh);
        } else {
            iv_code.setImageBitmap(BitmapUtils.getBitmapFromSD(codePath));
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On Android N and later, the height is set to the space below the anchor's visible bottom
        // edge. For example, a screen height of 1920 px with rect.bottom 300 gives a height of
        // 1620. The height stays set for later shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            DisplayMetrics d = anchor.getResources().getDisplayMetrics();
            int h = d.heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


}
