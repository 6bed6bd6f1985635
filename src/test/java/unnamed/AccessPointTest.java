/*
 * Robolectric tests for the scan screen and the configuration run it drives. Each test saves the
 * settings form, passes the one-time note and opens WriteConfigActivity on faked scan results. It
 * then fakes joining a network by setting the connection info and broadcasting a completed
 * supplicant state. Configuration tests start RouterWebInterface on port 80 and check, in order,
 * the pages requested and the parameters sent. Main.configStore and Main.liteVersion are static,
 * so setup replaces the store and teardown restores the lite flag and stops the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorvarel.apinstaller.BasicConfiguratorScreen;
import com.lorvarel.apinstaller.ConfigurationComplete;
import com.lorvarel.apinstaller.Main;
import com.lorvarel.apinstaller.WriteConfigActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** Finding the access point and configuring it through its web interface. */
@RunWith(RobolectricTestRunner.class)
public class AccessPointTest {
	/**
	 * BSSID of the open network the screen should pick; connectedTo(TARGET) reports that network
	 * as joined.
	 */
	static final String TARGET = "14:cc:20:a1:b2:c3";
	RouterWebInterface router;

	@Before
	public void chooseModel() {
		Main.configStore = new TpLinkWr741ndRouter(RuntimeEnvironment.getApplication());
		Main.configStore.routerAddress = "127.0.0.1";
		// Runs each AsyncTask's background step on the calling thread, so a task completes
		// synchronously once executed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopRouter() {
		// Some tests switch to the full build; the static flag is reset so later tests see the
		// lite build again.
		Main.liteVersion = true;
		if (router != null)
			router.stop();
	}

	static WifiManager wifiManager() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	static ShadowWifiManager wifi() {
		return shadowOf(wifiManager());
	}

