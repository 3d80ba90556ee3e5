// Stand-in for the Pc payment gateway (the maker's server, not to be had here), for the tests and
// the example: it takes charges and refunds on the loopback address. A billing stand-in: trades stay
// unpaid; only a test's own call to markPaid pays one.
package cn.briratra.stub;

import cn.briratra.PcChannelType;
import cn.briratra.PcTradeStatus;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PcGatewayStub implements HttpHandler {
  private static final ObjectMapper MAPPER = new ObjectMapper();
  private final String accessKeyId;
  private final String accessKeySecret;
  private final HttpServer server;
  private final Map<String, Map<String, Object>> trades = new HashMap<>();
  private final Map<String, Map<String, Object>> refunds = new HashMap<>();

  public PcGatewayStub(int port, String accessKeyId, String accessKeySecret) throws IOException {
    this.accessKeyId = accessKeyId;
    this.accessKeySecret = accessKeySecret;
    this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    this.server.createContext("/", this);
    this.server.start();
  }

  public static void main(String[] args) throws IOException {
    PcGatewayStub stub = new PcGatewayStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
        args.length > 1 ? args[1] : "pc_test_key", args.length > 2 ? args[2] : "pc_test_secret");
    System.out.println("stand-in gateway listening on " + stub.getRootUrl());
  }

  public String getRootUrl() {
    return "http://" + this.server.getAddress().getHostString() + ":" + this.server.getAddress().getPort();
  }

  public void stop() {
    this.server.stop(0);
  }

  public synchronized void markPaid(String outTradeNo) {
    this.trades.get(outTradeNo).put("status", PcTradeStatus.OK);
  }

  @Override
  public synchronized void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    Object answer;
    try {
      answer = answer(exchange);
    } catch (Refusal refusal) {
      status = refusal.status;
      Map<String, String> error = new LinkedHashMap<>();
      error.put("error", refusal.error);
      error.put("errorDescription", refusal.getMessage());
      answer = error;
    }
    byte[] out = MAPPER.writeValueAsBytes(answer);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, out.length);
    exchange.getResponseBody().write(out);
    exchange.close();
  }

  private Object answer(HttpExchange exchange) throws IOException, Refusal {
    byte[] body = readAll(exchange.getRequestBody());
    if (!(this.accessKeyId + ":" + sign(body)).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
      throw new Refusal(401, "unauthorized", "signature does not match the key pair");
    }
    Map<String, Object> args;
    try {
      args = MAPPER.readValue(body, Map.class);
    } catch (JsonProcessingException e) {
      throw new Refusal(400, "invalid_request", e.getOriginalMessage());
    }
    String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
    if (route.equals("POST /trades/charge")) {
      return charge(args);
    }
    if (route.equals("POST /trades/refund")) {
      return refund(args);
    }
    throw new Refusal(404, "not_found", route);
  }

  private Map<String, Object> charge(Map<String, Object> args) throws Refusal {
    String outTradeNo = text(args, "outTradeNo");
    text(args, "subject");
    amount(args, Integer.MAX_VALUE);
    try {
      PcChannelType.valueOf(String.valueOf(args.get("channel")));
    } catch (IllegalArgumentException e) {
      throw new Refusal(400, "invalid_channel", "unknown channel " + args.get("channel"));
    }
    if (this.trades.containsKey(outTradeNo)) {
      throw new Refusal(400, "duplicate_out_trade_no", outTradeNo + " is used already");
    }
    Map<String, Object> trade = new LinkedHashMap<>(args);
    trade.put("status", PcTradeStatus.INITIAL);
    this.trades.put(outTradeNo, trade);
    return trade;
  }

  private Map<String, Object> refund(Map<String, Object> args) throws Refusal {
    Object outTradeNo = args.get("outTradeNo");
    Map<String, Object> trade = this.trades.get(outTradeNo);
    if (trade == null) {
      throw new Refusal(404, "trade_not_found", "no trade " + outTradeNo);
    }
    if (trade.get("status") != PcTradeStatus.OK) {
      throw new Refusal(400, "trade_not_paid", outTradeNo + " is not paid");
    }
    String outRefundNo = text(args, "outRefundNo");
    if (this.refunds.containsKey(outRefundNo)) {
      throw new Refusal(400, "duplicate_out_refund_no", outRefundNo + " is used already");
    }
    int left = (Integer) trade.get("amount");
    for (Map<String, Object> refund : this.refunds.values()) {
      if (outTradeNo.equals(refund.get("outTradeNo"))) {
        left -= (Integer) refund.get("amount");
      }
    }
    amount(args, left);
    this.refunds.put(outRefundNo, args);
    return args;
  }

  private static String text(Map<String, Object> args, String key) throws Refusal {
    Object value = args.get(key);
    if (!(value instanceof String) || ((String) value).isEmpty()) {
      throw new Refusal(400, "invalid_" + key, key + " must not be empty");
    }
    return (String) value;
  }

  private static void amount(Map<String, Object> args, int most) throws Refusal {
    Object amount = args.get("amount");
    if (!(amount instanceof Integer) || (Integer) amount <= 0 || (Integer) amount > most) {
      throw new Refusal(400, "invalid_amount", "amount must be above 0 and at most " + most);
    }
  }

  private String sign(byte[] body) throws IOException {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(this.accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      return Base64.getEncoder().encodeToString(mac.doFinal(body));
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  private static class Refusal extends Exception {
    private final int status;
    private final String error;

    Refusal(int status, String error, String description) {
      super(description);
      this.status = status;
      this.error = error;
    }
  }
}
