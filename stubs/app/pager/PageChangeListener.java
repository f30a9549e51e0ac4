// Stands in for androidx.viewpager.widget.ViewPager.OnPageChangeListener under the name the pager listeners import.
package app.pager;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
