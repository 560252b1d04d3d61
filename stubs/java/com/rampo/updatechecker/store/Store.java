/*
 * Stand-in for the UpdateChecker library's Store (which app store would be asked).
 */
package com.rampo.updatechecker.store;

public enum Store {
    GOOGLE_PLAY
}
