// Stand-in for androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback under its minified name.
package n4;

import androidx.viewpager2.widget.ViewPager2;

public abstract class k_2 extends ViewPager2.OnPageChangeCallback {
}
