/*
 * Carries a content string for the post with the given numeric ID.
 */
package data.event;

public class ContentReceivedEvent {

    public String content;
    public long postID;

    public ContentReceivedEvent(String content, long postID) {
        this.content = content;
        this.postID = postID;
    }

}
