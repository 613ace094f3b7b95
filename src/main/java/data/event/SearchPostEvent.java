/*
 * The list constructor sets the status to 200, while the status-only constructor leaves data null.
 * Check getStatusCode before using getData.
 */
package data.event;

import data.model.Post;

import java.util.List;

public class SearchPostEvent {
    List<Post> data;
    private int statusCode;

    public SearchPostEvent(List<Post> data) {
        this.data = data;
        statusCode = 200;
    }

    public SearchPostEvent(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<Post> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
