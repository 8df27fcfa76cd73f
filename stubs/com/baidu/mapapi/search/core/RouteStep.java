package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK: one step of a route line, from its entrance to its exit, with
 * its instructions, its length in metres, its time in seconds and the points it passes.
 */
public class RouteStep
{
	private final RouteNode entrance;
	private final RouteNode exit;
	private final String instructions;
	private final int distance;
	private final int duration;
	private final List<LatLng> wayPoints;

	protected RouteStep(RouteNode entrance, RouteNode exit, String instructions, int distance,
			int duration, List<LatLng> wayPoints)
	{
		this.entrance = entrance;
		this.exit = exit;
		this.instructions = instructions;
		this.distance = distance;
		this.duration = duration;
		this.wayPoints = wayPoints != null ? new ArrayList<LatLng>(wayPoints) : new ArrayList<LatLng>();
	}

	public RouteNode getEntrance()
	{
		return entrance;
	}

	public RouteNode getExit()
	{
		return exit;
	}

	public String getInstructions()
	{
		return instructions;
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
