package e;

public final class FrameDecoder extends ScrollLayout implements PollingWorker {
    static{
        Static.regClass(70);
        cinitclone();
    }
    private int bufferIndex;
    private int iconImage;
    private int CodeSequence;
    private int offset;
    private int cursor=-1;
    private static String[] blockTypes;
    public static String label, reset, busy, lock;
    private static Playfield playfield;
    private static Playfield pageState;
    private static Playfield arrayDispatcher;
    private static Playfield clientSession;
    private static Playfield sensorPoller;
    private static Playfield[][] frameDelays;
    private static int counter;
    public boolean ready=false;
    public long eventCount=0L;
    private long active=-1L;

    public FrameDecoder()
    {
        if(Settings.selectedIndex!=-1){
            Buffers.counters=new int[17];
        }
        verify();
    }

    // Resets the shared static state and loads the configured strings.
    public static void cinitclone(){
        busy="";
        lock="";
        playfield=null;
        pageState=null;
        arrayDispatcher=null;
        clientSession=null;
        sensorPoller=null;
        frameDelays=(Playfield[][])null;
        label=Game.getOpcodes(SD.d(""));
        reset=Game.getOpcodes(SD.d(""));
        if(label==null){
            label="";
        }
        if(reset==null){
            reset="";
        }
    }
}
