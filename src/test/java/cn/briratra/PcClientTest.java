/*
 * Runs PcClient against a local gateway that is started once for the class with key "key" and
 * secret "secret". All tests share that gateway's trades and refunds, so each test uses its own
 * order numbers. The tests cover the field round trip of a charge, the refund rules, signature
 * refusal, and a connection failure, plus reading a notification.
 */
package cn.briratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.briratra.stub.PcGatewayStub;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PcClientTest {
  private static PcGatewayStub gateway;
  private static PcClient client;

  @BeforeClass
  public static void startGateway() throws IOException {
    // Port 0 lets the server choose a free port, and getRootUrl reports the port it chose.
    gateway = new PcGatewayStub(0, "key", "secret");
    client = new PcClient("key", "secret", gateway.getRootUrl());
  }

  @AfterClass
  public static void stopGateway() {
    gateway.stop();
  }

  @Test
  public void readsChargeSucceededNotification() throws IOException {
    String body = "{\"outTradeNo\":\"T100\"}";
    // Notifications are read with the same shared MAPPER as gateway replies.
    assertEquals("T100", PcClient.MAPPER.readValue(body, PcChargeSucceededNotification.class).getOutTradeNo());
  }

  @Test
  public void chargeComesBackInitialWithWhatWasSent() throws PcException {
    PcChargeRequest request = new PcChargeRequest("C1", "咖啡", 1200, PcChannelType.WXPAY_NATIVE)
        .setMetadata("桌号 3").withChannelParam("openId", "o1");
    Map<?, ?> trade = client.charge(request).parse(Map.class);
    assertEquals("C1", trade.get("outTradeNo"));
    assertEquals("咖啡", trade.get("subject"));
    // Jackson reads a small JSON integer into a Map as an Integer, so it equals the boxed 1200.
    assertEquals(1200, trade.get("amount"));
    assertEquals("WXPAY_NATIVE", trade.get("channel"));
    assertEquals("桌号 3", trade.get("metadata"));
    assertEquals("o1", ((Map<?, ?>) trade.get("channelParams")).get("openId"));
    // A new trade starts as INITIAL and stays so until markPaid.
    assertEquals("INITIAL", trade.get("status"));
  }

  @Test
  public void refundsOnlyWhatIsLeftOfAPaidTrade() throws PcException {
    client.charge(new PcChargeRequest("R1", "图书", 1000, PcChannelType.ALIPAY_QR)).parse(Map.class);
    // The trade is still INITIAL here, so even a 100 refund is refused.
    assertRefused(new PcRefundRequest("R1", "RF0", 100), "trade_not_paid");
    gateway.markPaid("R1");
    Map<?, ?> refund = client.refund(new PcRefundRequest("R1", "RF1", 600)).parse(Map.class);
    assertEquals(600, refund.get("amount"));
    // 1000 charged minus 600 refunded leaves 400, so 401 is over the limit.
    assertRefused(new PcRefundRequest("R1", "RF2", 401), "invalid_amount");
  }

  @Test
  public void wrongSecretIsRefused() {
    try {
      // Secret "other" gives a different HMAC, so the gateway answers 401, and parse turns that
      // into a PcException.
      new PcClient("key", "other", gateway.getRootUrl())
          .charge(new PcChargeRequest("W1", "咖啡", 1200, PcChannelType.ALIPAY_QR)).parse(Map.class);
      fail();
    } catch (PcException e) {
      assertEquals("unauthorized", e.getError().getError());
    }
  }

  @Test
  public void unreachableGatewayGivesTheIOException() throws IOException {
    // The port was just free and is closed again, so nothing listens there when the charge
    // connects.
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    try {
      new PcClient("key", "secret", "http://localhost:" + socket.getLocalPort())
          .charge(new PcChargeRequest("U1", "咖啡", 1200, PcChannelType.ALIPAY_QR));
      fail();
    } catch (PcException e) {
      assertTrue(e.getCause() instanceof IOException);
    }
  }

  /**
   * Checks the refusal code, and checks that the exception message is PcError's "code:
   * description" text.
   */
  private static void assertRefused(PcRefundRequest request, String error) {
    try {
      client.refund(request).parse(Map.class);
      fail();
    } catch (PcException e) {
      assertEquals(error, e.getError().getError());
      assertEquals(e.getError().toString(), e.getMessage());
    }
  }
}
