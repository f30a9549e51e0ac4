/*
 * Lists every kind of cell in the login list. LoginAdapter uses each constant's ordinal as both
 * the view type and the stable item id, so reordering the constants changes those values.
 */
package app.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginCellType {
    Logo,
    HeaderText,
    Email,
    EmailRepeat,
    Password,
    DoubleLink,
    Facebook,
    Google,
    Apple,
    Or,
    Action,
    AccountText,
    AccountAction,
    NoRegisterText,
    LoginAction,
    SignupAction,
    DontHaveAccount;

    private static final EnumEntries<LoginCellType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoginCellType> getEntries() {
        return entries;
    }
}
