/*
 * Mutable bean for one trade status transition: the status left, the status entered, and when the
 * change happened.
 */
package cn.briratra;

import java.util.Date;

public class PcTradeStatusChange {
  private PcTradeStatus from;
  private PcTradeStatus to;
  private Date at;

  public PcTradeStatus getFrom() {
    return from;
  }

  public void setFrom(PcTradeStatus from) {
    this.from = from;
  }

  public PcTradeStatus getTo() {
    return to;
  }

  public void setTo(PcTradeStatus to) {
    this.to = to;
  }

  public Date getAt() {
    return at;
  }

  public void setAt(Date at) {
    this.at = at;
  }
}
