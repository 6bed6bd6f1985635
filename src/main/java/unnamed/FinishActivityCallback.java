/*
 * Finishes the task's activity when the error dialog is acknowledged or cancelled.
 */
package unnamed;

final class FinishActivityCallback
  implements FinishCallback
{
  final ConfigureTask task;

  @Override
  public final void onFinish()
  {
    this.task.activity.finish();
  }

  FinishActivityCallback(ConfigureTask paramConfigureTask)
  {
    this.task = paramConfigureTask;
  }
}
