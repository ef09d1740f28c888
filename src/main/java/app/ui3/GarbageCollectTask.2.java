/*
 * Animates the stored index, requests garbage collection and reports once if the scroll layout is
 * busy, then restarts the token writer and clears its busy flag.
 */
package app.ui3;

public final class GarbageCollectTask implements Runnable
{
    private final int index;

    GarbageCollectTask(int i)
    {
        index = i;
    }

    public final void run()
    {
        try
        {
            // Exceptions are only printed, so the collection and writer restart still run.
            Animator.animate(index);
        }
        catch(Exception e1) 
        {
        	e1.printStackTrace();            
        }
        
        System.gc();
        
        if(ScrollLayout.instance().busy)
        {
            Frame.instance().reportOnce();
        }                        

        TokenWriter.start();                         
        TokenWriter.busy = false;
    }
}
