/*
 * Dialog that asks for a school, grade and class string and reports the result through
 * SchoolNameInterfaces.refreshName. Closing reports an empty string; confirming reports the typed
 * text.
 */
package com.android.xyzn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.android.xyzn.R;
import com.android.xyzn.interfaces.SchoolNameInterfaces;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.MyToast;

public class SchoolNameDialog extends Dialog {
    /**
     * Called without a null check from both buttons, so the constructor needs a non-null listener.
     */
    private SchoolNameInterfaces schoolNameInterfaces;
    private EditText idEdtSchool;


    public SchoolNameDialog(@NonNull Context context, SchoolNameInterfaces schoolNameInterfaces) {
        super(context, R.style.dialog);
        this.schoolNameInterfaces = schoolNameInterfaces;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_school);
        idEdtSchool = findViewById(R.id.id_edt_school);

        findViewById(R.id.id_tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing always reports an empty string. A blank field on confirm is stopped
                // below, so an empty value reaches the listener only from this button.
                schoolNameInterfaces.refreshName("");
                dismiss();
            }
        });

        findViewById(R.id.id_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the dialog open; refreshName is not called
                // in that case.
                if (Utils.isEmpty(idEdtSchool.getText().toString())) {
                    MyToast.showShortToast(getContext(), "还未输入学校/年级/班级");
                } else {
                    schoolNameInterfaces.refreshName(idEdtSchool.getText().toString());
                    dismiss();

                }
            }
        });
    }
}
