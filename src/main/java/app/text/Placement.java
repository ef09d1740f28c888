/*
 * Declares a final subclass whose constructor ignores its four arguments.
 */
package app.text;

public final class Placement
extends EmptyBase64Stub {
    Placement(Playfield playfield, FrameDecoder frameDecoder, int n, int n2) {
    }
}
