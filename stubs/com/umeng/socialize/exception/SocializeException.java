package com.umeng.socialize.exception;

/** Stand-in for Umeng social's error, which no registry serves. */
public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
