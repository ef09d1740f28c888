/*
 * Abstract base holding four static integer vectors, which the class initializer creates through
 * cinitclone; subclasses implement reset and refresh.
 */
package app;

public abstract class TaskRegistry
{
	static {Static.regClass(34);
cinitclone();}
	public static IntVector label;
	public static IntVector label3;
	public static IntVector busy;
	public static IntVector PollingTask2;

	public abstract void reset();
	
	public abstract void refresh(final RegionPainter r);

	public static void cinitclone() {
		label=new IntVector();
		label3=new IntVector();
		busy = new IntVector();
		PollingTask2 = new IntVector(); 
	}

	/**
	 * After this runs, all four fields stay null until cinitclone is called again.
	 */
	static public void clears(){	
		label=null;
		label3=null;
		
		busy = null;
		PollingTask2 = null;
	}
}
