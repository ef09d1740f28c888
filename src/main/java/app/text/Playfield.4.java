/*
 * Checks whether a point lies inside the Screen view, with left as the horizontal and right as the
 * vertical coordinate; construction stores the last code-202 object in the shared static instance,
 * whose status can veto readiness.
 */
package app.text;

public final class Playfield {

	public int left;

	public int right;
	
	public int count = 0;

	public byte state = 0;

	public int limit;

	public static Candidate instance = null;
	
	public final boolean isReady() {
		if (left < Screen.viewX)
			return false;
		if (left > Screen.viewX + Screen.viewWidth)
			return false;
		if (right < Screen.viewY)
			return false;
		// The vertical test allows up to 30 beyond the view's bottom edge.
		if (right > Screen.viewY + Screen.viewHeight + 30)
			return false;
		return instance == null || instance.status != 8;
	}

	public Playfield(int left, int right) {
		this.left = left;
		this.right = right;

		// remember the last object whose code is 202
		for (int i = 0; i < Screen.objects.size(); i++) {
			Candidate c;
			// If no object matches, instance keeps its earlier value until clears resets it.
			if ((c = ((Candidate) Screen.objects.elementAt(i))).code == 202)
				instance = c;
		}
	}
	
	 static {
		Static.regClass(36);
		cinitclone();
	}
	
	public static void cinitclone() {
		
	}
	
	public static void clears() {
		instance = null;
	}
}
