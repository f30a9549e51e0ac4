/*
 * Shows a downloaded file document as an avatar bitmap once loading succeeds. Each callback
 * remembers the document it was made for and acts only when the finished document is that same
 * object, so a late result for another request changes nothing. Errors are only null-checked and
 * leave the view as it was.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lanvalio.circles.PostTextCell;
import com.lanvalio.support.CircleImageView;

import app.billing.DataDocument;
import app.billing.OperationCallback;
import app.binding.PostCellBinding;
import storage.FileDocument;
import u8.Intrinsics;

/**
 * Decodes a loaded image into an avatar view. Kind 0 uses a CircleImageView directly, and the
 * other kind uses the avatar in a PostTextCell binding while the cell still asks for that image.
 */
public final class ImageLoadCallback implements OperationCallback {
    /**
     * 0 means the view itself is the CircleImageView; any other value means the view is a
     * PostTextCell.
     */
    public final int kind;
    public final DataDocument target;
    public final View view;

    /**
     * The view's type must match the kind, or onSuccess fails on its cast.
     */
    public ImageLoadCallback(DataDocument document, View view, int i) {
        this.kind = i;
        this.target = document;
        this.view = view;
    }

    @Override
    public final void onError(FileDocument object, Exception exception) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(object, "object");
                Intrinsics.checkNotNullParameter(exception, "exception");
                break;
            default:
                Intrinsics.checkNotNullParameter(object, "object");
                Intrinsics.checkNotNullParameter(exception, "exception");
                break;
        }
    }

    @Override
    public final void onSuccess(FileDocument object) {
        int i = this.kind;
        View view = this.view;
        DataDocument document = this.target;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(object, "object");
                // This is an identity comparison, not equals, so only the exact document instance
                // that was requested is drawn.
                if (document == object) {
                    FileDocument news_BlobDocument = (FileDocument) document;
                    // decodeByteArray returns null for bytes that are not a decodable image, and
                    // that null then clears the avatar.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(news_BlobDocument.getData(), 0, news_BlobDocument.getData().length);
                    ((CircleImageView) view).setImageBitmap(bitmap);
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(object, "object");
                // The cell's avatarRequest must still be this document. A recycled cell now
                // waiting on another post's avatar keeps its current image.
                if (document == object && ((PostTextCell) view).avatarRequest == document) {
                    FileDocument news_BlobDocument = (FileDocument) document;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(news_BlobDocument.getData(), 0, news_BlobDocument.getData().length);
                    PostCellBinding post = ((PostTextCell) view).binding;
                    // A cell whose binding was never set throws instead of drawing.
                    if (post == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        ((CircleImageView) post.avatarView).setImageBitmap(bitmap);
                    }
                    break;
                }
                break;
        }
    }
}
