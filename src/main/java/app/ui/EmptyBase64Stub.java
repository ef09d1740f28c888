package app.ui;

/**
 * No members; only the default constructor.
 */
public class EmptyBase64Stub
{
  // No constructor
}
