package app.util;

public final class PollingTask
  implements Runnable
{
  private final Callback callback;
  
  PollingTask(Callback callback){
  this.callback=callback;
  }

 public final void run()
  {
    try
    {
      // Stops after callback.count polls or when Tasks.remaining() reaches zero, whichever comes
      // first.
      for (int i = 0; (i < this.callback.count) && (Tasks.remaining() > 0); i++)
      {
        // stop once the current view is no longer a task view
        if (!(View.current instanceof TaskState))
        {
          return;
        }
        Dispatcher.getInstance().poll(this.callback.payload);
        // The 20 ms pause paces the polls; an interrupt ends the loop.
        Thread.sleep(20L);
      }
    }
    catch (InterruptedException e) {}
  }
}
