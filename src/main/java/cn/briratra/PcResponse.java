/*
 * Holds a response status code with an optional reason phrase, content type and body stream, which
 * are filled in through chainable setters, and turns the body into either a typed result or a
 * PcException.
 */
package cn.briratra;

import java.io.IOException;
import java.io.InputStream;

public class PcResponse {

  private int statusCode;
  private String reasonPhrase;
  private String contentType;
  private InputStream body;

  /**
   * Only the status is set here, so the other fields stay null until their setters run.
   */
  public PcResponse(int statusCode) {
    this.statusCode = statusCode;
  }

  public <T> T parse(Class<T> tClass) throws PcException {
    try {
      // A status outside 200–299, such as 404, is read as PcError and thrown; 204 takes the
      // success branch.
      if (statusCode < 200 || statusCode >= 300) {
        throw new PcException(PcClient.MAPPER.readValue(body, PcError.class));
      } else {
        return PcClient.MAPPER.readValue(body, tClass);
      }
    } catch (IOException e) {
      // Stream or mapping failures are wrapped, keeping their message and cause.
      throw new PcException(e.getLocalizedMessage(), e);
    }
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getReasonPhrase() {
    return reasonPhrase;
  }

  public PcResponse setReasonPhrase(String reasonPhrase) {
    this.reasonPhrase = reasonPhrase;
    return this;
  }

  public String getContentType() {
    return contentType;
  }

  public PcResponse setContentType(String contentType) {
    this.contentType = contentType;
    return this;
  }

  public InputStream getBody() {
    return body;
  }

  public PcResponse setBody(InputStream body) {
    this.body = body;
    return this;
  }
}
