/*
 * Notification data holder with two private long fields, id and image.
 */
package data.model.notification;

public class NCollection {

    private long id;

    private long image;


}
