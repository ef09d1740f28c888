/*
 * Receives a result object tagged with the id of the request that produced it.
 */
package app.util;

public interface Callback {
    void onResult(int requestId, Object result);
}
