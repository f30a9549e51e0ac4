package share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvalio.android.R;
import com.lanvalio.common.QRCodeActivity;
import com.lanvalio.share.ShareOptionsActivity;
import com.lanvalio.share.TwitterShareActivity;

/**
 * The share sheet's plain rows, chosen by kind: 0 circles (its result ends the share), 1 X/Twitter,
 * 2 email, 3 message, 4 QR code, 5 copy link, 6 other apps.
 */
public final class ShareOptionItem extends ShareOption {
    public final int kind;

    public ShareOptionItem(ShareOptionsActivity owner, ShareCellType type, String label, int iconResId, int backgroundResId, int iconBackgroundResId, int textColorResId, int kind) {
        super(owner, type, label, iconResId, backgroundResId, iconBackgroundResId, textColorResId);
        this.kind = kind;
    }

    /** The shared text followed by the short link, each when present. */
    public final String message() {
        ShareContent content = host.shareable;
        if (content.text == null) {
            return content.shortUrl;
        }
        return content.shortUrl == null ? content.text : content.text + "\n" + content.shortUrl;
    }

    @Override
    public final void startShare() {
        ShareContent content = host.shareable;
        switch (this.kind) {
            case 0:
                cleanup();
                return;
            case 1: {
                Intent intent = new Intent(host, TwitterShareActivity.class);
                intent.putExtra("shareable", content.toJson());
                host.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, content.subject);
                intent.putExtra(Intent.EXTRA_TEXT, message());
                host.startActivity(intent);
                return;
            }
            case 3: {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", message());
                host.startActivity(intent);
                return;
            }
            case 4: {
                Intent intent = new Intent(host, QRCodeActivity.class);
                intent.putExtra("url", content.shortUrl);
                host.startActivity(intent);
                return;
            }
            case 5: {
                ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(label, content.shortUrl));
                Toast.makeText(host, R.string.copy_link_msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 6: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, content.subject);
                intent.putExtra(Intent.EXTRA_TEXT, message());
                host.startActivity(Intent.createChooser(intent, label));
                return;
            }
        }
    }

    @Override
    public final void cleanup() {
        host.finish();
    }
}
