/*
 * Marker event with no fields, confirming that a post should be deleted.
 */
package com.teltalia.android.presentation.uievent;

public class ConfirmDeletePostEvent {
}
