package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK: a point of a route (start, end, or where a step begins).
 */
public class RouteNode
{
	private final LatLng location;

	public RouteNode(LatLng location)
	{
		this.location = location;
	}

	public LatLng getLocation()
	{
		return location;
	}
}
