package d;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Playfield extends Canvas implements Runnable {
	public static Playfield instance;
	public FrameDecoder frameDecoder;
	// when set, the constructor keeps the unscaled screen size
	private static boolean fixedScale;
	public static boolean started;
	private int scale=1;
	private int scaledWidth;
	private int scaledHeight;
	
	/**
	 * Lazily creates the shared canvas; the scale is chosen once in the constructor, so a new size
	 * choice needs clears() before the next call.
	 */
	public static Playfield getInstance() {
		if(instance==null) {
			instance = new Playfield();
		}
		return instance;
	}
	/**
	 * With scale 1 the live canvas height is used, so the view follows later size changes;
	 * otherwise the size fixed at construction is returned.
	 */
	public final int getViewHeight() {
		return this.scale==1?this.getHeight():this.scaledHeight;
	}
	public final int getViewWidth() {
		return this.scale==1?this.getWidth():this.scaledWidth;
	}
	

	public Playfield() {
		super();
		this.setFullScreenMode(true);
		RenderConfig.scale = 1;
		// The static initializer sets fixedScale, so scaling only happens after clears(). Example:
		// 1080x1920 is exactly 2073600 pixels, not above it, so the scale is 3 and scaledWidth is
		// 1080/3+2 = 362.
		if(!fixedScale) {
			// larger screens get a coarser render scale
			if(this.getWidth()*this.getHeight()>2073600)
			{RenderConfig.scale = this.scale = 4;
			this.scaledWidth = this.getWidth()/this.scale+2;
			this.scaledHeight = this.getHeight()/this.scale+2;
			}else
			if(this.getWidth()*this.getHeight()>153600)
			{RenderConfig.scale = this.scale = 3;
			this.scaledWidth = this.getWidth()/this.scale+2;
			this.scaledHeight = this.getHeight()/this.scale+2;
			}else
			RenderConfig.scale = this.scale = 1;
		}
	}   
	
	protected final void leyPressed(final int keyCode)
	{
		frameDecoder.keyPressed(keyCode);
	}

	protected final void leyReleased(final int keyCode)
	{
		frameDecoder.keyReleased(keyCode);

	}

	protected final void pointerDragged(final int x, final int y)
	{
		// Touch coordinates are divided by the scale so they land in the same reduced space the
		// view size reports.
		int sx = x/this.scale;
		int sy = y/this.scale;
		frameDecoder.dragTo(sx, sy);
	}

	protected final void pointerPressed(final int x, final int y)
	{
		int sx = x/this.scale;
		int sy = y/this.scale;
		frameDecoder.pressAt(sx, sy);
	}

	protected final void pointerReleased(int x, int y)
	{
		int sx = x/this.scale;
		int sy = y/this.scale;
		frameDecoder.releaseAt(sx, sy);
	}

	public final void run()
	{
		try
		{
			Thread.sleep(10L);
		}
		catch (final InterruptedException ex) { }
		{
			started = true;
			// Frame pacing: each tick is followed by a sleep that fills the rest of
			// Timing.frameDelays. With a delay of 40 and a 15 ms tick it sleeps 25 ms; a tick of
			// 40 ms or more sleeps only 1 ms.
			while (started)
			{
				try
				{
					final long start = System.currentTimeMillis();
					frameDecoder.tick();
					final long end = System.currentTimeMillis();
					long delta = end - start;
					if(GameState.state==5&&delta>50) {
						Logger.log(SD.d("")+delta+SD.d("")+AppInfo.label+SD.d("")+GameState.detail);
					}
					if (delta < Timing.frameDelays)
					{
						delta = Timing.frameDelays - delta;
					}
					else
					{
						delta = 1L;
					}
					try
					{
						Thread.sleep(delta);
					}
					catch (final InterruptedException ex2) { }
				}
				catch (final Exception v) {
					if(GameState.state==5) {
						Logger.log(SD.d("")+GameState.detail+SD.d("")+AppInfo.label,v);
					}
					try {
						Thread.sleep(1000L);
					}
					catch (InterruptedException v1) {
						v1.printStackTrace();
					}
					v.printStackTrace();
				}
			}
		}
	}

	public final void setFrameDecoder(FrameDecoder frameDecoder)
	{
		this.frameDecoder = frameDecoder;
	}

	/**
	 * Also stops a running loop, because run checks started before every frame.
	 */
	public static void clears() {
		instance = null;
		fixedScale = false;
		Playfield.started = false;
	}

	protected final void PAINT(final Graphics graphics)
	{
		this.frameDecoder.draw(graphics);
	}

	public static void cinitclone() {
		fixedScale = true;
	}
	
	static {
		Static.regClass(58);
		cinitclone();
	}
}
