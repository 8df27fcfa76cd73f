package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK: a start or end of a route search, given as a point or as a
 * city and place name. Only points can be routed here (there is no place data).
 */
public class PlanNode
{
	private final LatLng location;
	private final String city;
	private final String name;

	private PlanNode(LatLng location, String city, String name)
	{
		this.location = location;
		this.city = city;
		this.name = name;
	}

	public static PlanNode withLocation(LatLng location)
	{
		return new PlanNode(location, null, null);
	}

	public static PlanNode withCityNameAndPlaceName(String city, String placeName)
	{
		return new PlanNode(null, city, placeName);
	}

	public LatLng getLocation()
	{
		return location;
	}

	public String getCity()
	{
		return city;
	}

	public String getName()
	{
		return name;
	}
}
