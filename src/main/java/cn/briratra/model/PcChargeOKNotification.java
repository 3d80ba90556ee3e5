/*
 * Holds the out-trade number of a charge-OK notification; the setter returns this, so calls can be
 * chained.
 */
package cn.briratra.model;

/**
 * ChargeOK Notification 通知实体
 */
public class PcChargeOKNotification {

    private String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public PcChargeOKNotification setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
        return this;
    }
}
