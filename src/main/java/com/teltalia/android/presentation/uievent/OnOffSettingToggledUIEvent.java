package com.teltalia.android.presentation.uievent;

/**
 * An on/off setting row switched by the user: its position and its new value.
 */
public class OnOffSettingToggledUIEvent {
    public final int adapterPosition;
    public final boolean value;

    public OnOffSettingToggledUIEvent(int adapterPosition, boolean value) {
        this.adapterPosition = adapterPosition;
        this.value = value;
    }
}
