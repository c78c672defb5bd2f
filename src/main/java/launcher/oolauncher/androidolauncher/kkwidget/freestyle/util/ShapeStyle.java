package launcher.oolauncher.androidolauncher.kkwidget.freestyle.util;

import android.view.View;

import java.util.List;

/**
 * Contract for a style that lays out a list of items; every index argument runs from 0 to
 * getCount() - 1.
 */
public interface ShapeStyle {

	void setItems(List items);

    void setEnabled(boolean enabled);

    int getCount();

    View getView(int index);

    int getSelected();

    void setSelected(int selected);

    int getOffset();

    void setOffset(int offset);

    Point getPoint(int index);

    int getWidth();

    int getHeight();
    
    void clear();

    /** Binds the style to one widget's stored settings. */
    void setWidgetId(int widgetId);

    /** Prepares the style for (re)drawing: drops the item views made so far. */
    void init();

    void setAppCount(int count);

    int getAppCount();

    /** Sets the apps to show, as flattened component names. */
    void setApplications(List applications);

    void setShowAppName(boolean show);

    int getMinCount();

    int getMaxCount();

    /** Number of steps of the app-count slider between getMinCount and getMaxCount. */
    int getCountSteps();

    /** Stored widget type: 101 ring, 102 heart. */
    int getWidgetType();

}
