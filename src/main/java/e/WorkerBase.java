/*
 * Holds four shared Worker instances, created once the class is registered at load time; clears
 * drops them and cinitclone rebuilds them.
 */
package e;

public abstract class WorkerBase
{
	public static Worker label;
	public static Worker label3;
	public static Worker busy;
	public static Worker TokenWriter;

	public abstract void handle(WorkItem r);
	public abstract void update();
	public static void cinitclone(){
			label=new Worker();
			label3=new Worker();
			
			busy=new Worker();
			TokenWriter=new Worker();
	}
	public static void clears(){
		label=null;
		label3=null;
		
		busy=null;
		TokenWriter=null;
	}
	static
	{
		Static.regClass(34);
		cinitclone();
		
	}
}
