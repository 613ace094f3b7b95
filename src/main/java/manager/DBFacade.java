/*
 * Wraps the few local-database reads and writes that the session code shares. These are: the
 * cached signed-in member, saving a member together with its images, and the default circle.
 */
package manager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltalia.android.utils.DibaachePreferences;

import data.model.Circle;
import data.model.Circle_Table;
import data.model.DefaultType;
import data.model.Member;
import data.model.Member_Table;

/**
 * Reads and writes the rows the screens cache in the local database.
 */
public class DBFacade {

    /**
     * The signed-in member as last cached, or null. Fields that are not table columns, such as
     * interests, are not kept.
     */
    public static Member getCachedMyInfo() {
        // The id comes from preferences. querySingle yields null when no row has that id, and
        // getMyInfo then posts nothing offline.
        return SQLite.select().from(Member.class).where(Member_Table.id.eq(DibaachePreferences.getMyId())).querySingle();
    }

    /**
     * Saves the member's row, and first its images' row, which the member's row refers to by id only.
     */
    public static void updateModel(Member member) {
        if (member.imageUrls != null) {
            member.imageUrls.save();
        }
        member.save();
    }

    /**
     * The cached circle marked default, where accepted friends go; null until circles are cached.
     */
    public static Circle getDefaultCircle() {
        return SQLite.select().from(Circle.class).where(Circle_Table.defaultType.eq(DefaultType.DEFAULT)).querySingle();
    }
}
