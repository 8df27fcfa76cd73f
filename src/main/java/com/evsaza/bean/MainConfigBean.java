/*
 * Wraps the first level of a parsed response as a Code string, a Tips message and a Result list of
 * InterfaceBean entries. In the sample JSON each entry can carry its own subInterface object with
 * the same Code, Tips and Result shape. The field names keep the capital letters of the sample's
 * keys. The accessors do nothing but store and return values, so Result stays null until it is
 * set.
 */
package com.evsaza.bean;

import java.util.List;

/**
 * 首页的服务项目页面接第一层json解析封装实体类
 */
public class MainConfigBean {

  /**
   * Code : 000000
   * <p>
   * Tips : 数据请求成功
   * <p>
   * Result : [{"configType":"LEFT_TREE","configTypeId":"","imageUrl":"","iosLinkUrl":"","linkItemId":"","linkItemName":"","shopId":"","androidLinkUrl":"","configValue":"","subInterface":{"Code":"000000","Tips":"","Result":[{"configType":"WATERFALL","configTypeId":"","imageUrl":"http://test.example:11080/static/images/1/201511/fillinformationbg.png","iosLinkUrl":"","linkItemId":"12","linkItemName":"全身按摩","shopId":"2","androidLinkUrl":"","configValue":""}]}}]
   */

  private String Code;
  private String Tips;
  /**
   * configType : LEFT_TREE configTypeId : imageUrl : iosLinkUrl : linkItemId : linkItemName :
   * shopId : androidLinkUrl : configValue : subInterface : {"Code":"000000","Tips":"","Result":[{
   * "configType":"WATERFALL","configTypeId":"","imageUrl":"http://test.example:11080/static/images/1/201511/fillinformationbg.png","iosLinkUrl":"","linkItemId":"12",
   * "linkItemName":"全身按摩","shopId":"2","androidLinkUrl":"","configValue":""}]}
   */

  private List<InterfaceBean> Result;

  public String getCode() {
    return Code;
  }

  public void setCode(String Code) {
    this.Code = Code;
  }

  public String getTips() {
    return Tips;
  }

  public void setTips(String Tips) {
    this.Tips = Tips;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made through it are seen by every
   * holder of this bean.
   */
  public List<InterfaceBean> getResult() {
    return Result;
  }

  public void setResult(List<InterfaceBean> Result) {
    this.Result = Result;
  }
}
