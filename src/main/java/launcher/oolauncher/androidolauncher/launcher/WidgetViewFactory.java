package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import launcher.oolauncher.androidolauncher.kkwidget.AppCustomWidget;
import launcher.oolauncher.androidolauncher.kkwidget.CleanerWidget;
import launcher.oolauncher.androidolauncher.kkwidget.GuideWidget;
import launcher.oolauncher.androidolauncher.kkwidget.ImportDesktopWidget;
import launcher.oolauncher.androidolauncher.kkwidget.KkBoostWidget;
import launcher.oolauncher.androidolauncher.kkwidget.SearchBarWidget;
import launcher.oolauncher.androidolauncher.kkwidget.TextClockWidget;
import launcher.oolauncher.androidolauncher.kkwidget.WeatherWidget;
import launcher.oolauncher.androidolauncher.kkwidget.clock.ClockView;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.FreeStyleWidgetView;
import launcher.oolauncher.androidolauncher.kkwidget.kkcontact.ContactWidget;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.RahmenWidget;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBarWidget;

/**
 * Makes the view of one of the launcher's own widgets (itemType 5) from its widgetId 8080–8093.
 * The frame, contact and free-style widgets keep their settings under the id their picker was
 * given, which the item holds as styleId.
 */
public final class WidgetViewFactory {
    private WidgetViewFactory() {
    }

    /** The widget's view, tagged with item; null for an unknown widgetId. */
    public static View create(Launcher launcher, WidgetInfo item) {
        View view;
        switch (item.widgetId) {
            case 8080: view = new CleanerWidget(launcher); break;
            case 8081: view = new SearchBarWidget(launcher); break;
            case 8083: view = new WeatherWidget(launcher); break;
            case 8084: view = new GuideWidget(launcher); break;
            case 8085: view = new ImportDesktopWidget(launcher); break;
            case 8086: view = new AppCustomWidget(launcher, item.widgetId); break;
            case 8087: view = new RahmenWidget(launcher, item.styleId); break;
            case 8088: view = new ContactWidget(launcher, item.styleId); break;
            case 8089: view = new SwitchBarWidget(launcher); break;
            case 8090: view = new ClockView(launcher); break;
            case 8091: view = new FreeStyleWidgetView(launcher, item.styleId); break;
            case 8092: view = new KkBoostWidget(launcher); break;
            case 8093: view = new TextClockWidget(launcher); break;
            default: return null;
        }
        view.setTag(item);
        return view;
    }
}
