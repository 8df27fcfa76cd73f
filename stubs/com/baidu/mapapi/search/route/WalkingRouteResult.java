package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK: the answer to a walking route search: its error code and its
 * route lines (none unless the error is NO_ERROR).
 */
public class WalkingRouteResult extends SearchResult
{
	private final List<WalkingRouteLine> routeLines;

	WalkingRouteResult(ERRORNO error, List<WalkingRouteLine> routeLines)
	{
		this.error = error;
		this.routeLines = routeLines != null ? routeLines : new ArrayList<WalkingRouteLine>();
	}

	public List<WalkingRouteLine> getRouteLines()
	{
		return routeLines;
	}
}
