/*
 * Event carrying a plain list of strings to its subscribers.
 */
package data.event;

import java.util.List;

public class StringsReceivedEvent {
    public List<String> strings;

    public StringsReceivedEvent(List<String> strings) {
        this.strings = strings;
    }
}
