/*
 * Re-exports six layout resource ids from the generated R class under camel-case names, so other
 * code names the layouts through this class.
 */
package unnamed;

import com.lorvarel.tplinkinstallerfree.R;

/**
 * Layout resource ids, taken from the generated R.
 */
public final class LayoutIds {
	public static final int usageHint = R.layout.usage_hint;
	public static final int configurationComplete = R.layout.configuration_complete;
	public static final int writeConfig = R.layout.write_config;
	public static final int scanResult = R.layout.scan_result;
	public static final int tpLinkWr741nd = R.layout.tp_link_wr741nd;
	public static final int waitDialog = R.layout.wait_dialog;
}
