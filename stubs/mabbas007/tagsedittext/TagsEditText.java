// Stands in for TagsEditText (mabbas007, not served): an edit field whose space-separated words are tags.
package mabbas007.tagsedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagsEditText extends AppCompatAutoCompleteTextView {
    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    private TagsEditListener listener;
    private int closeDrawableLeft;
    private int tagsBackground;
    private int closeDrawablePadding;

    public TagsEditText(Context context) {
        this(context, null);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTagsChanged(getTags());
                }
            }
        });
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (String word : getText().toString().split("\\s+")) {
            if (!word.isEmpty()) {
                tags.add(word);
            }
        }
        return tags;
    }


    public void setTags(String... tags) {
        setText(String.join(" ", tags));
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    public void setCloseDrawableLeft(int drawableId) {
        // The close drawable id is only stored and nothing shows it, while the library draws that
        // icon on each tag.
        closeDrawableLeft = drawableId;
    }

    public void setTagsBackground(int drawableId) {
        tagsBackground = drawableId;
        // This sets the background of the whole field, while the library puts this drawable behind
        // each tag.
        setBackgroundResource(drawableId);
    }

    public void setCloseDrawablePadding(int dimenId) {
        closeDrawablePadding = dimenId;
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(dimenId));
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE && listener != null) {
            listener.onEditingFinished();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onEditingFinished();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
