/*
 * Feeds a list view one row per step of a single Baidu route, showing the step's instruction text
 * and an icon for how that step is travelled. The caller passes the route kind together with the
 * step list, and getView casts the list to the matching step class by that kind, so the two must
 * agree. Each row reuses its inflated view through a ViewHolder stored as the view's tag.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.adapter.RouteLineAdapter.RouteLineType;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;

import java.util.List;

public class RouteInstructionsAdapter extends BaseAdapter{
	
	private Context context;
	private RouteLineType routeLineType;
	/**
	 * The element class must match routeLineType; the casts in getView are unchecked, so a
	 * mismatch only surfaces when an element is read.
	 */
	private List<? extends RouteStep> routeSteps;

	/**
	 * Leaves every field null; getCount then reports zero rows.
	 */
	public RouteInstructionsAdapter() {}
	
	public RouteInstructionsAdapter(Context context,
			RouteLineType routeLineType,
			List<? extends RouteStep> routeSteps) {
		super();
		this.context = context;
		this.routeLineType = routeLineType;
		this.routeSteps = routeSteps;
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return routeSteps == null || routeSteps.size() == 0 ? 0 : routeSteps.size();
	}

	@Override
	public Object getItem(int position) {
		return routeSteps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			// Inflation and holder creation happen only for a fresh view; recycled views take
			// their holder back from the tag.
			convertView = View.inflate(context, R.layout.item_route_instuctions, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (routeLineType) {
		case WalkingRoute:
			@SuppressWarnings("unchecked")
			List<WalkingStep> walkingRouteStep = (List<WalkingStep>) routeSteps;
			if(walkingRouteStep != null) {
				WalkingStep walkingStep = walkingRouteStep.get(position);
				if(walkingStep != null) {
					// String.valueOf turns a null instruction into the text "null", while the
					// driving branch passes the value through unchanged.
					holder.tv_route_instructions.setText(String.valueOf(walkingStep.getInstructions()));
					holder.iv_route_type.setImageResource(R.drawable.ic_map_route_type_walk);
				}
			}
			break;
		case TransitRoute:
			@SuppressWarnings("unchecked")
			List<TransitStep> transitSteps = (List<TransitStep>) routeSteps;
			if(transitSteps != null) {
				TransitStep transitStep = transitSteps.get(position);
				if(transitStep != null) {
					holder.tv_route_instructions.setText(String.valueOf(transitStep.getInstructions()));
					// Transit step types other than bus, subway and walking leave the icon
					// untouched, so a recycled row keeps whatever icon it showed before.
					switch (transitStep.getStepType()) {
					case BUSLINE:
						holder.iv_route_type.setImageResource(R.drawable.ic_map_route_type_bus);
						break;
					case SUBWAY:
						holder.iv_route_type.setImageResource(R.drawable.ic_map_route_type_subway);
						break;
					case WAKLING:
						holder.iv_route_type.setImageResource(R.drawable.ic_map_route_type_walk);
						break;
					default:
						break;
					}
				}
			}
			break;
		case DrivingRoute:
			@SuppressWarnings("unchecked")
			List<DrivingStep> drivingRoutSteps = (List<DrivingStep>) routeSteps;
			if(drivingRoutSteps != null) {
				DrivingStep drivingStep = drivingRoutSteps.get(position);
				if(drivingStep != null) {
					holder.tv_route_instructions.setText(drivingStep.getInstructions());
					holder.iv_route_type.setImageResource(R.drawable.ic_map_route_type_drive);
				}
			}
			break;

		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * Caches the icon and text views so findViewById runs once per inflated row instead of on
	 * every bind.
	 */
	private class ViewHolder {
		ImageView iv_route_type;
		TextView tv_route_instructions;
		
		public ViewHolder(View v) {
			this.iv_route_type = (ImageView) v.findViewById(R.id.iv_route_type);
			this.tv_route_instructions = (TextView) v.findViewById(R.id.tv_route_instructions);
		}
		
	}

}
