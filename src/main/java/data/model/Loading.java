/*
 * An empty class with no fields or behavior.
 */
package data.model;

public class Loading {
}
