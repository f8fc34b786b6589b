/*
 * Receives a forecast reply for one city, and acts only if that city is still the fragment's
 * current one. It parses the reply, shows the icons and temperature, and caches the parsed array
 * by city. Three cases end in a failure toast: a null reply, an unparseable reply, or a
 * non-numeric temperature. The toast appears only while CommonUtils reports the fragment as
 * present.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class WeatherCallback implements ResultCallback {

    final InTravelFragment fragment;

    WeatherCallback(InTravelFragment fragment, String cityName) {
        this.fragment = fragment;
        city = cityName;
    }

    private final String city;

    @Override
    public void onResult(Object object) {
        // A late reply for a city no longer on display (another city or plan was picked meanwhile)
        // is dropped, so it can't show under that city's name.
        if (!city.equals(fragment.weatherWoeid)) return;
        if (object != null) {
            try {
                // Index 0 and 2 feed the icons and index 1 is the temperature text.
                String[] weather = CommonUtils.parseWeatherForecast(object.toString());
                if (weather != null) {
                    fragment.showWeatherIcons(weather[0], weather[2]);
                    // A sign is added only for zero or above, since negatives already carry '-':
                    // "5" shows +5°, "-3" shows -3°.
                    String temp = Integer.parseInt(weather[1]) >= 0 ? "+" : "";
                    fragment.temperature.setText(temp + weather[1] + "°");
                    fragment.setWeatherVisible(true);
                    // Cached only after everything above succeeds, so a failed parse never stores
                    // an entry.
                    fragment.weatherCache.put(city, weather);
                } else {
                    // Sends a null parse result into the same failure path as a parse error.
                    throw new Exception();
                }
            } catch (Exception e) {
                if (CommonUtils.containsFragment(fragment.getClass().getSimpleName())) {
                    ToastUtils.showLongToast("获取天气信息失败");
                }
            }
        } else {
            if (CommonUtils.containsFragment(fragment.getClass().getSimpleName()))
                ToastUtils.showLongToast("获取天气信息失败");
        }
    }
}
