/*
 * Final EmptyBase64Stub subclass, constructed from a playfield, a span and x, y coordinates.
 */
package app.util;

public final class Placement
extends EmptyBase64Stub {

   Placement(Playfield playfield, Span span, int x, int y) {}

}
