/*
 * ModelEvent subtype marking a DBFlow model as deleted.
 */
package data.event;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ModelDeletedEvent extends ModelEvent {
    public ModelDeletedEvent(BaseModel model) {
        super(model);
    }
}
