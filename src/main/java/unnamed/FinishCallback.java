/*
 * Package-private callback with a single no-argument method, onFinish.
 */
package unnamed;

interface FinishCallback {
	void onFinish();
}
