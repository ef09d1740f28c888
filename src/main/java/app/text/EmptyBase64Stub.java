package app.text;

public class EmptyBase64Stub
{
  // No constructor
}
