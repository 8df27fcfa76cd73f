package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK: the answer to a transit route search: its error code and its
 * route lines (none unless the error is NO_ERROR).
 */
public class TransitRouteResult extends SearchResult
{
	private final List<TransitRouteLine> routeLines;

	TransitRouteResult(ERRORNO error, List<TransitRouteLine> routeLines)
	{
		this.error = error;
		this.routeLines = routeLines != null ? routeLines : new ArrayList<TransitRouteLine>();
	}

	public List<TransitRouteLine> getRouteLines()
	{
		return routeLines;
	}
}
