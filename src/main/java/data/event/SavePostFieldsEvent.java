/*
 * Carries a name, a summary and a Tag list to be saved for a post.
 */
package data.event;

import data.model.Tag;

import java.util.List;

public class SavePostFieldsEvent extends BaseEvent {
    public String     name;
    public String     summary;
    public List<Tag> tags;

    public SavePostFieldsEvent(String name, String summary, List<Tag> tags) {
        this.name = name;
        this.summary = summary;
        this.tags = tags;
    }
}
