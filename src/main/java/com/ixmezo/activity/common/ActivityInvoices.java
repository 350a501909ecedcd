/*
 * Edits an order's invoice settings and returns them to the caller. onCreate reads the
 * OrderInvoiceContent passed as the "data" extra, and initView fills the personal/company toggle,
 * the content spinner and the text fields from it. Toggle clicks change clickType and show or hide
 * the company fields, while spinner selections write straight into the object. On save, the fields
 * are validated and copied into the same object. The object is then sent back as the "data" extra
 * with result code 16, and the screen closes.
 */
package com.ixmezo.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.adapter.AdapterPropose;
import com.ixmezo.bean.order._520.OrderInvoiceContent;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;

/**
 * 发票
 */
public class ActivityInvoices extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private TextView mTvPersonal;
	private TextView mTvCompany;
	/**
	 * The invoice type the screen opened with. It is never changed afterwards and decides whether
	 * the company title field is refilled.
	 */
	private String mType;
	private EditText mInvoiceCompany;
	private EditText mInvoiceNum;
	private EditText mInvoiceEmail;
	private EditText mPhoneNo;
	private Spinner mInvoiceContext;
	/**
	 * The title to save: the personal string for type "1", or the typed company name for type "2".
	 */
	private String mInvoiveTitle;
	private OrderInvoiceContent mInvoiceContent;
	/**
	 * The type currently chosen by the toggle. It starts equal to mType and is the value that gets
	 * saved.
	 */
	private String clickType;
	private View mLayoutCompany;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoices_new);
		// The caller must pass a non-null "data" extra, because getInvoiceType is called on it
		// right away.
		mInvoiceContent = (OrderInvoiceContent) getIntent()
				.getSerializableExtra("data");
		clickType = mInvoiceContent.getInvoiceType();
		mType = mInvoiceContent.getInvoiceType();
		initView();
	}

	private void initView() {
		View titleView = findViewById(R.id.title);
		TextView tvCenter = (TextView) titleView
				.findViewById(R.id.tv_title_center);
		tvCenter.setText(R.string.title_invoice);
		titleView.findViewById(R.id.bt_title_left).setOnClickListener(
				this);
		mTvPersonal = (TextView) findViewById(R.id.tv_personal);
		mTvCompany = (TextView) findViewById(R.id.tv_company);
		mInvoiceContext = (Spinner) findViewById(R.id.invoice_context);
		mInvoiceCompany = (EditText) findViewById(R.id.invoice_company);
		mInvoiceNum = (EditText) findViewById(R.id.invoice_company_num);
		mTvPersonal.setOnClickListener(this);
		mTvCompany.setOnClickListener(this);
		mInvoiceCompany.setOnClickListener(this);
		mLayoutCompany = findViewById(R.id.layout_company);
		findViewById(R.id.invoice_save).setOnClickListener(this);
		// "1" 个人发票，"2" 公司发票
		if (mType.equals("1")) {
			mTvPersonal.setSelected(true);
			mTvCompany.setSelected(false);
		} else {
			mLayoutCompany.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_company_num).setVisibility(
					View.VISIBLE);
			mTvPersonal.setSelected(false);
			mTvCompany.setSelected(true);
		}
		AdapterPropose adapter = new AdapterPropose(this);
		ArrayList<String> contentTypes = mInvoiceContent
				.getContentList();
		// The spinner entries keep the order of the content list, so an index in that list equals
		// a spinner position.
		adapter.setDataSet(contentTypes.toArray(new String[contentTypes.size()]));
		mInvoiceContext.setAdapter(adapter);
		// If the saved content is not in the list, indexOf gives -1 and the spinner keeps its
		// default position.
		int selected = contentTypes.indexOf(mInvoiceContent.getInvoiceContent());
		if (selected >= 0) {
			mInvoiceContext.setSelection(selected);
		}
		mInvoiceContext.setOnItemSelectedListener(this);

		mInvoiceCompany.setText(mInvoiceContent.getInvoiceTitle());
		mInvoiceNum.setText(mInvoiceContent.getTaxPayerNo());
		mPhoneNo = (EditText) findViewById(R.id.invoice_phone);
		mPhoneNo.setText(mInvoiceContent.getInvoiceTel());
		mInvoiceEmail = (EditText) findViewById(R.id.invoice_email);
		mInvoiceEmail.setText(mInvoiceContent.getInvoiceEmail());
		((TextView) findViewById(R.id.tv_tips))
				.setText(mInvoiceContent.getInvoiceDesc());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.tv_personal:
			clickType = "1";
			mTvPersonal.setSelected(true);
			mTvCompany.setSelected(false);
			mInvoiveTitle = getString(R.string.personal);
			mLayoutCompany.setVisibility(View.GONE);
			findViewById(R.id.layout_company_num).setVisibility(
					View.GONE);
			break;
		case R.id.tv_company:
			clickType = "2";
			// Switching to company from a personal invoice clears the title field. If the screen
			// opened as company, the original title is restored instead.
			if (!clickType.equals(mType)) {
				mInvoiceCompany.setText("");
			} else {
				mInvoiceCompany.setText(mInvoiceContent.getInvoiceTitle());
			}
			mTvPersonal.setSelected(false);
			mTvCompany.setSelected(true);
			mLayoutCompany.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_company_num).setVisibility(
					View.VISIBLE);
			break;
		case R.id.invoice_save:
			String phone = mPhoneNo.getText().toString();
			String email = mInvoiceEmail.getText().toString();
			String company = mInvoiceCompany.getText().toString();
			String companyNum = mInvoiceNum.getText().toString();
			// Company invoices need both a company name and a tax number. Each missing field shows
			// its own toast and stops the save before anything is written.
			if (clickType.equals("2")) {
				if (TextUtils.isEmpty(company)) {
					UIUtils.displayToast(this, R.string.hint_invoice_company);
					return;
				} else {
					mInvoiveTitle = company;
				}
				if (TextUtils.isEmpty(companyNum)) {
					UIUtils.displayToast(this, R.string.hint_invoice_num);
					return;
				}
			} else {
				mInvoiveTitle = getString(R.string.personal);
			}
			// Every type needs a phone number that passes StringUtils.isPhoneNumber285. The email
			// is saved without any check, even when empty.
			if (TextUtils.isEmpty(phone)) {
				UIUtils.displayToast(this, R.string.tip_input_phone_number_frist);
				return;
			} else if (!StringUtils.isPhoneNumber285(phone)) {
				UIUtils.displayToast(this,
						R.string.tip_input_phone_is_invalide);
				return;
			}
			mInvoiceContent.setInvoiceTel(phone);
			mInvoiceContent.setInvoiceEmail(email);
			mInvoiceContent.setInvoiceType(clickType);
			mInvoiceContent.setInvoiceTitle(mInvoiveTitle);
			// The tax number is overwritten only for company invoices; a personal save keeps
			// whatever value the object already had.
			if (clickType.equals("2")) {
				mInvoiceContent.setTaxPayerNo(companyNum);
			}

			Intent intent = new Intent();
			intent.putExtra("data", mInvoiceContent);
			// The edited object goes back under result code 16 and the "data" extra, the same key
			// it arrived under.
			setResult(16, intent);
			finish();
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen label is written into the object at once, so this field changes even if the
		// screen is later closed without saving.
		String content = parent.getItemAtPosition(position).toString();
		mInvoiceContent.setInvoiceContent(content);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
