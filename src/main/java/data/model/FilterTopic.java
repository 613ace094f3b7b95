/*
 * Tag subtype with no fields of its own.
 */
package data.model;

public class FilterTopic extends Tag {
}
