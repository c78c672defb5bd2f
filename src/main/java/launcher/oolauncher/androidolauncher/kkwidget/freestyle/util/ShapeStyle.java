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

}
