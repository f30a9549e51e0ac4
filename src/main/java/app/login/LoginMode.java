/*
 * Modes of the login screen. Each mode selects a cell list in layoutsByState and the texts that
 * LoginAdapter binds.
 */
package app.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginMode {
    Password,
    Email,
    Reset,
    Signup,
    Start;

    private static final EnumEntries<LoginMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoginMode> getEntries() {
        return entries;
    }
}
