/*
 * Carries a plain list of Post models, with no bookmark or receiver.
 */
package data.event;

import data.model.Post;

import java.util.List;

public class MemberPostsEvent {
    public List<Post> posts;

    public MemberPostsEvent(List<Post> posts) {
        this.posts = posts;
    }
}
