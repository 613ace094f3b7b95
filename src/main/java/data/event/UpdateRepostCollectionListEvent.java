/*
 * ModelEvent subtype that hands the given database model straight to its superclass constructor.
 */
package data.event;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UpdateRepostCollectionListEvent extends ModelEvent {
    public UpdateRepostCollectionListEvent(BaseModel model) {
        super(model);
    }
}
