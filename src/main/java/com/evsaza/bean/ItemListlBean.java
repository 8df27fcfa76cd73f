/*
 * Plain holder for one service item: an id and a display name, both kept as text.
 */
package com.evsaza.bean;

/**
 * 手艺人服务项目（接口1061）
 */
public class ItemListlBean {

  private String itemId;// 项目id
  private String itemName;// 项目名称

  public String getItemId() {
    return itemId;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

}
