/*
 * Plain holder for one leave period, with an id and start and end times as text.
 */
package com.evsaza.bean;

import java.io.Serializable;

/**
 * 请假时段（接口1068）。放进 Intent 传递，所以实现 Serializable。
 */
public class ScheduleRestBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private String masseurScheduleId;// 请假时段id
  /**
   * RestTimeActivity parses these with the pattern yyyy年MM月dd日HH:mm:ss and falls back to the
   * current time when the text does not match.
   */
  private String serviceStartTime;// 开始时间
  private String serviceEndTime;// 结束时间

  public String getMasseurScheduleId() {
    return masseurScheduleId;
  }

  public void setMasseurScheduleId(String masseurScheduleId) {
    this.masseurScheduleId = masseurScheduleId;
  }

  public String getServiceStartTime() {
    return serviceStartTime;
  }

  public void setServiceStartTime(String serviceStartTime) {
    this.serviceStartTime = serviceStartTime;
  }

  public String getServiceEndTime() {
    return serviceEndTime;
  }

  public void setServiceEndTime(String serviceEndTime) {
    this.serviceEndTime = serviceEndTime;
  }

}
