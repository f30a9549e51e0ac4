/*
 * Handles taps on the company edit screen. One listener class serves several buttons, and the
 * action number fixed at construction picks the branch in onClick. Depending on that number, a tap
 * closes the screen, runs a completion (asking first which events an access code applies to),
 * opens the photo picker with pickingLogo set true or false, offers the social networks not yet
 * linked, or edits one network link. The branches work on the activity passed in, reading and
 * setting its fields such as pickingLogo and socialLinks directly.
 */
package app.companies;

import android.view.View;

import com.lanvalio.android.R;
import com.lanvalio.companies.CompanyEditActivity;

import app.event.ui.PinCodeField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui2.DialogDismissListener;
import app.ui2.ConfirmDialogClickListener;

import app.core2.Completion;

import app.core.PhotoUploader;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import j9.MapUtils;

public final class CompanyEditClickListener implements View.OnClickListener {
    public final CompanyEditActivity activity;
    /**
     * Selects the branch in onClick: 0 closes, 1 confirms, 2 and 3 open the picker, 4 lists
     * unlinked networks, 5 to 8 edit one network each, and any other value edits the web link.
     */
    public final int action;

    public CompanyEditClickListener(CompanyEditActivity companyEditActivity, int i) {
        this.action = i;
        this.activity = companyEditActivity;
    }

