/*
 * Delivers an integer code and an untyped payload in one call.
 */
package e;

public interface Callback {
    void accept(int code, Object data);
}
