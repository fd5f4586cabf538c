package app.behavior;

/**
 * A view whose expanded state ExpandableWidgetHelper keeps.
 */
public interface ExpandableWidget {
}
