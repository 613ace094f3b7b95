/*
 * Click on a NotifActor entry, holding its adapter position as given.
 */
package com.teltalia.android.presentation.uievent;

public class NotifActorClickedUIEvent {
    public int adapterPosition;

    public NotifActorClickedUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
