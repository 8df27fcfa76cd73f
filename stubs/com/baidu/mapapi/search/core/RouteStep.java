package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK: one step of a route line, from its entrance, with its
 * instructions and its length in metres.
 */
public class RouteStep
{
	private final RouteNode entrance;
	private final String instructions;
	private final int distance;

	protected RouteStep(RouteNode entrance, String instructions, int distance)
	{
		this.entrance = entrance;
		this.instructions = instructions;
		this.distance = distance;
	}

	public RouteNode getEntrance()
	{
		return entrance;
	}

	public String getInstructions()
	{
		return instructions;
	}

	public int getDistance()
	{
		return distance;
	}
}
