package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK: the answer to a driving route search: NO_ERROR and its route
 * lines.
 */
public class DrivingRouteResult extends SearchResult
{
	private final List<DrivingRouteLine> routeLines;

	DrivingRouteResult(List<DrivingRouteLine> routeLines)
	{
		this.routeLines = routeLines;
	}

	public List<DrivingRouteLine> getRouteLines()
	{
		return routeLines;
	}
}
