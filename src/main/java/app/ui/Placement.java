/*
 * A final subclass whose constructor accepts four arguments but ignores them.
 */
package app.ui;

public final class Placement
        extends EmptyBase64Stub {

    Placement(final SpriteLayer playfield, final Span span, final int size, final int option) {
    }
}
