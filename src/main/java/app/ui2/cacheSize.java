package app.ui2;

public final class cacheSize extends AbstractTransferHandler {
   protected final Candidate findBest(Playfield playfield, int depth, int limit, Playfield other, boolean exhaustive) {
      if(SearchState.active && SearchState.results.size() > 0) {
         this.selectBest(limit, exhaustive);
         return AbstractTransferHandler.makeCandidate(playfield.score, playfield.move);
      } else {
         return AbstractTransferHandler.makeCandidate(playfield.score, playfield.move);
      }
   }

   public final void update() {
      this.refresh();
      if(AbstractTransferHandler.isIdle()) {
         if(Playfield.enabled) {
            AbstractTransferHandler.setReady(true);
         }
      } else {
         this.prepareFrame();
         if(!AbstractTransferHandler.ready && Playfield.current().finished) {
            this.finishFrame();
         } else if(this.bufferIndex == InitialValues.bufferIndex && (this.forceReset || this.state == InitialValues.state)) {
            // back at the initial position: clear the pending step
            this.scheduleNext(-1);
            this.scheduleNext(-1, -1);
         } else if(Playfield.enabled) {
            this.commit(this.bufferIndex, this.state, this.lastScore, this.lastMove);
         }
      }

   }

   @Override
   public final String toString() {
      return StringDecoder.decode("");
   }

   @Override
   public final void reset() {
      super.reset();
      this.bufferIndex = InitialValues.bufferIndex;
      this.state = InitialValues.state;
      this.lastScore = Playfield.current().score;
      this.lastMove = Playfield.current().move;
   }
}
