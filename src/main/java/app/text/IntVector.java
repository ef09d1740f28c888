/*
 * Vector subclass that redeclares its element access, insertion and removal methods as final and
 * synchronized, each only delegating to Vector.
 */
package app.text;

import java.util.Vector;

public final class IntVector extends Vector {
	public final synchronized Object elementAt(int i) {
		return super.elementAt(i);
	}
	
	/**
	 * Removes only the first element equal to obj and returns whether one was found.
	 */
	public final synchronized boolean removeElement(Object obj) {
		return super.removeElement(obj);
	}
	
	public final synchronized void insertElementAt(Object obj, int i) {
		super.insertElementAt(obj, i);
	}
	
	public final synchronized void addElement(Object obj) {
		super.addElement(obj);
	}
	
	public final synchronized void removeElementAt(int i) {
		super.removeElementAt(i);
	}
	
	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}
}
