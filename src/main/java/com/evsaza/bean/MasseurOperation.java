package com.evsaza.bean;

/**
 * 订单详情中可进行的操作，由 OrderDetailBean.masseurOperationJsonList 的文本解析而来。
 * operationType and operationStatus hold numeric text (WaitServerActivity parses both).
 */
public class MasseurOperation {

  private String operationType;// 操作类型
  private String operationName;// 操作名称
  private String operationStatus;// 操作状态(0:不可用 1:可用)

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

  public String getOperationStatus() {
    return operationStatus;
  }

  public void setOperationStatus(String operationStatus) {
    this.operationStatus = operationStatus;
  }

}
