/*
 * Callback that receives an event type with an untyped parameter.
 */
package c;

public interface EventHandler {
    void onEvent(int eventType, Object param);
}
