/*
 * Wraps an HTTP reply: a status code, plus a reason phrase, content type and body stream set
 * through chained setters, and decodes the body with the shared PcClient.MAPPER.
 */
package cn.briratra;

import java.io.IOException;
import java.io.InputStream;

public class PcHttpResponse {
  private int statusCode;
  private String reasonPhrase;
  private String contentType;
  private InputStream body;

  public PcHttpResponse(int statusCode) {
    this.statusCode = statusCode;
  }

  public <T> T parse(Class<T> tClass) throws PcException {
    try {
      // Any status outside 200–299, e.g. 302 or 404, decodes the body as a PcError and throws it;
      // PcException is not an IOException, so the catch below lets it pass.
      if (this.statusCode < 200 || this.statusCode >= 300) {
        throw new PcException(PcClient.MAPPER.readValue(this.body, PcError.class));
      }
      return PcClient.MAPPER.readValue(this.body, tClass);
    } catch (IOException e) {
      // Read or mapping failures become a PcException keeping the IOException as cause.
      throw new PcException(e.getLocalizedMessage(), e);
    }
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getReasonPhrase() {
    return reasonPhrase;
  }

  public PcHttpResponse setReasonPhrase(String reasonPhrase) {
    this.reasonPhrase = reasonPhrase;
    return this;
  }

  public String getContentType() {
    return contentType;
  }

  public PcHttpResponse setContentType(String contentType) {
    this.contentType = contentType;
    return this;
  }

  public InputStream getBody() {
    return body;
  }

  public PcHttpResponse setBody(InputStream body) {
    this.body = body;
    return this;
  }
}
