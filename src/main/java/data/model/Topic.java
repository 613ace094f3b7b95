/*
 * A Topic never equals a Tag, because Tag.equals compares classes.
 */
package data.model;

public class Topic extends Tag {

    public Topic(int id, String name) {
        super(id, name);
    }
}
