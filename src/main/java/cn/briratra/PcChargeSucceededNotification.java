package cn.briratra;

/**
 * Carries only the order number of the paid charge.
 */
public class PcChargeSucceededNotification {

  private String outTradeNo;

  /**
   * @return 返回支付的订单号
   */
  public String getOutTradeNo() {
    return outTradeNo;
  }

  /**
   * 设置订单号
   * @param outTradeNo 生成的订单号
   * @return 对象自身
   */
  public PcChargeSucceededNotification setOutTradeNo(String outTradeNo) {
    this.outTradeNo = outTradeNo;
    return this;
  }
}
