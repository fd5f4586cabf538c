package app.behavior;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * A helper class to help implement {@link ExpandableWidget}s.
 */
public final class ExpandableWidgetHelper {
  private boolean expanded = false;
  // Used to store the id of the component that caused this widget to open, as a hint.
  private int expandedComponentId = 0;
  private final View view;

  public ExpandableWidgetHelper(ExpandableWidget widget) {
    // The widget must itself be a View, otherwise the cast throws.
    view = (View) widget;
  }

  private void notifyParentLayout() {
    ViewParent parent = view.getParent();

    // Only a CoordinatorLayout parent is told, so dependent views can react. Other parents are
    // left alone.
    if (parent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
    }
  }

  public int getExpandedComponentId() {
    return expandedComponentId;
  }

  public void setExpandedComponentId(int expandedComponentId) {
    this.expandedComponentId = expandedComponentId;
  }

  /**
   * Keys must match saveState. Missing keys fall back to collapsed with id 0.
   */
  public void restoreState(Bundle savedState) {
    expanded = savedState.getBoolean("expanded", false);
    expandedComponentId = savedState.getInt("expandedComponentIdHint", 0);
    // Notify a parent CoordinatorLayout about the restored expanded state.
    if (expanded) {
      notifyParentLayout();
    }
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Returns a new Bundle with the same two keys that restoreState reads.
   */
  public Bundle saveState() {
    Bundle savedState = new Bundle();
    savedState.putBoolean("expanded", expanded);
    savedState.putInt("expandedComponentIdHint", expandedComponentId);
    return savedState;
  }
}
