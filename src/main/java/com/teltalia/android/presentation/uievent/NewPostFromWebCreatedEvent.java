/*
 * Marker event with no fields, signalling that a post from the web was created.
 */
package com.teltalia.android.presentation.uievent;

public class NewPostFromWebCreatedEvent {
}
