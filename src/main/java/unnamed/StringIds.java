/*
 * Holds the fixed string resource id used as the default title.
 */
package unnamed;

public final class StringIds {
	public static final int defaultTitle;

	static {
		defaultTitle = 0x7F050001;
	}
}
