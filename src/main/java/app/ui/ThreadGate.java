/*
 * Coordinates threads through named one-shot signals that all share one monitor. Each wait method
 * raises its own flag and blocks on lockObj for a fixed timeout. The matching notify method calls
 * notifyAll and lowers that flag, but only while the flag is up, so a notify with no waiter does
 * nothing. Because every signal uses the same lock, any notify that fires wakes every thread
 * blocked in any wait method. Separate polling helpers sleep in 2-second steps until registry
 * items have group entries, loaded values or nearby positions. cinitclone, run from the static
 * initializer, creates the lock before any wait or notify can run.
 */
package app.ui;

public final class ThreadGate {
   /**
    * This class only ever sets this flag to false, in resetAll, clears and cinitclone.
    */
   public static boolean SpriteLayer;
   /**
    * Raised by waitExit and lowered by notifyExit once it has woken the waiters.
    */
   public static boolean exitRequested;
   private static boolean stopped;
   /**
    * Each awaiting flag pairs one wait method with one notify method: true means a thread may be
    * blocked in that wait, and the notify fires only while the flag is true.
    */
   private static boolean awaitingReply;
   private static boolean awaitingAck;
   private static boolean awaitingConfirm;
   private static boolean awaitingResponse;
   private static boolean awaitingResult;
   private static boolean awaitingUpdate;
   private static boolean awaitingRelease;
   private static boolean awaitingLongReply;
   private static boolean awaitingProgress;
   private static boolean awaitingPause;
   private static boolean awaitingSync;
   private static boolean awaitingAction;
   private static boolean awaitingTick;
   private static boolean awaitingNotice;
   /**
    * The single monitor that every wait and notify method synchronizes on; it is null after clears
    * until cinitclone replaces it.
    */
   private static Object lockObj;
   /**
    * Step count saved by waitProgress before it blocks and compared again after it wakes.
    */
   private static int lastProgress;

