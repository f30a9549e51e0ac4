// Stand-in for androidx.viewpager.widget.ViewPager.OnPageChangeListener under its minified name.
package l4;

import androidx.viewpager.widget.ViewPager;

public interface f_2 extends ViewPager.OnPageChangeListener {
}
