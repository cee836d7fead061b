/*
 * Defines a fixed set of three animation kinds as enum constants.
 */
package app.indicator;

public enum AnimationType {
    SCALE,
    WORM,
    SLIDER
}
