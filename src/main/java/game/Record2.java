/*
 * Plain data holder pairing one public int with one string.
 */
package game;

public final class Record2 {

    public int ScrollLayout;
    public String FrameDecoder;
}
