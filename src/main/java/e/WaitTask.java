/*
 * For slots 15 to 29 that differ from SlotState.value, applies task 13, if present, to TaskView
 * and resets SlotState; after each slot, returns as soon as a painter in IntVector.list is active
 * with pending work.
 */
package e;

public final class WaitTask implements Runnable
{
	WaitTask() {}

	public final void run()
	{
		int i;
		for (i = 15 ; i < 30 ; i++ )
		{
			BufferedTask bufferedtask;
			if (SlotState.value != i)
			{
				bufferedtask = IntVector.getTask(13);
				if (bufferedtask != null){
					// Recentres only when either coordinate is off by more than 22, e.g. offsets
					// 10 and 40 differ by 30.
					if (Math.abs(bufferedtask.offset - BufferedTask.getLabel().offset) > 22 || Math.abs(bufferedtask.offsetY - BufferedTask.getLabel().offsetY) > 22)
					{
						BufferedTask.setTask(bufferedtask.offset, bufferedtask.offsetY);
					}
					TaskView.getInstance().setTask(i, -1);
					SlotState.reset();
					try
					{
						Thread.sleep(100L);
					}
					catch (InterruptedException _ex) { }
				}
			}
			for (int j = 0; j < IntVector.list.size(); j++)
			{
				RegionPainter rarray = (RegionPainter) IntVector.list.elementAt(j);
				// stop as soon as an active painter with a pending buffer is found
				if (rarray.active && rarray.priority > 0 && rarray.bufferIndex != 0)
				{
					return;
				}
			}
		}

	}
}
