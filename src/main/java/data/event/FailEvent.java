/*
 * Signals a failed request, naming its RequestType.
 */
package data.event;

import data.RequestType;

public class FailEvent {
    public RequestType requestType;

    public FailEvent(RequestType requestType) {
        this.requestType = requestType;
    }
}
