/*
 * Shows the phone-update layout and nothing more; no views are bound and no listeners or requests
 * are set up.
 */
package com.android.xyzn.activity.my;

import android.os.Bundle;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;

public class UpdatePhoneActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_phone_layout);

    }
}
