package cn.briratra;

/**
 * A refund against an earlier charge, which is identified by outTradeNo. outRefundNo names the
 * refund itself.
 */
public class PcRefundRequest {
  private final String outTradeNo;
  private final String outRefundNo;
  /**
   * The amount is in fen, like the charge amount, so refunding 12.30 yuan means 1230.
   */
  private final int amount;
  private String metadata;

  /**
   * 创建退款请求
   * @param outTradeNo  订单号
   * @param outRefundNo 退款单号
   * @param amount      退款金额（人民币，分）
   */
  public PcRefundRequest(String outTradeNo, String outRefundNo, int amount) {
    this.outTradeNo = outTradeNo;
    this.outRefundNo = outRefundNo;
    this.amount = amount;
  }

  /**
   * @return 返回退款的交易单号
   */
  public String getOutTradeNo() {
    return outTradeNo;
  }

  /**
   * @return 返回退款的订单号
   */
  public String getOutRefundNo() {
    return outRefundNo;
  }

  /**
   * @return 返回退款金额（人民币，分）
   */
  public int getAmount() {
    return amount;
  }

  /**
   * @return 返回客户自定义的 Metadata 数据
   */
  public String getMetadata() {
    return metadata;
  }

  /**
   * 设置 Metadata 对象
   * @param metadata 订单自定义信息
   * @return 对象自身
   */
  public PcRefundRequest setMetadata(String metadata) {
    this.metadata = metadata;
    return this;
  }

  /**
   * This posts to rootUrl plus /trades/refund. Unlike a charge, it sends no channel or channel
   * parameters.
   */
  PcHttpRequest buildPcRequest(String accessKeyId, String accessKeySecret, String rootUrl) {
    return new PcHttpRequest(accessKeyId, accessKeySecret, rootUrl + "/trades/refund")
      .withMethod("POST")
      .withArg("outTradeNo", this.outTradeNo)
      .withArg("outRefundNo", this.outRefundNo)
      .withArg("amount", this.amount)
      .withArg("metadata", this.metadata);
  }
}
