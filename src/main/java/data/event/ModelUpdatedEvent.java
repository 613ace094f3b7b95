/*
 * ModelEvent subtype marking a DBFlow model as updated.
 */
package data.event;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ModelUpdatedEvent extends ModelEvent {
    public ModelUpdatedEvent(BaseModel model) {
        super(model);
    }
}
