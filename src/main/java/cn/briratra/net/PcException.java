/*
 * Checked exception carrying a PcError, whose error description becomes the exception message
 * while getError returns the whole error.
 */
package cn.briratra.net;

import cn.briratra.PcError;

/**
 * 异常类
 */
public class PcException extends Exception {
    private PcError error;

    public PcException(PcError error) {
        super(error.getErrorDescription());
        this.error = error;
    }

    public PcError getError() {
        return error;
    }
}
