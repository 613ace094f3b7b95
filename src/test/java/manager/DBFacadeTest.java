/*
 * Checks two DBFacade lookups. The cached own info is the saved member whose id matches the one in
 * preferences; it is stored together with its images, and an update replaces it. The default
 * circle is the one marked DEFAULT, not simply the first saved.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teltalia.android.utils.DibaachePreferences;

import data.model.Circle;
import data.model.DefaultType;
import data.model.Image;
import data.model.ImageUrls;
import data.model.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBFacadeTest {

    @Test
    public void myInfoIsCachedWithItsImagesAndUpdated() {
        DibaachePreferences.putMyId("3");
        // Nothing is saved yet, so the cache reads null.
        assertNull(DBFacade.getCachedMyInfo());
        // A member with another id is saved but must not become my info.
        DBFacade.updateModel(member(4, "other"));

        Member me = member(3, "sara");
        DBFacade.updateModel(me);
        assertEquals("sara", DBFacade.getCachedMyInfo().uniqueName);
        assertEquals("http://127.0.0.1:8088/images/3.jpg", DBFacade.getCachedMyInfo().imageUrls.origin.url);

        me.uniqueName = "sara2";
        // Saving the same id again overwrites the row, so the cache shows the new name.
        DBFacade.updateModel(me);
        assertEquals("sara2", DBFacade.getCachedMyInfo().uniqueName);
    }

    @Test
    public void theDefaultCircleIsTheOneMarkedDefault() {
        Circle family = new Circle(1, "family");
        family.defaultType = DefaultType.NOT_DEFAULT;
        family.save();
        Circle friends = new Circle(2, "friends");
        friends.defaultType = DefaultType.DEFAULT;
        friends.save();

        // "family" was saved first but is marked NOT_DEFAULT, so the lookup goes by the mark and
        // returns id 2.
        assertEquals(2, DBFacade.getDefaultCircle().id);
    }

    private static Member member(long id, String uniqueName) {
        Member member = new Member();
        member.id = id;
        member.uniqueName = uniqueName;
        member.imageUrls = new ImageUrls();
        // Image ids are offset from member ids, e.g. 103 for member 3, so each member gets its own
        // images row.
        member.imageUrls.id = 100 + id;
        member.imageUrls.origin = new Image();
        member.imageUrls.origin.url = "http://127.0.0.1:8088/images/" + id + ".jpg";
        return member;
    }
}
