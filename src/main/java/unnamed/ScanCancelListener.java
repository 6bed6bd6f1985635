/*
 * Reacts when a dialog it is registered on is cancelled. It cancels any running ConfigureTask
 * without interrupting its thread, sets connectCancelled so WifiStateReceiver skips starting a
 * task, and dismisses the progress dialog if it is showing.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorvarel.apinstaller.WriteConfigActivity;

public final class ScanCancelListener
  implements DialogInterface.OnCancelListener
{
  final WriteConfigActivity activity;

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    // configureTask stays null until WifiStateReceiver starts one.
    if (this.activity.configureTask != null)
      this.activity.configureTask.cancel(false);
    this.activity.connectCancelled = true;
    if (this.activity.progressDialog.dialog.isShowing())
    {
      try
      {
        this.activity.progressDialog.dialog.dismiss();
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        // dialog no longer attached to a window
      }
    }
  }

  public ScanCancelListener(WriteConfigActivity paramWriteConfigActivity)
  {
    this.activity = paramWriteConfigActivity;
  }
}
