/*
 * Fills a grid with one cell per TimeBean, showing its schedule time and an order-taking label
 * derived from its status. selectId toggles positions in selectList and refreshes the grid;
 * getView reads the list only to decide whether cells play a scale-in animation, which runs while
 * nothing is selected. clearAllSelect empties the list without refreshing, so the caller must call
 * notifyDataSetChanged for the change to take effect.
 */
package com.evsaza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.TimeBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务时段网格适配器
 */
@SuppressLint("UseValueOf")
public class ScheduleTimeGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Cell positions map directly to indices in this list.
	 */
	private List<TimeBean> timeList;
	
	// 记录选择的id
	private List<Integer> selectList;
	
	/**
	 * Only the two-argument constructor creates selectList, and selectId, clearAllSelect and
	 * getView all rely on it.
	 */
	public ScheduleTimeGridAdapter() {
	}
	
	public ScheduleTimeGridAdapter(Context context, List<TimeBean> timeList) {
		super();
		this.context = context;
		this.timeList = timeList;
		selectList = new ArrayList<Integer>();
	}
	
	/**
	 * 选择时间
	 * 
	 * @param pos
	 */
	public void selectId(int pos) {
		if (selectList.contains(pos)) {
				// Boxing selects remove(Object), deleting the value pos; remove(int) would delete
				// whatever sits at index pos instead. This is why the class suppresses the
				// UseValueOf lint warning.
				selectList.remove(new Integer(pos));

		} else {
			selectList.add(pos);
		}
		// The refresh makes getView re-check whether the selection is empty, and so whether to
		// animate.
		notifyDataSetChanged();
	}

	/**
	 * 清空选择
	 */
	public void clearAllSelect() {
		// No refresh here: views change only on the next notifyDataSetChanged or rebind.
		selectList.clear();
	}
	
	@Override
	public int getCount() {
		return timeList == null ? 0 : timeList.size();
	}

	@Override
	public Object getItem(int pos) {
		return timeList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.schedule_time_grid_item, null);
			ViewHolder viHolder = new ViewHolder(convertView);
			convertView.setTag(viHolder);
		}
		// Read back from the tag for both fresh and recycled views, since the fresh branch stored
		// it just above.
		ViewHolder viHolder = (ViewHolder) convertView.getTag();
		TimeBean timeBean = timeList.get(pos);
		
		// Only status "0" and "2" have a label; any other status clears it. Every status gets the
		// same background and grey text.
		if ("0".equals(timeBean.getTimeStatus())) {  // 可接单
			viHolder.ll_grid_item.setBackgroundResource(R.drawable.bg_time_table_unclick);
			viHolder.timeText.setTextColor(Color.parseColor("#C8C6C0"));
			viHolder.priceText.setTextColor(Color.parseColor("#C8C6C0"));
			viHolder.priceText.setText("可接单");
		}else if("2".equals(timeBean.getTimeStatus())) {  // 不可接单
			viHolder.ll_grid_item.setBackgroundResource(R.drawable.bg_time_table_unclick);
			viHolder.timeText.setTextColor(Color.parseColor("#C8C6C0"));
			viHolder.priceText.setTextColor(Color.parseColor("#C8C6C0"));
			viHolder.priceText.setText("不可接单");
		}else {
			viHolder.ll_grid_item.setBackgroundResource(R.drawable.bg_time_table_unclick);
			viHolder.timeText.setTextColor(Color.parseColor("#C8C6C0"));
			viHolder.priceText.setTextColor(Color.parseColor("#C8C6C0"));
			viHolder.priceText.setText("");
		}
		viHolder.timeText.setText(timeBean.getScheduleTime());

		// While nothing is selected, every bound cell grows from zero to full size about its
		// centre over 500 ms. Once any position is selected, cells redraw without animating.
		if (selectList.size() == 0) {
			ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f,  
	                Animation.RELATIVE_TO_SELF, 0.5f); 
			scaleAnim.setDuration(500);
			convertView.startAnimation(scaleAnim);
		}
		return convertView;
	}

	class ViewHolder {
		
		@ViewInject(android.R.id.text1) private LinearLayout ll_grid_item;
		private TextView timeText;
		private TextView priceText;

		public ViewHolder(View view) {
			ll_grid_item = (LinearLayout) view.findViewById(R.id.ll_grid_item);
			timeText = (TextView) view.findViewById(R.id.tv_start_time);
			// priceText carries the status label set in getView, such as "可接单".
			priceText = (TextView) view.findViewById(R.id.tv_service_price);
		}

	}

}
