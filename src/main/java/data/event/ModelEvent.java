/*
 * Base for events that carry one DBFlow BaseModel; each subclass names the kind of change.
 */
package data.event;

import com.raizlabs.android.dbflow.structure.BaseModel;

public abstract class ModelEvent {
    public BaseModel model;


    public ModelEvent(BaseModel model) {
        this.model = model;
    }
}
