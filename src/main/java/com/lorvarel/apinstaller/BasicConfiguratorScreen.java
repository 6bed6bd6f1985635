/*
 * Edits one access point configuration on a form of text fields, spinners and a DHCP check box,
 * then saves the fields to the default shared preferences and moves on to WriteConfigActivity.
 * onCreate first builds every spinner adapter, then fills the form from a previous save or from
 * hard-coded defaults, and restores spinner selections and the check box last.
 * btnClickSaveConfiguration and genRandom are button handlers. Several fields are public, and
 * listeners built here are handed this instance. The first successful save shows a one-time usage
 * hint dialog; later saves start WriteConfigActivity directly.
 */
package com.lorvarel.apinstaller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ArrayResources;
import unnamed.ChannelSelectListener;
import unnamed.CheckedEnableListener;
import unnamed.LayoutIds;
import unnamed.PasswordInputFilter;
import unnamed.SpinnerEnableListener;
import unnamed.UsageHintClickListener;
import unnamed.ViewIds;

public class BasicConfiguratorScreen extends Activity {
	ArrayAdapter regionAdapter;
	ArrayAdapter modeAdapter;
	ArrayAdapter encAdapter;
	ArrayAdapter cwidthAdapter;
	Spinner regionSpinner;
	public Spinner channelSpinner;
	Spinner modeSpinner;
	Spinner encSpinner;
	Spinner cwidthSpinner;
	EditText ssidInput;
	public EditText wpaKeyInput;
	EditText lanIpInput;
	EditText lanMaskInput;
	public EditText dhcpStartInput;
	public EditText dhcpStopInput;
	public EditText dhcpGatewayInput;
	public EditText dhcpDns1Input;
	public EditText dhcpDns2Input;
	EditText passwordInput;
	CheckBox dhcpCheckBox;
	
	private void launchWriteConfig(){
		Intent i = new Intent(this, WriteConfigActivity.class);
		startActivity(i);
	}
	
	/**
	 * Static bridge to the private launcher, so code outside this class that holds an instance can
	 * move on to WriteConfigActivity.
	 */
	public static void launchWriteConfig(BasicConfiguratorScreen instance){
		instance.launchWriteConfig();
	}

	/**
	 * Nothing is written when the key check fails, so the form keeps the user's edits. Region,
	 * channel, mode and channel width are each stored twice: as a position, which onCreate feeds
	 * back to setSelection, and as the displayed text. Encryption is stored only as a position.
	 */
	public void btnClickSaveConfiguration(View v){
		
		// encryption selected: the key needs at least 8 characters
		if ( (encSpinner.getSelectedItemPosition() > 0) 
				&& (wpaKeyInput.length() < 8)) {
			
			Toast.makeText(this, "Encryption key is too short. Minimal length is 8 characters.", Toast.LENGTH_LONG).show();
			
		} else {
		

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor=prefs.edit();
		
		editor.putString("ssid", ssidInput.getText().toString());
		editor.putInt("region", regionSpinner.getSelectedItemPosition());
		editor.putString("regionString", regionSpinner.getSelectedItem().toString());			
		editor.putInt("channel", channelSpinner.getSelectedItemPosition());
		editor.putString("channelString", channelSpinner.getSelectedItem().toString());
		editor.putInt("mode", modeSpinner.getSelectedItemPosition());
		editor.putString("modeString", modeSpinner.getSelectedItem().toString());
		editor.putInt("cwidth", cwidthSpinner.getSelectedItemPosition());
		editor.putString("cwidthString", cwidthSpinner.getSelectedItem().toString());
		editor.putInt("enc", encSpinner.getSelectedItemPosition());
		editor.putString("wpaKey", wpaKeyInput.getText().toString());
		editor.putString("lanIp", lanIpInput.getText().toString());
		editor.putString("lanMask", lanMaskInput.getText().toString());
		editor.putBoolean("dhcpEnabled", dhcpCheckBox.isChecked());
		editor.putString("dhcpStart", dhcpStartInput.getText().toString());
		editor.putString("dhcpStop", dhcpStopInput.getText().toString());
		editor.putString("dhcpGateway", dhcpGatewayInput.getText().toString());
		editor.putString("dhcpDns1", dhcpDns1Input.getText().toString());
		editor.putString("dhcpDns2", dhcpDns2Input.getText().toString());
		editor.putString("password", passwordInput.getText().toString());
		

		// commit writes synchronously, so the values are stored before the next screen or the hint
		// dialog appears.
		editor.commit();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag defaults to true, so the first save after installation takes this branch.
		if (prefs.getBoolean("showUsageHint", true)) {
			// the usage hint is shown only once
			Dialog d = new Dialog(this);
			// The flag is cleared before the dialog is shown, so cancelling the dialog still
			// prevents the hint from appearing again.
			SharedPreferences.Editor hintEditor = prefs.edit();
			hintEditor.putBoolean("showUsageHint", false);
			hintEditor.commit();
			
			d.setContentView(LayoutIds.usageHint);
			d.setTitle("Important note");
			d.setCancelable(true);
			Button b = d.findViewById(ViewIds.usageHintOk);
			// This branch starts no activity itself. Moving on is left to the OK listener, which
			// receives both this activity and the dialog.
			b.setOnClickListener(new UsageHintClickListener(this, d));
			d.show();
		} else
			launchWriteConfig();
		
		}
		
	}
	
