package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK: one route from a start to an end, as its steps, with its
 * length in metres and its time in seconds.
 */
public class RouteLine<T extends RouteStep>
{
	private final RouteNode starting;
	private final RouteNode terminal;
	private final int distance;
	private final int duration;
	private final List<T> steps;

	protected RouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<T> steps)
	{
		this.starting = starting;
		this.terminal = terminal;
		this.distance = distance;
		this.duration = duration;
		this.steps = steps != null ? new ArrayList<T>(steps) : new ArrayList<T>();
	}

	public RouteNode getStarting()
	{
		return starting;
	}

	public RouteNode getTerminal()
	{
		return terminal;
	}

	public int getDistance()
	{
		return distance;
	}

	public int getDuration()
	{
		return duration;
	}

	public List<T> getAllStep()
	{
		return steps;
	}
}
