/*
 * Declares a class whose constructor accepts four arguments but stores none.
 */
package app.ui2;

public final class Placement extends EmptyBase64Stub {
    Placement(Playfield playfield, Segment span, int slotY, int slotX) {
    }
}
