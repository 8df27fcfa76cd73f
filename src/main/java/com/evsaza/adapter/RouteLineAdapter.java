/*
 * Lists alternative Baidu routes of one kind as summary rows and opens StoreDetailMapNewActivity
 * for the tapped one. getView builds a short description from the route's steps, plus its duration
 * through StringUtil.secondToStr and its distance, then stores the row position as a keyed view
 * tag. onClick, which this adapter registers on each row, reads that tag back and sends the route
 * kind and position as intent extras. The list's element type must match routeLineType, since each
 * branch casts to the matching route class.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.activity.StoreDetailMapNewActivity;
import com.evsaza.util.LogUtil;
import com.evsaza.util.StringUtil;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;

import java.util.List;

public class RouteLineAdapter extends BaseAdapter implements OnClickListener{
	
	/**
	 * Shared with RouteInstructionsAdapter and passed as an intent extra, which works because
	 * enums are Serializable.
	 */
	public static enum RouteLineType {
		WalkingRoute,
		TransitRoute,
		DrivingRoute
	}
	
	private Context context;
	private List<? extends RouteLine> routeLineList;
	private RouteLineType routeLineType;

	public RouteLineAdapter() {}
	
	public RouteLineAdapter(Context context, List<? extends RouteLine> routeLineList, RouteLineType routeLineType) {
		super();
		this.context = context;
		this.routeLineList = routeLineList;
		this.routeLineType = routeLineType;
	}

	@Override
	public int getCount() {
		return routeLineList == null || routeLineList.size() == 0 ? 0 : routeLineList.size();
	}

	@Override
	public Object getItem(int position) {
		return routeLineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item_route_line, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset before the switch so that only the transit branch shows the separator and walking
		// distance on a recycled row.
		holder.view_vertical.setVisibility(View.GONE);
		holder.tv_route_walking_distance.setVisibility(View.GONE);
		switch (routeLineType) {
		case WalkingRoute: {
			WalkingRouteLine walkingRouteLine = (WalkingRouteLine) routeLineList.get(position);
			if(walkingRouteLine != null) {
				List<WalkingStep> walkingRouteStep = walkingRouteLine.getAllStep();
				// With no road name matched the text stays at the two-character prefix, so the
				// trailing-character removal below is skipped.
				StringBuilder walkingStepStr = new StringBuilder("途经");
				int count = 0;
				for (WalkingStep walkingStep : walkingRouteStep) {
					LogUtil.i("TAG", walkingStep.getInstructions()+"");
					// Takes the road name between '沿' and the first "走", e.g. "沿X路走200米" gives
					// "X路". At most two names are kept, each followed by "和". A step without
					// instructions, or with "走" before '沿', names no road.
					int start = walkingStep.getInstructions() == null ? -1 : walkingStep.getInstructions().indexOf('沿');
					int end = walkingStep.getInstructions() == null ? -1 : walkingStep.getInstructions().indexOf("走");
					if(walkingStep.getInstructions() != null && start >= 0 && end > start && count < 2) {
						walkingStepStr.append(walkingStep.getInstructions().subSequence(start+1, end)).append("和");
						count++;
					}
				}
				// Length above two means at least one name was appended, so the last character is
				// the extra "和". For example, "途经A路和B路和" becomes "途经A路和B路".
				if(walkingStepStr.length() > 2) {
					walkingStepStr.deleteCharAt(walkingStepStr.length()-1);
				}
				holder.tv_route_line.setText(walkingStepStr.toString());
				holder.tv_route_time.setText(StringUtil.secondToStr(walkingRouteLine.getDuration()));
				// Integer division truncates: 2500 shows "2公里", while exactly 1000 is not above
				// the limit and shows "1000米".
				if(walkingRouteLine.getDistance() > 1000) {
					holder.tv_route_distance.setText(walkingRouteLine.getDistance() / 1000 + "公里");
				} else {
					holder.tv_route_distance.setText(walkingRouteLine.getDistance() + "米");
				}
			}
			break;
		}
		case TransitRoute: {
			TransitRouteLine transitRouteLine = (TransitRouteLine) routeLineList.get(position);
			int walkingDistance = 0;
			if(transitRouteLine != null) {
				List<TransitStep> transitSteps = transitRouteLine.getAllStep();
				// Vehicle titles are joined with "-". Steps whose vehicle info or title is null
				// add nothing but still count toward walking distance.
				StringBuilder transitStepStr = new StringBuilder();
				for (TransitStep transitStep : transitSteps) {
					if(transitStep.getVehicleInfo() != null && transitStep.getVehicleInfo().getTitle() != null) {
						transitStepStr.append(String.valueOf(transitStep.getVehicleInfo().getTitle())).append("-");
					}
					// Walking legs are summed in metres for the separate walking-distance label;
					// WAKLING is the step type constant as the SDK spells it.
					if(transitStep.getStepType() == TransitRouteStepType.WAKLING) {
						walkingDistance += transitStep.getDistance();
					}
				}
				// Drops the trailing "-" left by the join; an empty string is left as is.
				if(transitStepStr.length() > 0) {
					transitStepStr.deleteCharAt(transitStepStr.length()-1);
				}
				holder.tv_route_line.setText(transitStepStr.toString());
				holder.tv_route_time.setText(StringUtil.secondToStr(transitRouteLine.getDuration()));
				if(transitRouteLine.getDistance() > 1000) {
					holder.tv_route_distance.setText(transitRouteLine.getDistance() / 1000 + "公里");
				} else {
					holder.tv_route_distance.setText(transitRouteLine.getDistance() + "米");
				}
				holder.view_vertical.setVisibility(View.VISIBLE);
				holder.tv_route_walking_distance.setVisibility(View.VISIBLE);
				holder.tv_route_walking_distance.setText("步行"+walkingDistance+"米");
			}
			break;
		}
		case DrivingRoute: {
			DrivingRouteLine drivingRouteLine = (DrivingRouteLine) routeLineList.get(position);
			if(drivingRouteLine != null) {
				List<DrivingStep> drivingRoutSteps = drivingRouteLine.getAllStep();
				StringBuilder drivingStepStr = new StringBuilder("途经");
				int count = 0;
				for (DrivingStep drivingStep : drivingRoutSteps) {
					LogUtil.i("TAG", drivingStep.getInstructions()+"");
					int start = drivingStep.getInstructions() == null ? -1 : drivingStep.getInstructions().indexOf('沿');
					// The driving road name is the text between '沿' and the first "行驶". For
					// example, "沿X路行驶1公里" yields "X路", with at most two names kept as in the
					// walking branch.
					int end = drivingStep.getInstructions() == null ? -1 : drivingStep.getInstructions().indexOf("行驶");
					if(drivingStep.getInstructions() != null && start >= 0 && end > start && count < 2) {
						drivingStepStr.append(drivingStep.getInstructions().subSequence(start+1, end)).append("和");
						count++;
					}
				}
				if(drivingStepStr.length() > 2) {
					drivingStepStr.deleteCharAt(drivingStepStr.length()-1);
				}
				holder.tv_route_line.setText(drivingStepStr.toString());
				holder.tv_route_time.setText(StringUtil.secondToStr(drivingRouteLine.getDuration()));
				if(drivingRouteLine.getDistance() > 1000) {
					holder.tv_route_distance.setText(drivingRouteLine.getDistance() / 1000 + "公里");
				} else {
					holder.tv_route_distance.setText(drivingRouteLine.getDistance() + "米");
				}
			}
			break;
		}

		default:
			break;
		}
		// R.id.ib_return serves only as a tag key. It is rewritten on every bind so a recycled
		// view carries its current position.
		convertView.setTag(R.id.ib_return, position);
		// One listener, this adapter, serves all rows; the position tag is what tells rows apart.
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	private class ViewHolder {
		TextView tv_route_line;
		TextView tv_route_time;
		TextView tv_route_distance;
		View view_vertical;
		TextView tv_route_walking_distance;
		
		public ViewHolder(View v) {
			this.tv_route_line = (TextView) v.findViewById(R.id.tv_route_line);
			this.tv_route_time = (TextView) v.findViewById(R.id.tv_route_time);
			this.tv_route_distance = (TextView) v.findViewById(R.id.tv_route_distance);
			this.view_vertical = v.findViewById(R.id.view_vertical);
			this.tv_route_walking_distance = (TextView) v.findViewById(R.id.tv_route_walking_distance);
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, StoreDetailMapNewActivity.class);
		// Needed because the context may be a non-activity context, from which startActivity
		// requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		switch (routeLineType) {
		case WalkingRoute:
			intent.putExtra("RouteType", RouteLineType.WalkingRoute);
			break;
		case TransitRoute:
			intent.putExtra("RouteType", RouteLineType.TransitRoute);
			break;
		case DrivingRoute:
			intent.putExtra("RouteType", RouteLineType.DrivingRoute);
			break;

		default:
			break;
		}
		// The activity starts only when the position tag exists, which getView sets on every row
		// it binds.
		if(v.getTag(R.id.ib_return) != null) {
			intent.putExtra("Position", (Integer) v.getTag(R.id.ib_return));
			context.startActivity(intent);
		}
	}

}
