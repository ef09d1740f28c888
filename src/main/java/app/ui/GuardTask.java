package app.ui;

public final class GuardTask extends AbstractTransferHandler {
   protected final IntTuple findBest(BufferedTask playfield, int depth, int limit, BufferedTask other, boolean exhaustive) {
      // Both branches return the playfield's own place. Only the call to selectBest differs, and
      // it runs only when enabled and with targets.
      if(Engine.enabled && GameData.targets.size() > 0) {
         this.selectBest(limit, exhaustive);
         return AbstractTransferHandler.makeCandidate(playfield.x, playfield.y);
      } else {
         return AbstractTransferHandler.makeCandidate(playfield.x, playfield.y);
      }
   }

   public final void advance() {
      this.clear();
      // While busy, only a requested pause is honoured. Otherwise the state is refreshed, then the
      // task finishes, clears its step at the start, or restarts from its saved place.
      if(AbstractTransferHandler.isBusy()) {
         if(Engine.pauseRequested) {
            AbstractTransferHandler.setPaused(true);
         }
      } else {
         this.updateState();
         if(!AbstractTransferHandler.closed && BufferedTask.current().active) {
            this.finish();
         } else if(this.length == GameData.map && (this.buffer || this.count == GameData.cell)) {
            // back at the initial position: clear the pending step
            this.scheduleNext(-1);
            this.scheduleNext(-1, -1);
         } else if(Engine.pauseRequested) {
            this.start(this.length, this.count, this.lastScore, this.lastMove);
         }
      }

   }

   @Override
   public final String toString() {
      return StringDecoder.decode("");
   }

   @Override
   public final void reset() {
      // advance compares against the map, cell and position saved here to know it is back at the
      // start.
      super.reset();
      this.length = GameData.map;
      this.count = GameData.cell;
      this.lastScore = BufferedTask.current().x;
      this.lastMove = BufferedTask.current().y;
   }
}
