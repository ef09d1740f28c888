/*
 * Declares an empty public class in this package, with no members.
 */
package app.ui2;

public class EmptyBase64Stub {
}
