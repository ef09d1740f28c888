/*
 * Holds a label with a ByteSource and a count, which either constructor sets together.
 */
package app.ui;

public final class PendingItem {
    public String label;
    ByteSource codec;
    public int count;

    /**
     * Defaults the source to ByteSource.DEFAULT and the count to 20.
     */
    public PendingItem(String label) {
        this.codec = ByteSource.DEFAULT;
        this.label = label;
        this.count = 20;
    }

    public PendingItem(String label, ByteSource codec, int count) {
        this.codec = codec;
        this.label = label;
        this.count = count;
    }
}
