/*
 * A Vector whose element lookup, insertion and removal methods are redeclared synchronized and
 * final, each delegating straight to the inherited Vector method.
 */
package app.ui2;

import java.util.Vector;

public final class IntVector extends Vector {
	public final synchronized Object elementAt(int i)
	{
		return super.elementAt(i);
	}

	public final synchronized boolean removeElement(Object obj)
	{
		return super.removeElement(obj);
	}

	/**
	 * As in Vector, an index above size throws ArrayIndexOutOfBoundsException.
	 */
	public final synchronized void insertElementAt(Object obj, int i)
	{
		super.insertElementAt(obj, i);
	}

	public final synchronized void addElement(Object obj)
	{
		super.addElement(obj);
	}

	public final synchronized void removeElementAt(int i)
	{
		super.removeElementAt(i);
	}

	public final synchronized void removeAllElements()
	{
		super.removeAllElements();
	}

}
