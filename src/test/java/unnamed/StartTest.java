/*
 * Robolectric tests that drive the app's start activity through its dialogs: the lite notice, the
 * buy link, the model choice and the licence refusal. Each test builds a fresh activity with
 * start() and reads the newest alert dialog only after draining the main looper. Main.liteVersion
 * is static state shared by all tests and picks which start path runs.
 */
package unnamed;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.lorvarel.apinstaller.Main;
import com.lorvarel.apinstaller.TL_WR741ND_Configurator;
import com.lorvarel.tplinkinstallerfree.TpLinkInstallerFreeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start screen, the buy button, the model choice and the licence check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Main.liteVersion is static, so a test that sets it false would otherwise change the start of
	 * every later test.
	 */
	@After
	public void liteAgain() {
		Main.liteVersion = true;
	}

	static void idle() {
		// Dialogs and activity launches are posted to the main looper, and they appear only after
		// this runs the queued tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog latestDialog() {
		// Idling first makes sure the newest dialog has been shown before it is fetched.
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static String latestTitle() {
		return shadowOf(latestDialog()).getTitle().toString();
	}

	static Main start() {
		// setup() runs the activity through create and resume, so its first dialog is already
		// posted when this returns.
		return Robolectric.buildActivity(TpLinkInstallerFreeActivity.class).setup().get();
	}

	@Test
	public void liteStartShowsTheLiteDialogAndBothContinueAndCancelOpenTheModelChoice() {
		start();
		AlertDialog lite = latestDialog();
		assertEquals("Lite version", shadowOf(lite).getTitle());
		assertEquals(DrawableIds.lockedIcon, shadowOf(lite).getIconId());
		assertEquals("Buy Full version", lite.getButton(BUTTON_POSITIVE).getText());
		lite.getButton(BUTTON_NEGATIVE).performClick();
		assertEquals("Select TP-Link device model", latestTitle());

		// A new activity is needed because the click dismissed the first dialog, and cancelling
		// must also lead to the model choice.
		start();
		latestDialog().cancel();
		assertEquals("Select TP-Link device model", latestTitle());
	}

	@Test
	public void buyFullVersionOpensTheFullVersionsStorePage() {
		Main main = start();
		latestDialog().getButton(BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.lorvarel.tplinkinstaller", intent.getDataString());
	}

	@Test
	public void choosingTheModelOpensItsSettingsFormAndCancellingFinishes() {
		Main main = start();
		main.showModelDialog();
		// Item 0 is the TL-WR741ND, so configStore becomes that router's store and its
		// configurator starts.
		shadowOf(latestDialog()).clickOnItem(0);
		assertTrue(Main.configStore instanceof TpLinkWr741ndRouter);
		assertEquals(TL_WR741ND_Configurator.class.getName(),
			shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.showModelDialog();
		latestDialog().cancel();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void fullBuildIsRefusedRetriesAndClosesButAnAllowedAnswerOpensTheModelChoice() {
		// This must be set before start() so the activity takes the licence-check path, which the
		// stub service always refuses.
		Main.liteVersion = false;
		Main main = start();
		AlertDialog refusal = latestDialog();
		assertEquals("Error", shadowOf(refusal).getTitle());
		assertEquals(DrawableIds.errorIcon, shadowOf(refusal).getIconId());

		refusal.getButton(BUTTON_POSITIVE).performClick();
		AlertDialog again = latestDialog();
		assertNotSame(refusal, again);
		assertEquals("Error", shadowOf(again).getTitle());

		// The allowed branch is reached only by calling the callback directly.
		new LicenseCallback(new LicenseChecker(), (byte) 0).onAllowed();
		assertEquals("Select TP-Link device model", latestTitle());

		again.getButton(BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());

		start();
		latestDialog().cancel();
		idle();
		// Cancelling the refusal dialog finishes the activity held in LicenseChecker.activity.
		assertTrue(LicenseChecker.activity.isFinishing());
	}
}
