/*
 * Final exception subclass with a no-argument and a message constructor, both delegating upward.
 */
package com.facebook;

public final class FacebookLoginException extends IILiiIiLIi1i {
    public static final long serialVersionUID = 1L;

    public FacebookLoginException() {
    }

    public FacebookLoginException(String str) {
        super(str);
    }
}
