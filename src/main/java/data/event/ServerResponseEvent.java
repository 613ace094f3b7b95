package data.event;

public class ServerResponseEvent extends BaseEvent {
    public boolean succeed;
    public int     errorCode;

    /**
     * errorCode stays 0 here. Use the three-argument form to pass the server's code.
     */
    public ServerResponseEvent(boolean succeed, ReceiverName name) {
        super(name);
        this.succeed = succeed;
    }

    /**
     * Create ServerResponseEvent.
     *
     * @param succeed      whether the request succeeded or not.
     * @param receiverName the receiver of this event.
     * @param errorCode    error code of the response.
     */
    public ServerResponseEvent(boolean succeed, ReceiverName receiverName, int errorCode) {
        this.succeed = succeed;
        this.receiverName = receiverName;
        this.errorCode = errorCode;
    }
}
