/*
 * Vector subclass whose element lookup, insert, add and remove methods are redeclared synchronized
 * and final, each delegating straight to the Vector implementation while holding the list's own
 * monitor.
 */
package app.ui3;

import java.util.Vector;

public final class SyncList extends Vector
{
	public final synchronized Object elementAt(int index)
	{
		return super.elementAt(index);
	}

	public final synchronized boolean removeElement(Object object)
	{
		return super.removeElement(object);
	}

	public final synchronized void insertElementAt(Object object, int index)
	{
		super.insertElementAt(object, index);
	}

	public final synchronized void addElement(Object object)
	{
		super.addElement(object);
	}

	public final synchronized void removeElementAt(int index)
	{
		super.removeElementAt(index);
	}

	public final synchronized void removeAllElements()
	{
		super.removeAllElements();
	}

}
