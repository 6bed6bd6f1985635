/*
 * Compares two Wi-Fi scan results by their level field alone for the sort in ScanResultAdapter.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results from the strongest signal to the weakest.
final class SignalStrengthComparator implements Comparator {
	final ScanResultAdapter adapter;

    SignalStrengthComparator(ScanResultAdapter adapter) {
    	this.adapter = adapter;
    }

    @Override
    public final int compare(Object first, Object second) {
        ScanResult scanResult1 = (ScanResult) first;
        ScanResult scanResult2 = (ScanResult) second;
        // Returns -1 when the first level is higher, 0 when they are equal and 1 when it is lower;
        // -40 dBm against -70 dBm gives -1, so -40 sorts first.
        return scanResult1.level >= scanResult2.level ? scanResult1.level > scanResult2.level ? -1 : 0 : 1;
    }
}
