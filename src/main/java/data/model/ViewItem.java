/*
 * Marker interface with no methods, used only as a type.
 */
package data.model;

public interface ViewItem {
}
