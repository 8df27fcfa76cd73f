/*
 * Converts coordinates between the two map systems named in the method comments using closed-form
 * formulas, with no library or network call.
 */
package com.evsaza.util;

import com.baidu.mapapi.model.LatLng;

public class MapLatLonParseUtil {

  /** 高德地图坐标转换为百度地图坐标 */
  public static LatLng gdToBdLatlng(LatLng from) {
      double x = from.longitude;
      double y = from.latitude;
      // Rewrites the point in polar form, radius z and angle theta, nudges each by a small sine or
      // cosine term, and then adds fixed offsets to the converted result.
      double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
      double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
      
      double bd_lon = z * Math.cos(theta) + 0.0065;
      double bd_lat = z * Math.sin(theta) + 0.006;
      
     return new LatLng(bd_lat, bd_lon);
  }

  /**百度地图坐标转换为高德地图坐标 */
  public static LatLng bdToGdLatlon(LatLng from) {
      // Removes the offsets first and then subtracts the correction terms; because those terms are
      // computed on the shifted values, a round trip lands close to the start point but not
      // exactly on it.
      double x = from.longitude - 0.0065;
      double y = from.latitude - 0.006;
      double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
      double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
      
      double gg_lon = z * Math.cos(theta);
      double gg_lat = z * Math.sin(theta);
      
      return new LatLng(gg_lat, gg_lon);
  }
}
