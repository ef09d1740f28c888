/*
 * Shows wrapped text in a bubble above an actor, following the actor and sliding upward as it
 * appears. create builds a bubble and makes it the owner's current speechBubble. detach tracks the
 * owner and counts down a lifetime, and paint draws the box and its lines. load splits text on
 * newlines into pages, keeps the current page's bubble in the static cache, and registers a timer
 * whose event 8000 moves to the next page.
 */
package app.ui2;

public final class TextBlock extends Widget implements Renderable
{
static {Static.regClass(23); cinitclone(); }
  private int width=100;
  private int lifetime;
  private int slideOffset;
  private String[] lines;
  private int x;
  private int y;
  private int anchorHeight;
  private Actor owner;

  private boolean visible=false;
  private int pageIndex;
  private String[] pageLines;
  public EventTimer timer;


  
 /**
  * Works on the static cache, not this; past the last page it clears the owner's bubble and the
  * cache.
  */
 public final void  onEvent(int id,Object data){

// 8000 is the page timer: show the next page or close the bubble
if (id==8000){
int index=cache.pageIndex;
          
index++;


if (index>=cache.pageLines.length){
cache.owner.speechBubble=null;
cache=null;
return;
}

// create makes this page the owner's speechBubble, so the previous page's detach sees a different
// bubble and removes itself.
TextBlock n=TextBlock.create(cache.pageLines[index],cache.lifetime,cache.owner);
n.pageIndex=index;
n.pageLines=cache.pageLines;
n.timer=cache.timer;
cache=n;
}
}
  
    

    public static TextBlock create (String text,int lifetime,Actor owner)
    {
        TextBlock block=new TextBlock();
        // Under 10 characters gives 64, a 128-wide screen forces 128, and wrapping leaves a
        // 10-pixel margin, e.g. 100 wraps at 90.
        if (text.length() <10)block.width=64;
        if (Screen.width ==128)block.width=128;

        
            block.lines=Fonts.wrapper.wrap(text,(block.width-10));
                
            block.lifetime=lifetime;
            block.owner=owner;
            block.x=owner.x;
            block.y=owner.y;
            owner.speechBubble=block;
            // detach lowers this to 1, so the bubble rises 6 pixels.
            block.slideOffset=7;
     
        Widget.objects.addElement(block);


return block;

}




    public final void detach() 
    {
        
        // follow the owner's position
        if (owner!=null)
        {
            x = owner.x;                
            y = owner.y;
            anchorHeight=owner.height+10;                
        }
        
	if (lifetime >0){lifetime--;}

        
        if ((slideOffset)>1){slideOffset--;}

 
        // Removes the bubble once the owner shows another bubble or none, or when lifetime reaches
        // 0.
        if (((owner!=null)&&(owner.speechBubble!=null)&&(owner.speechBubble!=this))||((owner!=null)&&(owner.speechBubble==null))||(lifetime==0))
        {
            Widget.active.removeElement(this);
            Widget.objects.removeElement(this);            
        }
        
}

    
    
  public static void  load(String text,int duration,Actor owner)
  {
  String[] parts;

  parts = StringUtil.split(text, "\n", 0);

  if (parts.length==1)
  {
    create(parts[0],1000,owner);
  }
  else
  {

    cache=create(parts[0],1000,owner);
    cache.pageIndex=0;
    
    cache.pageLines=parts;

    cache.timer= new EventTimer(Engine.timerQueue,cache,8000,null);
    
  }
  

}



public final void paint(Canvas g){

int px=x;
int py=y;

g.setColor(0xFFFFFF);
// With 2 lines the box is (2+1)*12+1 = 37 pixels tall.
g.fillRect(px-(width/2)-1,py-anchorHeight-15+slideOffset-(lines.length*12)-10,(width+2),((lines.length+1)*12)+1,12,12);
g.setColor(0x000000);
g.drawRect(px-(width/2)-1,py-anchorHeight-15+slideOffset-(lines.length*12)-10,(width+1),((lines.length+1)*12),12,12);


// image 941 is the bubble's pointer, anchored horizontally centred at the top
Images.draw(g,941,px-3,py-anchorHeight-15+slideOffset+2,0,17);

for (int i=0; i<lines.length; i++)
{
    // Lines are 12 pixels apart, and the text block ends just above the pointer.
    Fonts.body.drawString(g,lines[i],px,(py-anchorHeight-15+slideOffset)+(i*12)-(lines.length*12)-4,2);
}

}


public static void cinitclone(){
}



public static TextBlock cache;



public static void clears(){

cache=null;
}


}
