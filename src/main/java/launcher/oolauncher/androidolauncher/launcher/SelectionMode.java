/*
 * Holds one mode constant, MODE_DEFAULT, equal to 1.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class SelectionMode
{
  public static final int MODE_DEFAULT = 1;
  private static final int[] VALUES = { MODE_DEFAULT };
  
  protected SelectionMode() {}
}
