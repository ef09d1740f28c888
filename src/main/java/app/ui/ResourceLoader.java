/*
 * Exposes a packed byte array, and each construction creates two AnimatedIndicator objects that
 * are never kept.
 */
package app.ui;

public final class ResourceLoader {

    public byte[] packed;

    public ResourceLoader() {
        new AnimatedIndicator();
        new AnimatedIndicator();
    }
}
