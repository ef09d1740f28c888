/*
 * Callback receiving an integer event code with an untyped accompanying object.
 */
package app.ui;

public interface EventHandler {

    void onEvent(int code, Object obj);

}
