import javax.microedition.lcdui.Image;

/**
 * Draws the image stored under frameId at a grid cell's position, only while Frames.loaded is
 * false and an image exists.
 */
public final class FrameImage {
    public int frameId;
    private int x, y;

    public FrameImage(int col, int row) {
        // Cell col 2, row 1 gives x 60, y 51.
        x = (24 * col) + (12);
        y = (24 * row) + (24) + 3;
    }

    public final void draw(RegionPainter painter) {
        if (!Frames.loaded && getImage() != null) {
            painter.drawImage((Image) getImage(),
                    x,
                    y,
                    33);
        }
    }

    private Object getImage() {
        Object image = ImageStore.images.get(String.valueOf(frameId));
        return image != null ? image : null;
    }

}
