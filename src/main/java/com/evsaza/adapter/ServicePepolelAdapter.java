/*
 * Shows one list row for each string in the array given to the constructor. Each row is inflated
 * from activity_item and the string is put into its textView1. Inflated rows are reused through a
 * ViewHolder stored as the view's tag.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.ItemListlBean;

import java.util.List;

public class ServicePepolelAdapter extends BaseAdapter{
	/**
	 * Used only to get the LayoutInflater for new rows. It stays null after the no-argument
	 * constructor, and getCount then returns zero.
	 */
	private Context context;
	 
	private List<ItemListlBean> itemList;
	private static final String TAG = "ServicePepolelAdapter";
	private String[] ServicePepolelStr;
	public ServicePepolelAdapter(){
		
	}
	public ServicePepolelAdapter(Context context,String[] servicePepolelStr){
		this.ServicePepolelStr = servicePepolelStr;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null array and an empty array both give zero rows. The adapter then never calls
		// getView or getItem.
		return ServicePepolelStr==null||ServicePepolelStr.length==0?0:ServicePepolelStr.length;
	}

	@Override
	public Object getItem(int position) {
		return ServicePepolelStr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_item, null);
			viHolder = new ViewHolder();
			viHolder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(viHolder);
		} else {
			// A recycled row already has its TextView lookup cached in the tag, so findViewById
			// runs only once per inflated row.
			viHolder = (ViewHolder) convertView.getTag();
		}
		viHolder.textView1.setText(ServicePepolelStr[position]);
		return convertView;
	}
	private final class ViewHolder {
		private TextView textView1;
	}
}
