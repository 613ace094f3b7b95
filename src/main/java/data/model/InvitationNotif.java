/*
 * A friendship notification subtype that adds no fields or behavior.
 */
package data.model;

public class InvitationNotif extends FriendshipNotif {

}
