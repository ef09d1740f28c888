package e;

public final class FieldCycler extends FieldBase implements FieldHandler {

    private static String[] values;

    public static String title,subtitle,footer,label;

    // Picks the entry whose code matches the parsed value; otherwise the first code stays selected
    public static void applyCode(){
      Settings.current.selected=ScreenBase.codes[0];
      GameMidlet.text=ScreenBase.values[Settings.current.selected];
	  int ix=NumberUtil.parse(StringDecoder.decode(""));
	  for(int i=0;i<ScreenBase.codes.length;i++)
	  	if(ix==ScreenBase.codes[i])
	    {
          Settings.current.selected=ScreenBase.codes[i];
          GameMidlet.text=ScreenBase.values[i];
          return;
	    }
    }

    public static void clears(){
      values=null;
      title=null;
      subtitle=null;
      footer=null;
      label=null;
      header=null;
      caption=null;
      message=null;
      entries=null;
      items=null;
      keys=null;
      state=0;
    }
    public long counter=0;
    private static int state;

}
