package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK: the answer to a transit route search: NO_ERROR and its route
 * lines.
 */
public class TransitRouteResult extends SearchResult
{
	private final List<TransitRouteLine> routeLines;

	TransitRouteResult(List<TransitRouteLine> routeLines)
	{
		this.routeLines = routeLines;
	}

	public List<TransitRouteLine> getRouteLines()
	{
		return routeLines;
	}
}
