/*
 * Carries a collection to follow together with its list position; neither value is checked or
 * copied.
 */
package com.teltalia.android.presentation.uievent;

import data.model.Collection;

public class AddToFollowCollectionEvent {
    public Collection collection;
    public int position;

    public AddToFollowCollectionEvent(Collection collection, int position) {
        this.collection = collection;
        this.position = position;
    }
}
