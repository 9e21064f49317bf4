/*
 * Shows the information list screen by inflating its layout, and adds nothing beyond what
 * BaseActivity provides.
 */
package com.android.xyzn.activity.information;

import android.os.Bundle;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;

public class InformationListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_list_layout);
    }
}
