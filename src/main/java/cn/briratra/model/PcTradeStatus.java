package cn.briratra.model;

/**
 * 交易状态
 */
public enum PcTradeStatus {
    // 初始化
    INITIAL,

    // 执行中
    EXECUTING,

    // 交易成功
    OK,

    // 交易失败
    ERROR,

    // 交易关闭
    CLOSED
}
