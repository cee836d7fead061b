package app.wrap;

import app.listener.ActionListener;

/**
 * Adds no members, so implementers need only ActionListener's methods.
 */
public interface ValueMarker extends ActionListener {
}
