/*
 * Builds a themed dialog from a layout that holds a progress bar and a message view, and sets its
 * initial message. The dialog and messageView fields are public, so callers can show, dismiss or
 * change the text directly, as ScanCancelListener does with dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class WaitDialog
{
  Context context;
  ProgressBar progressBar;
  public Dialog dialog;
  public TextView messageView;

  public WaitDialog(Context paramContext, String message)
  {
    this.context = paramContext;
    this.dialog = new Dialog(this.context, Styles.dialogTheme);
    this.dialog.setContentView(LayoutIds.waitDialog);
    this.progressBar = this.dialog.findViewById(ViewIds.progressBar);
    this.messageView = this.dialog.findViewById(ViewIds.message);
    this.messageView.setText(message);
  }

  public final void setOnCancelListener(DialogInterface.OnCancelListener paramOnCancelListener)
  {
    this.dialog.setOnCancelListener(paramOnCancelListener);
  }
}
