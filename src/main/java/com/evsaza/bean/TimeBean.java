/*
 * Holds one bookable time slot as strings: its index, the range shown, a bookable flag, a price
 * and a real time. It also has seven more fields for a masseur, an order with its status and
 * status text, a time type with its name, and a real end time. Every member is a plain getter or
 * setter with no checks or conversion, so any field not set stays null.
 */
package com.evsaza.bean;

public class TimeBean {

  /**
   * scheduleTimeIndex : 0 ： 第1个时间 scheduleTime : 10:00-11:00 timeStatus : 时间状态0：无法预定 1:可以进行预定
   * timePrice : ￥325.00 realTime : 10:00-20:00
   */

  private String scheduleTimeIndex;
  private String scheduleTime;
  /**
   * Kept as text, so callers compare it with "0" or "1" as strings rather than as numbers.
   */
  private String timeStatus;
  /**
   * The price is stored as display text with its currency sign, as in the sample, so it is not a
   * number ready for arithmetic.
   */
  private String timePrice;
  private String realTime;

  //特定用到的
  private String masseurId;
  private String orderId;
  /**
   * The order status is stored both as a code here and as display text in orderStatusStr, and the
   * two are set on their own, so nothing keeps them in step.
   */
  private String orderStatus;
  private String timeType;
  private String timeTypeName;
  private String realEndTime;
  private String orderStatusStr;

  public String getScheduleTimeIndex() {
    return scheduleTimeIndex;
  }

  public void setScheduleTimeIndex(String scheduleTimeIndex) {
    this.scheduleTimeIndex = scheduleTimeIndex;
  }

  public String getScheduleTime() {
    return scheduleTime;
  }

  public void setScheduleTime(String scheduleTime) {
    this.scheduleTime = scheduleTime;
  }

  public String getTimeStatus() {
    return timeStatus;
  }

  public void setTimeStatus(String timeStatus) {
    this.timeStatus = timeStatus;
  }

  public String getTimePrice() {
    return timePrice;
  }

  public void setTimePrice(String timePrice) {
    this.timePrice = timePrice;
  }

  public String getRealTime() {
    return realTime;
  }

  public void setRealTime(String realTime) {
    this.realTime = realTime;
  }

  public String getMasseurId() {
    return masseurId;
  }

  public void setMasseurId(String masseurId) {
    this.masseurId = masseurId;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getOrderStatus() {
    return orderStatus;
  }

  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }

  public String getTimeType() {
    return timeType;
  }

  public void setTimeType(String timeType) {
    this.timeType = timeType;
  }

  public String getTimeTypeName() {
    return timeTypeName;
  }

  public void setTimeTypeName(String timeTypeName) {
    this.timeTypeName = timeTypeName;
  }

  public String getRealEndTime() {
    return realEndTime;
  }

  public void setRealEndTime(String realEndTime) {
    this.realEndTime = realEndTime;
  }

  public String getOrderStatusStr() {
    return orderStatusStr;
  }

  /**
   * Like every setter here, it stores the value as given, null included.
   */
  public void setOrderStatusStr(String orderStatusStr) {
    this.orderStatusStr = orderStatusStr;
  }
}
