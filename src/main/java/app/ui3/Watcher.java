package app.ui3;

public final class Watcher implements Runnable {
   Watcher() {
   }
   public final void run() {
      // Tries indices 15 to 29 in order; a step is skipped when i is already the current screen or
      // World.busy(13) yields null.
      for(int i = 15; i < 30; ++i) {
         Candidate candidate = null;
         if(Screen.current != i && (candidate = World.busy(13)) != null) {
            // Move to the candidate if it lies too far from the current position
            if(Math.abs(candidate.x - Candidate.current().x) > 22 || Math.abs(candidate.y - Candidate.current().y) > 22) {
               Candidate.reset(candidate.x, candidate.y);
            }

            // Records index i as the buffer index with -1 before the screen is refreshed, so the
            // refresh sees the new value.
            Engine.getInstance().bufferIndex(i, -1);
            Screen.refresh();

            try {
               // Pauses briefly between steps; an interrupt is ignored and the loop just carries
               // on.
               Thread.sleep(100L);
            } catch (InterruptedException e) {
               ;
            }
         }

         // Stop as soon as any active entry with a pending value exists
         for(int j = 0; j < World.entries.size(); ++j) {
            Entry entry = (Entry)World.entries.elementAt(j);
            if(entry.active && entry.value > 0 && entry.mode != 0) {
               return;
            }
         }
      }

   }
}
