package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK: one step of a route line, with its length in metres, its
 * time in seconds and the points it passes.
 */
public class RouteStep
{
	private final int distance;
	private final int duration;
	private final List<LatLng> wayPoints;

	protected RouteStep(int distance, int duration, List<LatLng> wayPoints)
	{
		this.distance = distance;
		this.duration = duration;
		this.wayPoints = wayPoints != null ? new ArrayList<LatLng>(wayPoints) : new ArrayList<LatLng>();
	}

	public int getDistance()
	{
		return distance;
	}

	public int getDuration()
	{
		return duration;
	}

	public List<LatLng> getWayPoints()
	{
		return wayPoints;
	}
}
