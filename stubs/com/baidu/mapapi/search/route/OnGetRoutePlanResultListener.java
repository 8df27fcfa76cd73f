package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK: receives a RoutePlanSearch's answers, on the main thread.
 */
public interface OnGetRoutePlanResultListener
{
	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
