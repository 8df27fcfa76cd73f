package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK: the answer to a walking route search: NO_ERROR and its route
 * lines.
 */
public class WalkingRouteResult extends SearchResult
{
	private final List<WalkingRouteLine> routeLines;

	WalkingRouteResult(List<WalkingRouteLine> routeLines)
	{
		this.routeLines = routeLines;
	}

	public List<WalkingRouteLine> getRouteLines()
	{
		return routeLines;
	}
}
