/**
 * Holds a board's type, its sprite from Sprites, a base pair (Playfield, FrameDecoder) and a
 * current pair (label, label3). Both constructors set both pairs, while setArea moves only the
 * current pair and recomputes busy and TokenWriter as quarter offsets from the base.
 */
public final class Board {

    public int Playfield, FrameDecoder, label, label3, busy, TokenWriter, AbstractTransferHandler;
    public LoadedImage iconImage;
    public byte CodeSequence;
    public BoardLink SessionKeepAlive;
    public boolean PageState = false;
    public long blockTypes = 0L;

    public Board(short type,
            short imageId,
            int left,
            int top,
            int right,
            int bottom) {
        AbstractTransferHandler = type;
        iconImage = Sprites.get(imageId);
        label = Playfield = right;
        FrameDecoder = top;
        label3 = bottom;
        // Arithmetic shift by 2 is a floored quarter: left 10 and right 31 give 5.
        busy = (right - left) >> 2;
        TokenWriter = 5;
    }

    public Board(short type, short imageId, int centerX, int centerY) {
        AbstractTransferHandler = type;
        iconImage = Sprites.get(imageId);
        label = Playfield = centerX;
        label3 = FrameDecoder = centerY;
        CodeSequence = 1;
    }

    public final void setArea(int newX, int newY) {
        label = newX;
        label3 = newY;
        busy = (newX - Playfield) >> 2;
        // With FrameDecoder 8 and newY 20, TokenWriter becomes 3.
        TokenWriter = (newY - FrameDecoder) >> 2;
        CodeSequence = 2;
    }

}
