package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: a point of interest drawn by the map itself. The stand-in map
 * draws none, so onMapPoiClick is never called.
 */
public final class MapPoi
{
}
