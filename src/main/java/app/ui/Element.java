package app.ui;

/**
 * An element of an ElementGroup. The group's only copy names the type and nothing of it;
 * it stands in no package.
 */
public final class Element {
}
