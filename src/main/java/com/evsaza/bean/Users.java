/*
 * Plain holder for the logged-in worker's profile as parsed from the login response, with every
 * field kept as text.
 */
package com.evsaza.bean;

/**
 * 登录返回的推拿师信息（接口1052）
 */
public class Users {

  private String masseurId;// 推拿师id
  private String telephone;// 手机号
  private String password;// 密码(md5)
  private String masseurName;// 推拿师姓名
  /**
   * Both permission flags are the text "0" or "1", so checks compare strings. A missing key leaves
   * null, which matches neither value.
   */
  private String canManageOrderSchedule;// 能否管理接单时间(0:否 1:能)
  private String canManageLeaveSchedule;// 能否管理请假时间(0:否 1:能)

  public String getMasseurId() {
    return masseurId;
  }

  public void setMasseurId(String masseurId) {
    this.masseurId = masseurId;
  }

  public String getTelephone() {
    return telephone;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getMasseurName() {
    return masseurName;
  }

  public void setMasseurName(String masseurName) {
    this.masseurName = masseurName;
  }

  public String getCanManageOrderSchedule() {
    return canManageOrderSchedule;
  }

  public void setCanManageOrderSchedule(String canManageOrderSchedule) {
    this.canManageOrderSchedule = canManageOrderSchedule;
  }

  public String getCanManageLeaveSchedule() {
    return canManageLeaveSchedule;
  }

  public void setCanManageLeaveSchedule(String canManageLeaveSchedule) {
    this.canManageLeaveSchedule = canManageLeaveSchedule;
  }

}
