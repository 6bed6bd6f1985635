/*
 * Entry screen. When liteVersion is true it shows an upgrade dialog whose buy, continue and cancel
 * outcomes each go to their own listener, which is handed this activity. Otherwise it creates a
 * Handler on the main thread and starts a LicenseChecker with this activity. It also holds static
 * state that the other screens read: configStore, liteVersion and a public key string.
 * showModelDialog offers the supported device models as a single-choice list, handled by
 * ModelChoiceListener, with cancel routed to MainCancelFinishListener.
 */
package com.lorvarel.apinstaller;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;

import unnamed.BuyFullListener;
import unnamed.DrawableIds;
import unnamed.LicenseChecker;
import unnamed.MainCancelFinishListener;
import unnamed.MainCancelListener;
import unnamed.MainClickListener;
import unnamed.ModelChoiceListener;
import unnamed.RouterConfigurator;

/**
 * Start screen. The lite build shows the upgrade dialog; the full build starts a LicenseChecker
 * instead.
 */
public class Main extends Activity {
	
	/**
	 * There is one item, preselected at index 0. The choice is acted on by ModelChoiceListener,
	 * which receives this activity and the item array.
	 */
	public final void showModelDialog(){
		final CharSequence[] items = {"TL-WR741ND"};
		
		int selectedItem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select TP-Link device model")
		.setCancelable(true)
		.setSingleChoiceItems(items, selectedItem, new ModelChoiceListener(this, items) )
		.setOnCancelListener(new MainCancelFinishListener(this)); 
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	     /**
	      * Shared static state read by the other screens, for example layoutId, apBssid and
	      * the saved preferences.
	      */
	     public static RouterConfigurator configStore;

	     /**
	      * Read here to choose the startup path, and in BasicConfiguratorScreen to disable the
	      * password field.
	      */
	     public static boolean liteVersion = true;

	     /**
	      * Created only on the full path, so it stays null when liteVersion is true.
	      */
	     public Handler handler;

	     public static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlPlexz7oHxrzfJpCB+1VIli899mSXTl0IU9kmiWQw/3CUnOX0/QP1o/KfOe4C6xMizxJd1Hrk7EwtcOdOF5/JfaqfVbcrgmNgFdgsujtmXNxw1/jxlDHwjXjWny8zIkQrS7Sf0W6QdE74hVrks232KSAfMeBwFRWlazPfDERBXEin6Lvdmgd4NPJFw5UZOEtC3wHD9f2ZqSFp0RuuzJR77w/QV2FjWNks7imanDlupAWxKjR2Cokbi2i0gmk8MCVuz4BV1lRAUNrCsWOVBkBI9/yqlF0RAOM1+YTq7qaFzjiTFPeSdKzlMix57dQSakftPPG7pr6Gjy0OAfmzqSPOwIDAQAB";

	     /** Called when the activity is first created. */
	     @Override
	     public void onCreate(Bundle savedInstanceState) {
	         super.onCreate(savedInstanceState);

	         if (liteVersion){
	        	 new AlertDialog.Builder(this)
	        	    .setIcon(DrawableIds.lockedIcon)
	        	    .setTitle("Lite version")
	        	    .setMessage("You are running lite version of TpLink Installer." +
	        	    		" There are some limitations (setting of admin password is not possible)." +
	        	    		" Please upgrade to the full version which is without limitations.")
	        	    		.setPositiveButton("Buy Full version", new BuyFullListener(this) )
	        	    		.setOnCancelListener( new MainCancelListener(this) )
	        	    		.setNegativeButton("Continue", new MainClickListener(this))
	        	    .show();
	         } else {
	        	 handler=new Handler();    
	        	 LicenseChecker lc = new LicenseChecker();
	        	 lc.start(this);
	         }
	        
	     }
}
