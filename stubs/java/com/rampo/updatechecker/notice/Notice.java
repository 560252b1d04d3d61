/*
 * Stand-in for the UpdateChecker library's Notice (how a newer version would be announced).
 */
package com.rampo.updatechecker.notice;

public enum Notice {
    DIALOG
}
