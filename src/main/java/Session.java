/**
 * Checks whether a point is still in view, comparing start with the camera's horizontal range and
 * end with its vertical range, and ties that check to one candidate shared by all sessions. Each
 * constructor rescans Camera.frameDelays and may overwrite that candidate, isValid reads it, and
 * clears resets it.
 */
public final class Session
{
    // False once the position leaves the camera area (with 30 extra below) or while the tracked candidate is in state 8
    public final boolean isValid()
    {
        if (start < Camera.x)
        {
            return false;
        }
        if (start > Camera.x + Camera.width)
        {
            return false;
        }
        if (end < Camera.y)
        {
            return false;
        }
        if (end > Camera.y + Camera.height + 30)
        {
            return false;
        }
        return current == null || current.state != 8;
    }

    public int     start;

    public int     end;

    public int     count;

    public byte    flag;

    public int     limit;

    /**
     * Static, so a session built later replaces the candidate that every earlier session checks.
     */
    public static Candidate current;

    static
    {
        Static.regClass(36);
        cinitclone();
    }

    public Session(int startPos, int endPos)
    {
        count = 0;
        flag = 0;
        start = startPos;
        end = endPos;
        // Remember the last candidate of kind 202
        for (int index = 0; index < Camera.frameDelays.size(); ++index)
        {
            Candidate candidate;
            // With no kind-202 entry, current keeps its earlier value instead of becoming null.
            if ((candidate = (Candidate) Camera.frameDelays.elementAt(index)).kind == 202)
            {
                current = candidate;
            }
        }
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        current = null;
    }
}
