/*
 * Stand-in for the app maker's weather widget view (com.weather.widget.WeatherView). The weather
 * module and its service are not rebuilt: this is a plain panel with no weather in it.
 */
package com.weather.widget;

import android.content.Context;
import android.view.View;

/**
 * The weather widget's content.
 */
public class WeatherView extends View {

    public WeatherView(Context context) {
        super(context);
        setBackgroundColor(0x6600ACC1);
    }
}
