/*
 * Reads Image objects out of query results for DBFlow, filling url, width and height from columns
 * of the same names. As a query-model adapter it defines no table, insert or update SQL; the three
 * properties only name those columns for queries.
 */
package data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Image_QueryTable extends QueryModelAdapter<Image> {

    public static final Property<String> url = new Property<String>(Image.class, "url");

    public static final Property<Integer> width = new Property<Integer>(Image.class, "width");

    public static final Property<Integer> height = new Property<Integer>(Image.class, "height");

    public Image_QueryTable(DatabaseDefinition inDatabaseDefinition) {
        super(inDatabaseDefinition);
    }

    @Override
    public final Class<Image> getModelClass() {
        return Image.class;
    }

    @Override
    public final Image newInstance() {
        return new Image();
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Image model) {
        // Each field falls back to a default on its own, so unlike ImageUrls_Table a missing width
        // still yields an Image.
        model.url = flowCursor.getStringOrDefault("url");
        model.width = flowCursor.getIntOrDefault("width");
        model.height = flowCursor.getIntOrDefault("height");
    }
}
