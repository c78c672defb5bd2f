package launcher.oolauncher.androidolauncher.kkwidget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state of one photo-frame widget: its id, the frame type ("Love" heart or "Frame"
 * rectangle) and the private file names of its framed photos (slot 0 is the one shown).
 */
public final class FrameRecord {

    private int widgetId;
    private String type;
    private List files = new ArrayList();

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Never null; a fresh record has an empty, modifiable list. */
    public List getFiles() {
        return files;
    }

    public void setFiles(List files) {
        this.files = files == null ? new ArrayList() : files;
    }
}
