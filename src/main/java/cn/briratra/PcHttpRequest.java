/*
 * Builds and sends one signed JSON call. Callers chain withMethod and withArg to fill in the call,
 * then call send. send turns the arguments into JSON and signs those exact bytes with the secret.
 * It writes them to the URL and wraps the status, reason, content type and body stream in a
 * PcHttpResponse. Any I/O or crypto failure comes back as a PcException carrying the cause.
 */
package cn.briratra;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 发往网关的签名请求
 */
class PcHttpRequest {
  private final String accessKeyId;
  private final String accessKeySecret;
  private final String url;
  /**
   * This is only set by withMethod, so withMethod must be called before send.
   */
  private String method;
  /**
   * Insertion order is kept, so the JSON fields follow the withArg calls; a repeated key replaces
   * the earlier value.
   */
  private final Map<String, Object> args = new LinkedHashMap<String, Object>();

  PcHttpRequest(String accessKeyId, String accessKeySecret, String url) {
    this.accessKeyId = accessKeyId;
    this.accessKeySecret = accessKeySecret;
    this.url = url;
  }

  PcHttpRequest withMethod(String method) {
    this.method = method;
    return this;
  }

  PcHttpRequest withArg(String key, Object value) {
    this.args.put(key, value);
    return this;
  }

  // 以 JSON 发送参数，头部 Authorization 为 "密钥 ID:请求体的 HMAC-SHA256 签名（Base64）"
  PcHttpResponse send() throws PcException {
    try {
      // The bytes are serialized once, and that same array is both signed and written. The
      // gateway's HMAC over what it receives therefore covers exactly what was signed.
      byte[] body = PcClient.MAPPER.writeValueAsBytes(this.args);
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(this.accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      String signature = Base64.getEncoder().encodeToString(mac.doFinal(body));

      HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
      connection.setRequestMethod(this.method);
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      connection.setRequestProperty("Authorization", this.accessKeyId + ":" + signature);
      connection.setDoOutput(true);
      OutputStream out = connection.getOutputStream();
      out.write(body);
      out.close();

      // HttpURLConnection throws on getInputStream for error statuses, so a status of 400 or more
      // reads the body from getErrorStream instead.
      int statusCode = connection.getResponseCode();
      return new PcHttpResponse(statusCode)
        .setReasonPhrase(connection.getResponseMessage())
        .setContentType(connection.getContentType())
        .setBody(statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
    } catch (IOException | GeneralSecurityException e) {
      // An unreachable gateway lands here, and the IOException stays as the cause.
      throw new PcException(e.getLocalizedMessage(), e);
    }
  }
}
