package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK: route planning. There is no road or transit data, so each
 * search answers, on the main thread, with one route line going straight from the start point to
 * the end point: its distance is DistanceUtil's (rounded to metres), its duration that distance
 * at a speed for the mode (walking 1.2 m/s, transit 5 m/s, driving 10 m/s, rounded to seconds),
 * and it has one step from start to end whose instructions name the mode and the distance
 * ("步行1234米到达终点", "乘公交1234米到达终点", "驾车1234米到达终点"). A transit step is a BUSLINE step
 * without vehicle information. Nothing is delivered after destroy().
 */
public class RoutePlanSearch
{
	private static final int WALKING = 0;
	private static final int TRANSIT = 1;
	private static final int DRIVING = 2;
	private static final double[] SPEEDS = {1.2, 5, 10};
	private static final String[] MODES = {"步行", "乘公交", "驾车"};

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch()
	{
	}

	public static RoutePlanSearch newInstance()
	{
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener)
	{
		this.listener = listener;
	}

	/** Returns whether the search was accepted; its answer comes later through the listener. */
	public boolean walkingSearch(WalkingRoutePlanOption option)
	{
		return search(WALKING, option.from, option.to);
	}

	/** Returns whether the search was accepted; its answer comes later through the listener. */
	public boolean transitSearch(TransitRoutePlanOption option)
	{
		return search(TRANSIT, option.from, option.to);
	}

	/** Returns whether the search was accepted; its answer comes later through the listener. */
	public boolean drivingSearch(DrivingRoutePlanOption option)
	{
		return search(DRIVING, option.from, option.to);
	}

	public void destroy()
	{
		destroyed = true;
		listener = null;
	}

	/** Posts the answer of the mode to the main thread, unless destroyed or without a listener by then. */
	private boolean search(final int mode, PlanNode from, PlanNode to)
	{
		if (destroyed)
		{
			return false;
		}
		LatLng a = from.getLocation();
		LatLng b = to.getLocation();
		final RouteNode start = new RouteNode(a);
		final RouteNode end = new RouteNode(b);
		final int distance = (int) Math.round(DistanceUtil.getDistance(a, b));
		final int duration = (int) Math.round(distance / SPEEDS[mode]);
		final String instructions = String.format(Locale.ROOT, "%s%d米到达终点", MODES[mode], distance);
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (destroyed || listener == null)
				{
					return;
				}
				switch (mode)
				{
				case WALKING:
					listener.onGetWalkingRouteResult(new WalkingRouteResult(Collections.singletonList(
							new WalkingRouteLine(start, end, distance, duration, Collections.singletonList(
									new WalkingRouteLine.WalkingStep(start, instructions, distance))))));
					break;
				case TRANSIT:
					listener.onGetTransitRouteResult(new TransitRouteResult(Collections.singletonList(
							new TransitRouteLine(start, end, distance, duration, Collections.singletonList(
									new TransitRouteLine.TransitStep(start, instructions, distance))))));
					break;
				default:
					listener.onGetDrivingRouteResult(new DrivingRouteResult(Collections.singletonList(
							new DrivingRouteLine(start, end, distance, duration, Collections.singletonList(
									new DrivingRouteLine.DrivingStep(start, instructions, distance))))));
					break;
				}
			}
		});
		return true;
	}
}
