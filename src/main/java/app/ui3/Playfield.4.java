/*
 * Full-screen canvas that maps the screen onto a smaller frame-buffer grid and runs that buffer
 * from its own frame loop. The constructor picks a pixel scale. Pointer input is divided by that
 * scale before it is forwarded, and painting is handed to the buffer. run() decodes frames over
 * and over, pacing each pass against Timing.retryDelay, until active is cleared. setFrameBuffer
 * must be called before any input, paint or run, because each of them uses frameBuffer.
 */
package app.ui3;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Playfield extends Canvas implements Runnable
{

    /**
     * Shared instance, created lazily by animate() and dropped by clears().
     */
    public static Playfield instance;
    public label frameBuffer;
    private int scale;
    private int cols;
    private int rows;
    /**
     * Set true by the static initializer, so the constructor's scale selection runs only after
     * clears() has reset it.
     */
    private static boolean initialized;
    public static boolean active;

    static 
    {
		Static.regClass(58);
		cinitclone();
    }

    public Playfield()
    {
        scale = 1;
        setFullScreenMode(true);
        game.scale = 1;
        if(!initialized)
        {
            // pick the pixel scale from the screen area
            if(getWidth() * getHeight() > 2073600)
            {
                scale = 4;
                game.scale = 4;
                // Two spare cells per axis are added; with scale 1, cols and rows are left unset.
                cols = getWidth() / scale + 2;
                rows = getHeight() / scale + 2;
            } else
			if(getWidth() * getHeight() > 153600)
            {
                // Example: a 1080x1920 screen has an area of 2073600, which is not above the first
                // limit, so it lands here with cols 1080/3+2 = 362 and rows 1920/3+2 = 642.
                scale = 3;
                game.scale = 3;
                cols = getWidth() / scale + 2;
                rows = getHeight() / scale + 2;
            } else
            {
                scale = 1;
                game.scale = 1;
            }
        }
    }

    protected final void leyPressed(int i)
    {
        frameBuffer.keyPressed(i);
    }

    protected final void leyReleased(int i)
    {
        frameBuffer.keyReleased(i);
    }

    protected final void pointerPressed(int x, int y)
    {
        // Integer division truncates, so at scale 3 the screen points 300 to 302 all map to 100.
        final int qx = x / scale;
        final int qy = y / scale;
        frameBuffer.pointerPressed(qx, qy);
    }

    protected final void pointerReleased(int x, int y)
    {
        final int qx = x / scale;
        final int qy = y / scale;
        frameBuffer.pointerReleased(qx, qy);
    }

    protected final void pointerDragged(int x, int y)
    {
        final int qx = x / scale;
        final int qy = y / scale;
        frameBuffer.pointerDragged(qx, qy);
    }

    public final int getFrameWidth()
    {
        // At scale 1 cols is never computed, so the real screen width is used.
        return scale != 1 ? cols : getWidth();
    }

    public final int getFrameHeight()
    {
        return scale != 1 ? rows : getHeight();
    }

    protected final void PAINT(Graphics g)
    {
        frameBuffer.paint(g);
    }

    public final void setFrameBuffer(label frameBuffer1)
    {
        frameBuffer = frameBuffer1;
    }
    
    public static void clears()
    {
        instance = null;
        initialized = false;
        active = false;
    }

    public static void cinitclone()
    {
        initialized = true;
    }

    public final void run()
    {
        try
        {
            Thread.sleep(10L);
        }
        catch(InterruptedException interruptedexception) { }
        active = true;
        while(active) 
        try
        {
            long l3 = System.currentTimeMillis();
            frameBuffer.decodeFrame();
            long l1 = System.currentTimeMillis() - l3;
            if(Status.busy == 5)
            {
                // Decodes slower than 50 ms are reported only while Status.busy is 5.
                if(l1 > 50L)
                    Logger.reportOnce((new StringBuffer()).append(SD.d("")).append(l1).append(SD.d("")).append(Stats.frameDelays).append(SD.d("")).append(Status.label3).toString());
            }
            // sleep for the rest of the frame time
            try
            {
                // Pads each pass out to Timing.retryDelay ms; a decode that already took that long
                // still yields for 1 ms.
                Thread.sleep(l1 < Timing.retryDelay ? Timing.retryDelay - l1 : 1L);
            }
            catch(InterruptedException ex1)
            {
            }
        }
        catch(Exception e)
        {
            if(Status.busy == 5)
                Logger.reportOnce(new StringBuffer()
                        .append(SD.d("")).append(Status.label3).append(SD.d(""))
                        .append(Stats.frameDelays).toString(), e);
            try
            {
                // After a failure the loop waits one second and then continues, because the try
                // sits inside the while.
                Thread.sleep(1000L);
            }
            catch(InterruptedException exc1)
            {
                exc1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    public static Playfield animate()
    {
        if(instance == null)
        {
            // Created on the first call, or again after clears() has set instance to null.
            instance = new Playfield();
        }
        return instance;
    }

}
