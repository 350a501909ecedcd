package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.allbrand.AllBrandBean;
import com.ixmezo.bean.allbrandcategory.BrandBean;
import com.ixmezo.bean.productlist.FilterResponseBean;
import com.ixmezo.bean.productlist.FilterTagliaBean;
import com.ixmezo.bean.productlist.FilterTagliaSubBean;
import com.tool.adapter.AbsAdapter;

import java.util.List;

/**
 * Filter groups of the product list's filter panel: each row shows the group's name and, on the
 * right, the names of the options picked in it (entry 2 of an option's type list is "1"), joined
 * by commas. The panel handles the taps.
 */
public class AdapterProductListFilterPopupWindow extends AbsAdapter<FilterResponseBean> {

	public AdapterProductListFilterPopupWindow(Context context) {
		super(context);
	}

	private class ViewHolder {
		TextView name;
		TextView selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_otherview, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.selected = (TextView) convertView.findViewById(R.id.tv_select_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FilterResponseBean bean = getItem(position);
		holder.name.setText(bean.getName());
		holder.selected.setText(getSelectedNames(bean));
		return convertView;
	}

	/** Names of the picked options of one group, e.g. "红色,蓝色"; "" when none is picked. */
	static String getSelectedNames(FilterResponseBean bean) {
		StringBuilder sb = new StringBuilder();
		if (bean.getList() != null) {
			for (FilterResponseBean sub : bean.getList()) {
				if (sub != null && isPicked(sub.getType())) {
					append(sb, sub.getName());
				}
			}
		}
		if (bean.getBrandList() != null) {
			for (AllBrandBean group : bean.getBrandList()) {
				if (group != null && group.getBrands() != null) {
					for (BrandBean brand : group.getBrands()) {
						if (brand != null && isPicked(brand.getBrandType())) {
							append(sb, brand.getNameEN());
						}
					}
				}
			}
		}
		if (bean.getTagliaList() != null) {
			for (FilterTagliaBean group : bean.getTagliaList()) {
				if (group != null && group.getList() != null) {
					for (FilterTagliaSubBean size : group.getList()) {
						if (size != null && isPicked(size.getType())) {
							append(sb, size.getName());
						}
					}
				}
			}
		}
		return sb.toString();
	}

	private static boolean isPicked(List<String> type) {
		return type != null && type.size() >= 3 && "1".equals(type.get(2));
	}

	private static void append(StringBuilder sb, String name) {
		if (sb.length() > 0) {
			sb.append(",");
		}
		sb.append(name);
	}
}
