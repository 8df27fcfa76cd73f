/*
 * Plain holder for one order's detail as parsed from JSON. Every field is kept as a String,
 * including counts, amounts and coordinates, so any arithmetic or map use has to parse them first.
 */
package com.evsaza.bean;

/**
 * 订单详情（接口1056）
 *
 * masseurOperationJsonList is a String on purpose: fastjson stores the JSON array as its text,
 * which WaitServerActivity parses a second time into MasseurOperation objects.
 */
public class OrderDetailBean {

  /**
   * Holds raw JSON array text, not objects; it stays null when the key is absent.
   */
  private String masseurOperationJsonList;// 可进行的操作(json文本)
  /**
   * Text in the stated pattern; nothing here checks or converts it.
   */
  private String realServiceTime;// 上门时间，yyyy-MM-dd HH:mm:ss
  private String itemName;// 服务项目
  private String contactName;// 联系人
  /**
   * A count held as text, so it can be shown directly but must be parsed to compare or add.
   */
  private String totalItemNum;// 人数
  private String orderNo;// 订单号
  private String serviceAddress;// 服务地址
  /**
   * Held as text and shown as received; parse it before any arithmetic.
   */
  private String shouldPayment;// 应付金额
  private String remark;// 备注
  private String statusName;// 订单状态
  /**
   * Kept as text, so leading zeros and symbols are preserved.
   */
  private String contactPhone;// 联系电话
  /**
   * Latitude and longitude arrive as text. Building a map coordinate needs a parse to double, and
   * an empty value would make that parse throw NumberFormatException.
   */
  private String customerLatitude;// 客户纬度
  private String customerLongitude;// 客户经度
  private String customerId;// 客户id

  public String getMasseurOperationJsonList() {
    return masseurOperationJsonList;
  }

  public void setMasseurOperationJsonList(String masseurOperationJsonList) {
    this.masseurOperationJsonList = masseurOperationJsonList;
  }

  public String getRealServiceTime() {
    return realServiceTime;
  }

  public void setRealServiceTime(String realServiceTime) {
    this.realServiceTime = realServiceTime;
  }

  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public String getContactName() {
    return contactName;
  }

  public void setContactName(String contactName) {
    this.contactName = contactName;
  }

  public String getTotalItemNum() {
    return totalItemNum;
  }

  public void setTotalItemNum(String totalItemNum) {
    this.totalItemNum = totalItemNum;
  }

  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public String getServiceAddress() {
    return serviceAddress;
  }

  public void setServiceAddress(String serviceAddress) {
    this.serviceAddress = serviceAddress;
  }

  public String getShouldPayment() {
    return shouldPayment;
  }

  public void setShouldPayment(String shouldPayment) {
    this.shouldPayment = shouldPayment;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getStatusName() {
    return statusName;
  }

  public void setStatusName(String statusName) {
    this.statusName = statusName;
  }

  public String getContactPhone() {
    return contactPhone;
  }

  public void setContactPhone(String contactPhone) {
    this.contactPhone = contactPhone;
  }

  public String getCustomerLatitude() {
    return customerLatitude;
  }

  public void setCustomerLatitude(String customerLatitude) {
    this.customerLatitude = customerLatitude;
  }

  public String getCustomerLongitude() {
    return customerLongitude;
  }

  public void setCustomerLongitude(String customerLongitude) {
    this.customerLongitude = customerLongitude;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

}
