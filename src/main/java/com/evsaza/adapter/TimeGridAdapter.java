/*
 * Binds TimeBean slots into grid cells and styles each cell by its timeStatus string. Status "0"
 * and "-1" give the unclick background with grey text, "1" gives the click background, and "2"
 * gives the gray click background, both with white text. The price line shows the order status
 * text unless timeTypeName is "0". selectId toggles positions in a selection list and redraws.
 * While that list is empty, every cell scales in each time it is bound.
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
 * gridView布局中的timeGrid的适配器类
 * @ClassName: TimeGridAdapter  
 * 
 */
@SuppressLint("UseValueOf")
public class TimeGridAdapter extends BaseAdapter {
	private List<TimeBean> timeList;
	private Context context;
	private List<Integer> selectList;

	
	/**
	 * This leaves selectList null, so selectId, clearAllSelect and getView need the two-argument
	 * constructor.
	 */
	public TimeGridAdapter() {
		
	}
	public TimeGridAdapter(Context context, List<TimeBean> timeList) {
		this.context = context;
		this.timeList = timeList;
		selectList = new ArrayList<Integer>();
	}
	
	public void selectId(int id){
		if(selectList.contains(id)){
			// Boxing the value makes List.remove(Object) remove the element equal to id. The int
			// overload would remove by index instead.
			selectList.remove(new Integer(id));
		}else{
			selectList.add(id);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * This does not call notifyDataSetChanged, so the grid keeps its old look until the caller
	 * redraws it.
	 */
	public void clearAllSelect(){
		selectList.clear();
	}
	
	@Override
	public int getCount() {
		return null==timeList?0:timeList.size();
	}

	@Override
	public Object getItem(int position) {
		return timeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viHolder = null;
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.time_grid_item, null);
			viHolder = new ViewHolder(convertView);
			convertView.setTag(viHolder);
		}else{
			viHolder = (ViewHolder)convertView.getTag();
		}
		// A status outside "-1", "0", "1" and "2" sets no background or colour. A recycled cell
		// then keeps its previous look.
		TimeBean timeBean = timeList.get(position);
		//时间状态
		if("0".equals((timeBean.getTimeStatus()))){
			viHolder.ll_grid_item.setBackgroundResource(R.drawable.bg_time_table_unclick);
			viHolder.timeText.setTextColor(Color.parseColor("#C8C6C0"));
			viHolder.priceText.setTextColor(Color.parseColor("#C8C6C0"));
		}
		if("-1".equals((timeBean.getTimeStatus()))){
			viHolder.ll_grid_item.setBackgroundResource(R.drawable.bg_time_table_unclick);
			viHolder.timeText.setTextColor(Color.parseColor("#C8C6C0"));
			viHolder.priceText.setTextColor(Color.parseColor("#C8C6C0"));
		}
		
		if("1".equals(timeBean.getTimeStatus())){
			viHolder.ll_grid_item.setBackgroundResource(R.drawable.bg_time_table_click);
			viHolder.timeText.setTextColor(Color.WHITE);
			viHolder.priceText.setTextColor(Color.WHITE);
		}
		
		if("2".equals((timeBean.getTimeStatus()))){
			viHolder.ll_grid_item.setBackgroundResource(R.drawable.bg_time_table_click_gray1);
			viHolder.timeText.setTextColor(Color.WHITE);
			viHolder.priceText.setTextColor(Color.WHITE);
		}
		viHolder.timeText.setText(timeBean.getScheduleTime());
		if(!"0".equals(timeBean.getTimeTypeName())){
			viHolder.priceText.setVisibility(View.VISIBLE);
			viHolder.priceText.setText(timeBean.getOrderStatusStr());
		}else{
			viHolder.priceText.setVisibility(View.GONE);
		}
		
		//item缩放效果
		if(selectList.size()==0){
			// Both axes scale from 0 to full size around the cell's centre (0.5 of its own width
			// and height), over 500 ms.
			ScaleAnimation animation = new ScaleAnimation(0, 1,  
		            0, 1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);   
		          animation.setDuration(500);  
		        
			convertView.startAnimation(animation);
		}
		
		
		return convertView;
	}
	
	class ViewHolder{
		private TextView timeText;
		private TextView priceText;
		@ViewInject(android.R.id.text1)
		private LinearLayout ll_grid_item;
		/**
		 * All three views are looked up once here, and the holder is then kept in the cell's tag.
		 */
		public ViewHolder(View view){
			ll_grid_item = (LinearLayout) view.findViewById(R.id.ll_grid_item);
			timeText = (TextView)view.findViewById(R.id.tv_start_time);
			priceText = (TextView)view.findViewById(R.id.tv_service_price);
		}
	}
	
}
