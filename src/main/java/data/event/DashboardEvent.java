/*
 * Carries dashboard posts, a flag saying whether they came from cache, and a bookmark. The
 * statusCode-only constructor leaves data and bookmark null and isFromCache false, so readers must
 * check which fields are set.
 */
package data.event;

import data.model.PostList;

public class DashboardEvent extends BaseEvent {
    public PostList                                   data;
    public boolean                                    isFromCache;
    public String                                     bookmark;
    public String                                     statusCode;

    /**
     * bookmark stays null with this constructor.
     */
    public DashboardEvent(PostList data, boolean isFromCache) {
        this.data = data;
        this.isFromCache = isFromCache;

    }

    public DashboardEvent(String statusCode) {
        this.statusCode = statusCode;
    }

    public DashboardEvent(PostList data, boolean isFromCache, String bookmark) {
        this.data = data;
        this.isFromCache = isFromCache;
        this.bookmark = bookmark;
    }

    public PostList getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
