/*
 * Mutable pair of a string value and its attribute map, both stored as given without copying.
 */
package com.welsarix.vast.model;

import java.util.Map;

/** Value with its attributes */
public final class ValueWithAttributes {

  public String value;
  public Map<String, String> attributes;

  public ValueWithAttributes(String value, Map<String, String> attributes) {
    this.value = value;
    this.attributes = attributes;
  }
}
