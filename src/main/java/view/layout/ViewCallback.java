/*
 * Callbacks for recycling and attaching views, plus a query for pending items.
 */
package view.layout;

import android.view.View;

public interface ViewCallback {

  void onViewRecycled(View view);

  void onViewAttached(View view);

  boolean hasPendingItems();
}
