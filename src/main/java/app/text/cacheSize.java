/*
 * Picks a candidate sized to the given playfield and runs an update cycle over a start/end bound
 * range. Both branches of select return the same pick; the pending branch only adds a bufferIndex
 * call first. The update method calls prepare, then either completes early, resets, clears the
 * index and range, or lays out using the bounds and size last stored by refresh.
 */
package app.text;

public final class cacheSize
    extends AbstractTransferHandler
{
    // ~ Methods ...............................................................

    protected final Candidate select(
        Playfield playfield1,
        int bestScore,
        int profile,
        Playfield result,
        boolean isActing)
    {
        if(Pending.enabled && Pending.items.size() > 0)
        {
            bufferIndex(profile, isActing);
            return AbstractTransferHandler
                .pick(playfield1.width, playfield1.height);
        }
        else
        {
            return AbstractTransferHandler
                .pick(playfield1.width, playfield1.height);
        }
    }


    public final void update()
    {
        prepare();
        /* Finish early when ready and the playfield is busy. */
        if(AbstractTransferHandler.isReady())
        {
            // When ready but the playfield is not busy, update does nothing more.
            if(Playfield.busy)
            {
                AbstractTransferHandler.complete(true);
                return;
            }
        }
        else
        {
            sync();
            // True only when the handler is inactive and the current playfield is idle.
            boolean waitForIdle = !AbstractTransferHandler
            .active && Playfield.current().idle;
            if(waitForIdle)
            {
                reset();
                return;
            }
            else if(start == Bound.LOWER &&
                    (dirty || end == Bound.UPPER))
            {
                // Minus one marks both the index and the range as cleared.
                setIndex(-1);
                setRange(-1, -1);
                return;
            }
            else if(Playfield.busy)
            {
                layout(start, end, width, height);
            }
        }
    }


    /**
     * {@inheritDoc}
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString()
    {
        return StringDecoder.decode("");
    }


    /**
     * Refreshes the superclass state, then resets the range bounds and copies
     * the size of the current playfield.
     */
    public final void refresh()
    {
        super.refresh();
        // After refresh, start is LOWER and end is UPPER, so a later update reaching the range
        // check clears the index, even when not dirty.
        start = Bound.LOWER;
        end = Bound.UPPER;
        width = Playfield.current().width;
        height = Playfield.current().height;
    }

}
