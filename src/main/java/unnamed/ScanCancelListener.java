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
    if (this.activity.stateListener != null)
      this.activity.stateListener.cancel(false);
    this.activity.scanInProgress = true;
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
