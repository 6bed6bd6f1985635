package com.lorvarel.tplinkinstallerfree;

import android.os.Bundle;

import com.lorvarel.apinstaller.Main;

/**
 * Entry activity; all behaviour is inherited from Main.
 */
public class TpLinkInstallerFreeActivity extends Main {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
