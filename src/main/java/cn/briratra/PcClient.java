package cn.briratra;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 支付网关客户端
 */
public class PcClient {
  /**
   * 读写网关 JSON 的对象，也可用来读取网关的通知
   */
  public static final ObjectMapper MAPPER = new ObjectMapper();

  private final String accessKeyId;
  private final String accessKeySecret;
  private final String rootUrl;

  /**
   * 创建客户端
   * @param accessKeyId     访问密钥 ID
   * @param accessKeySecret 访问密钥
   * @param rootUrl         网关根地址
   */
  public PcClient(String accessKeyId, String accessKeySecret, String rootUrl) {
    this.accessKeyId = accessKeyId;
    this.accessKeySecret = accessKeySecret;
    this.rootUrl = rootUrl;
  }

  /**
   * 发送支付请求
   * @param request 支付请求
   * @return 网关的应答
   * @throws PcException 无法连接网关时
   */
  public PcHttpResponse charge(PcChargeRequest request) throws PcException {
    // A refused request does not throw here: send throws only on I/O or signing failures and
    // returns an error status as a response.
    return request.buildPcRequest(this.accessKeyId, this.accessKeySecret, this.rootUrl).send();
  }

  /**
   * 发送退款请求
   * @param request 退款请求
   * @return 网关的应答
   * @throws PcException 无法连接网关时
   */
  public PcHttpResponse refund(PcRefundRequest request) throws PcException {
    return request.buildPcRequest(this.accessKeyId, this.accessKeySecret, this.rootUrl).send();
  }
}