	/**
	 * Static, so one generator serves every instance of this screen.
	 */
	static Random random = new SecureRandom();
	/**
	 * Fills the key field with 9 characters, each drawn from 36 symbols (digits and upper-case
	 * letters). This always satisfies the 8-character minimum checked on save and gives 36^9
	 * possible keys.
	 */
	public void genRandom(View v){
	     StringBuilder sb = new StringBuilder(9);
	     String letters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	     for (int i = 0; i < 9; i++ )
	        sb.append(letters.charAt(random.nextInt(letters.length())));

	     wpaKeyInput.setText(sb.toString());	  	
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout id comes from Main.configStore.layoutId. Every layout used here must contain
        // all the view ids looked up below.
        setContentView(Main.configStore.layoutId);
       
        ssidInput = findViewById(ViewIds.ssid);
        wpaKeyInput = findViewById(ViewIds.wpaKey);
        lanIpInput = findViewById(ViewIds.lanIp);
        lanMaskInput = findViewById(ViewIds.lanMask);
        dhcpStartInput = findViewById(ViewIds.dhcpStart);
        dhcpStopInput = findViewById(ViewIds.dhcpStop);
        dhcpGatewayInput = findViewById(ViewIds.dhcpGateway);
        dhcpDns1Input = findViewById(ViewIds.dhcpDns1);
        dhcpDns2Input = findViewById(ViewIds.dhcpDns2);
        passwordInput =  findViewById(ViewIds.password);
        
        dhcpCheckBox = findViewById(ViewIds.dhcpEnabled);
        
    	regionAdapter = ArrayAdapter.createFromResource(
                this, ArrayResources.regions, android.R.layout.simple_spinner_item);
    	regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	regionSpinner = findViewById(ViewIds.region);
    	regionSpinner.setAdapter(regionAdapter);       
    	
    	regionSpinner.setOnItemSelectedListener(new ChannelSelectListener(this));
    	
        // No saved selection has been applied yet, so this is the adapter's initial position. The
        // channel list below is built for that region, and the saved region is selected only
        // later.
        int itemPos = regionSpinner.getSelectedItemPosition();
        
        // number of channels available in each region
        int[] channelCounts = getResources().getIntArray(ArrayResources.channelCounts);
        List<String> dynamicChannelList = new ArrayList<String>();
        
        dynamicChannelList.add("AUTO");
        // The list is AUTO followed by channels 1..N for the region. With a count of 13 it holds
        // 14 entries, so stored channel position k means channel k and position 0 means AUTO.
        for(int i=1; i <= channelCounts[itemPos]; i++)
        	dynamicChannelList.add(String.valueOf(i));
        
        ArrayAdapter dynamicChannelAdapter = new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item, dynamicChannelList);
        dynamicChannelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	channelSpinner = findViewById(ViewIds.channel);
    	channelSpinner.setAdapter(dynamicChannelAdapter);
    	
    	modeAdapter = ArrayAdapter.createFromResource(
                this, ArrayResources.modes, android.R.layout.simple_spinner_item);
    	modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	modeSpinner = findViewById(ViewIds.mode);
    	modeSpinner.setAdapter(modeAdapter);
    	
    	encAdapter = ArrayAdapter.createFromResource(
                this, ArrayResources.encryptionTypes, android.R.layout.simple_spinner_item);
    	encAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	encSpinner = findViewById(ViewIds.encryption);
    	encSpinner.setAdapter(encAdapter);    
    	encSpinner.setOnItemSelectedListener(new SpinnerEnableListener(this));
    	
