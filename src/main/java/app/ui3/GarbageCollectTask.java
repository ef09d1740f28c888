/*
 * Processes one playfield index, then requests garbage collection, writes the current game when
 * the frame is busy, and flushes TokenWriter before clearing its pending flag.
 */
package app.ui3;

public final class GarbageCollectTask implements Runnable
{
	private final int index;
	
	GarbageCollectTask(final int index) 
	{
		this.index = index;
	}
	
	public final void run()
	{
		try
		{
			Playfield.process(index);
		}			
		catch (final Exception e)
		{e.printStackTrace();}
			
		System.gc();
		if (Frame.getInstance().busy)
			Game.current().write();
		
		TokenWriter.flush();
		TokenWriter.pending = false;
	}
}
