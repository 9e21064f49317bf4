/*
 * Binds MainActivity's annotated view fields by looking up each id in the source view and casting
 * it to the field's type, and clears them on unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws when the view is absent or of another type and names the
 * field in the message. The binding keeps its target until unbind.
 */
package com.android.xyzn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.idFragment = Utils.findRequiredViewAsType(source, R.id.id_fragment, "field 'idFragment'", FrameLayout.class);
        target.idRbtn1 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_1, "field 'idRbtn1'", RadioButton
                .class);
        target.idRbtn2 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_2, "field 'idRbtn2'", RadioButton
                .class);
        target.idImgOther = Utils.findRequiredViewAsType(source, R.id.id_img_other, "field 'idImgOther'",
                ImageView.class);
        target.idRbtn3 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_3, "field 'idRbtn3'", RadioButton
                .class);
        target.idRbtn4 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_4, "field 'idRbtn4'", RadioButton
                .class);
        target.idGroup = Utils.findRequiredViewAsType(source, R.id.id_group, "field 'idGroup'", RadioGroup
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.idFragment = null;
        target.idRbtn1 = null;
        target.idRbtn2 = null;
        target.idImgOther = null;
        target.idRbtn3 = null;
        target.idRbtn4 = null;
        target.idGroup = null;

        // Nulling the target makes a second unbind hit the IllegalStateException check above.
        this.target = null;
    }
}