    	cwidthAdapter = ArrayAdapter.createFromResource(
                this, ArrayResources.channelWidths, android.R.layout.simple_spinner_item);
    	cwidthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	cwidthSpinner = findViewById(ViewIds.channelWidth);
    	cwidthSpinner.setAdapter(cwidthAdapter);  
    	
    	// load saved config, or defaults when nothing was saved yet
    	
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        String ssid, wpaKey, lanIp, lanMask, dhcpStart, dhcpStop, dhcpGateway, dhcpDns1, dhcpDns2,
        	password;
        Integer region, channel, mode, cwidth, enc;
        Boolean dhcpEnabled;
        
        // A stored ssid marks an earlier save. btnClickSaveConfiguration writes all keys together,
        // so the remaining fallbacks here mirror the defaults in the else branch.
        if (prefs.getString("ssid", null) != null) {
        	
        	
        	ssid = prefs.getString("ssid", null);
        	wpaKey = prefs.getString("wpaKey", null);
        	lanIp = prefs.getString("lanIp", null);
        	lanMask = prefs.getString("lanMask", null);
        	dhcpStart = prefs.getString("dhcpStart", null);
        	dhcpStop=prefs.getString("dhcpStop", null);
        	dhcpGateway= prefs.getString("dhcpGateway", null);
        	dhcpDns1 = prefs.getString("dhcpDns1", null);
        	dhcpDns2 = prefs.getString("dhcpDns2", null);
        	password = prefs.getString("password", null);
        	   
        	
        	region = prefs.getInt("region", 101);
            channel = prefs.getInt("channel", 0);
            mode = prefs.getInt("mode", 4);
            cwidth = prefs.getInt("cwidth", 0);
            enc = prefs.getInt("enc", 0);
            dhcpEnabled = prefs.getBoolean("dhcpEnabled", true);
        			 
        } else {
        	ssid = "TP-LINK";
        	wpaKey = "";
        	lanIp = "192.168.0.1";
        	lanMask = "255.255.255.0";
        	dhcpStart = "192.168.0.100";
        	dhcpStop = "192.168.0.199";
        	dhcpGateway = "192.168.0.1";
        	dhcpDns1 = "0.0.0.0";
        	dhcpDns2 = "0.0.0.0";
        	password = "admin";
        	
        	region = 101;
            channel = 0;
            mode = 4;
            cwidth = 0;
            enc = 0;
            dhcpEnabled = true;
        	
        }
        
        
        ssidInput.setText( ssid );
        
        wpaKeyInput.setText( wpaKey );
        lanIpInput.setText( lanIp );
        lanMaskInput.setText( lanMask );
        
        dhcpStartInput.setText( dhcpStart );
        dhcpStopInput.setText( dhcpStop );
        dhcpGatewayInput.setText( dhcpGateway );
        dhcpDns1Input.setText( dhcpDns1 );
        dhcpDns2Input.setText( dhcpDns2 );
        
        // In lite mode the field is only disabled. It still shows the stored or default password,
        // and btnClickSaveConfiguration still saves that value.
        if (Main.liteVersion)
        	passwordInput.setEnabled(false);
        
        passwordInput.setText( password  );
        // Filters run in array order: PasswordInputFilter first, then a 14-character cap. They are
        // installed after setText, so the restored password is not passed through them; only later
        // edits are.
        PasswordInputFilter passwordInputFilter = new PasswordInputFilter(this);
        InputFilter filter[] = {  passwordInputFilter, new InputFilter.LengthFilter(14) };
        passwordInput.setFilters(filter);
    	
    	
      	
        // Selections are given as positions, matching what btnClickSaveConfiguration stored. They
        // are applied only after every adapter is attached.
        regionSpinner.setSelection( region );
        channelSpinner.setSelection( channel );
        modeSpinner.setSelection( mode );
        encSpinner.setSelection( enc );
        cwidthSpinner.setSelection( cwidth );
        // The listener is attached before setChecked. setChecked only notifies on a real change,
        // so the box starts checked in the layout and a saved false disables the DHCP fields.
        dhcpCheckBox.setOnCheckedChangeListener( new CheckedEnableListener(this));
        
	    dhcpCheckBox.setChecked( dhcpEnabled );

        
    }
}
