// Stand-in for profileinstaller's DexProfileData under the name the app.multidex copy uses: one dex file's profile data (the copy only keeps an array of them).
package app.multidex;

public final class BaseballClickListener {
}
