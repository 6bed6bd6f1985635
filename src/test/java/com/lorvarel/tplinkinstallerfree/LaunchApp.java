/*
 * Smoke run of TpLinkInstallerFreeActivity: Robolectric takes it through create, start and resume.
 * The test has no assertions; it only prints the title, message and button labels of the dialog
 * the activity shows.
 */
package com.lorvarel.tplinkinstallerfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app: launches TpLinkInstallerFreeActivity under Robolectric and prints its first
 * screen. Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void start() {
		Robolectric.buildActivity(TpLinkInstallerFreeActivity.class).setup();
		// The first screen is a dialog, so it is read from the latest alert dialog rather than
		// from the activity's views.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Dialog: " + shadowOf(dialog).getTitle());
		System.out.println(shadowOf(dialog).getMessage());
		System.out.println("Buttons: [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
			+ "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
	}
}
