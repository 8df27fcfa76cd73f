package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a point of interest drawn by the map itself. The stand-in map
 * draws none, so onMapPoiClick is never called.
 */
public final class MapPoi
{
	private final String name;
	private final LatLng position;

	MapPoi(String name, LatLng position)
	{
		this.name = name;
		this.position = position;
	}

	public String getName()
	{
		return name;
	}

	public LatLng getPosition()
	{
		return position;
	}
}
