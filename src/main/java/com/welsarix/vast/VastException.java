/*
 * Checked exception for VAST failures, built either from a message or by wrapping another
 * throwable.
 */
package com.welsarix.vast;

public final class VastException extends Exception {

  public VastException(String detailMessage) {
    super(detailMessage);
  }

  public VastException(Throwable throwable) {
    super(throwable);
  }
}
