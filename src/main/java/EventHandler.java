/**
 * Callback receiving an integer action code and an arbitrary data object.
 */
public interface EventHandler {
    void handle(int actionCode, Object data);
}
