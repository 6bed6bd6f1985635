/*
 * Robolectric tests for ConfigurationComplete, the screen shown after configuration.
 * openLastScreen saves the form, records the joined BSSID in the store and builds the screen.
 * Tests then press its buttons by calling their handlers with a null view. They cover joining the
 * new network, the internet check by InternetChecker against a local HttpServer, the speed test
 * button and mailing the saved summary. AsyncTasks run on the calling thread, and the store is
 * replaced before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.Spinner;

import com.lorvarel.apinstaller.BasicConfiguratorScreen;
import com.lorvarel.apinstaller.ConfigurationComplete;
import com.lorvarel.apinstaller.Main;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

/** The last screen. */
@RunWith(RobolectricTestRunner.class)
public class LastScreenTest {
	/**
	 * Same BSSID as AccessPointTest.TARGET; connectedTo(BSSID) reports the join as finished.
	 */
	static final String BSSID = "14:cc:20:a1:b2:c3";

	@Before
	public void chooseModel() {
		Main.configStore = new TpLinkWr741ndRouter(RuntimeEnvironment.getApplication());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Saves the form, records the joined BSSID as connectToAp does, and opens the last screen. */
	static ConfigurationComplete openLastScreen(String wpaKey) {
		SettingsFormTest.saveForm("Office", wpaKey, "192.168.0.1", "admin");
		// Set here because no scan screen ran to record it.
		Main.configStore.apBssid = BSSID;
		return Robolectric.buildActivity(ConfigurationComplete.class).setup().get();
	}

	@Test
	public void connectJoinsTheNewWpaNetworkAndReportsIt() {
		ConfigurationComplete last = openLastScreen("secret123");
		last.btnConnect(null);
		WifiConfiguration network = AccessPointTest.joined("Office");
		// A WPA key gives a WPA-PSK network with the RSN protocol and the key in quotes, the form
		// WifiConfiguration takes a passphrase in.
		assertEquals("\"secret123\"", network.preSharedKey);
		assertTrue(network.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(network.allowedProtocols.get(WifiConfiguration.Protocol.RSN));
		assertEquals("Connecting to AP", last.progressDialog.messageView.getText().toString());
		// Completing the join closes the wait dialog and confirms the SSID in a toast.
		AccessPointTest.connectedTo(BSSID);
		assertFalse(last.progressDialog.dialog.isShowing());
		assertEquals("SSID Office connected successfully.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyKeyJoinsAnOpenNetworkAndCancellingStopsWaiting() {
		ConfigurationComplete last = openLastScreen("");
		last.btnConnect(null);
		assertTrue(AccessPointTest.joined("Office").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		last.progressDialog.dialog.cancel();
		StartTest.idle();
		// After a cancel this flag is set, and the later join shows no toast.
		assertTrue(last.pausedDuringConnect);
		AccessPointTest.connectedTo(BSSID);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void encryptionSwitchedOffJoinsAnOpenNetworkThoughAKeyIsLeftInTheField() {
		SettingsFormTest.saveForm("Office", "secret123", "192.168.0.1", "admin");
		BasicConfiguratorScreen form = SettingsFormTest.openForm();
		((Spinner) form.findViewById(ViewIds.encryption)).setSelection(0);
		form.btnClickSaveConfiguration(null);
		Main.configStore.apBssid = BSSID;
		Robolectric.buildActivity(ConfigurationComplete.class).setup().get().btnConnect(null);
		assertTrue(AccessPointTest.joined("Office").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
	}

	/** Wi-Fi switched off: the device lists no configured networks, not even an empty list. */
	@Implements(WifiManager.class)
	public static class WifiOffShadow extends ShadowWifiManager {
		@Implementation
		protected List<WifiConfiguration> getConfiguredNetworks() {
			// Null rather than an empty list, the case btnConnect is run against below.
			return null;
		}
	}

	@Test
	@Config(shadows = WifiOffShadow.class)
	public void connectWithWifiOffStillAddsTheNetworkAndWaits() {
		ConfigurationComplete last = openLastScreen("secret123");
		last.btnConnect(null);
		// Even with no list to search, connecting still reaches the waiting state.
		assertTrue(last.progressDialog.dialog.isShowing());
	}

	@Test
	public void internetCheckReadsAGzipAnswerAndReportsABrokenOneAndAClosedPort() throws Exception {
		ConfigurationComplete last = openLastScreen("");
		// Port 0 lets the system choose a free port, read back when the url is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
				gzip.write("<html>online</html>".getBytes("UTF-8"));
			}
			// Answers 406 unless the request asked for gzip, so success also shows InternetChecker
			// sends that header; the body is real gzip.
			boolean askedForGzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"));
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			exchange.sendResponseHeaders(askedForGzip ? 200 : 406, body.size());
			exchange.getResponseBody().write(body.toByteArray());
			exchange.close();
		});
		server.createContext("/broken", exchange -> {
			// Claims gzip but sends four plain bytes with status 200, so only reading the body can
			// make this check fail.
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("text".getBytes("UTF-8"));
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		new InternetChecker().check(url, new ConnectionTestCallback(last));
		StartTest.idle();
		assertEquals("Connection to www.google.com completed successfully!", ShadowToast.getTextOfLatestToast());
		new InternetChecker().check(url + "broken", new ConnectionTestCallback(last));
		StartTest.idle();
		assertEquals("Connection to www.google.com failed!", ShadowToast.getTextOfLatestToast());

		// With the server stopped the connection is refused and the check fails; toasts are reset
		// first so the earlier failure toast cannot satisfy the assertion.
		server.stop(0);
		ShadowToast.reset();
		new InternetChecker().check(url, new ConnectionTestCallback(last));
		StartTest.idle();
		assertEquals("Connection to www.google.com failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void speedTestStartsTheInstalledAppOrOffersItsStorePage() {
		ConfigurationComplete last = openLastScreen("");
		last.btnRunSpTest(null);
		// Without the app installed, the button asks first, and the positive button opens the
		// app's store page.
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Speedtest", shadowOf(prompt).getTitle());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.idle();
		Intent store = shadowOf(last).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=org.zwanoo.android.speedtest", store.getDataString());

		// Once a package with that name is installed, the same button starts the app's main tab
		// activity directly.
		PackageInfo speedtest = new PackageInfo();
		speedtest.packageName = "org.zwanoo.android.speedtest";
		shadowOf(last.getPackageManager()).installPackage(speedtest);
		last.btnRunSpTest(null);
		assertEquals("org.zwanoo.android.speedtest/.MainTabActivity",
			shadowOf(last).getNextStartedActivity().getComponent().flattenToShortString());
	}

	@Test
	public void sendConfigurationMailsTheSummaryToTheSavedAddress() {
		ConfigurationComplete last = openLastScreen("secret123");
		last.btnSendConfig(null);
		// The started intent wraps the send intent under EXTRA_INTENT, as a chooser does; its text
		// is the store's summary.
		Intent mail = shadowOf(last).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("New AP configured SSID: Office", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Main.configStore.getSummary(), mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("WPA/WPA2-PSK Key:secret123"));
		// There is no recipient until the defaultEmail preference holds an address, which then
		// becomes the first recipient.
		assertNull(mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		SettingsFormTest.prefs().edit().putString("defaultEmail", "admin@example.org").commit();
		last.btnSendConfig(null);
		mail = shadowOf(last).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("admin@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