   public static void printAndNotify() {
      // The line is printed before the flag is checked, so it appears even when no thread waits in
      // printAndWait.
      System.out.println(StringDecoder.decode(""));
      if (awaitingNotice) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingNotice = false;
      }
   }

   // Polls until every registry item has a group entry with a value, or five minutes have passed.
   public static void waitForItems() {
      // Without an active registry the method returns at once without polling.
      if (Registry.active != null) {
         long startTime = System.currentTimeMillis();

         while (true) {
            boolean ready = true;

            for (int itemIndex = 0; itemIndex < Registry.items.size(); itemIndex++) {
               String item = (String)Registry.items.elementAt(itemIndex);
               boolean loaded = false;

               // Only the first group entry whose key matches is checked; a later entry with the
               // same key and a value does not count.
               for (int groupIndex = 0; groupIndex < Registry.groups.size(); groupIndex++) {
                  GroupEntry entry = (GroupEntry)Registry.groups.elementAt(groupIndex);
                  if (entry.key.equals(item)) {
                     loaded = entry.value != null;
                     break;
                  }
               }

               // One missing or unloaded item ends this round, and the whole list is rechecked
               // after the next sleep.
               if (!loaded) {
                  ready = false;
                  break;
               }
            }

            // An empty item list leaves ready true, so the first pass returns at once.
            if (ready || System.currentTimeMillis() - startTime >= 300000L) {
               return;
            }

            // For example, if the last value loads at 5 s, checks run at about 0, 2, 4 and 6 s,
            // and the method returns near 6 s.
            Engine.sleep(2000L);
         }
      }
   }

   public static void notifyUpdate() {
      if (awaitingUpdate) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingUpdate = false;
      }
   }

   public static void notifyExit() {
      if (exitRequested) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         exitRequested = false;
      }
   }

   public static void notifyAction() {
      if (awaitingAction) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingAction = false;
      }
   }

   // True only when the signal arrived within 50 ms.
   public static boolean waitExit() {
      // The flag goes up before the timed wait, so a notifyExit from another thread during the
      // wait will fire.
      exitRequested = true;
      long startTime = System.currentTimeMillis();
      synchronized (lockObj) {
         try {
            // An interrupt is swallowed and treated like any other wake.
            lockObj.wait(500L);
         } catch (InterruptedException e) {
         }
      }

      // For example, a wake after 20 ms gives 20 < 50 and returns true; running out the full 500
      // ms returns false.
      return System.currentTimeMillis() - startTime < 50L;
   }

   public static void waitReply() {
      // The caller gets no sign of whether notifyReply arrived or the 2-second timeout ran out.
      awaitingReply = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(2000L);
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * Unlike the check in waitForItems, an entry counts here even when its value is null, because
    * only the key has to match.
    */
   public static boolean containsAllItems() {
      boolean found = true;
      String item = null;

      for (int itemIndex = 0; itemIndex < Registry.items.size(); itemIndex++) {
         item = (String)Registry.items.elementAt(itemIndex);
         found = false;

         for (int groupIndex = 0; groupIndex < Registry.groups.size(); groupIndex++) {
            GroupEntry entry = (GroupEntry)Registry.groups.elementAt(groupIndex);
            if (entry.key.equals(item)) {
               found = true;
               break;
            }
         }

         // found holds the result for the last item examined, so stopping here returns false for
         // the first item without a key; an empty item list keeps the initial true.
         if (!found) {
            break;
         }
      }

      return found;
   }

   public static void notifyReply() {
      if (awaitingReply) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingReply = false;
      }
   }

   public static void waitResult() {
      awaitingResult = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(2000L);
         } catch (InterruptedException e) {
         }
      }
   }

   public static void waitResponse() {
      awaitingResponse = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(2000L);
         } catch (InterruptedException e) {
         }
      }
   }

   public static void waitRelease() {
      awaitingRelease = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(2000L);
         } catch (InterruptedException e) {
         }
      }
   }

   public static void waitAck() {
      awaitingAck = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(2000L);
         } catch (InterruptedException e) {
         }
      }
   }

   // True when signalled before the timeout.
   public static boolean printAndWait() {
      System.out.println(StringDecoder.decode(""));
      // Raised before the wait so that printAndNotify on another thread can release this one.
      awaitingNotice = true;
      long startTime = System.currentTimeMillis();
      synchronized (lockObj) {
         try {
            lockObj.wait(10000L);
         } catch (InterruptedException e) {
         }
      }

      // For example, a release after 3 s gives 3000 < 10000 and returns true; the full timeout
      // returns false.
      return System.currentTimeMillis() - startTime < 10000L;
   }

   public static boolean waitLongReply() {
      // Uses the same timing test as printAndWait with a 7-second limit, and notifyLongReply
      // releases it.
      awaitingLongReply = true;
      long startTime = System.currentTimeMillis();
      synchronized (lockObj) {
         try {
            lockObj.wait(7000L);
         } catch (InterruptedException e) {
         }
      }

      return System.currentTimeMillis() - startTime < 7000L;
   }

   public static void notifyRelease() {
      if (awaitingRelease) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingRelease = false;
      }
   }

   public static void waitPause() {
      awaitingPause = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(3000L);
         } catch (InterruptedException e) {
         }
      }
   }

   public static void notifyAck() {
      if (awaitingAck) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingAck = false;
      }
   }

   public static void waitTick() {
      awaitingTick = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(500L);
         } catch (InterruptedException e) {
         }
      }
   }

   public static void resetAll() {
      // Waiters are woken before their flags drop, so every blocked thread returns now instead of
      // running out its timeout.
      synchronized (lockObj) {
         lockObj.notifyAll();
      }

      // After the flags are cleared, each notify method does nothing until a new wait raises its
      // flag again. This chain also clears Session.busy but leaves awaitingNotice as it was.
      exitRequested = awaitingReply = awaitingAck = awaitingConfirm = awaitingResponse = awaitingResult = awaitingRelease = stopped = awaitingUpdate = SpriteLayer = awaitingLongReply = awaitingProgress = awaitingPause = awaitingSync = awaitingAction = awaitingTick = Session.busy = false;
      Session.reset();
   }

   public static void notifySync() {
      if (awaitingSync) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingSync = false;
      }
   }

   public static boolean waitUpdate() {
      awaitingUpdate = true;
      long startTime = System.currentTimeMillis();
      synchronized (lockObj) {
         try {
            lockObj.wait(2000L);
         } catch (InterruptedException e) {
         }
      }

      // For example, notifyUpdate arriving after 300 ms gives 300 < 2000 and returns true; no
      // signal returns false.
      return System.currentTimeMillis() - startTime < 2000L;
   }

   public static void notifyStopped() {
      if (stopped) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         stopped = false;
      }
   }

   // True when every registry item has a group entry whose value lies within 100 of the player.
   public static boolean allItemsNearby() {
      for (int itemIndex = 0; itemIndex < Registry.items.size(); itemIndex++) {
         String item = (String)Registry.items.elementAt(itemIndex);
         boolean nearby = false;

         for (int groupIndex = 0; groupIndex < Registry.groups.size(); groupIndex++) {
            GroupEntry entry = (GroupEntry)Registry.groups.elementAt(groupIndex);
            if (entry.key.equals(item)) {
               // Distance is measured from the current task's x and y to the entry value's x and
               // y; a value exactly 100 away passes because the test is <=.
               nearby = entry.value != null
                  && MathUtil.distance(BufferedTask.current().x, BufferedTask.current().y, entry.value.x, entry.value.y) <= 100;
               break;
            }
         }

         // The first item without a nearby entry decides the result; an empty item list returns
         // true.
         if (!nearby) {
            return false;
         }
      }

      return true;
   }

   public static void notifyPause() {
      if (awaitingPause) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingPause = false;
      }
   }

   public static void waitStopped() {
      stopped = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(2000L);
         } catch (InterruptedException e) {
         }
      }
   }

   public static void waitForAllItems() {
      if (Registry.active != null) {
         long startTime = System.currentTimeMillis();

         // Rechecks every 2 s for at most 60 s, counting entries whose values are still null as
         // present.
         while (!containsAllItems() && System.currentTimeMillis() - startTime < 60000L) {
            Engine.sleep(2000L);
         }
      }
   }

   // True when the progress count grew while waiting, or there is no progress to track.
   public static boolean waitProgress() {
      // With no current task the snapshot is 0.
      lastProgress = BufferedTask.current() != null ? BufferedTask.current().steps : 0;
      awaitingProgress = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(3000L);
         } catch (InterruptedException e) {
         }
      }

      // For example, 5 steps before waiting and 7 after returns true; still 5 returns false.
      return BufferedTask.current() == null || BufferedTask.current().steps > lastProgress;
   }

   public static void notifyTick() {
      if (awaitingTick) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingTick = false;
      }
   }

   public static void waitForItemsNearby(long timeout) {
      if (Registry.active != null) {
         long startTime = System.currentTimeMillis();

         // timeout is in milliseconds; zero or a negative value means one check and no sleep.
         while (!allItemsNearby() && System.currentTimeMillis() - startTime < timeout) {
            Engine.sleep(2000L);
         }
      }
   }

   public static boolean waitSync() {
      awaitingSync = true;
      long startTime = System.currentTimeMillis();
      synchronized (lockObj) {
         try {
            lockObj.wait(5000L);
         } catch (InterruptedException e) {
         }
      }

      // For example, notifySync after 1200 ms returns true; waiting the full 5000 ms returns
      // false.
      return System.currentTimeMillis() - startTime < 5000L;
   }

   public static void notifyConfirm() {
      if (awaitingConfirm) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingConfirm = false;
      }
   }

   // Returns false at once when the action was cancelled while waiting.
   public static boolean waitAction() {
      awaitingAction = true;
      long startTime = System.currentTimeMillis();
      synchronized (lockObj) {
         try {
            lockObj.wait(20000L);
         } catch (InterruptedException e) {
         }
      }

      // The cancelled flag is consumed here so that the next waitAction starts clear.
      if (ActionState.cancelled) {
         ActionState.cancelled = false;
         return false;
      }

      // Otherwise success means a notifyAll on the shared lock arrived within 20 seconds, and
      // notifyAction is the matching one.
      return System.currentTimeMillis() - startTime < 20000L;
   }

   public static void waitConfirm() {
      awaitingConfirm = true;
      synchronized (lockObj) {
         try {
            lockObj.wait(2000L);
         } catch (InterruptedException e) {
         }
      }
   }

   public static void notifyResponse() {
      if (awaitingResponse) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingResponse = false;
      }
   }

   public static void notifyProgress() {
      if (awaitingProgress) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingProgress = false;
      }
   }

   public static void notifyResult() {
      if (awaitingResult) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingResult = false;
      }
   }

   public static void notifyLongReply() {
      if (awaitingLongReply) {
         synchronized (lockObj) {
            lockObj.notifyAll();
         }

         awaitingLongReply = false;
      }
   }

   public static void clears() {
      stopped = false;
      SpriteLayer = false;
      exitRequested = false;
      awaitingReply = awaitingAck = awaitingConfirm = awaitingResponse = awaitingResult = awaitingUpdate = awaitingRelease = awaitingLongReply = awaitingProgress = awaitingPause = awaitingSync = awaitingAction = awaitingTick = awaitingNotice = false;
      // With lockObj null, every wait and notify method would throw NullPointerException at its
      // synchronized block until cinitclone runs again.
      lockObj = null;
      lastProgress = 0;
   }

   /**
    * Clears the same flags as clears but installs a new lock and leaves lastProgress unchanged.
    */
   public static void cinitclone() {
      stopped = false;
      SpriteLayer = false;
      exitRequested = false;
      awaitingReply = awaitingAck = awaitingConfirm = awaitingResponse = awaitingResult = awaitingUpdate = awaitingRelease = awaitingLongReply = awaitingProgress = awaitingPause = awaitingSync = awaitingAction = awaitingTick = awaitingNotice = false;
      lockObj = new Object();
   }

   static {
      Static.regClass(48);
      // Runs once at class load so the lock exists before any wait or notify method is called.
      cinitclone();
   }
}
