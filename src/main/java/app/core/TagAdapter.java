package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CellBinding;
import com.lanvalio.android.R;
import com.lanvalio.common.TagEditorFragment;
import com.lanvalio.common.TagRoundView;
import com.lanvalio.support.ImageView;
import util.ViewFinder;

/**
 * Rows of the tag editor, one per entry of the fragment's tags.
 */
public final class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {
    public final TagEditorFragment fragment;

    public TagAdapter(TagEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tag_editor, parent, false);
        // missingId follows the lookup order, so the exception names the first missing view.
        int missingId = R.id.imageView;
        ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.imageView, view);
        if (imageView != null) {
            missingId = R.id.tagRoundView;
            TagRoundView roundView = (TagRoundView) ViewFinder.findChildView(R.id.tagRoundView, view);
            if (roundView != null) {
                missingId = R.id.editText;
                EditText editText = (EditText) ViewFinder.findChildView(R.id.editText, view);
                if (editText != null) {
                    return new TagViewHolder(this, new CellBinding((ConstraintLayout) view, imageView, roundView, editText, 7));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Shows the tag's custom name, or its colour name when it has none.
     */
    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        TagItem tag = (TagItem) this.fragment.tags.get(position);
        holder.setState(tag);
        ((EditText) holder.getBinding().tertiaryView).setText(tag.tagValue != null ? tag.tagValue : tag.name);
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return this.fragment.tags != null ? this.fragment.tags.size() : 0;
    }
}
