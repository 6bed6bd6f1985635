/*
 * Performs one HTTP GET off the main thread and reports whether it ended with status 200. check
 * saves the callback and executes the task with the url. doInBackground turns the outcome into a
 * Boolean, and onPostExecute, back on the main thread, calls the matching callback method.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches a url in the background and tells the callback whether it answered 200.
 */
public final class InternetChecker extends AsyncTask
{
  ConnectionCallback callback;

  public final void check(String url, ConnectionCallback callback)
  {
    // Saved before execute because onPostExecute reads it; an AsyncTask executes only once, so
    // each check needs a new instance.
    this.callback = callback;
    execute(new Object[] { url });
  }

  // Returns Boolean.TRUE when the whole answer was read with status 200
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    try
    {
      HttpGet localHttpGet = new HttpGet((String)paramArrayOfObject[0]);
      localHttpGet.setHeader("Accept-Encoding", "gzip");
      HttpResponse localHttpResponse = new DefaultHttpClient().execute(localHttpGet);
      HttpEntity localHttpEntity = localHttpResponse.getEntity();
      Header localHeader = localHttpResponse.getFirstHeader("Content-Encoding");
      if (localHttpEntity != null)
      {
        if ((localHeader != null) && (localHeader.getValue().equalsIgnoreCase("gzip")))
          localHttpEntity = new GzipEntity(localHttpEntity);
        // The body is read to its end and dropped; if reading throws IOException, the status is
        // never checked and FALSE is returned.
        EntityUtils.toString(localHttpEntity);
      }
      // Only exactly 200 counts as success; a redirect or a 204 reports failure.
      return Boolean.valueOf(localHttpResponse.getStatusLine().getStatusCode() == 200);
    }
    catch (IOException localIOException)
    {
      return Boolean.FALSE;
    }
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    if (((Boolean)paramObject).booleanValue())
      this.callback.onConnectionSuccess();
    else
      this.callback.onConnectionFailure();
  }
}
