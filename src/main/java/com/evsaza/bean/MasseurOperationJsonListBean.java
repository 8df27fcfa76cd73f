/*
 * Plain holder for one operation offered on an order row. OrderListBean's list is typed with this
 * class, so each JSON element becomes one of these.
 */
package com.evsaza.bean;

/**
 * 订单列表中一条订单可进行的操作
 */
public class MasseurOperationJsonListBean {

  private String operationType;// 操作类型
  private String operationName;// 操作名称

  public String getOperationType() {
    return operationType;
  }

  public void setOperationType(String operationType) {
    this.operationType = operationType;
  }

  public String getOperationName() {
    return operationName;
  }

  public void setOperationName(String operationName) {
    this.operationName = operationName;
  }

}
