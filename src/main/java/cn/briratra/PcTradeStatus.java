package cn.briratra;

/**
 * 交易订单状态
 */
public enum PcTradeStatus {
  /**
   * Only OK marks a successful payment. ERROR is a failed payment and CLOSED a closed trade.
   */
  INITIAL, // 创建
  EXECUTING, // 执行中
  OK, // 支付成功
  ERROR, // 支付失败
  CLOSED // 已关闭
}
