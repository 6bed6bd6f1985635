/*
 * Configurator for one router model. Its seven steps wait for the router, then push wireless,
 * security, DHCP, admin password and LAN or reboot settings as query parameters to its admin
 * pages. ConfigureTask walks steps 0 to 6 through runStep, showing getStepMessage before each step
 * and getErrorMessage on a failure. Each step reads the user's choices from shared preferences.
 * isCompatibleSsid decides which scanned networks WifiStateReceiver treats as this router, and
 * getSummary renders the saved choices as text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lorvarel.apinstaller.Main;
import com.lorvarel.apinstaller.TL_WR741ND_Configurator;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class TpLinkWr741ndRouter extends RouterConfigurator
{
  @Override
  protected final Intent createCompletionIntent(Main paramMain)
  {
    return new Intent(paramMain, TL_WR741ND_Configurator.class);
  }

  @Override
  public final void addRebootParams(HashMap paramHashMap)
  {
    paramHashMap.put("Reboot", "Reboot");
  }

  @Override
  public final void addPasswordParams(HashMap paramHashMap, String newPassword)
  {
    // The old login is sent as the same fixed values the constructor uses. The user name is kept,
    // and the new password fills both the password field and its confirmation field.
    paramHashMap.put("oldname", "admin");
    paramHashMap.put("oldpassword", "admin");
    paramHashMap.put("newname", "admin");
    paramHashMap.put("newpassword", newPassword);
    paramHashMap.put("newpassword2", newPassword);
    paramHashMap.put("Save", "Save");
  }

  @Override
  public final void addWirelessParams(HashMap paramHashMap, String ssid, Integer region, Integer channel, Integer mode, Integer encryption, Integer channelWidth)
  {
    paramHashMap.put("ssid", ssid);
    paramHashMap.put("ssid1", ssid);
    paramHashMap.put("region", region.toString());
    // A channel of 0 is sent as 15; any other channel is sent unchanged.
    if (channel != 0)
      paramHashMap.put("channel", channel.toString());
    else
      paramHashMap.put("channel", "15");
    // Mode is stored zero-based and sent one-based, so a saved mode of 0 is sent as 1; chanWidth
    // below is shifted the same way.
    paramHashMap.put("mode", String.valueOf(mode + 1));
    paramHashMap.put("ap", "1");
    paramHashMap.put("broadcast", "2");
    paramHashMap.put("brlssid", "");
    paramHashMap.put("brlbssid", "");
    if (encryption == 0)
      paramHashMap.put("broadcast", "2");
    else
      paramHashMap.put("broadcast", "2");
    paramHashMap.put("chanWidth", String.valueOf(channelWidth + 1));
    paramHashMap.put("keytype", "1");
    paramHashMap.put("wepindex", "1");
    paramHashMap.put("authtype", "1");
    paramHashMap.put("keytext", "");
    paramHashMap.put("Save", "Save");
  }

  @Override
  public final void addLanParams(HashMap paramHashMap, String lanIp, String lanMask)
  {
    paramHashMap.put("lanip", lanIp);
    if (lanMask.equals("255.0.0.0"))
      paramHashMap.put("lanmask", "0");
    else if (lanMask.equals("255.255.0.0"))
      paramHashMap.put("lanmask", "1");
    else if (lanMask.equals("255.255.255.0"))
      paramHashMap.put("lanmask", "2");
    else
      paramHashMap.put("lanmask", "3");
    paramHashMap.put("inputMask", lanMask);
    paramHashMap.put("Save", "Save");
  }

  @Override
  public final void addSecurityParams(HashMap paramHashMap, boolean wpaEnabled, String wpaKey)
  {
    // The key is sent even when security is off; wpaEnabled only switches secType between 3 and 0.
    paramHashMap.put("pskSecret", wpaKey);
    if (wpaEnabled)
      paramHashMap.put("secType", "3");
    else
      paramHashMap.put("secType", "0");
    paramHashMap.put("pskSecOpt", "3");
    paramHashMap.put("pskCipher", "1");
    paramHashMap.put("intervalWpa", "0");
    paramHashMap.put("interval", "0");
    paramHashMap.put("wpaSecOpt", "3");
    paramHashMap.put("wpaCipher", "1");
    paramHashMap.put("Save", "Save");
  }

  @Override
  public final void addDhcpParams(LinkedHashMap paramLinkedHashMap, boolean dhcpEnabled, String dhcpStart, String dhcpStop, String dhcpGateway, String dhcpDns1, String dhcpDns2)
  {
    // The DHCP flag becomes 1 or 0, the lease is always 120, and the domain is sent empty.
    if (dhcpEnabled)
      paramLinkedHashMap.put("dhcpserver", "1");
    else
      paramLinkedHashMap.put("dhcpserver", "0");
    paramLinkedHashMap.put("ip1", dhcpStart);
    paramLinkedHashMap.put("ip2", dhcpStop);
    paramLinkedHashMap.put("Lease", "120");
    paramLinkedHashMap.put("gateway", dhcpGateway);
    paramLinkedHashMap.put("domain", "");
    paramLinkedHashMap.put("dnsserver", dhcpDns1);
    paramLinkedHashMap.put("dnsserver2", dhcpDns2);
    paramLinkedHashMap.put("Save", "Save");
  }

  @Override
  public final boolean runStep(int paramInt)
  {
    // bool starts as success, so a step that sends nothing, such as step 0 or step 5 under
    // Main.liteVersion, reports true. Numbers outside 0 to 6 return false. The requests go through
    // Main.configStore, the active configurator, rather than this instance.
    boolean bool = true;
    switch (paramInt)
    {
    case 0:
      break;
    case 1:
      // Ten retries one second apart give the admin page roughly ten seconds, plus request
      // timeouts, to answer.
      bool = Main.configStore.waitForConnection(10);
      break;
    case 2:
      bool = Main.configStore.setWirelessSettings(getStringPref("ssid"), getIntPref("region"), getIntPref("channel"), getIntPref("mode"), getIntPref("enc"), getIntPref("cwidth"));
      break;
    case 3:
    {
      // bool is still true here and is reused as the WPA switch: an encryption preference of 0
      // disables security, and any other value enables it.
      if (getIntPref("enc").intValue() == 0)
        bool = false;
      bool = Main.configStore.setWirelessSecurity(bool, getStringPref("wpaKey"));
      break;
    }
    case 4:
      bool = Main.configStore.setDhcpServer(getBooleanPref("dhcpEnabled"), getStringPref("dhcpStart"), getStringPref("dhcpStop"), getStringPref("dhcpGateway"), getStringPref("dhcpDns1"), getStringPref("dhcpDns2"));
      break;
    case 5:
      if (!Main.liteVersion)
        bool = Main.configStore.changePassword(getStringPref("password"));
      break;
    case 6:
      if ((getStringPref("lanIp").equals(this.routerAddress)) && (getStringPref("lanMask").equals("255.255.255.0")))
        bool = Main.configStore.reboot();
      else
        bool = Main.configStore.setLanAddress(getStringPref("lanIp"), getStringPref("lanMask"));
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }

  @Override
  public final boolean isCompatibleSsid(String paramString)
  {
    // Accepts names that have the fixed 8-character prefix and are exactly 14 characters long,
    // which leaves six characters after the prefix.
    return (paramString.startsWith("TP-LINK_")) && (paramString.length() == 14);
  }

  @Override
  public final String getSummary()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("Device model: TP-LINK TL-WR741ND\n");
    localStringBuilder.append("SSID: ").append(getStringPref("ssid")).append("\n");
    localStringBuilder.append("Encryption: ");
    // The WPA key and, unless Main.liteVersion is set, the admin password are written out in full.
    if (getIntPref("enc").intValue() == 0)
      localStringBuilder.append("None");
    else
      localStringBuilder.append("WPA/WPA2-PSK Key:").append(getStringPref("wpaKey"));
    localStringBuilder.append("\nLAN address: ").append(getStringPref("lanIp")).append(" / ").append(getStringPref("lanMask")).append("\n");
    if (getBooleanPref("dhcpEnabled"))
    {
      localStringBuilder.append("DHCP Server: Yes\n");
      localStringBuilder.append("IP Range: ").append(getStringPref("dhcpStart")).append(" => ").append(getStringPref("dhcpStop")).append("\n");
      localStringBuilder.append("Gateway: ").append(getStringPref("dhcpGateway")).append("\n");
      localStringBuilder.append("DNS servers: ").append(getStringPref("dhcpDns1")).append(", ").append(getStringPref("dhcpDns2")).append("\n");
    }
    else
    {
      localStringBuilder.append("DHCP Server: No\n");
    }
    if (Main.liteVersion)
      localStringBuilder.append("Admin Password: DEMO VERSION - admin password was not changed in DEMO version\n");
    else
      localStringBuilder.append("Admin Password: ").append(getStringPref("password")).append("\n");
    // These lines use the display-text preferences whose names end in String, not the numeric
    // values sent to the router.
    localStringBuilder.append("Wireless region: ").append(getStringPref("regionString")).append("\n");
    localStringBuilder.append("Wireless channel: ").append(getStringPref("channelString")).append("\n");
    localStringBuilder.append("Wireless mode: ").append(getStringPref("modeString")).append("\n");
    localStringBuilder.append("Wireless channel width: ").append(getStringPref("cwidthString")).append("\n");
    return localStringBuilder.toString();
  }

  @Override
  public final String getStepMessage(int paramInt)
  {
    // Case 6 has no return of its own and falls out of the switch to the final return, which
    // supplies its message; getErrorMessage below works the same way.
    switch (paramInt)
    {
    default:
      return "Unknown";
    case 0:
      return "Setting android IP address.";
    case 1:
      return "Connecting to AP.";
    case 2:
      return "Setting basic wireless settings.";
    case 3:
      return "Setting wireless security.";
    case 4:
      return "Setting dhcp.";
    case 5:
      return "Setting system password.";
    case 6:
    }
    return "Setting IP and rebooting.";
  }

  @Override
  public final String getErrorMessage(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return "Unknown error: " + String.valueOf(paramInt);
    case 0:
      return "Can't change static IP address of android device.";
    case 1:
      return "Can't connect to the access point via wifi.";
    case 2:
      return "Can't setup basic wireless settings to the access point.";
    case 3:
      return "Can't setup wireless security to the access point.";
    case 4:
      return "Can't setup dhcp to the access point.";
    case 5:
      return "Can't setup system password to the access point.";
    case 6:
    }
    return "Can't setup access point ip address.";
  }

  @Override
  public final int getStepCount()
  {
    // This count must cover every case in runStep, getStepMessage and getErrorMessage, since
    // ConfigureTask runs steps 0 up to this count minus one.
    return 7;
  }

  public TpLinkWr741ndRouter(Context paramContext)
  {
    // The address and login must be set here, before the first request, because executeRequest
    // reads them when it builds the HTTP client.
    super(paramContext);
    this.layoutId = LayoutIds.tpLinkWr741nd;
    this.routerAddress = "192.168.0.1";
    this.username = "admin";
    this.password = "admin";
  }
}
