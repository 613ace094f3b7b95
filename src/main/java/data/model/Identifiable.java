/*
 * Contract for models that expose their identifier as a String.
 */
package data.model;

public interface Identifiable {

    String getId();
}