    @Override
    public final void onClick(View view) {
        CompanyEditActivity companyEditActivity = this.activity;
        switch (this.action) {
            case 0:
                int i2 = CompanyEditActivity.DEFAULT_INDEX;
                companyEditActivity.finish();
                return;
            case 1:
                int i3 = CompanyEditActivity.DEFAULT_INDEX;
                // Built up front so every exit of this branch runs the same completion, either
                // right away with null or later from one of the dialog buttons.
                Completion completion = new Completion(companyEditActivity, 4);
                boolean askForScope = false;
                if (companyEditActivity.isPinCodeEnabled()) {
                    PinCodeField pinCodeField = companyEditActivity.pinCodeField;
                    Integer pinCode;
                    // A missing field or missing pin maps to -1, so only a stored pin of 0 or more
                    // counts as set. For example, a pin of 1234 leads to the scope dialog, while a
                    // null pin leaves askForScope false.
                    askForScope = ((pinCodeField == null || (pinCode = pinCodeField.pinCode) == null) ? -1 : pinCode.intValue()) >= 0;
                }
                // When the first pin is not in play the second pin decides: if its feature is
                // disabled or its value resolves below 0, the completion runs with null and no
                // dialog appears.
                if (!askForScope) {
                    if (!companyEditActivity.isSecondPinCodeEnabled()) {
                        completion.invoke(null);
                        return;
                    }
                    PinCodeField pinCodeField2 = companyEditActivity.secondPinCodeField;
                    Integer pinCode2;
                    if (((pinCodeField2 == null || (pinCode2 = pinCodeField2.pinCode) == null) ? -1 : pinCode2.intValue()) < 0) {
                        completion.invoke(null);
                        return;
                    }
                }
                // Ask whether the access code applies to all events or only to new ones
                SafeAlertDialogBuilder dialogBuilder = new SafeAlertDialogBuilder(companyEditActivity);
                dialogBuilder.setTitle(companyEditActivity.getString(R.string.apply_access_code_title));
                dialogBuilder.setMessage(companyEditActivity.getString(R.string.apply_access_code_company_desc));
                // The all-events and new-events buttons hand the same completion to
                // ConfirmDialogClickListener with different modes, 2 and 3, so the user's choice
                // travels as that mode number.
                dialogBuilder.setNegativeButton(companyEditActivity.getString(R.string.all_events), new ConfirmDialogClickListener(2, completion));
                dialogBuilder.setPositiveButton(companyEditActivity.getString(R.string.new_events), new ConfirmDialogClickListener(3, completion));
                dialogBuilder.setNeutralButton(companyEditActivity.getString(R.string.cancel), new DialogDismissListener(11));
                dialogBuilder.show();
                return;
            case 2:
                int i4 = CompanyEditActivity.DEFAULT_INDEX;
                // pickingLogo is set before the picker opens and stays set even when photoUploader
                // is null and nothing is shown; case 3 takes the same path with the flag false.
                companyEditActivity.pickingLogo = true;
                PhotoUploader photoUploader = companyEditActivity.photoUploader;
                if (photoUploader != null) {
                    photoUploader.showPickerChooser();
                    return;
                }
                return;
            case 3:
                int i5 = CompanyEditActivity.DEFAULT_INDEX;
                companyEditActivity.pickingLogo = false;
                PhotoUploader photoUploader2 = companyEditActivity.photoUploader;
                if (photoUploader2 != null) {
                    photoUploader2.showPickerChooser();
                    return;
                }
                return;
            case 4:
                int i6 = CompanyEditActivity.DEFAULT_INDEX;
                SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(companyEditActivity);
                String[] networks = {"instagram", "twitter", "facebook", "tiktok", "web"};
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // Walks the five fixed network keys in order. A key is offered when it is absent
                // from socialLinks, when its entry is not a Map, or when its url is null or empty;
                // for example, an entry of {url: ""} is still offered.
                for (int i7 = 0; i7 < 5; i7++) {
                    String str = networks[i7];
                    LinkedHashMap linkedHashMap = companyEditActivity.socialLinks;
                    boolean containsKey = linkedHashMap != null ? linkedHashMap.containsKey(str) : false;
                    if (containsKey) {
                        LinkedHashMap linkedHashMap2 = companyEditActivity.socialLinks;
                        Object value = linkedHashMap2 != null ? MapUtils.getValue(str, linkedHashMap2) : null;
                        Map link = value instanceof Map ? (Map) value : null;
                        if (link != null) {
                            String url = (String) MapUtils.getValue("url", link);
                            containsKey = url != null && url.length() > 0;
                        } else {
                            containsKey = false;
                        }
                    }
                    if (!containsKey) {
                        // Keys and labels are appended together, so position n of the label array
                        // shown in the dialog lines up with position n of the key list passed
                        // along with the item listener.
                        arrayList.add(str);
                        // The label is the social_link format string filled with the network name,
                        // whose string resource id is looked up in socialLabels by key.
                        String string = companyEditActivity.getString(R.string.social_link, companyEditActivity.getString(((Number) MapUtils.getValue(str, companyEditActivity.socialLabels)).intValue()));
                        arrayList2.add(string);
                    }
                }
                safeAlertDialogBuilder.setItems((CharSequence[]) arrayList2.toArray(new String[0]), new com.google.android.exoplayer2.ui.q_2(5, companyEditActivity, arrayList));
                safeAlertDialogBuilder.setTitle(R.string.add_social_networks);
                // Cancel has no listener, so it only closes the dialog.
                safeAlertDialogBuilder.setNegativeButton(R.string.cancel, null);
                safeAlertDialogBuilder.show();
                return;
            case 5:
                int i8 = CompanyEditActivity.DEFAULT_INDEX;
                companyEditActivity.editSocialLink("instagram");
                return;
            case 6:
                int i9 = CompanyEditActivity.DEFAULT_INDEX;
                companyEditActivity.editSocialLink("twitter");
                return;
            case 7:
                int i10 = CompanyEditActivity.DEFAULT_INDEX;
                companyEditActivity.editSocialLink("facebook");
                return;
            case 8:
                int i11 = CompanyEditActivity.DEFAULT_INDEX;
                companyEditActivity.editSocialLink("tiktok");
                return;
            // Any action not matched above, including 9, edits the web link.
            default:
                int i12 = CompanyEditActivity.DEFAULT_INDEX;
                companyEditActivity.editSocialLink("web");
                return;
        }
    }
}
