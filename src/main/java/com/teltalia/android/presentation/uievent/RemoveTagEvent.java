/*
 * Carries either a tag view or an adapter position; each constructor sets one field, leaving the
 * other null or 0.
 */
package com.teltalia.android.presentation.uievent;

import android.view.View;

public class RemoveTagEvent {
    public int adapterPosition;
    public View tagView;

    public RemoveTagEvent(View tagView) {
        this.tagView = tagView;
    }

    public RemoveTagEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
