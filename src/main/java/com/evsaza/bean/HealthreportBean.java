/*
 * Holds one configuration item as a tree entry. The annotations, not the field names, mark which
 * field is the node id, the parent id and the label.
 */
package com.evsaza.bean;

import com.evsaza.tree.bean.TreeNodeId;
import com.evsaza.tree.bean.TreeNodeLabel;
import com.evsaza.tree.bean.TreeNodePid;

/**
 * 生理量度配置项（接口1058，listType=1）。
 * 树控件按注解取节点：reportConfigId 为节点 id，parentId 为父节点 id，configName 为显示名。
 */
public class HealthreportBean {

  @TreeNodeId
  private int reportConfigId;// 配置项id
  /**
   * Being an int, a missing parent id reads as 0.
   */
  @TreeNodePid
  private int parentId;// 父配置项id
  @TreeNodeLabel
  private String configName;// 配置项名称

  public int getReportConfigId() {
    return reportConfigId;
  }

  public void setReportConfigId(int reportConfigId) {
    this.reportConfigId = reportConfigId;
  }

  public int getParentId() {
    return parentId;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public String getConfigName() {
    return configName;
  }

  public void setConfigName(String configName) {
    this.configName = configName;
  }

}
