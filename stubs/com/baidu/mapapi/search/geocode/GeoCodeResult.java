package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK: the answer to a forward geocode (address to point). The app
 * only receives this type in an empty callback; the stand-in never produces one.
 */
public class GeoCodeResult extends SearchResult
{
	GeoCodeResult()
	{
	}
}
