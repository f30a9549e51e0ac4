package com.lanvalio.companies;

import app.core.BaseActivity;

/**
 * The company editor, opened from the company page with the extra "companyKey". Its form (name,
 * logo and banner, social links, access codes) is not written yet; for now it is the activity its
 * listeners and the keyboard runnable (spherical.b_2 case 11) are handed.
 */
public class CompanyEditActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
}
