/*
 * Plain holder for one row of the order list, parsed from JSON. Unlike OrderDetailBean, its
 * operations field is a typed list, so the operations arrive as objects without a second parse.
 */
package com.evsaza.bean;

import java.util.List;

/**
 * 订单列表中的一条订单（接口1057）
 *
 * masseurOperationJsonList keeps its element type, so fastjson fills it with
 * MasseurOperationJsonListBean objects rather than JSONObject.
 */
public class OrderListBean {

  /**
   * Only the list bean carries orderId; OrderDetailBean has orderNo and no id field.
   */
  private String orderId;// 订单id
  private String itemName;// 服务项目
  /**
   * Same text format as OrderDetailBean.realServiceTime.
   */
  private String realServiceTime;// 上门时间，yyyy-MM-dd HH:mm:ss
  private String customerAddress;// 客户地址
  private String masseurName;// 推拿师
  private String statusName;// 订单状态
  /**
   * Null when the JSON has no such key, so callers must check before iterating.
   */
  private List<MasseurOperationJsonListBean> masseurOperationJsonList;// 可进行的操作

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public String getRealServiceTime() {
    return realServiceTime;
  }

  public void setRealServiceTime(String realServiceTime) {
    this.realServiceTime = realServiceTime;
  }

  public String getCustomerAddress() {
    return customerAddress;
  }

  public void setCustomerAddress(String customerAddress) {
    this.customerAddress = customerAddress;
  }

  public String getMasseurName() {
    return masseurName;
  }

  public void setMasseurName(String masseurName) {
    this.masseurName = masseurName;
  }

  public String getStatusName() {
    return statusName;
  }

  public void setStatusName(String statusName) {
    this.statusName = statusName;
  }

  public List<MasseurOperationJsonListBean> getMasseurOperationJsonList() {
    return masseurOperationJsonList;
  }

  public void setMasseurOperationJsonList(List<MasseurOperationJsonListBean> masseurOperationJsonList) {
    this.masseurOperationJsonList = masseurOperationJsonList;
  }

}
