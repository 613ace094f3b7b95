package com.teltalia.android.presentation.uievent;

/**
 * An on/off setting row switched by the user: its position and its new value.
 */
public class OnOffSettingToggledUIEvent extends AdapterPositionedEvent {
    public final boolean value;

    public OnOffSettingToggledUIEvent(int adapterPosition, boolean value) {
        super(adapterPosition);
        this.value = value;
    }
}
