package com.teltalia.android.presentation.uievent;

/**
 * checked is the state the row asks for, which may not be shown yet.
 */
public class CheckBoxClickUIEvent extends AdapterPositionedEvent {
    public boolean checked;

    public CheckBoxClickUIEvent(boolean checked, int adapterPosition) {
        super(adapterPosition);
        this.checked = checked;
    }
}
