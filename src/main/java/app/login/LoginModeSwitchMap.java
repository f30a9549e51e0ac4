/*
 * Builds once, at class load, a table from LoginMode ordinals to the case numbers 1 to 5 that
 * switch statements over LoginMode use.
 */
package app.login;

/** Ordinal lookup table for switches over {@link LoginMode}. */
public abstract class LoginModeSwitchMap
{
    public static final int[] $SwitchMap$app$login$LoginMode;

    static
    {
        // Sized from values() so every ordinal has a slot; modes not listed keep 0, which matches
        // no case.
        int[] table = new int[LoginMode.values().length];
        try
        {
            table[LoginMode.Password.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            table[LoginMode.Email.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            table[LoginMode.Reset.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            table[LoginMode.Signup.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            table[LoginMode.Start.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        $SwitchMap$app$login$LoginMode = table;
    }
}
