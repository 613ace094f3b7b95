/*
 * Checked exception whose message names the absent request parameter, for example containerId.
 */
package com.welsarix.info;

/** Thrown when an ad request lacks a parameter it needs. */
public final class MissingParamException extends Exception {

    public MissingParamException(String param) {
        super("Missing ad request parameter: " + param);
    }
}
