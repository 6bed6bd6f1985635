/*
 * Implemented by PlayStoreLauncher; one no-argument method, onOk.
 */
package unnamed;

public interface OkCallback {
	void onOk();
}
