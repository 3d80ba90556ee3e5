/*
 * Checked exception for client failures; built from a PcError it uses that error's toString as
 * message.
 */
package cn.briratra;

/**
 * 抛出的异常
 */
public class PcException extends Exception {
  /**
   * Null unless the PcError constructor was used.
   */
  private PcError error;

  public PcException(PcError error) {
    this(error.toString());
    this.error = error;
  }

  public PcException(String message) {
    super(message);
  }

  public PcException(String message, Throwable cause) {
    super(message, cause);
  }

  public PcError getError() {
    return this.error;
  }
}
