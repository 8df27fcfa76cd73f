package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK: the bus or subway line a transit step rides. The stand-in
 * has no line data, so its transit steps carry none (TransitStep.getVehicleInfo() is null).
 */
public class VehicleInfo
{
	public String getTitle()
	{
		return null;
	}
}
