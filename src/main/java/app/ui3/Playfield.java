/*
 * Full-screen game canvas that forwards painting, key and pointer events and a timed update loop
 * to its FrameDecoder owner, shared through a static lazily created instance. A pixel scale for
 * large screens is picked once in the constructor and also stored in Renderer.scale. Pointer
 * coordinates are divided by that scale, and getDrawWidth/getDrawHeight report the matching
 * reduced size.
 */
package app.ui3;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

/**
 * Игровое поле: Canvas и Runnable
 */
public final class Playfield extends Canvas implements Runnable {

	private int scale = 1;
	private int offsetX;
	private int offsetY;
	
	public FrameDecoder owner;

	public static Playfield instance;
	private static boolean initialized;
	public static boolean running;

	/** Конструктор по-умолчанию. Инициализирует внутренние переменные */
	public Playfield() {
	
	    super.setFullScreenMode(true);
	    
		Renderer.scale=1;
		
		// The static block sets initialized on class load, so scale stays 1 unless clears() ran
		// before construction.
		if( !initialized ) {
			// Example: 1920x1080 is exactly 2073600, which is not greater, so it falls to scale 3,
			// while 480x320 (153600) gets scale 1.
			if( this.getWidth() * this.getHeight() > 2073600 ) {
				scale = 4;
				Renderer.scale=4;
				// Example: width 1920 at scale 3 gives 640+2 = 642.
				offsetX=(getWidth()/scale)+2;
				offsetY=(getHeight()/scale)+2;
			}
			else if( this.getWidth() * this.getHeight() > 153600 ) {
				scale = 3;
				Renderer.scale=3;
            	offsetX=(getWidth()/scale)+2;
            	offsetY=(getHeight()/scale)+2;
			}
			else {
				scale = 1;
				Renderer.scale=1;
			}
		}
	}

	/** Отмечает поле как уже инициализированное, после чего масштаб не вычисляется */
	public static void cinitclone() {

		initialized = true;
	}

	/** Сбрасывает переменные на первоначальные значения */
	public static void clears() {

		instance = null;
		// Resetting initialized lets the next constructor recompute the scale, and clearing
		// running ends any loop in run().
		initialized = false;
		running = false;
	}

	/** Получение ссылки на экземпляр игрового поля */
	public static Playfield getInstance() {

		if( instance == null ) instance = new Playfield();
		return instance;
	}

	/** Установка обработчика игрового поля */
	public final void setFlag( FrameDecoder flag ) {

		owner = flag;
	}

	/** Метод отрисовки игрового поля */
	protected final void PAINT( Graphics g ) {
	    
		// owner must be set through setFlag first, or these calls throw NullPointerException.
		owner.render( g );
	}
	/** Обработка нажатия клавиши */
	protected final void leyPressed( int keyCode ) {

		owner.keyPressed( keyCode );
	}

	protected final void leyReleased( int keyCode ) {

		owner.keyReleased( keyCode );
	}

	protected final void pointerPressed( int x, int y ) {

		// Integer division maps screen pixels into scaled drawing space, e.g. x 1000 at scale 3
		// becomes 333.
		owner.pointerPressed( x / scale, y / scale );
	}

	protected final void pointerReleased( int x, int y ) {

		owner.pointerReleased( x / scale, y / scale );
	}

	protected final void pointerDragged( int x, int y ) {

		owner.pointerDragged( x / scale, y / scale );
	}

	/** Поток игры */
	public final void run() {
	    
		try { Thread.sleep( 10 ); } catch( InterruptedException ignored ) {}

		running = true;

		while( running ) {
			try {
				long t = System.currentTimeMillis();
				owner.update();
				long busy = System.currentTimeMillis() - t;
				if( Settings.mode == 5 && busy > 50 ) {
					Log.write( SD.d("") + busy + SD.d("") + AColor.busy + SD.d("") + Settings.delay );
				}
				// Keeps a steady frame period: with frameDelays 40 and busy 15 it sleeps 25 ms,
				// and never less than 1 ms.
				try { Thread.sleep( busy < Timing.frameDelays ? Timing.frameDelays - busy : 1 ); }
				catch( InterruptedException ignored ) {}
			} catch( Exception e ) {
				if( Settings.mode == 5 ) {
					Log.write( SD.d("") + Settings.delay + SD.d("") + AColor.busy, e );
				}
				try { Thread.sleep( 1000 ); } catch( InterruptedException e1 ) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}

	static {
		Static.regClass(58);
		cinitclone();
	}

	/**
	 * Возвращает полезную ширину экрана.
	 * 
	 * @return ширина экрана.
	 */
	public final int getDrawWidth() {
		return scale == 1 ? getWidth() : offsetX;
	}

	/**
	 * Возвращает полезную высоту экрана.
	 * 
	 * @return высота экрана.
	 */
	public final int getDrawHeight() {
		return scale == 1 ? getHeight() : offsetY;
	}
}
