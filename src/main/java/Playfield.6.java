/**
 * Represents a play field.
 */
public final class Playfield extends AbstractTransferHandler
{
  /**
   * Index into RowTable.rows read by toString; init sets it from its first argument, and update
   * passes it to spawn.
   */
  public int RefreshTask;

  public final void init(int podFrameMod, int targetId, int targetLargeFont)
  {
    super.reset();

    targetBlock = targetId;
    active = targetLargeFont;
    targetBlockId = Aliases.lookup(targetId);
    this.RefreshTask = podFrameMod;
  }

  public final void update()
  {
   blockTypes();

    // When ready, update only checks for a move; the else branch handles falling, spawning or
    // placing.
    if (AbstractTransferHandler.isReady())
    {
      if (TokenWriter.canMove)
      {
        AbstractTransferHandler.setReady(true);
        return;
      }
    }
    else
    {
      this.paused();
      // The block falls one row only when it is not blocked and canFall reports clear.
      if (!AbstractTransferHandler.blocked && TokenWriter.canFall().clear)
      {
        this.fallOneRow();
      }
      else
      {
        // The spawn path needs targetBlock equal to Aliases.count and either targetBlockId or
        // active equal to Aliases.limit.
        if (targetBlock == Aliases.count && (targetBlockId || this.active == Aliases.limit))
        {
          if (TokenWriter.enabled && Grid.hasRoom())
          {
            // Below level 5, with Aliases.count not blocked, update advances and returns instead
            // of spawning.
            if ((TokenWriter.level() < 5) &&
                !Aliases.blocks(Aliases.count))
            {
              AbstractTransferHandler.advance();
              return;
            }
          }
          this.spawn(this.RefreshTask,
                     createBlock(TokenWriter.offset,
                                 TokenWriter.height,
                                 TokenWriter.width));
         step( -1);
        }
        else
          this.place(this.targetBlock, this.active, this.pending, this.busy);
      }
    }
  }
  public final String toString ()
  {
    // The row label is added only for a valid index; for example, RefreshTask -1 or rows.length
    // returns the decoded text alone.
    return (RefreshTask >= 0 && RefreshTask < RowTable.rows.length)? StringDecoder.decode("")+RowTable.rows[RefreshTask].label:StringDecoder.decode("");
  }
}
