package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK: the start and end of a transit route search. The city is
 * accepted and ignored, as routes here need no place data.
 */
public class TransitRoutePlanOption
{
	PlanNode from;
	PlanNode to;

	public TransitRoutePlanOption()
	{
	}

	public TransitRoutePlanOption city(String city)
	{
		return this;
	}

	public TransitRoutePlanOption from(PlanNode from)
	{
		this.from = from;
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to)
	{
		this.to = to;
		return this;
	}
}
