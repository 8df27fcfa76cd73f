package com.evsaza.bean;

/**
 * 1. Response javabean code : 服务器返回的code tips : 服务器返回的提示信息 (如成功等) Result : 服务器返回的具体json数据
 */
public class Response {

  private String Code;// 服务器返回的code

  private String Tips;// 服务器返回的提示信息 (如成功等)

  /**
   * Result stays raw JSON text, so callers parse it a second time into a concrete bean.
   * Capitalised names match the response keys.
   */
  private String Result;// 服务器返回的具体json数据

  /**
   * 服务器返回的code
   *
   * @return
   */
  public String getCode() {
    return Code;
  }

  /**
   * 服务器返回的code
   *
   * @param code
   */
  public void setCode(String code) {
    Code = code;
  }

  /**
   * 服务器返回的提示信息 (如成功等)
   *
   * @return
   */
  public String getTips() {
    return Tips;
  }

  /**
   * 服务器返回的提示信息 (如成功等)
   *
   * @param tips
   */
  public void setTips(String tips) {
    Tips = tips;
  }

  /**
   * 服务器返回的具体json数据
   *
   * @param result
   */
  public void setResult(String result) {
    Result = result;
  }

  /**
   * 服务器返回的具体json数据
   *
   * @return
   */
  public String getResult() {
    return Result;
  }
}
