/*
 * On the UI thread, runs loadConfig with the task's controller unless configFetched is already
 * set.
 */
package com.seltevex;

class LoadConfigRunnable implements Runnable {

  final LoadConfigTask task;

  @Override
  public void run() {
    if (!task.activity.configFetched) {
      task.activity.loadConfig(task.controller);
    }
  }

  LoadConfigRunnable(final LoadConfigTask task){
    this.task = task;
  }
}
