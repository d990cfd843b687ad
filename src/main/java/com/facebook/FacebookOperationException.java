/*
 * Final exception subclass that can only be built with a message.
 */
package com.facebook;

public final class FacebookOperationException extends IILiiIiLIi1i {
    public static final long serialVersionUID = 1L;

    public FacebookOperationException(String str) {
        super(str);
    }
}
