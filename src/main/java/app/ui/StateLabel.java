package app.ui;

/**
 * The label of a NodeState. NodeState's only copy names the type and nothing of it; it
 * stands in no package.
 */
public final class StateLabel {
}
