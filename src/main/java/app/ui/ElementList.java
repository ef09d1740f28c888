/*
 * Holds a list of Glyph objects. prune advances each glyph and drops the finished ones, and
 * drawNodes or drawNodesAlt paint them through a RegionPainter at a shared x and a y chosen per
 * glyph.
 */
package app.ui;

public class ElementList
{
    /**
     * Holds Glyph entries, and each method here skips null entries.
     */
    public IntVector root;

    public ElementList()
    {
        root = new IntVector();
    }

    public final void prune(byte byte0, int i)
    {
        for(int j = 0; j < root.size(); j++)
        {
            Glyph glyph = (Glyph)root.elementAt(j);
            if(glyph != null)
            {
                // Each glyph is updated first and removed right after if that update marks it
                // done.
                glyph.update();
                if(glyph.done)
                    root.removeElement(glyph);
            }
        }

        // Either of these two argument pairs empties the whole list after the per-glyph pass.
        if(byte0 == 0 && i == 14)
            root.removeAllElements();
        if(byte0 == 1 && i == 0)
            root.removeAllElements();
    }

    public final void drawNodes(RegionPainter regionpainter, int i, int j, int k)
    {
        int l = 0;
        do
        {
            if(l >= root.size())
                break;
            int i1 = l;
            Glyph glyph = (Glyph)root.elementAt(i1);
            if(glyph != null)
            {
                i1 = j;
                // A flipped glyph is shifted by k plus 4, so j=10 and k=20 give a y of 34.
                if(glyph.flipped)
                    i1 = j + k + 4;
                glyph.draw(regionpainter, i, i1);
            }
            l++;
        } while(true);
    }

    public final void drawNodesAlt(RegionPainter regionpainter, int i, int j, int k)
    {
        int l = 0;
        do
        {
            if(l >= root.size())
                break;
            int i1 = l;
            Glyph glyph = (Glyph)root.elementAt(i1);
            if(glyph != null)
            {
                i1 = j;
                if(glyph.flipped)
                    i1 = j + k + 4;
                // Uses the same placement as drawNodes but calls drawAlt on each glyph.
                glyph.drawAlt(regionpainter, i, i1);
            }
            l++;
        } while(true);
    }
}
