/*
 * Holds the gateway's error code and description; toString gives "code: description", which the
 * tests expect as the exception message.
 */
package cn.briratra;

/**
 * 网关拒绝请求时返回的错误
 */
public class PcError {
  private String error;
  private String errorDescription;

  /**
   * @return 返回错误代码
   */
  public String getError() {
    return this.error;
  }

  /**
   * @return 返回错误说明
   */
  public String getErrorDescription() {
    return this.errorDescription;
  }

  @Override
  public String toString() {
    return this.error + ": " + this.errorDescription;
  }
}
