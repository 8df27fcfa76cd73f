package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK: the answer to a driving route search: its error code and its
 * route lines (none unless the error is NO_ERROR).
 */
public class DrivingRouteResult extends SearchResult
{
	private final List<DrivingRouteLine> routeLines;

	DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines)
	{
		this.error = error;
		this.routeLines = routeLines != null ? routeLines : new ArrayList<DrivingRouteLine>();
	}

	public List<DrivingRouteLine> getRouteLines()
	{
		return routeLines;
	}
}
