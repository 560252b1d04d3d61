/*
 * Stand-in for the UpdateChecker library, which no registry here serves. The real one asks the
 * app store for a newer version; this one has no store to ask, so it finds none and shows nothing.
 */
package com.rampo.updatechecker;

import android.app.Activity;

import com.rampo.updatechecker.notice.Notice;
import com.rampo.updatechecker.store.Store;

public class UpdateChecker {

    public UpdateChecker(Activity activity) {
    }

    public static void setSuccessfulChecksRequired(int checks) {
    }

    public static void setNotice(Notice notice) {
    }

    public static void setStore(Store store) {
    }

    /**
     * Finds no newer version, so no notice is shown.
     */
    public static void start() {
    }
}
