/*
 * Runs ConnectionManager.tick on a daemon timer thread at a fixed period once schedulePeriodic is
 * called; shutdown cancels both the task and the timer.
 */
package ZenraTor;

import java.util.Timer;
import java.util.TimerTask;

class PeriodicTaskTimer extends Timer
{
  private PeriodicTask task;

  public PeriodicTaskTimer()
  {
    super(true);
    task = new PeriodicTask();
  }

  public void schedulePeriodic (long nDelay, long nPeriod)
  {
    schedule(task, nDelay, nPeriod);
  }

  public void shutdown()
  {
    task.cancel();
    cancel();
  }

  class PeriodicTask extends TimerTask
  {
    public void run()
    {
      ConnectionManager.tick();
    }
  }
}
