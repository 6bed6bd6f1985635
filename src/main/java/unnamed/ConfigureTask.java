/*
 * Runs the active configurator's steps on a background thread and reports the result to the
 * configuring activity. onPreExecute takes the configurator from Main.configStore, and each step's
 * message is published before the step runs, so the activity's progress text follows the loop.
 * onPostExecute calls removeSavedNetwork and dismissProgress on the activity, then shows either an
 * error dialog that finishes the activity or a success toast followed by the completion screen.
 * setActivity must be called before execute, because the progress and result callbacks use the
 * activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorvarel.apinstaller.ConfigurationComplete;
import com.lorvarel.apinstaller.Main;
import com.lorvarel.apinstaller.WriteConfigActivity;

public final class ConfigureTask extends AsyncTask
{
  WriteConfigActivity activity;
  String statusText = "";
  RouterConfigurator router;

  public final void setActivity(WriteConfigActivity paramWriteConfigActivity)
  {
    this.activity = paramWriteConfigActivity;
  }

  // Runs every configuration step; returns the first failure, or null on success
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    try
    {
      int stepCount = this.router.getStepCount();
      // Cancelling stops the loop only between steps, never during one, and AsyncTask then calls
      // onCancelled instead of onPostExecute.
      for (int step = 0; (step < stepCount) && (!isCancelled()); step++)
      {
        publishProgress(new String[] { this.router.getStepMessage(step) });
        // A false result becomes an exception holding that step's error text, so the error dialog
        // later shows it as its message.
        if (!this.router.runStep(step))
          throw new Exception(this.router.getErrorMessage(step));
      }
    }
    catch (Exception localException)
    {
      return localException;
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Exception localException = (Exception)paramObject;
    try
    {
      this.activity.removeSavedNetwork();
      this.activity.dismissProgress();
      if (!this.activity.isFinishing())
      {
        if (localException != null)
        {
          localException.printStackTrace();
          FinishActivityCallback localFinishActivityCallback = new FinishActivityCallback(this);
          new AlertDialog.Builder(this.activity).setIcon(DrawableIds.errorIcon).setTitle("Error").setMessage(localException.getMessage()).setPositiveButton("Ok", new ActionClickListener(localFinishActivityCallback)).setOnCancelListener(new ActionCancelListener(localFinishActivityCallback)).show();
        }
        else
        {
          Toast.makeText(this.activity, "Configuration completed succesfully!", Toast.LENGTH_LONG).show();
          this.activity.startActivity(new Intent(this.activity, ConfigurationComplete.class));
        }
      }
    }
    catch (WindowManager.BadTokenException localBadTokenException)
    {
      // activity window is already gone
    }
  }

  @Override
  protected final void onPreExecute()
  {
    this.router = Main.configStore;
  }

  @Override
  protected final void onProgressUpdate(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    this.activity.setProgressMessage(arrayOfString[0]);
  }
}
