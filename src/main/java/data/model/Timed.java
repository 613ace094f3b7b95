/*
 * Contract for objects that report their creation time as a long.
 */
package data.model;

public interface Timed {

    long getCreationTime();
}
