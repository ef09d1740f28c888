/*
 * Final PlacementBase subclass, built by a constructor visible only within the package.
 */
package app.ui3;

public final class Placement extends PlacementBase {
    Placement(final Playfield playfield, final Span span, final int count, final int slot) {
    }
}
