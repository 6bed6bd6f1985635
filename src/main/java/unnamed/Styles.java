package unnamed;

import com.lorvarel.tplinkinstallerfree.R;

/**
 * Style resource ids, taken from the generated R.
 */
public final class Styles {
	public static final int dialogTheme = R.style.dialogTheme;
}
