// Stands in for the Places SDK's search screen (the Places service can't be reached here): it answers as Places does when nothing is found or the user cancels, RESULT_CANCELED with no place.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;

public class AutocompleteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
