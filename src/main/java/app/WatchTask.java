/*
 * Runnable that applies each value from 15 to 29 that is not already active to the task table, and
 * stops early when a visible delayed candidate has nonzero state.
 */
package app;

public final class WatchTask implements Runnable
{	
	WatchTask() {}

	public final void run()
	{
		for (int k = 15; k < 30; k++)
		{
			// only handle values that are not already the active one
			if (TaskState.active != k)
			{
				BufferedTask i = TaskList.ready(13);
				if (i != null)
				{
					// The ready task's position is written only when it is more than 22 away on
					// either axis; an x difference of 23 triggers it.
					if ( (Math.abs(i.x - BufferedTask
						.isReady().x) > 22) || (Math.abs(i.y - BufferedTask
						.isReady().y) > 22)  )
					{	BufferedTask.write(i.x, i.y);	}
					TaskTable.instance().insert(k, -1);
					TaskState.update();
					try {	Thread.sleep(100);	} catch (InterruptedException pe) { }
				}
			}
			// This scan runs for every k, including the active one.
			for ( int x = 0; x < TaskList.items.size(); x++)
			{
				Candidate i = (Candidate)TaskList.items.elementAt(x);
				if(i.visible && i.frameDelays > 0)
				{ if(i.state != 0) return; }
			}
		}
			
	}
	
} // end WatchTask
