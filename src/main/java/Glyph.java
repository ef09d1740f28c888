/*
 * Holds one item instance built on a shared GlyphTemplate (parent) with a list of Bonus entries in
 * children, and answers questions about it through the template's kind and tier, the sprite code
 * and the bonuses. copy duplicates the instance with fresh Bonus objects that still share their
 * stat, and findByIndex builds on that copy to produce a rescaled variant at another span. The
 * stamp field is read in two ways: formatAge treats it as an absolute time in milliseconds, while
 * formatElapsed treats it as a millisecond duration.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Glyph {

    public int index;
    public GlyphTemplate parent;
    public ObjectVector children;
    public int depth;
    private int slot;
    public int level;
    public int rank;
    public long stamp;
    public boolean linked;
    public int shift;
    public int span;
    public int limit;
    public int bias;
    public int ceiling;
    private int floor;
    public int count;
    public int sprite;
    public boolean visible;
    public GlyphLink link;
    public int value;
    public Image icon;
    public boolean dirty = false;
    public long deadline = 0L;
    public long startTime = 0L;
    public boolean ready = false;
    public boolean active = false;
    public int mode = 0;
    public long busy = 0L;

	public final boolean isActive(){
		return parent.kind == 1;
	}
    
    /**
     * Clears stamp for every parent kind except 29 through 33, the range isKindG accepts.
     */
    public final void resetDeadline(){
      if (!isKindG())
        stamp = 0L;
    }

    /**
     * Every element of children is cast to Bonus and its stat read, so the list is expected to
     * hold only non-null Bonus objects.
     */
    public final boolean hasMarker(){
      if (children != null) {
        for (int i = 0; i < children.size(); i++)
          if (((Bonus)children.elementAt(i)).stat.id == 155)
            return true;
      }
      return false;
    }

    public final boolean isPending(){
      return (sprite == 7) || (sprite == 9);
    }
    
    public final boolean isLink(){
      return parent.kind == 34;
    }

    /**
     * Works on a copy, so this instance and its Bonus objects are never changed. shift1 is the
     * signed distance from the current span to i. For span 4 and i 8, shift1 is 4, so a stat 6
     * bonus gains 60 and a stat 16 bonus gains 12. A smaller i lowers the amounts by the same
     * rule.
     */
    public final Glyph findByIndex(int i) {
      Glyph tmp = null;
      tmp = copy();
      tmp.linked = true;
      int shift1 = 0;
      // When i already equals span, the copy is returned with its linked flag set but with span
      // and amounts unchanged.
      if ((shift1 = i - tmp.span) == 0)
        return tmp;
      tmp.span = i;
      Bonus child = null;
      // rescale each bonus amount by the level difference
      if (tmp.children != null)
        for (int j = 0; j < tmp.children.size(); j++) {
          child = (Bonus)tmp.children.elementAt(j);
          if ((child.stat.id == 6) || (child.stat.id == 7)) {
            child.amount += shift1 * 15;
          }else if ((child.stat.id == 8) || (child.stat.id == 9) || (child.stat.id == 19) )  {
            child.amount += shift1 * 10;
          }else if ((child.stat.id == 10) || (child.stat.id == 11) || (child.stat.id == 12) 
          			|| (child.stat.id == 13)  || (child.stat.id == 14)  || (child.stat.id == 15)
          			|| (child.stat.id == 17)  || (child.stat.id == 18) || (child.stat.id == 20) ) {
            child.amount += shift1 * 5;
          } else if((child.stat.id == 21)  || (child.stat.id == 22) || (child.stat.id == 23) 
          			|| (child.stat.id == 24)  || (child.stat.id == 25) || (child.stat.id == 26) ){
          		child.amount += shift1 * 150;
          }else if (child.stat.id == 16) { 
            child.amount += shift1 * 3;
          }
        }

      return tmp;
    }

    
    public final boolean isKindD(){
      return sprite == 32;
    }
    
    
    /**
     * Maps the template tier to a span: 1–19 gives 4, 20–39 gives 8, 40–49 gives 12, 50–59 gives
     * 14. Any tier of 60 or more, and any tier below 1, falls through to 16.
     */
    public final int nodeSpan(){   
		if(parent.tier >= 1 && parent.tier < 20){
			return 4;
		}else if(parent.tier >= 20 && parent.tier < 40){
			return 8;
		}else if(parent.tier >= 40 && parent.tier < 50){
			return 12;
		}else if(parent.tier >= 50 && parent.tier < 60){
			return 14;
		}else{
			return 16;
		}
    } 
       
    /**
     * Despite the parameter name, this matches the bonus stat id rather than the depth field.
     */
    public final boolean hasDepth(int depth1){
      if (children != null) {
        Bonus child = null;
        for (int i = 0; i < children.size(); i++) {
          child = (Bonus)children.elementAt(i);
          if ((child != null) && (child.stat.id == depth1))
            return true;
        }
      }
      return false;
    }

    /**
     * True when the sprite code is one of those accepted by isKindH, isKindI, isKindC, isKindD or
     * isKindE.
     */
    public final boolean isExpired(){
      if (isKindH())
        return true;
      return isKindI() || isKindC() || isKindD() || isKindE();
    }

    /**
     * True once span has reached the value nodeSpan derives from the template tier.
     */
    public final boolean isReady(){
      return nodeSpan() == span;
    }
    
    public final boolean isKindE(){
      return sprite == 34;
    }
     
    public final boolean isKindF(){
      return (parent.kind == 0) || (parent.kind == 2) || (parent.kind == 4) 
      		|| (parent.kind == 6)  || (parent.kind == 8) ;
    }

    /**
     * Counts bonuses by stat group, unlike hasDepth, which matches stat id.
     */
    public final int countMatches(int depth1){
      int count1 = 0;
      if (children != null) {
        Bonus child = null;
        for (int i = 0; i < children.size(); i++) {
          child = (Bonus)children.elementAt(i);
          if ((child != null) && (child.stat.group == depth1))
            count1++;
        }
      }
      return count1;
    }
    
    /**
     * Returns the amount of the first bonus whose stat id is 85, or -1 when children is null or
     * has no such bonus.
     */
    public final int findValue85(){
      if (children != null) {
        Bonus child = null;
        for (int i = 0; i < children.size(); i++) {
          child = (Bonus)children.elementAt(i);
          if ((child != null) && (child.stat.id == 85))
            return child.amount;
        }
      }
      return -1;
    }
     
    public final boolean isKindA(){
      return  (parent.kind == 3) || (parent.kind == 5) || (parent.kind == 7) 
      		|| (parent.kind == 9);
    }
    
    public final boolean isKindB(){
      return  (sprite == 5) || (sprite == 3) || (sprite == 4) || (sprite == 39);
    }
   
    public final boolean isKindC(){
      return  sprite == 15;
    }
    
	/**
	 * Copies the template reference and the numeric and flag fields listed here. index, value,
	 * icon, link, dirty, deadline, startTime, ready, active, mode and busy are not copied and keep
	 * their defaults in the new instance. Each Bonus is recreated, so amounts can change
	 * independently, but stat objects stay shared.
	 */
	public final Glyph copy(){
      Glyph tmp = new Glyph();
      tmp.parent = parent;
      if (children != null) {
        tmp.children = new ObjectVector();
        for (int i = 0; i < children.size(); i++) {
          Bonus child;
          child = new Bonus();
          child.stat = ((Bonus)children.elementAt(i)).stat;
          child.amount = ((Bonus)children.elementAt(i)).amount;
          tmp.children.addElement(child);
        }
      }
      tmp.stamp = stamp;
      tmp.sprite = sprite;
      tmp.visible = visible;
      tmp.depth = depth;
      tmp.slot = slot;
      tmp.level = level;
      tmp.rank = rank;
      tmp.linked = linked;
      tmp.shift = shift;
      tmp.bias = bias;
      tmp.ceiling = ceiling;
      tmp.floor = floor;
      tmp.count = count;
      tmp.limit = limit;
      tmp.span = span;
      return tmp;
    }
  
    /**
     * A stamp of zero or less yields label2.empty.
     */
    public final String formatAge(){
      if (stamp <= 0L){
        return label2.empty;
       }
      Calendar cal = Calendar.getInstance();
      // The calendar is switched to a fixed zone before the time is applied, so the fields read
      // below do not depend on the device's default zone.
      cal.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
      cal.setTime(new Date(stamp));
      int hour = cal.get(Calendar.HOUR_OF_DAY);
      int minute = cal.get(Calendar.MINUTE);
      int days = cal.get(Calendar.DAY_OF_MONTH);
      int month1 = cal.get(Calendar.MONTH) + 1;
      int year1 = cal.get(Calendar.YEAR);

      // Joins day of month, month (shifted from the 0-based Calendar value to 1-based), year, then
      // hour and minute.
      return "" + days +
            "" + month1 +
          "" + year1 + " " + hour +
          "" + minute + 
          "";
    }

    /**
     * Picks the largest unit the duration reaches, checking 30-day periods, weeks, days, hours and
     * minutes in turn, and truncates to a whole count. For example, 7,200,000 ms is 7200 s, which
     * is below a day but at least an hour, giving 2 followed by label2.hourSuffix.
     */
    public final String formatElapsed() {
      if (stamp <= 0L)
        return label2.empty;
      if (stamp / 1000L >= 60L * 60L * 24L * 30L) {       
        return stamp / 1000L / (60 * 60 * 24 * 30) + " " + label2.yearSuffix;
      }
      if (stamp / 1000L >= 60L * 60L * 24L * 7L) {
        return stamp / 1000L / (60 * 60 * 24 * 7) + " " + label2.weekSuffix;
      }
      if(stamp / 1000L >= 60L * 60L * 24L){
    	  return stamp / 1000L / (60 * 60 * 24) + " " + label2.daySuffix;
      }
      if(stamp / 1000L >= 60L * 60L){
    	  return stamp / 1000L / (60 * 60) + " " + label2.hourSuffix;
      }
      if(stamp / 1000L >= 60L){
    	  return stamp / 1000L / 60 + " " + label2.minuteSuffix;
      }
      

      // Durations under one minute fall through all the unit checks.
      return "";
    }


    public final boolean isKindG(){
      return (29 <= parent.kind)&&( parent.kind <= 33);
    }

    public final boolean isKindH(){
      return (sprite == 20) || (sprite == 21) || (sprite == 22)
            || (sprite == 23)  ||(sprite == 24) ||(sprite ==25)
            ||(sprite == 26) ||(sprite == 27) || (sprite ==28)||
            (sprite == 29)|| (sprite == 16) ||(sprite == 17)||(sprite == 18)
            ||(sprite == 19)||(sprite == 2)||(sprite == 6)||(sprite == 8)
            ||(sprite == 34);
    }
 
    
    public final boolean isKindI(){
      return sprite == 14;
    }

    public final boolean isKindJ(){
      return (parent.kind >=0)&&(parent.kind<=15);
    }
  }
