/*
 * Holds only a type's display name; ReceiveOrderTimeActivity uses the type's 1-based position in
 * the list as its code.
 */
package com.evsaza.bean;

import java.io.Serializable;

/**
 * 预约类型（接口1069）。放进 Intent 传递，所以实现 Serializable。
 */
public class ScheduleConfigTypeBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private String typeValue;// 类型名称

  public String getTypeValue() {
    return typeValue;
  }

  public void setTypeValue(String typeValue) {
    this.typeValue = typeValue;
  }

}
