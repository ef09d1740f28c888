/*
 * Simulates and draws a pool of drifting particles whose positions are stored in tenths of a
 * pixel, in mode 1 or mode 3. The constructor seeds the particles at random spots around the
 * camera, layout advances them each tick and respawns those that leave the view, and paint draws
 * them from a tile sheet. Images and tile sheets are static, so every instance shares them until
 * clears drops them.
 */
import javax.microedition.lcdui.Image;

final public class Playfield extends Track{
  private byte mode=0;
  private int count=0; 
  private PageState PageState=new PageState();
  private static Image AbstractTransferHandler,iconImage;
  private static TileSheet coarse,fine;
  public Playfield(byte m,boolean h,int c){
    mode=m;
    count=c;
    switch(mode){
      case(1):{
        // Mode 1 overwrites both count and c with 10, so the loop below seeds 10 particles
        // whatever was passed in.
        if(coarse==null)coarse=new TileSheet(iconImage,16,10);
        count=c=10;
        break;
      }
      case(3):{
        if(fine==null)fine=new TileSheet(AbstractTransferHandler,5,5);
        break;
      }
      default:{
        break;
      }
    }
    for(int i=0;i<c;i++){
      Span il=null;
      // Positions snap to a 5-pixel grid and are scaled by 10; for example, a draw of 3 gives x =
      // (Camera.x - 20 + 15) * 10.
      il=new Span((Camera.x-20+RandomUtil.nextInt((Screen.width+40)/5)*5)*10,(Camera.y-20+RandomUtil.nextInt(Screen.height/5)*5)*10);
      if(mode==3)il.id=RandomUtil.nextInt(3);
      else il.id=RandomUtil.nextInt(4);
      // Sets limit to 16, 20 or 24 frames; steps then cycles within [0, limit).
      il.limit=16+(RandomUtil.nextInt(3)<<2);
      il.speed=RandomUtil.between(-1,1);
      il.steps=RandomUtil.nextInt(il.limit);
      PageState.addElement(il);
    }
    
  }
  static{Static.regClass(0);cinitclone();}
  public static void cinitclone(){
    new Scene();
    AbstractTransferHandler=Screen.loadImage(StringDecoder.decode(""));
    iconImage=Screen.loadImage(StringDecoder.decode(""));
  }
  public final void layout(){
    Playfield ill=this;
    switch(mode){
      case(1):{
        for(int i=0;i<ill.count;i++){
          Span il=(Span)ill.PageState.elementAt(i);
          il.y+=10;
          il.x+=(il.speed*10);
          il.steps+=1;
          if(il.steps>=il.limit)il.steps=0;
          // Lower ids leave sooner; id 0 leaves 120 pixels above the screen bottom, while id 3
          // leaves at the bottom edge.
          if(il.y/10>Camera.y+Screen.height-(3-il.id)*40
              ||il.x/10<Camera.x-Screen.margin
              ||il.x/10>Camera.x+Screen.width+Screen.margin){
            // leaving below row 24 spawns an effect at the exit point
            if(il.y/10>24){
              final int d=il.x/10+Camera.x,
              k=il.y/10+Camera.y;
              Span spark=new Span(d,k);
              spark.limit=200;
              RandomUtil.nextInt(4);
              new FrameDecoder(ill,spark,d,k);
            }
            // Respawning reuses the same Span, so the pool size never changes.
            ill.drawSpan(il);
          }
        }
        break;
      }
      case(3):{
        for(int i=0;i<count;i++){
          Span il=(Span)PageState.elementAt(i);
          il.y+=(il.id+1)*5;
          // Shift binds looser than plus, so x grows by (id+1)*2, which is 2 to 6 per tick.
          il.x+=il.id+1<<1;
          if(il.y/10>Camera.y+Screen.height-(3-il.id)*30)ill.drawSpan(il);
          // parallax shift, wrapping horizontally around the visible area
          final int d=Camera.x*(2-il.id)*20/120;
          if(il.x/10+d<Camera.x-10)il.x+=(Screen.width+20)*10;
          if(il.x/10+d>Camera.x+Screen.width+10)il.x-=(Screen.width+20)*10;
        }
        break;
      }
      default:{
        break;
      }
    }
  }
  public final void paint(GameGraphics g){
    // Resets translation to screen origin; the clip reaches 200 pixels above the top so particles
    // entering from above still draw.
    g.translate(-g.getTranslateX(),-g.getTranslateY());
    g.setClip(0,-200,Screen.width,200+Screen.height);
    switch(mode){
      case(1):{
        for(int i=0;i<count;i++){
          Span il=(Span)PageState.elementAt(i);
          // Frame index is steps/(limit/4), in the range 0 to 3; for example, limit 20 and steps
          // 12 give frame 2.
          Playfield.coarse.drawTile(il.steps/(il.limit/4),il.x/10-Camera.x,il.y/10-Camera.y,0,3,g);
        }
        break;
      }
      case(3):{
        for(int i=0;i<count;i++){
          Span il=(Span)PageState.elementAt(i);
          // Particles with id 0 are moved in mode 3 but never drawn.
          if(il.id>0){
            Camera.refresh();
            if(Scene.current==null)Scene.current=new Scene();
            final int d=Scene.current.x*(2-il.id)*20/120-Camera.x;
            fine.drawTile(il.id,d+il.x/10,il.y/10-Camera.y,2,0,g);
          }
        }
        break;
      }
      default:{
        break;
      }
    }
  }
  private void drawSpan(Span il){
    il.x=(Camera.x-20+RandomUtil.nextInt((Screen.width+40)/5)*5)*10;
    il.y=(Camera.y-Screen.topOffset+RandomUtil.nextInt(Screen.height/5)*5)*10;
    if(mode==3)il.id=RandomUtil.nextInt(3);
    else il.id=RandomUtil.nextInt(4);
  }
  public static void clears(){
    coarse=null;fine=null;AbstractTransferHandler=null;iconImage=null;
  }
}
