package f;

import javax.microedition.lcdui.Image;

public final class ClassInitHolder
extends BaseScreen
implements EventHandler {

	private ViewLayer firstLayer;
	private ViewLayer secondLayer;
	private ViewLayer thirdLayer;
	private ViewLayer fourthLayer;
	private static ClassInitHolder instance;
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean shown = false;
	private boolean dirty = false;
	private ViewItem firstItem;
	private ViewItem secondItem;
	private ViewItem thirdItem;
	private ViewItem fourthItem;
	public static Image iconImage;
	private int lineCount;
	private String[] lines;
	/**
	 * Starts at -1 rather than the default 0.
	 */
	private int mode = -1;
	private int slotCount = 2;
	private int retryCount = 0;
	private int baseOffset = -40;
	private int step = 1;
	public static boolean flagEnabled;
	private String text = "";
	public static int state;

	static {
		// Runs once, when the class is first initialized, and before cinitclone below, so anything
		// cinitclone does happens after this class is registered with 49.
		Static.regClass(49);
		cinitclone();
	}
}
