package cn.briratra;

import java.util.HashMap;
import java.util.Map;

/**
 * The order fields are fixed at construction. Metadata and channel parameters are optional and set
 * through chained setters that return this.
 */
public class PcChargeRequest {
  private final String outTradeNo;
  private final String subject;
  /**
   * The amount is in fen, the smallest RMB unit, so 1.50 yuan is passed as 150.
   */
  private final int amount;
  private final PcChannelType channel;
  private String metadata;
  private Map<String, String> channelParams;

  /**
   * 创建支付请求
   *
   * @param outTradeNo    订单号
   * @param subject       订单标题
   * @param amount        支付金额（人民币，分）
   * @param channel       支付渠道
   */
  public PcChargeRequest(String outTradeNo, String subject, int amount, PcChannelType channel) {
    this.outTradeNo = outTradeNo;
    this.subject = subject;
    this.amount = amount;
    this.channel = channel;
  }

  /**
   * @return 返回支付的订单号
   */
  public String getOutTradeNo() {
    return outTradeNo;
  }

  /**
   * @return 返回订单标题
   */
  public String getSubject() {
    return subject;
  }

  /**
   * @return 返回订单金额（人民币，分）
   */
  public int getAmount() {
    return amount;
  }

  /**
   * @return 返回支付渠道
   */
  public PcChannelType getChannel() {
    return channel;
  }

  /**
   * @return 返回客户自定义的 Metadata 数据
   */
  public String getMetadata() {
    return metadata;
  }

  /**
   * @return 返回所附加的各渠道通道配置信息
   */
  public Map<String, String> getChannelParams() {
    return channelParams;
  }

  /**
   * 设置 Metadata 对象，保存订单自定义信息
   * @param metadata 订单自定义信息
   * @return 对象自身
   */
  public PcChargeRequest setMetadata(String metadata) {
    this.metadata = metadata;
    return this;
  }

  /**
   * 设置所有 channelParams 对象
   * @param channelParams 自定义渠道参数
   * @return 对象自身
   */
  public PcChargeRequest setChannelParams(Map<String, String> channelParams) {
    this.channelParams = channelParams;
    return this;
  }

  /**
   * 设置某一项 channelParams
   * @param key   参数名称
   * @param value 参数值
   * @return 对象自身
   */
  public PcChargeRequest withChannelParam(String key, String value) {
    // The map is created lazily, so a request with no channel parameters keeps channelParams null.
    // A map given to setChannelParams is the one that put mutates here.
    if (this.channelParams == null) {
      this.channelParams = new HashMap<String, String>();
    }
    this.channelParams.put(key, value);
    return this;
  }

  /**
   * This posts to rootUrl plus /trades/charge. withArg is still called for metadata and
   * channelParams when they are null.
   */
  PcHttpRequest buildPcRequest(String accessKeyId, String accessKeySecret, String rootUrl) {
    return new PcHttpRequest(accessKeyId, accessKeySecret, rootUrl + "/trades/charge")
        .withMethod("POST")
        .withArg("outTradeNo", this.outTradeNo)
        .withArg("subject", this.subject)
        .withArg("amount", this.amount)
        .withArg("metadata", this.metadata)
        .withArg("channel", this.channel)
        .withArg("channelParams", this.channelParams);
  }
}
