/*
 * Runs once as a timeout on its own thread: after the wait it checks the shared ScrollLayout
 * instance and, if still connected, drops the connection and asks the client to reconnect.
 */
package app.ui3;

import javax.microedition.io.Connection;

public final class ConnectionWatchdog
   implements Runnable
{

   ConnectionWatchdog()
   {
   }

   // Closes a connection that is still open after 20 seconds and starts over.
   public final void run()
   {
      try
      {
         // An interrupt ends the wait early and is swallowed, so the check below runs at once.
         Thread.sleep(20000L);
      }
      catch(InterruptedException e) { }
      if(ScrollLayout.instance.connected)
      {
         try
         {
            ((Connection) ScrollLayout.instance.connection).close();
         }
         catch(Exception e) { }
         // Flags are reset even when close() threw, before reconnect() is called.
         ScrollLayout.closed = true;
         ScrollLayout.instance.connected = false;
         ScrollLayout.instance.busy = false;
         ScrollLayout.instance.client.reconnect();
      }
   }
}
