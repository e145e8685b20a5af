/*
 * The timer task behind the 8-second config fallback; Timer runs it off the UI thread, so it only
 * posts LoadConfigRunnable to the activity.
 */
package com.seltevex;

import weather.WeatherController;

import java.util.TimerTask;

class LoadConfigTask extends TimerTask {

  final SplashActivity activity;
  final WeatherController controller;

  LoadConfigTask(final SplashActivity activity, final WeatherController controller){
    this.activity = activity;
    this.controller = controller;
  }
  @Override
  public void run() {
    activity.runOnUiThread(
        new LoadConfigRunnable(this));
  }
}
