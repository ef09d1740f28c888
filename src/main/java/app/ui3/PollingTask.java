/*
 * Feeds the PollState's data to the shared Connector about every 20 ms, at most owner.limit times.
 */
package app.ui3;

public final class PollingTask
   implements Runnable
{

   PollingTask(PollState state)
   {
      owner = state;
   }

   public final void run()
   {
      try
      {
         // Stops early once Scheduler reports no active tasks; a limit of zero or less processes
         // nothing.
         for(int i = 0; i < owner.limit && Scheduler.activeCount() > 0; i++)
         {
            if(!(ScreenManager.current instanceof Frame))
               return;
            Connector.getInstance().process(owner.data);
            Thread.sleep(20L);
         }
         return;
      }
      catch(InterruptedException e)
      {
         return;
      }
   }

   private final PollState owner;
}
