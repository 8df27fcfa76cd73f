package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK: the answer to a reverse geocode: an address text and the
 * address parts. No address data exists here, so the address text only describes the coordinates
 * and the city is empty (known to be unknown, not missing).
 */
public class ReverseGeoCodeResult extends SearchResult
{
	public static class AddressComponent
	{
		public String city = "";

		AddressComponent()
		{
		}
	}

	private final String address;
	private final AddressComponent addressDetail = new AddressComponent();

	ReverseGeoCodeResult(String address)
	{
		this.address = address;
	}

	public String getAddress()
	{
		return address;
	}

	public AddressComponent getAddressDetail()
	{
		return addressDetail;
	}
}
