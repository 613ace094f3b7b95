/*
 * Keeps the IDs of sent initial and load-more requests in two separate sets, so that a response
 * can be checked against the kind of request it answers.
 */
package data;

import java.util.HashSet;
import java.util.Set;

public class RequestTracker {



    public Set<Integer> initRequestsIDs;
    public Set<Integer> loadMoreRequestIDs;
    public RequestTracker(){
        initRequestsIDs=new HashSet<Integer>();
        loadMoreRequestIDs=new HashSet<>();}
    public void addInitRequestID(int requestID){
        initRequestsIDs.add(requestID);
    }

    public boolean hasInitResponseValidID(int requestID){
        // The check removes the ID, so it succeeds only once: after addInitRequestID(5), the first
        // check for 5 is true and a second is false.
        return  (initRequestsIDs.remove(requestID));
    }

    public void addLoadMoreRequestID(int requestID){
        loadMoreRequestIDs.add(requestID);
    }

    public boolean hasLoadMoreResponseValidID(int requestID){
        return loadMoreRequestIDs.remove(requestID);
    }



}
