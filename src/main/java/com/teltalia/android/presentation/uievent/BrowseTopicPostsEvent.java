/*
 * Carries a topic id, an image tag or both; each single-argument constructor leaves the other
 * field null, so receivers must check which one is set.
 */
package com.teltalia.android.presentation.uievent;

import data.model.ImageTag;

public class BrowseTopicPostsEvent {
    public String topicID;
    public ImageTag imageTag;

    public BrowseTopicPostsEvent(String topicID) {
        this.topicID = topicID;
    }

    public BrowseTopicPostsEvent(ImageTag imageTag) {
        this.imageTag = imageTag;
    }

    public BrowseTopicPostsEvent(String topicID, ImageTag imageTag) {
        this.topicID = topicID;
        this.imageTag = imageTag;
    }
}
