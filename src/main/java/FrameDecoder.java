/*
    Eases a position towards the playfield's target and draws a sprite
    frame chosen by the direction towards that target.
*/
public final class FrameDecoder
{
 /**
  * frameIndex is a countdown lowered once per update; offset and lineNo are the eased position
  * that decodeFrame draws at.
  */
 public int frameIndex,offset,lineNo;
 private int tileX,cellX,pending;
 private Playfield P;

 /**
  * pageIdx and cellY keep the low four bits left over from each easing step, so small fractions
  * build up across updates instead of being lost.
  */
 private int tileY,pageIdx,cellY;

 private BufferedTask task =null;

 private static byte[] blockTypes;
 private static int[]  frameStarts;
 private static int[]  frameDelays;

 static
 {
  Static.regClass(1);
  // The tables are filled once when the class loads.
  cinitclone();
 }

 public FrameDecoder(Playfield p,BufferedTask t)
 {
 // store reference to Playfield
  P=p;
  task=t;

 }

 public static void cinitclone()
 {
  blockTypes = new byte []{
   0,
   1,2,1,
            0,
   1,2,1,
            0,
   1,2,1,
            0,
   1,2,1,
            0,
   1,2,1,
            0,
   1,2,1,
            0,
  };

  frameStarts = new int  []{
   0,
   15,37,52,
   75,105,127,
   142,165,195,217,232,255,
   285,307,322,345,370
  };

  frameDelays = new int  []{
   0,

   0,0,7,
   6,6,6,
   2,2,3,3,4,5,5,
   5,1
  };


 }

 public final void decodeFrame(RegionPainter rp)
 {
 // angle towards the target position

  int dtmp=MathUtil.angle(tileX-offset,-(cellX-lineNo));
  int idx=0;

// find the direction sector containing the angle

  for(int i=0;i<frameStarts.length-1;i++)
  {
   // Bounds are inclusive, so an angle on a shared bound goes to the lower sector: an angle of 37
   // matches i=1 before i=2.
   if (dtmp>=frameStarts[i] && dtmp<=frameStarts[i+1])
   {
    // The last sector, index 16, maps back to 0.
    if (i>=16)
     i=0;

    idx=i;
    break;
   }
  }

  int bt  = idx;
  int bt2 = frameDelays[idx];

  // The sector picks both the frame, through blockTypes, and the value passed from frameDelays.
  SpriteDrawer.draw(rp,task.frames[blockTypes[bt]],offset,lineNo,bt2,3);
 }

 private void reset()
 {
  P.stop=null;
  // Zeroing the accumulators stops old remainders from leaking into the next approach.
  pageIdx=tileX=tileY=cellX=cellY=pending=offset=lineNo=0;

  P.clear();
  if (P.busy)
   P.flush();

 }

 public final void update()
 {
  // follow the primary target, else the secondary one

  if (P.target!=null || P.secondaryTarget!=null)
  {
   if (P.target!=null)
   {
    tileX=P.target.x;
    cellX=P.target.y-(P.target.height/4);
   }
   else
   if (P.secondaryTarget!=null)
   {
    tileX=P.secondaryTarget.x;
    cellX=P.secondaryTarget.y-(P.secondaryTarget.height/4);
   }

   // easing shift, smaller when close to the target

   int d = tileX-offset;
   int e = cellX-lineNo;
   int f =4;

   // For d=20 and e=10 the sum is 30, so f becomes 3 and each step moves further.
   if (d+e<60)
    f=3;

   else
   if (d+e<30)
    f=2;

   if (offset!=tileX)
   {
    // A gap under 5 snaps straight onto the target.
    if (d>0 && d<5)
     offset=tileX;

    else
    if (d<0 && d>-5)
     offset=tileX;

    else
    {
     // For a gap of 40 with empty pageIdx and f=4: pending is 160, offset moves by 160>>4=10, and
     // 160&0xf leaves 0.
     pending = (tileX-offset)<<2;

     pageIdx+=pending;
     offset += (pageIdx>>f);

     pageIdx&=0xf;
    }
   }

   if (lineNo!=cellX)
   {
          if (e>0 && e<5)
           lineNo=cellX;

          else
          if (e<0 && e>-5)
           lineNo=cellX;

           else
           {
            tileY = (cellX-lineNo)<<2;

                 cellY += tileY;
            lineNo += (cellY>>f);

            cellY&=0xf;
           }
   }

   // bounds around the target

   int w=0,x=0,y=0,z=0;

   if (P.target!=null)
   {
    w =tileX-(P.target.width/4);
    y =tileX+(P.target.width/4);

    x =cellX-(P.target.height/4);
    z =cellX+(P.target.height/4);
   }
   else
   if (P.secondaryTarget!=null)
   {
    w =tileX-(P.secondaryTarget.width/4);
    y =tileX+(P.secondaryTarget.width/4);

    x =cellX-(P.secondaryTarget.height/4);
    z =cellX+(P.secondaryTarget.height/4);
   }

   if (frameIndex>0)
    frameIndex--;

   // The box spans a quarter of the target's size on each side of the point being followed.
   if (frameIndex!=0 && (offset<w || offset>y || lineNo<x || lineNo>z))
    return;
  }

  // Reached with no target, once the countdown hits zero, or when the position is inside the box.
  reset();
 }

 public static void clears()
 {
  // cinitclone must run again before decodeFrame is used.
  blockTypes=null;
  frameStarts=null;
  frameDelays=null;
 }
}
