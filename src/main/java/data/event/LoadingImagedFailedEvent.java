/*
 * Empty marker class with no fields; its type alone is the signal.
 */
package data.event;

public class LoadingImagedFailedEvent {
}
