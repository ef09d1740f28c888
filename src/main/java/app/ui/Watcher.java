package app.ui;

/**
 * run() may sleep 15 times for 100 ms, so calling it directly blocks the caller for about 1.5 s.
 */
public final class Watcher implements Runnable {
   Watcher() {
   }
   public final void run() {
      // Tries actions 15 to 29 in order; a step is skipped when i is already the player's current
      // action or no actor of type 13 is found.
      for(int i = 15; i < 30; ++i) {
         BufferedTask candidate = null;
         // nearest(13) is looked up again on every pass, so the target can change between actions.
         if(ActionState.current != i && (candidate = GameData.nearest(13)) != null) {
            // Move to the candidate if it lies too far from the current position
            if(Math.abs(candidate.x - BufferedTask.current().x) > 22 || Math.abs(candidate.y - BufferedTask.current().y) > 22) {
               BufferedTask.walkTo(candidate.x, candidate.y);
            }

            // Sends action i on no actor before the screen is repainted.
            Engine.getInstance().bufferIndex(i, -1);
            GameScreen.getInstance().repaint();

            try {
               // Pauses briefly between steps; an interrupt is ignored and the loop just carries
               // on.
               Thread.sleep(100L);
            } catch (InterruptedException e) {
               ;
            }
         }

         // Stop as soon as any active entry with a pending value exists
         for(int j = 0; j < GameData.actors.size(); ++j) {
            BufferedTask entry = (BufferedTask)GameData.actors.elementAt(j);
            if(entry.active && entry.level > 0 && entry.mode != 0) {
               return;
            }
         }
      }

   }
}
