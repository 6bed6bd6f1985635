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
      int i = this.router.getStepCount();
      for (int j = 0; (j < i) && (!isCancelled()); j++)
      {
        publishProgress(new String[] { this.router.getStepMessage(j) });
        if (!this.router.runStep(j))
          throw new Exception(this.router.getErrorMessage(j));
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
          WriteConfigActivity localWriteConfigActivity = this.activity;
          FinishActivityCallback localFinishActivityCallback = new FinishActivityCallback(this);
          if (localException != null)
          {
            String str = localException.getMessage();
            new AlertDialog.Builder(localWriteConfigActivity).setIcon(DrawableIds.errorIcon).setTitle("Error").setMessage(str).setPositiveButton("Ok", new ActionClickListener(localFinishActivityCallback)).setOnCancelListener(new ActionCancelListener(localFinishActivityCallback)).show();
          }
        }
        else
        {
          Toast.makeText(this.activity, "Configuration completed succesfully!", 1).show();
          Intent localIntent = new Intent(this.activity, ConfigurationComplete.class);
          this.activity.startActivity(localIntent);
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
