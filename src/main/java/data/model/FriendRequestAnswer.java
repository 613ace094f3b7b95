/*
 * Friend-request answers, each holding its lowercase text in answer, which getAnswer returns.
 */
package data.model;

public enum FriendRequestAnswer {
    ACCEPT("accept"),
    REJECT("reject");

    public final String answer;

    FriendRequestAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
