/*
 * ModelEvent subtype marking a DBFlow model as newly created.
 */
package data.event;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ModelCreatedEvent extends ModelEvent {
    public ModelCreatedEvent(BaseModel model) {
        super(model);
    }
}
