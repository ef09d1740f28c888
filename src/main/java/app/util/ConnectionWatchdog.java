/*
 * When run, waits twenty seconds, then, if the shared game connection is still open, closes it,
 * records the timeout, clears both connection flags and tells the board it failed.
 */
package app.util;

import javax.microedition.io.Connection;

public final class ConnectionWatchdog
  implements Runnable
{
  ConnectionWatchdog() {}
  
  public final void run()
  {
    // gives the connection 20 seconds before closing it
    try
    {
      Thread.sleep(20000L);
    }
    catch (InterruptedException e) {}
    // An interrupted sleep falls straight through to this check.
    if (Board.game.connectionOpen)
    {
      try
      {
        ((Connection)Board.game.connection).close();
      }
      catch (Exception e) {}
      Board.timedOut = true;
      Board.game.connectionOpen = false;
      Board.game.connectionReady = false;
      Board.game.board.connectionFailed();
    }
  }
}
