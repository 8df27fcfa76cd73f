package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK: the base of every search answer, carrying its error code.
 */
public class SearchResult
{
	public enum ERRORNO
	{
		NO_ERROR,
		AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;

	public SearchResult()
	{
	}
}
