/*
 * Unchecked exception for SVG parsing failures; its three constructors pass a message, a cause or
 * both straight to RuntimeException.
 */
package com.teltalia.android.presentation.svgandroid;

public class SVGParseException extends RuntimeException {

    public SVGParseException(String message) {
        super(message);
    }

    public SVGParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public SVGParseException(Throwable cause) {
        super(cause);
    }

}
