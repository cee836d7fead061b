/*
 * Index i of the table holds i + 1 for each of the four ScaleType constants, so NO_SCALE maps to 1
 * and STRETCH to 4.
 */
package view.layout;

/** Maps {@link ScaleType} ordinals to switch case indices. */
public abstract class ScaleTypeMap {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[ScaleType.values().length];
    try {
      mapping[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[3] = 4;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
