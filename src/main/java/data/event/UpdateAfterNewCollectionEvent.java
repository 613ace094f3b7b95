/*
 * ModelEvent subtype that passes the given database model unchanged to the ModelEvent constructor.
 */
package data.event;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UpdateAfterNewCollectionEvent extends ModelEvent {
    public UpdateAfterNewCollectionEvent(BaseModel model) {
        super(model);
    }
}
