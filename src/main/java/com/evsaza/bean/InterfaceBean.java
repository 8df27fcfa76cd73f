package com.evsaza.bean;

/**
 * 入口配置（mainConfig）中的一个接口：接口id 与其请求地址。
 *
 * The getter is getInterfaceid (lower-case "id"), as AppUtil calls it; fastjson matches the key
 * "interfaceid" or "interfaceId" to it.
 */
public class InterfaceBean {

  private String interfaceid;// 接口id
  private String interfaceUrl;// 接口地址

  public String getInterfaceid() {
    return interfaceid;
  }

  public void setInterfaceid(String interfaceid) {
    this.interfaceid = interfaceid;
  }

  public String getInterfaceUrl() {
    return interfaceUrl;
  }

  public void setInterfaceUrl(String interfaceUrl) {
    this.interfaceUrl = interfaceUrl;
  }

}
