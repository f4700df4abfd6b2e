// Stand-in for the pgyer SDK's PgyCrashManager, which no registry serves: the client of a
// crash-report service.
package com.pgyersdk.crash;

public class PgyCrashManager {

    /** Does nothing: the crash-report service is not rebuilt, so there is nothing to unregister. */
    public static void unregister() {
    }
}
