/*
 * Final subclass of EmptyBase64Stub, constructed from a label, span and x/y position.
 */
package app.ui3;

public final class Placement extends EmptyBase64Stub
{
    Placement(final label label, final Span span, final int x, final int y)
    {
    }
}
