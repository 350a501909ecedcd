package com.ixmezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.product.AttributeBean;
import com.tool.adapter.AbsAdapter;

/**
 * Attribute chips above a product list, four to a screen width. A chip shows the attribute's name
 * until a value is chosen, then the value in red with a close mark; the chip whose value popup is
 * open is marked as pressed. The screen handles the taps.
 */
public class AdapterProductFilterWordsHorListView extends AbsAdapter<AttributeBean> {

	private int chipWidth;
	private int chipHeight;

	public AdapterProductFilterWordsHorListView(Context context) {
		super(context);
		chipWidth = (context.getResources().getDisplayMetrics().widthPixels
				- context.getResources().getDimensionPixelSize(R.dimen.ui_27_dip)) / 4;
		chipHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_25_dip);
	}

	private class ViewHolder {
		View root;
		TextView name;
		ImageView close;
		View space;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.layout_product_filterwords, null);
			holder = new ViewHolder();
			holder.root = convertView.findViewById(R.id.rl_root);
			holder.name = (TextView) convertView.findViewById(R.id.filter_words);
			holder.close = (ImageView) convertView.findViewById(R.id.iv_filter_close);
			holder.space = convertView.findViewById(R.id.white_view);
			holder.root.getLayoutParams().width = chipWidth;
			holder.root.getLayoutParams().height = chipHeight;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AttributeBean bean = getItem(position);
		holder.space.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		boolean chosen = !TextUtils.isEmpty(bean.getSelectedName());
		holder.name.setText(chosen ? bean.getSelectedName() : bean.getDesc());
		holder.close.setVisibility(chosen ? View.VISIBLE : View.GONE);
		holder.name.setSelected(chosen || bean.isSelecting());
		holder.name.setBackgroundResource(chosen && !bean.isSelecting() ? R.drawable.bg_filter_hotwords
				: R.drawable.new_background_filter_press_290);
		holder.name.setTextColor(getContext().getResources().getColor(
				chosen || bean.isSelecting() ? R.color.new_text_red : R.color.new_text_gray_1));
		return convertView;
	}
}
