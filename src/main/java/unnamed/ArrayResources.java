/*
 * Re-exports five array resource ids from the generated R class as constants, so other code names
 * these lists through this class.
 */
package unnamed;

import com.lorvarel.tplinkinstallerfree.R;

/**
 * Array resource ids, taken from the generated R.
 */
public final class ArrayResources {
	public static final int regions = R.array.regions;
	public static final int channelCounts = R.array.channelCounts;
	public static final int modes = R.array.modes;
	public static final int encryptionTypes = R.array.encryptionTypes;
	public static final int channelWidths = R.array.channelWidths;
}
