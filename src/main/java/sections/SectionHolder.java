package sections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a section header row in a BaseSectionAdapter.
 */
public class SectionHolder extends RecyclerView.ViewHolder {
    public SectionHolder(View view) {
        super(view);
    }
}
