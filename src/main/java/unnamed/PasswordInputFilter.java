package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.lorvarel.apinstaller.BasicConfiguratorScreen;

/**
 * Keeps the characters the access point takes in its admin password: printable ASCII without the
 * space.
 */
public final class PasswordInputFilter implements InputFilter {
	final BasicConfiguratorScreen screen;

	public PasswordInputFilter(BasicConfiguratorScreen screen) {
		this.screen = screen;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (c > ' ' && c <= '~')
				kept.append(c);
		}
		// null keeps the input as it is
		if (kept.length() == end - start)
			return null;
		Toast.makeText(this.screen, "Only printable ASCII characters without spaces are allowed.", Toast.LENGTH_SHORT).show();
		return kept;
	}
}
