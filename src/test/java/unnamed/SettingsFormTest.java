/*
 * Robolectric tests for the settings form of TL_WR741ND_Configurator. They cover first-run
 * defaults, reloading saved values and the region-dependent channel list. They also cover which
 * fields the encryption choice, the DHCP box and the build enable, the password filter and length
 * limit, key generation, and saving. The other tests reach a saved configuration through the
 * static helpers here, saveForm above all. Main.configStore is replaced before each test and
 * Main.liteVersion reset after, since both are static.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.lorvarel.apinstaller.BasicConfiguratorScreen;
import com.lorvarel.apinstaller.Main;
import com.lorvarel.apinstaller.TL_WR741ND_Configurator;
import com.lorvarel.apinstaller.WriteConfigActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings form, the key generator and saving. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFormTest {
	@Before
	public void chooseModel() {
		Main.configStore = new TpLinkWr741ndRouter(RuntimeEnvironment.getApplication());
	}

	@After
	public void liteAgain() {
		Main.liteVersion = true;
	}

	static BasicConfiguratorScreen openForm() {
		// Each call builds a new activity, so reopening shows what was saved rather than what was
		// typed.
		BasicConfiguratorScreen form = Robolectric.buildActivity(TL_WR741ND_Configurator.class).setup().get();
		StartTest.idle();
		return form;
	}

	static <T> T view(BasicConfiguratorScreen form, int id) {
		// Unchecked cast: the caller's target type decides T, and a wrong type fails only where
		// the result is used.
		return (T) form.findViewById(id);
	}

	static String text(BasicConfiguratorScreen form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static EditText[] dhcpFields(BasicConfiguratorScreen form) {
		return new EditText[] { form.dhcpStartInput, form.dhcpStopInput, form.dhcpGatewayInput, form.dhcpDns1Input,
			form.dhcpDns2Input };
	}

	/** Fills the form with the given SSID, WPA key (none when empty), LAN address and admin password, and saves it. */
	static BasicConfiguratorScreen saveForm(String ssid, String wpaKey, String lanIp, String password) {
		BasicConfiguratorScreen form = openForm();
		((EditText) view(form, ViewIds.ssid)).setText(ssid);
		((Spinner) view(form, ViewIds.encryption)).setSelection(wpaKey.isEmpty() ? 0 : 1);
		form.wpaKeyInput.setText(wpaKey);
		((EditText) view(form, ViewIds.lanIp)).setText(lanIp);
		((EditText) view(form, ViewIds.password)).setText(password);
		// Saving is triggered by calling the click handler directly with a null view.
		form.btnClickSaveConfiguration(null);
		return form;
	}

	@Test
	public void firstRunShowsDefaultsAndLaterRunsTheSavedValues() {
		BasicConfiguratorScreen form = openForm();
		assertEquals("TP-LINK", text(form, ViewIds.ssid));
		assertEquals("192.168.0.1", text(form, ViewIds.lanIp));
		assertEquals("255.255.255.0", text(form, ViewIds.lanMask));
		assertEquals("192.168.0.100", text(form, ViewIds.dhcpStart));
		assertEquals("admin", text(form, ViewIds.password));
		assertEquals("United States", ((Spinner) view(form, ViewIds.region)).getSelectedItem());
		assertEquals("AUTO", form.channelSpinner.getSelectedItem());
		assertEquals("11bgn mixed", ((Spinner) view(form, ViewIds.mode)).getSelectedItem());
		assertEquals("None", ((Spinner) view(form, ViewIds.encryption)).getSelectedItem());
		assertTrue(((CheckBox) view(form, ViewIds.dhcpEnabled)).isChecked());

		// Saved with a key, then saved again with DHCP unchecked; the reopened form must show both
		// changes.
		form = saveForm("Office", "secret123", "10.0.0.1", "admin");
		((CheckBox) view(form, ViewIds.dhcpEnabled)).setChecked(false);
		form.btnClickSaveConfiguration(null);
		form = openForm();
		assertEquals("Office", text(form, ViewIds.ssid));
		assertEquals("secret123", text(form, ViewIds.wpaKey));
		assertEquals("10.0.0.1", text(form, ViewIds.lanIp));
		assertEquals("WPA/WPA2-PSK", ((Spinner) view(form, ViewIds.encryption)).getSelectedItem());
		assertTrue(form.wpaKeyInput.isEnabled());
		assertFalse(((CheckBox) view(form, ViewIds.dhcpEnabled)).isChecked());
		// Unchecked DHCP disables all five DHCP fields, also after reloading.
		for (EditText field : dhcpFields(form))
			assertFalse(field.isEnabled());
	}

	@Test
	public void regionPicksTheChannelListAndAChannelItLacksFallsBackToAuto() {
		BasicConfiguratorScreen form = openForm();
		Spinner region = view(form, ViewIds.region);
		// Region index 0 offers 14 channel entries and index 101, the default, offers 12, so the
		// selection at index 13 no longer exists and falls back to AUTO.
		region.setSelection(0);
		StartTest.idle();
		assertEquals(14, form.channelSpinner.getCount());
		form.channelSpinner.setSelection(13);
		region.setSelection(101);
		StartTest.idle();
		assertEquals(12, form.channelSpinner.getCount());
		assertEquals("AUTO", form.channelSpinner.getSelectedItem());
	}

	@Test
	public void encryptionDhcpAndLiteBuildEnableTheirFields() {
		BasicConfiguratorScreen form = openForm();
		// With the default encryption None the key field is off, and the lite build keeps the
		// password field off too.
		assertFalse(form.wpaKeyInput.isEnabled());
		assertFalse(((EditText) view(form, ViewIds.password)).isEnabled());
		((CheckBox) view(form, ViewIds.dhcpEnabled)).setChecked(false);
		for (EditText field : dhcpFields(form))
			assertFalse(field.isEnabled());

		Main.liteVersion = false;
		form = openForm();
		EditText password = view(form, ViewIds.password);
		assertTrue(password.isEnabled());
		password.setText("new pass");
		// The space is dropped by the password filter, which also shows the toast.
		assertEquals("newpass", password.getText().toString());
		assertEquals("Only printable ASCII characters without spaces are allowed.", ShadowToast.getTextOfLatestToast());
		password.setText("abcdefghijklmnopq");
		// Seventeen characters typed, fourteen kept: the field also limits length.
		assertEquals(14, password.length());
	}

	@Test
	public void generateFillsTheKeyWithNineCharacters() {
		BasicConfiguratorScreen form = openForm();
		form.genRandom(null);
		assertTrue(form.wpaKeyInput.getText().toString().matches("[0-9A-Z]{9}"));
	}

	@Test
	public void saveRefusesAShortKeyThenShowsTheNoteOnceBeforeTheScanScreen() {
		saveForm("Office", "12345", "192.168.0.1", "admin");
		assertEquals("Encryption key is too short. Minimal length is 8 characters.", ShadowToast.getTextOfLatestToast());
		// A five-character key is refused with a toast and nothing is stored, so the ssid
		// preference is still unset.
		assertNull(prefs().getString("ssid", null));

		BasicConfiguratorScreen form = saveForm("Office", "", "192.168.0.1", "admin");
		// With no key the save succeeds and writes every setting, the region both as index 101 and
		// as text.
		assertEquals("Office", prefs().getString("ssid", null));
		assertEquals(101, prefs().getInt("region", 0));
		assertEquals("United States", prefs().getString("regionString", null));
		assertEquals("AUTO", prefs().getString("channelString", null));
		assertEquals("11bgn mixed", prefs().getString("modeString", null));
		assertEquals("Auto", prefs().getString("cwidthString", null));
		assertEquals("192.168.0.199", prefs().getString("dhcpStop", null));
		assertEquals("0.0.0.0", prefs().getString("dhcpDns2", null));
		assertEquals("admin", prefs().getString("password", null));
		assertTrue(prefs().getBoolean("dhcpEnabled", false));
		Dialog note = ShadowDialog.getLatestDialog();
		assertEquals("Important note", shadowOf(note).getTitle());
		// Saving first shows the note and starts nothing; only its OK button closes it and opens
		// the scan screen.
		assertNull(shadowOf(form).getNextStartedActivity());
		note.findViewById(ViewIds.usageHintOk).performClick();
		assertFalse(note.isShowing());
		assertEquals(WriteConfigActivity.class.getName(),
			shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		// A second save starts the scan screen directly, so the note is shown only once.
		form.btnClickSaveConfiguration(null);
		assertEquals(WriteConfigActivity.class.getName(),
			shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}
}
