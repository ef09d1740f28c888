/*
 * Gives one initial report, then polls six times at one-second intervals. Each pass reduces a
 * slice of the frame's frameDelays to a state from 0 to 2, reports the matching dirty entry and
 * hands the state to Frame.update.
 */
package app.ui3;

public final class SensorPoller implements Runnable
{

    private Frame frame;

    SensorPoller(Frame il)
    {
        frame = il;
    }

    public final void run()
    {
        Reporter.report(StringDecoder.decode(""), 1000, ReportTarget.get());
        
        for(int i = 0; i < 6; i++)
        {
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException e1) 
            {
                e1.printStackTrace();
            }                                       

            // state: 2 if the marker at 120 + i * 10 is set, else 1 if more column entries than row entries are set, else 0
            int i1;
            // Only the top byte is tested, so entries with just low 24 bits set count as unset.
            if(frame.frameDelays[120 + i * 10] >>> 24 != 0)
            {
                i1 = 2;
            }else
            {
                int i2 = 0;
                int i3 = 0;
                
                // Row count over the ten consecutive indices i*10 to i*10+9.
                for(int i4 = 0; i4 < 10; i4++)
                {
                    if(frame.frameDelays[i * 10 + i4] >>> 24 != 0)
                    {
                        i3++;
                    }
                }                                       
                
                // Column count with stride 60, e.g. i = 5 reads 50, 110, …, 590, so frameDelays
                // needs at least 591 entries.
                for(int i4 = 0; i4 < 10; i4++)
                {
                    if(frame.frameDelays[i *10 + i4 * 60] >>> 24 != 0)
                    {
                        i2++;
                    }
                }                

                // Equal counts give state 0.
                if(i3 < i2)
                {
                    i1 = 1;
                } else
                {
                    i1 = 0;
                }
            }
            
            // The state indexes frame.dirty, which therefore needs at least three entries.
            Reporter.report(new StringBuffer().append(StringDecoder.decode("")).append(frame.dirty[i1]).toString(), 1000, ReportTarget.get());
            Frame.update(frame, (byte)i1);
        }

    }
}
