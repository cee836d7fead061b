/*
 * The four scaling modes; ScaleTypeMap's table relies on this declaration order.
 */
package view.layout;

public enum ScaleType {
  NO_SCALE,
  FIT,
  FILL,
  STRETCH,
  ;

  ScaleType() {}
}
