/*
 * Each call first resets offset, spacing and padding, so no value from an earlier call carries
 * over.
 */
package view.layout;

/**
 * Computes the start offset, spacing and padding of items laid out along one axis for a gravity.
 */
public final class GravityCalculator {
  public float offset = 0F;
  public float spacing = 0F;
  public int padding = 0;

  public final void applyGravity(float height, int gravity, int count) {
    offset = 0F;
    spacing = 0F;
    padding = 0;
    switch (gravity) {
      case 3:
      case 48: {
        break;
      }
      case 5:
      case 80: {
        offset = height;
        break;
      }
      case 1:
      case 16: {
        offset = height / 2;
        break;
      }
      case 16777216:
      case 268435456: {
        // Even split: height 300 and count 3 give offset 50, spacing 100 and padding 25.
        offset = height / (2 * count);
        spacing = 2 * offset;
        padding = (int) (offset / 2);
        break;
      }
      case 33554432:
      case 536870912: {
        // Items sit at both edges: height 300 and count 4 give spacing 100; count 1 avoids a
        // division by zero.
        spacing = (count == 1) ? 0F : height / (count - 1);
        break;
      }
      case 67108864:
      case 1073741824: {
        // Equal gaps at both ends: height 300 and count 2 give spacing and offset 100, and padding
        // 50.
        spacing = height / (count + 1);
        offset = spacing;
        padding = (int) (spacing / 2);
        break;
      }
      // Any other code throws IllegalStateException, so only the twelve listed values are
      // accepted.
      default: {
        throw new IllegalStateException("Invalid gravity is set: " + gravity);
      }
    }
  }
}
