package com.ixmezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.product.AttributeValueBean;
import com.tool.adapter.AbsAdapter;

/**
 * Attribute values of the filter-words popup, two to a row; the first row of a group carries the
 * group's name. Tapping a value reports its group and its index in the group: row n holds values
 * 2n (left) and 2n+1 (right).
 */
public class AdapterFilterWordsListView extends AbsAdapter<AttributeValueBean> implements View.OnClickListener {

	public interface OnFilterWordsPopupClickListener {
		void onFilterWordsPopupClick(int groupPosition, int position);
	}

	private OnFilterWordsPopupClickListener mListener;

	public AdapterFilterWordsListView(Context context, OnFilterWordsPopupClickListener listener) {
		super(context);
		mListener = listener;
	}

	private class ViewHolder {
		TextView title;
		TextView left;
		TextView right;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.infos_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.left = (TextView) convertView.findViewById(R.id.tv_left);
			holder.right = (TextView) convertView.findViewById(R.id.tv_right);
			holder.left.setOnClickListener(this);
			holder.right.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AttributeValueBean bean = getItem(position);
		// With a single group its name is not repeated above the values.
		holder.title.setVisibility(bean.isShowGroupTitle() && !bean.isOnlyOneGroup() ? View.VISIBLE : View.GONE);
		holder.title.setText(bean.getGroupName());
		holder.left.setText(bean.getLeftName());
		holder.left.setTag(position);
		if (TextUtils.isEmpty(bean.getRightName())) {
			holder.right.setVisibility(View.INVISIBLE);
		} else {
			holder.right.setVisibility(View.VISIBLE);
			holder.right.setText(bean.getRightName());
		}
		holder.right.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		AttributeValueBean bean = getItem((Integer) v.getTag());
		int index = bean.getPosition() * 2 + (v.getId() == R.id.tv_right ? 1 : 0);
		mListener.onFilterWordsPopupClick(bean.getGroupPosition(), index);
	}
}
