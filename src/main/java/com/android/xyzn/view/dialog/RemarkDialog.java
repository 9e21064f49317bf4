/*
 * Dialog for entering a remark tied to the id given by the caller. Confirming hands the id and
 * text to StringInterface.twoString and closes the dialog; closing discards the input without
 * calling back.
 */
package com.android.xyzn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.interfaces.StringInterface;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.MyToast;

// 备注
public class RemarkDialog extends Dialog {
    private TextView idTvRight;
    private EditText idEdtRemark;
    /**
     * Not read by this class; it is passed back unchanged as the first argument of twoString.
     */
    private String id;
    private StringInterface stringInterface;
    private TextView idTvClose;

    public RemarkDialog(@NonNull Context context, String id, StringInterface stringInterface) {
        super(context, R.style.dialog);
        this.id = id;
        this.stringInterface = stringInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remark);
        idTvRight = findViewById(R.id.id_tv_right);
        idTvClose = findViewById(R.id.id_tv_close);
        idEdtRemark = findViewById(R.id.id_edt_remark);

        // With empty input the toast shows and the dialog stays open; with a null stringInterface
        // nothing is reported.
        idTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation happens only inside this check, so without a listener the button
                // closes the dialog even when the field is empty.
                if (stringInterface != null) {
                    if (Utils.isEmpty(idEdtRemark.getText().toString())) {
                        MyToast.showShortToast(getContext(), "还未输入备注");
                        return;
                    } else {
                        // The text is passed exactly as typed, with no trimming in this code.
                        stringInterface.twoString(id, idEdtRemark.getText().toString());
                    }
                }
                dismiss();
            }
        });


        idTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
