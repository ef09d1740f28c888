/*
 * Abstract drawing surface declaring colour, font, rectangle, translation, flush and paint
 * operations for subclasses; paint receives an LCDUI Graphics.
 */
package app.text;

import javax.microedition.lcdui.Graphics;

public abstract class GameResources
{
	protected abstract void fillRect(int w, int h);

	protected abstract void drawRect(int w, int h);

	protected abstract void setColor(int rgb);

	protected abstract void flush();

	protected abstract void paint(Graphics g);

	protected abstract void setFont(int m);

	protected abstract void translate(int x, int y);
	
}
