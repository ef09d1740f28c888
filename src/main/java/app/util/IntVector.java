/*
 * Subclasses java.util.Vector, making element lookup, insertion and removal methods final and
 * synchronized, each delegating directly to the superclass.
 */
package app.util;

import java.util.Vector;

public final class IntVector extends Vector {
	public final synchronized Object elementAt(int i) {
		return super.elementAt(i);
	}

	public final synchronized boolean removeElement(Object o) {
		return super.removeElement(o);
	}

	/**
	 * Vector rejects an index greater than the current size, throwing
	 * ArrayIndexOutOfBoundsException.
	 */
	public final synchronized void insertElementAt(Object o, int i) {
		super.insertElementAt(o, i);
	}

	public final synchronized void addElement(Object o) {
		super.addElement(o);
	}

	public final synchronized void removeElementAt(int i) {
		super.removeElementAt(i);
	}

	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}
}
