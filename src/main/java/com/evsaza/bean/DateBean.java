/*
 * Holds one schedule date entry as four strings, set and read through plain getters and setters
 * with no checks or conversion. The index is kept as text rather than a number, and both date
 * forms are stored just as given.
 */
package com.evsaza.bean;

public class DateBean {

  /**
   * scheduleDateIndex : 0 ： 今天 scheduleDate : 2015/11/10 dateDesc : 周二 realDate : 11月10日
   */

  private String scheduleDateIndex;
  private String scheduleDate;
  private String dateDesc;
  private String realDate;

  public String getScheduleDateIndex() {
    return scheduleDateIndex;
  }

  public void setScheduleDateIndex(String scheduleDateIndex) {
    this.scheduleDateIndex = scheduleDateIndex;
  }

  public String getScheduleDate() {
    return scheduleDate;
  }

  public void setScheduleDate(String scheduleDate) {
    this.scheduleDate = scheduleDate;
  }

  public String getDateDesc() {
    return dateDesc;
  }

  public void setDateDesc(String dateDesc) {
    this.dateDesc = dateDesc;
  }

  public String getRealDate() {
    return realDate;
  }

  public void setRealDate(String realDate) {
    this.realDate = realDate;
  }
}
