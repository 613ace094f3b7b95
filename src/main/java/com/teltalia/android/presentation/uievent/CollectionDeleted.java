/*
 * Marker event with no fields; its class alone signals a deleted collection.
 */
package com.teltalia.android.presentation.uievent;

public class CollectionDeleted {
}
