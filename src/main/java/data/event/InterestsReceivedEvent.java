/*
 * Carries a list of interest tags; the second constructor also records a superInterestID string,
 * which stays null with the first constructor.
 */
package data.event;

import data.model.ImageTag;

import java.util.List;

public class InterestsReceivedEvent {
    public List<ImageTag> interests;
    public String superInterestID;

    public InterestsReceivedEvent(List<ImageTag> interests) {
        this.interests = interests;
    }

    public InterestsReceivedEvent(List<ImageTag> interests, String superInterestID) {
        this.interests = interests;
        this.superInterestID = superInterestID;
    }
}
