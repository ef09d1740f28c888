/*
 * Keeps one shared object of fixed integer settings, built when the class loads and read through
 * getInstance; after clears runs, getInstance returns null until cinitclone builds a new one.
 */
package f;

public class Codec {


    public static Codec instance;
    /**
     * base stays 0, while the constructor sets each of the other fields.
     */
    public int base = 0;
    public int maxBits;
    public int tableSize;
    public int shift;
    public int minLength;
    public int step;
    public int window;
    public int limit;
    public int mask;


    static {
        Static.regClass(81);
        cinitclone();
    }

    public Codec() {
        this.maxBits = 13;
        this.tableSize = 6;
        this.shift = 4;
        this.minLength = 11;
        this.step = 2;
        this.window = 7;
        this.limit = 8;
        this.mask = 15;

    }

    public static Codec getInstance() {
        return instance;
    }

    // Creates the shared instance.
    public static void cinitclone() {
        instance = new Codec();
    }

    // Drops the shared instance.
    public static void clears() {
        instance = null;
    }
}
