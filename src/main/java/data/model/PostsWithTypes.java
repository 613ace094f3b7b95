/*
 * Bundles a list of posts with their source, a receiver name and a singleType flag, all set once
 * by the constructor in public mutable fields.
 */
package data.model;

import data.event.BaseEvent;

import java.util.List;

public class PostsWithTypes {
	public Post.POST_SOURCE source;
	public List<Post> posts;
	public BaseEvent.ReceiverName receiverName;
	public boolean singleType;


	public PostsWithTypes(Post.POST_SOURCE source, List<Post> posts, BaseEvent.ReceiverName receiverName, boolean singleType) {
		this.source = source;
		this.posts = posts;
		this.receiverName = receiverName;
		this.singleType = singleType;
	}
}
