/*
 * Holds fixed drawable resource ids for the error, locked, open and signal icons used by dialogs
 * and list rows.
 */
package unnamed;

public final class DrawableIds {
	public static final int errorIcon;
	public static final int lockedIcon;
	public static final int openIcon;
	public static final int signalIcon;

	static {
		errorIcon = 0x7F020002;
		lockedIcon = 0x7F020005;
		signalIcon = 0x7F020006;
		openIcon = 0x7F020007;
	}
}
