/*
 * Re-exports view ids from the generated R class so code refers to widgets by these names: the
 * settings form's fields and spinners, the note's OK button, the scan list and the views inside
 * its rows, and progressBar and message.
 */
package unnamed;

import com.lorvarel.tplinkinstallerfree.R;

/**
 * View ids, taken from the generated R.
 */
public final class ViewIds {
	public static final int ssid = R.id.ssid;
	public static final int wpaKey = R.id.wpaKey;
	public static final int lanIp = R.id.lanIp;
	public static final int lanMask = R.id.lanMask;
	public static final int dhcpStart = R.id.dhcpStart;
	public static final int dhcpStop = R.id.dhcpStop;
	public static final int dhcpGateway = R.id.dhcpGateway;
	public static final int dhcpDns1 = R.id.dhcpDns1;
	public static final int dhcpDns2 = R.id.dhcpDns2;
	public static final int password = R.id.password;
	public static final int dhcpEnabled = R.id.dhcpEnabled;
	public static final int region = R.id.region;
	public static final int channel = R.id.channel;
	public static final int mode = R.id.mode;
	public static final int encryption = R.id.encryption;
	public static final int channelWidth = R.id.channelWidth;
	/**
	 * Tests click the view with this id in the latest dialog to pass the note and reach the scan
	 * screen.
	 */
	public static final int usageHintOk = R.id.usageHintOk;
	public static final int accessPointList = R.id.accessPointList;
	public static final int level = R.id.level;
	public static final int bssid = R.id.bssid;
	/**
	 * Looked up inside a row view built by the list adapter; its drawable tells an open network
	 * from an encrypted one.
	 */
	public static final int icon = R.id.icon;
	public static final int progressBar = R.id.progressBar;
	public static final int message = R.id.message;
}
