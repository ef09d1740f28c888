/*
 * Keeps a lazily created singleton that holds a list of TextLog objects with a cursor on one of
 * them, plus a list of name strings. The constructor seeds four logs from the Texts tables and
 * appends their follow-up lines. addEntry looks a log up by name, creating it on first use, then
 * appends to it. next and previous move the cursor and wrap at both ends. clearInstance and clears
 * drop the singleton, so the next getInstance rebuilds the seeded state.
 */
package d;

/**
 * Registry of text logs, one of which is the current one, plus a list of names.
 */

public final class LabelRegistry
{

    /**
     * Position of the current log in labels; current() reads it without a check, so callers of
     * setIndex must keep it within 0..size-1.
     */
    public int index;
    public IntVector labels;
    public IntVector names;
    public static boolean loaded;
    private static LabelRegistry instance;
    public static boolean active;
    public static boolean visible;
    public static boolean locked;
    
    static 
    {
        Static.regClass(22);
        cinitclone();
    }
    
    public LabelRegistry()
    {
        labels = new IntVector();
        index = 0;
        names = new IntVector();

        // Seeded logs get 0, 1, 3 and 4 as their second constructor argument, while createLabel
        // uses 2 for logs added later.
        labels.addElement(new TextLog(Texts.log0Texts[0], 0));
        labels.addElement(new TextLog(Texts.log1Texts[0], 1));
        labels.addElement(new TextLog(Texts.log3Texts[0], 3));
        labels.addElement(new TextLog(Texts.log4Texts[0], 4));
        TextLog textlog;
        (textlog = findLabel(Texts.log3Texts[0])).append((new StringBuffer()).append("c8").append(Texts.log3Texts[1]).toString());
        textlog.append((new StringBuffer()).append("c8").append(Texts.log3Texts[2]).toString());
        textlog.append((new StringBuffer()).append("c8").append(Texts.log3Texts[3]).toString());
        findLabel(Texts.log1Texts[0]).append((new StringBuffer()).append("c8").append(Texts.log1Texts[1]).toString());
        findLabel(Texts.log4Texts[0]).append((new StringBuffer()).append("c8").append(Texts.log4Texts[1]).toString());
        findLabel(Texts.log0Texts[0]).append((new StringBuffer()).append("c8").append(Texts.log0Texts[1]).toString());
    }

    public final void addEntry(String s, String s1, String s2)
    {
        TextLog textlog;
        // An unknown name gets a new log, so the append below always has a target.
        if ((textlog = findLabel(s)) == null)
            textlog = createLabel(s);
        textlog.append(s1, s2);
    }

    public static LabelRegistry getInstance()
    {
        // Built on the first call and reused until clearInstance or clears sets it back to null.
        return instance == null ? (instance = new LabelRegistry()) : instance;
    }

    public final TextLog current()
    {
        return (TextLog)labels.elementAt(index);
    }

    public final void next()
    {
        // With four logs, index 3 becomes 4, which is past 3, so it wraps to 0.
        index++;
        if (index > labels.size() - 1)
            index = 0;
    }

    public final void setIndex(int i)
    {
        index = i;
    }

    public final void last()
    {
        // Selects the most recently added log, such as one just made by createLabel.
        index = labels.size() - 1;
    }

    public final void previous()
    {
        // From index 0 the decrement gives -1, which wraps to size-1, e.g. 3 for four logs.
        index--;
        if (index < 0)
            index = labels.size() - 1;
    }

    public static void clearInstance()
    {
        instance = null;
    }

    public final void removeName(String s)
    {
        // Removes only the first equal entry and stops.
        for(int i = 0; i < names.size(); i++)
        {
            if(((String)names.elementAt(i)).equals(((Object) (s))))
            {
                names.removeElementAt(i);
                return;
            }
        }
    }

    public final TextLog findLabel(String s)
    {
        for(int i = 0; i < labels.size(); i++)
        {
            TextLog textlog;
            // Linear scan that returns the first log whose name equals s, or null if none does.
            if ((textlog = (TextLog)labels.elementAt(i)).name.equals(((Object) (s))))
                return textlog;
        }

        return null;
    }

    public final boolean hasName(String s)
    {
        for(int i = 0; i < names.size(); i++)
            if(((String)names.elementAt(i)).equals(((Object) (s))))
                return true;

        return false;
    }

    public final void addName(String s)
    {
        for(int i = 0; i < names.size(); i++)
            if(((String)names.elementAt(i)).equals(((Object) (s))))
                return;

        // Added only after the scan finds no equal string, so this method never adds a duplicate.
        names.addElement(s);
    }

    public final TextLog createLabel(String s)
    {
        TextLog textlog = new TextLog(s, 2);
        // The config flag decides whether a new log starts with the new-log text line.
        if (!Config.hideNewLogText)
            textlog.append((new StringBuffer()).append("c2").append(Texts.newLogText).toString());
        labels.addElement(textlog);
        return textlog;
    }

    // Makes the given log the current one.
    public final void removeLabel(TextLog textlog)
    {
        index = labels.indexOf(textlog);
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        // Unlike clearInstance, this also resets all four static flags.
        instance = null;
        loaded = false;
        active = false;
        visible = false;
        locked = false;
    }

}
