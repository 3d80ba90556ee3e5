/*
 * Sends two charges and then a refund through PcClient to the gateway named by the first argument.
 * Each reply is read as a plain Map and printed. A refused charge ends main with the PcException,
 * but a refused refund is only printed.
 */
import cn.briratra.PcChannelType;
import cn.briratra.PcChargeRequest;
import cn.briratra.PcClient;
import cn.briratra.PcException;
import cn.briratra.PcRefundRequest;
import java.util.Map;

/**
 * 示例：向网关（默认 http://localhost:8080，即替身网关）发起两笔支付，再试一笔退款
 */
public class PcExample {
  public static void main(String[] args) throws PcException {
    String rootUrl = args.length > 0 ? args[0] : "http://localhost:8080";
    PcClient client = new PcClient("pc_test_key", "pc_test_secret", rootUrl);
    // The millisecond time gives each run fresh order numbers, because the local gateway refuses
    // an outTradeNo it has already taken.
    String orderNo = "T" + System.currentTimeMillis();

    PcChargeRequest coffee = new PcChargeRequest(orderNo + "-1", "咖啡", 1200, PcChannelType.ALIPAY_QR)
        .setMetadata("桌号 3");
    // parse throws PcException when the gateway refuses the call, and main lets that escape.
    System.out.println("支付：" + client.charge(coffee).parse(Map.class));
    PcChargeRequest book = new PcChargeRequest(orderNo + "-2", "图书", 4500, PcChannelType.WXPAY_JSAPI)
        .withChannelParam("openId", "o-example");
    System.out.println("支付：" + client.charge(book).parse(Map.class));

    try {
      // Refunds 200 of the 1200 from the first order; the reply is dropped and only a refusal is
      // reported.
      client.refund(new PcRefundRequest(orderNo + "-1", "R" + orderNo, 200)).parse(Map.class);
    } catch (PcException e) {
      System.out.println("退款被拒：" + e.getMessage());
    }
  }
}
