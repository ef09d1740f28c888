/*
 * Keeps one shared ScrollLayout of fixed default values, built in the static initializer right
 * after Static.regClass(81); getInstance returns whatever instance currently holds.
 */
package app.ui3;

/**
 * Holds a single shared set of layout values, created when the class loads.
 */
public class ScrollLayout {
    public int minCursor = 0;
    public int windowWidth = 13;
    public int windowHeight = 6;
    public int tileSize = 4;
    public int scrollStep = 11;
    public int padding = 2;
    public int gapSize = 7;
    public int rowCount = 8;
    public int columnCount = 15;
    public static ScrollLayout instance;

    static {
        Static.regClass(81);
        cinitclone();
    }
    public static ScrollLayout getInstance() {
        return instance;
    }


    public static void cinitclone(){
        instance = new ScrollLayout();
    }
    /**
     * After this, getInstance returns null until cinitclone builds a new instance.
     */
    public static void clears() {
        instance = null;
    }

}
