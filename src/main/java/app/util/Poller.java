/*
 * For each index 15 to 29 other than the selected one, and only while the table yields a task,
 * reloads the record if the task is far from the current one, processes the index on the screen
 * and sleeps 100 ms; stops once any entry is an active candidate with positive offset and buffer
 * size.
 */
package app.util;

public final class Poller implements Runnable
{
  Poller() {}

  public final void run()
  {
    for (int j = 15; j < 30; j++)
    {
      BufferedTask task;
      if ((Selection.index != j) && ((task = EntityTable.lookup(13)) != null))
      {
        // Too far from the current position on either axis
        if ((Math.abs(task.offset - BufferedTask.current().offset) > 22) || (Math.abs(task.offsetY - BufferedTask.current().offsetY) > 22)) {
          BufferedTask.readRecord(task.offset, task.offsetY);
        }
        Screen.get().processNode(j, -1);
        Selection.pause();
        try
        {
          Thread.sleep(100L);
        }
        catch (InterruptedException localInterruptedException) {}
      }
      for (int k = 0; k < EntityTable.entries.size(); k++)
      {
        Candidate candidate;
        // Every entry must be a Candidate, or this cast throws.
        if (((candidate = (Candidate)EntityTable.entries.elementAt(k)).active) && (candidate.offset > 0) && (candidate.bufferSize != 0)) {
          return;
        }
      }
    }
  }
}
