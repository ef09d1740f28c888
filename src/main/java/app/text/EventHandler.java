/*
 * Callback contract receiving an integer intent and an untyped payload.
 */
package app.text;

public interface EventHandler
{
	void onEvent(int intent, Object payload);
}
