/*
 * Stand-in (not the platform's code) for the old TV platform's ethernet service (system service
 * "ethernet"), which the android-all jar lacks: just the two calls of the factory reset. No ethernet
 * device is here, so they change nothing; this TV offers no such service (getSystemService gives null).
 */
package android.net.ethernet;

public class EthernetManager {
    public void setEnabled(boolean enabled) {
    }

    public void setDefaultConf() {
    }
}
