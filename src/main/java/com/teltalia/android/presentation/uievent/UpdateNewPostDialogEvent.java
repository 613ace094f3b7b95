/*
 * Passes a DBFlow BaseModel to ModelEvent's constructor and adds nothing else.
 */
package com.teltalia.android.presentation.uievent;

import com.raizlabs.android.dbflow.structure.BaseModel;

import data.event.ModelEvent;

public class UpdateNewPostDialogEvent extends ModelEvent {

    public UpdateNewPostDialogEvent(BaseModel model) {
        super(model);
    }
}
