/*
 * Shows HealthreportBean items as grid cells, each with its config name and a checked or unchecked
 * image. The selection is a list of positions passed in by the caller and kept by reference, not
 * copied. SimpleTreeAdapter passes the same list it keeps in selectLists, so toggles made here are
 * visible there.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.HealthreportBean;

import java.util.List;

public class TreeGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds positions into reportList, each at most once, because selectId removes a position that
	 * is already there instead of adding it again.
	 */
	private  List<Integer> selectList;
	private List<Integer> disableSelectList;
	StringBuffer buffer = new StringBuffer();

	private List<HealthreportBean> reportList;

	public TreeGridAdapter() {

	}

	public TreeGridAdapter(Context context, List<Integer> disableSelectList,List<Integer> selectList,List<HealthreportBean> reportList) {
		this.reportList = reportList;
		this.context = context;
		this.disableSelectList = disableSelectList;
		this.selectList = selectList;
	}

	/**
	 * This toggles the position without redrawing. The caller must call notifyDataSetChanged, as
	 * SimpleTreeAdapter does after each click.
	 */
	public void selectId(int id) {
		if (selectList.contains(id)) {
			// Boxing makes this remove the value id, not the element at index id.
			selectList.remove(new Integer(id));
		} else {
			selectList.add(id);
		}
	}
	
	public void clearAllSelect(){
		selectList.clear();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero cells.
		return reportList == null || reportList.size() == 0 ? 0 : reportList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridviewitem, null);
			viHolder = new ViewHolder();
			viHolder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
			viHolder.itemName = (TextView) convertView.findViewById(R.id.itemName);
			convertView.setTag(viHolder);
		} else {
			viHolder = (ViewHolder) convertView.getTag();
		}
		//实现Grid选中
		if (selectList.contains(position)) {
			viHolder.itemImage.setBackgroundResource(R.drawable.gouxk_check);
		} else {
			viHolder.itemImage.setBackgroundResource(R.drawable.gouxk);
		}

		//赋值
		viHolder.itemName.setText(reportList.get(position).getConfigName());
		return convertView;
	}

	private final class ViewHolder {
		private ImageView itemImage;
		private TextView itemName;

	}
}