	static ScanResult ap(String ssid, String bssid, int level, String capabilities) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.level = level;
		result.capabilities = capabilities;
		return result;
	}

	/** Saves the form as the user does, passes the one-time note and opens the scan screen. */
	static WriteConfigActivity openScanScreen(String wpaKey, String lanIp, String password, ScanResult... visible) {
		wifi().setScanResults(Arrays.asList(visible));
		BasicConfiguratorScreen form = SettingsFormTest.saveForm("Office", wpaKey, lanIp, password);
		// Clicking the note's OK makes the form start WriteConfigActivity; that started intent is
		// what the next line builds the screen from.
		ShadowDialog.getLatestDialog().findViewById(ViewIds.usageHintOk).performClick();
		WriteConfigActivity scan = Robolectric.buildActivity(WriteConfigActivity.class,
			shadowOf(form).getNextStartedActivity()).setup().get();
		StartTest.idle();
		return scan;
	}

	/**
	 * Finds a configured network whose SSID matches in quotes, the form WifiConfiguration stores
	 * it in, and which is also enabled. Returns null when none matches, so a network that was only
	 * added does not count.
	 */
	static WifiConfiguration joined(String ssid) {
		for (WifiConfiguration config : wifiManager().getConfiguredNetworks())
			if (config.SSID.equals("\"" + ssid + "\"") && wifi().isNetworkEnabled(config.networkId))
				return config;
		return null;
	}

	/**
	 * Fakes a finished join to bssid: the connection info is set before the
	 * SUPPLICANT_STATE_CHANGED broadcast with COMPLETED, so a receiver of it already sees the new
	 * BSSID.
	 */
	static void connectedTo(String bssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		wifi().setConnectionInfo(info);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
			.putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.COMPLETED));
		StartTest.idle();
	}

	@Test
	public void scanListsStrongestFirstAndJoinsTheOnlyFactoryNetwork() {
		WriteConfigActivity scan = openScanScreen("", "192.168.0.1", "admin", ap("Home", "00:11:22:33:44:01", -70, "[WPA2-PSK-CCMP][ESS]"),
			ap("TP-LINK_A1B2C3", TARGET, -40, "[ESS]"), ap("Cafe", "00:11:22:33:44:02", -55, "[WEP]"));
		assertTrue(scan.wifiManager.isWifiEnabled());
		ListView list = scan.findViewById(ViewIds.accessPointList);
		// Sorted by level, so -40 comes before -55 and -55 before -70, unlike the scan order.
		String[] order = { "TP-LINK_A1B2C3", "Cafe", "Home" };
		// Only the entry whose capabilities are just [ESS] gets the open icon; WEP and WPA2 both
		// get the signal icon.
		int[] icons = { DrawableIds.openIcon, DrawableIds.signalIcon, DrawableIds.signalIcon };
		for (int i = 0; i < 3; i++) {
			assertEquals(order[i], scan.accessPointAdapter.getScanResult(i).SSID);
			ImageView icon = scan.accessPointAdapter.getView(i, null, list).findViewById(ViewIds.icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// With exactly one open network, the screen targets it without a tap and joins it with no
		// key management, since the empty key left encryption off.
		assertEquals(TARGET, WriteConfigActivity.targetBssid);
		assertTrue(joined("TP-LINK_A1B2C3").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertTrue(scan.progressDialog.dialog.isShowing());
		assertEquals("Connecting to AP", scan.progressDialog.messageView.getText().toString());
	}

	@Test
	public void twoFactoryNetworksWaitForATapRefreshScansAgainAndCancelStopsTheWait() {
		ScanResult first = ap("TP-LINK_A1B2C3", TARGET, -40, "[ESS]");
		ScanResult second = ap("TP-LINK_D4E5F6", "14:cc:20:d4:e5:f6", -60, "[ESS]");
		WriteConfigActivity scan = openScanScreen("", "192.168.0.1", "admin", first, second);
		// With two open networks, no target is chosen on its own, so nothing is joined and no wait
		// dialog exists yet.
		assertNull(joined("TP-LINK_A1B2C3"));
		assertNull(scan.progressDialog);

		((ListView) scan.findViewById(ViewIds.accessPointList)).performItemClick(null, 1, 1);
		assertEquals("14:cc:20:d4:e5:f6", WriteConfigActivity.targetBssid);
		assertTrue(joined("TP-LINK_D4E5F6") != null);

		wifi().setScanResults(Arrays.asList(first, second, ap("Cafe", "00:11:22:33:44:02", -55, "[WEP]")));
		scan.btnClickSsidRefresh(null);
		StartTest.idle();
		assertEquals(3, scan.accessPointAdapter.getCount());

		scan.progressDialog.dialog.cancel();
		StartTest.idle();
		assertFalse(scan.progressDialog.dialog.isShowing());
		// After the cancel, a completed join to the target starts no configuration task, and
		// connectCancelled reads false by then.
		connectedTo("14:cc:20:d4:e5:f6");
		assertNull(scan.configureTask);
		assertFalse(scan.connectCancelled);
	}

	@Test
	public void joiningTheTargetSendsTheSettingsStepByStepThenOpensTheLastScreen() throws Exception {
		// Serves on port 80, where requests to the loopback router address arrive, and records
		// each request's path and parameters.
		router = new RouterWebInterface(80);
		WriteConfigActivity scan = openScanScreen("", "192.168.0.1", "admin", ap("TP-LINK_A1B2C3", TARGET, -40, "[ESS]"));
		connectedTo(TARGET);
		// Lite build with a new LAN address: root page, wireless, security, DHCP, then LAN
		// settings, in this order.
		assertEquals(Arrays.asList("/", "/userRpm/WlanNetworkRpm.htm", "/userRpm/WlanSecurityRpm.htm",
			"/userRpm/LanDhcpServerRpm.htm", "/userRpm/NetworkCfgRpm.htm"), router.paths);
		// Parameter maps line up with paths, index 0 being the root page; the values checked are
		// the form's defaults as each page receives them.
		Map<String, String> wireless = router.parameters.get(1);
		assertEquals("Office", wireless.get("ssid"));
		assertEquals("101", wireless.get("region"));
		assertEquals("15", wireless.get("channel"));
		assertEquals("5", wireless.get("mode"));
		assertEquals("1", wireless.get("chanWidth"));
		assertEquals("0", router.parameters.get(2).get("secType"));
		Map<String, String> dhcp = router.parameters.get(3);
		assertEquals("1", dhcp.get("dhcpserver"));
		assertEquals("192.168.0.100", dhcp.get("ip1"));
		assertEquals("192.168.0.199", dhcp.get("ip2"));
		assertEquals("192.168.0.1", router.parameters.get(4).get("lanip"));
		assertEquals("2", router.parameters.get(4).get("lanmask"));
		// Afterwards the wait dialog is closed but keeps its last message, a toast reports success
		// and ConfigurationComplete is started.
		assertFalse(scan.progressDialog.dialog.isShowing());
		assertEquals("Setting IP and rebooting.", scan.progressDialog.messageView.getText().toString());
		assertEquals("Configuration completed succesfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(ConfigurationComplete.class.getName(),
			shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(shadows = LastScreenTest.WifiOffShadow.class)
	public void withNoConfiguredNetworksListedTheTargetIsStillJoinedAndConfigured() throws Exception {
		router = new RouterWebInterface(80);
		WriteConfigActivity scan = openScanScreen("", "192.168.0.1", "admin", ap("TP-LINK_A1B2C3", TARGET, -40, "[ESS]"));
		// Under WifiOffShadow getConfiguredNetworks returns null; the join still starts, as the
		// wait dialog being up shows.
		assertTrue(scan.progressDialog.dialog.isShowing());
		connectedTo(TARGET);
		assertEquals("Configuration completed succesfully!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullBuildWithAKeyChangesThePasswordAndRebootsWhenTheAddressStays() throws Exception {
		Main.liteVersion = false;
		router = new RouterWebInterface(80);
		openScanScreen("secret123", "127.0.0.1", "N3wAdmin", ap("TP-LINK_A1B2C3", TARGET, -40, "[ESS]"));
		connectedTo(TARGET);
		// The LAN address equals the router address set in chooseModel, so no LAN page is sent;
		// the full build changes the admin password and requests a reboot instead.
		assertEquals(Arrays.asList("/", "/userRpm/WlanNetworkRpm.htm", "/userRpm/WlanSecurityRpm.htm",
			"/userRpm/LanDhcpServerRpm.htm", "/userRpm/ChangeLoginPwdRpm.htm", "/userRpm/SysRebootRpm.htm"), router.paths);
		// A non-empty key switches the security request to secType 3 and carries the key as
		// pskSecret.
		assertEquals("3", router.parameters.get(2).get("secType"));
		assertEquals("secret123", router.parameters.get(2).get("pskSecret"));
		assertEquals("N3wAdmin", router.parameters.get(4).get("newpassword"));
	}

	@Test
	public void anUnreachableAccessPointShowsTheErrorWhoseOkFinishes() {
		WriteConfigActivity scan = openScanScreen("", "192.168.0.1", "admin", ap("TP-LINK_A1B2C3", TARGET, -40, "[ESS]"));
		// No server listens on port 80 here, so reaching the access point after the join fails
		// with an error dialog; its OK finishes the scan screen.
		connectedTo(TARGET);
		AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(error).getTitle());
		assertEquals("Can't connect to the access point via wifi.", shadowOf(error).getMessage());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.idle();
		assertTrue(scan.isFinishing());
	}
}
