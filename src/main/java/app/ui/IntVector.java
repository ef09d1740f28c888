/*
 * Extends Vector and overrides six element access and mutation methods as synchronized, final
 * methods that delegate to the superclass, so callers of these methods lock on the vector itself.
 */
package app.ui;

import java.util.Vector;

/**
 * A Vector whose accessors and mutators used here are synchronized and final.
 */
public final class IntVector extends Vector
{
public final synchronized Object elementAt(int i)
{
Object
	retval;

	retval = super.elementAt(i);
	return retval;
}

public final synchronized boolean removeElement(Object o)
{
boolean
	retval;

	// Removes only the first element equal to o and yields false when none matches.
	retval = super.removeElement(o);
	return retval;
}

public final synchronized void insertElementAt(Object o, int i)
{
	super.insertElementAt(o, i);
}

public final synchronized void addElement(Object o)
{
	super.addElement(o);
}

public final synchronized void removeElementAt(int idx)
{
	super.removeElementAt(idx);
}

public final synchronized void removeAllElements()
{
	super.removeAllElements();
}
}
