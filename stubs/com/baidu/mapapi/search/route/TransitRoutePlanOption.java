package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK: the start, end and city of a transit route search. The city
 * is kept but not needed here.
 */
public class TransitRoutePlanOption
{
	PlanNode from;
	PlanNode to;
	String city;

	public TransitRoutePlanOption()
	{
	}

	public TransitRoutePlanOption city(String city)
	{
		this.city = city;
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
