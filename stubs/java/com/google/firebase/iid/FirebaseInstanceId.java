// Stand-in for Firebase instance id: firebase-iid 21.1.0 (the only version served) needs AndroidX beside support 28 and a Firebase project; this one has no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getInstanceId() {
        // Always null here, whereas Firebase's own getInstanceId returns a Task that completes
        // with an InstanceIdResult.
        return null;
    }
}
