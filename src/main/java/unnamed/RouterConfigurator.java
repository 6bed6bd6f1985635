/*
 * Base for configurators that drive a router's web admin pages through HTTP GET requests.
 * Subclasses fill a parameter map through the add*Params hooks and supply the step count, messages
 * and runStep. Each final set* method builds a map, sends it to a fixed admin page through
 * executeRequest, and turns protocol or I/O failures into false. The HTTP client is created on the
 * first request and then reused. Settings are read from the app's default shared preferences
 * through the get*Pref helpers.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorvarel.apinstaller.ConfigurationComplete;
import com.lorvarel.apinstaller.Main;

import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public abstract class RouterConfigurator
{
  public String apBssid;
  /**
   * Login handed to setCredentials when the client is first built; subclasses set both fields in
   * their constructor.
   */
  protected String username;
  protected String password;
  /**
   * Assigned by WifiStateReceiver to the task it starts.
   */
  ConfigureTask configureTask;
  public int layoutId = 0;
  /**
   * Used as the URL authority in buildUrl and as the host of the credential scope.
   */
  public String routerAddress = "";
  public SharedPreferences preferences;
  /**
   * The credentials registered on this client apply to every later request until changePassword
   * replaces them.
   */
  protected DefaultHttpClient httpClient = null;

  /**
   * Sends one GET and returns the response body as text. The connect, socket and
   * connection-manager timeouts are each 3000 milliseconds, so an unreachable router fails a step
   * within seconds. A refused connection surfaces as ConnectException, which waitForConnection
   * catches in order to retry; other failures propagate to the set* callers.
   */
  private String executeRequest(String paramString, HashMap paramHashMap)
    throws ClientProtocolException, IOException
  {
    if (this.httpClient == null)
    {
      this.httpClient = new DefaultHttpClient();
      // setCredentials does nothing while httpClient is null, so it can only run after the client
      // exists.
      setCredentials(this.username, this.password);
      Log.v("tplink", "Setting username and password:" + this.username);
    }
    String url = buildUrl(paramString, paramHashMap);
    Log.d("tplink", "Link is: " + paramString);
    HttpGet localHttpGet = new HttpGet(url);
    localHttpGet.getParams().setParameter("http.connection.timeout", 3000);
    localHttpGet.getParams().setParameter("http.socket.timeout", 3000);
    localHttpGet.getParams().setParameter("http.connection-manager.timeout", 3000);
    localHttpGet.setHeader("Referer", "http://192.168.0.1/");
    Log.d("tplink", "executing request " + paramString);
    HttpResponse localHttpResponse = this.httpClient.execute(localHttpGet);
    HttpEntity localHttpEntity = localHttpResponse.getEntity();
    Log.d("tplink", "----------------------------------------");
    Log.d("tplink", localHttpResponse.getStatusLine().toString());
    if (localHttpEntity != null)
      Log.d("tplink", "Response content length: " + localHttpEntity.getContentLength());
    return EntityUtils.toString(localHttpEntity);
  }

  // Consumes the parameter map while appending it as the query string
  private String buildUrl(String paramString, HashMap paramHashMap)
  {
    Uri.Builder localBuilder = new Uri.Builder();
    localBuilder.scheme("http");
    localBuilder.authority(this.routerAddress);
    localBuilder.path(paramString);
    if (paramHashMap != null)
    {
      Iterator localIterator = paramHashMap.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        localBuilder.appendQueryParameter((String)localEntry.getKey(), (String)localEntry.getValue());
        // Each entry is removed after it is appended, so the caller's map is empty afterwards, and
        // every set* method builds a fresh map for each call. For example, path /a with the single
        // entry k=v becomes an http URL for /a on routerAddress with the query k=v.
        localIterator.remove();
      }
    }
    return localBuilder.build().toString();
  }

  /**
   * Stores the login and registers it for routerAddress on port 80. While the client does not
   * exist yet, this method changes nothing, not even the stored fields.
   */
  private void setCredentials(String username, String password)
  {
    if (this.httpClient != null)
    {
      this.username = username;
      this.password = password;
      this.httpClient.getCredentialsProvider().setCredentials(new AuthScope(this.routerAddress, 80), new UsernamePasswordCredentials(this.username, this.password));
    }
  }

  /**
   * The default is zero steps, so a ConfigureTask over the base class runs no step and reports
   * success.
   */
  public int getStepCount()
  {
    return 0;
  }

  protected Intent createCompletionIntent(Main paramMain)
  {
    return new Intent(paramMain, ConfigurationComplete.class);
  }

  /**
   * Each parameter hook below adds nothing by default, so the matching set* method would send its
   * page request without a query string.
   */
  public void addRebootParams(HashMap paramHashMap)
  {
  }

  public void addPasswordParams(HashMap paramHashMap, String paramString)
  {
  }

  public void addWirelessParams(HashMap paramHashMap, String ssid, Integer region, Integer channel, Integer mode, Integer encryption, Integer channelWidth)
  {
  }

  public void addLanParams(HashMap paramHashMap, String lanIp, String lanMask)
  {
  }

  public void addSecurityParams(HashMap paramHashMap, boolean wpaEnabled, String wpaKey)
  {
  }

  public void addDhcpParams(LinkedHashMap paramLinkedHashMap, boolean dhcpEnabled, String dhcpStart, String dhcpStop, String dhcpGateway, String dhcpDns1, String dhcpDns2)
  {
  }

  public boolean runStep(int paramInt)
  {
    return false;
  }

  /**
   * The default matches no SSID, so WifiStateReceiver would never pick a network automatically.
   */
  public boolean isCompatibleSsid(String paramString)
  {
    return false;
  }

  /**
   * True means the router answered at all, because neither the status code nor the body is
   * checked. The other set* methods and reboot follow the same pattern, each with its own page.
   */
  public final boolean setWirelessSettings(String ssid, Integer region, Integer channel, Integer mode, Integer encryption, Integer channelWidth)
  {
    boolean bool = false;
    HashMap localHashMap = new HashMap();
    addWirelessParams(localHashMap, ssid, region, channel, mode, encryption, channelWidth);
    try
    {
      executeRequest("/userRpm/WlanNetworkRpm.htm", localHashMap);
      bool = true;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return bool;
  }

  public final boolean setLanAddress(String lanIp, String lanMask)
  {
    boolean bool = false;
    HashMap localHashMap = new HashMap();
    addLanParams(localHashMap, lanIp, lanMask);
    try
    {
      executeRequest("/userRpm/NetworkCfgRpm.htm", localHashMap);
      bool = true;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return bool;
  }

  public final boolean setWirelessSecurity(boolean wpaEnabled, String wpaKey)
  {
    boolean bool = false;
    HashMap localHashMap = new HashMap();
    addSecurityParams(localHashMap, wpaEnabled, wpaKey);
    try
    {
      executeRequest("/userRpm/WlanSecurityRpm.htm", localHashMap);
      bool = true;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return bool;
  }

  public final boolean setDhcpServer(boolean dhcpEnabled, String dhcpStart, String dhcpStop, String dhcpGateway, String dhcpDns1, String dhcpDns2)
  {
    boolean bool = false;
    // A LinkedHashMap keeps the DHCP parameters in insertion order in the query string; the other
    // methods use HashMap, whose iteration order is unspecified.
    LinkedHashMap localLinkedHashMap = new LinkedHashMap();
    addDhcpParams(localLinkedHashMap, dhcpEnabled, dhcpStart, dhcpStop, dhcpGateway, dhcpDns1, dhcpDns2);
    try
    {
      executeRequest("/userRpm/LanDhcpServerRpm.htm", localLinkedHashMap);
      bool = true;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return bool;
  }

  public String getSummary()
  {
    return null;
  }

  public String getStepMessage(int paramInt)
  {
    return null;
  }

  public final void startCompletion(Main paramMain)
  {
    paramMain.startActivity(createCompletionIntent(paramMain));
  }

  /**
   * When Main.liteVersion is set, nothing is sent and true is returned. After a successful
   * request, the client credentials switch to the fixed user name and the value stored under the
   * password preference, so later requests log in with the new password. On failure the old
   * credentials stay.
   */
  public final boolean changePassword(String paramString)
  {
    if (!Main.liteVersion)
    {
      HashMap localHashMap = new HashMap();
      addPasswordParams(localHashMap, paramString);
      try
      {
        executeRequest("/userRpm/ChangeLoginPwdRpm.htm", localHashMap);
        setCredentials("admin", getStringPref("password"));
      }
      catch (ClientProtocolException localClientProtocolException)
      {
        localClientProtocolException.printStackTrace();
        return false;
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        return false;
      }
    }
    return true;
  }

  public String getErrorMessage(int paramInt)
  {
    return null;
  }

  public final String getStringPref(String paramString)
  {
    // Returns null when the key is absent.
    return this.preferences.getString(paramString, null);
  }

  public final boolean reboot()
  {
    boolean bool = false;
    HashMap localHashMap = new HashMap();
    addRebootParams(localHashMap);
    try
    {
      executeRequest("/userRpm/SysRebootRpm.htm", localHashMap);
      bool = true;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return bool;
  }

  /**
   * A missing key reads as 0, so the boxed result is never null.
   */
  public final Integer getIntPref(String paramString)
  {
    return Integer.valueOf(this.preferences.getInt(paramString, 0));
  }

  // Retries once per second while the connection is refused, up to paramInt times
  public final boolean waitForConnection(int paramInt)
  {
    boolean bool = false;
    while (true)
    {
      try
      {
        executeRequest("", null);
        bool = true;
      }
      catch (ConnectException localConnectException)
      {
        if (paramInt > 0)
        {
          try
          {
            Thread.sleep(1000L);
          }
          catch (InterruptedException localInterruptedException)
          {
            // An interrupt only cuts the pause short, and the retry still happens.
            localInterruptedException.printStackTrace();
          }
          paramInt--;
          continue;
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return bool;
    }
  }

  public final boolean getBooleanPref(String paramString)
  {
    return this.preferences.getBoolean(paramString, false);
  }

  /**
   * Only the preferences are set here; address, login and layout keep their defaults until a
   * subclass constructor fills them.
   */
  public RouterConfigurator(Context paramContext)
  {
    this.preferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
  }
}
