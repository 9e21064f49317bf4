/*
 * Shows the user record from the USER_INFO extra and lets the user change school, nianji, class
 * and remark. onCreate binds the views, fills them through initView and then attaches handlers in
 * initClick. The school, nianji and class rows each start a selecter screen for a result.
 * onActivityResult copies the chosen name into the row and the chosen id into the shared id
 * fields, which the next selecter launch reads. The remark row opens a SchoolNameDialog that
 * reports back through refreshName.
 */
package com.android.xyzn.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.UserBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.interfaces.SchoolNameInterfaces;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.dialog.SchoolNameDialog;

/**
 * 个人信息
 */
public class MyInfoActivity extends BaseActivity implements SchoolNameInterfaces {

    /**
     * Request codes that tell onActivityResult which selecter answered; they only need to differ
     * from one another.
     */
    private static final int SELECT_SCHOOL = 1;
    private static final int SELECT_NIANJI = 2;
    private static final int SELECT_BANJI = 3;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv)
    TextView titlebarTv;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.id_tv_name)
    EditText idTvName;
    @BindView(R.id.id_tv_sex)
    TextView idTvSex;
    @BindView(R.id.id_tv_time)
    TextView idTvTime;
    @BindView(R.id.id_tv_city)
    TextView idTvCity;
    @BindView(R.id.id_tv_school)
    TextView idTvSchool;
    @BindView(R.id.id_tv_nianji)
    TextView idTvNianji;
    @BindView(R.id.id_tv_banji)
    TextView idTvBanji;
    @BindView(R.id.id_layout_name)
    LinearLayout idLayoutName;
    @BindView(R.id.id_layout_sex)
    LinearLayout idLayoutSex;
    @BindView(R.id.id_layout_birthday)
    LinearLayout idLayoutBirthday;
    @BindView(R.id.id_layout_city)
    LinearLayout idLayoutCity;
    @BindView(R.id.id_layout_school)
    LinearLayout idLayoutSchool;
    @BindView(R.id.id_layout_nianji)
    LinearLayout idLayoutNianji;
    @BindView(R.id.id_layout_banji)
    LinearLayout idLayoutBanji;
    @BindView(R.id.id_layout_head)
    LinearLayout idLayoutHead;
    @BindView(R.id.id_img_head)
    ImageView idImgHead;
    @BindView(R.id.id_tv_remark)
    TextView idTvRemark;
    @BindView(R.id.id_layout_remark)
    LinearLayout idLayoutRemark;
    @BindView(R.id.id_remark_view)
    View idRemarkView;
    @BindView(R.id.id_view_nianji)
    View idViewNianji;
    @BindView(R.id.id_view_banji)
    View idViewBanji;

    /**
     * Ids handed to the selecter screens; never null, as they end up as request parameters.
     */
    private String county_id = "";
    private String school_id = "";
    private String grade_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);

        new TitleBuilder(mAc)
                .setLeftImage(R.drawable.ic_go_back)
                .setTitleText("个人信息")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The extra must be present, because initView reads the record without a null check.
        UserBean.DataBean.UserInfoBean userInfo =
                (UserBean.DataBean.UserInfoBean) getIntent().getSerializableExtra("USER_INFO");
        initView(userInfo);
        initClick();
    }

    /**
     * Every value passes through text(), so the three ids never hold null. They are seeded from
     * the record so that each selecter starts from the user's current county, school and nianji.
     */
    private void initView(UserBean.DataBean.UserInfoBean userInfo) {
        idTvName.setText(text(userInfo.getReal_name()));
        idTvSex.setText(text(userInfo.getSex()));
        idTvTime.setText(text(userInfo.getBirthday()));
        idTvCity.setText(text(userInfo.getCity()));
        idTvSchool.setText(text(userInfo.getSchool()));
        idTvNianji.setText(text(userInfo.getGrade()));
        idTvBanji.setText(text(userInfo.getClass_name()));
        idTvRemark.setText(text(userInfo.getRemark()));
        // The avatar path from the record is appended to Api.BASE_URL exactly as it is.
        GlideUtils.loadImageHead(mAc, Api.BASE_URL + userInfo.getShowAvatar(), idImgHead);
        county_id = text(userInfo.getCounty_id());
        school_id = text(userInfo.getSchool_id());
        grade_id = text(userInfo.getGrade_id());
    }

    /**
     * The listeners read the id fields at click time, not when they are attached, so a school
     * chosen earlier in the same visit is what the class selecter receives.
     */
    private void initClick() {
        idLayoutSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The school list is scoped by the county. county_id is only set from the record
                // and never changes on this screen.
                Intent intent = new Intent(mAc, SelecterSchoolActivity.class);
                intent.putExtra(SelecterSchoolActivity.COUNTY_ID, county_id);
                startActivityForResult(intent, SELECT_SCHOOL);
            }
        });
        idLayoutNianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mAc, SelecterNianjiActivity.class), SELECT_NIANJI);
            }
        });
        idLayoutBanji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Class choices depend on both the current school and the nianji, which is why
                // choosing either one clears the class text in onActivityResult.
                Intent intent = new Intent(mAc, SelecterClassActivity.class);
                intent.putExtra(SelecterClassActivity.SCHOOL_ID, school_id);
                intent.putExtra(SelecterClassActivity.GRADE_ID, grade_id);
                startActivityForResult(intent, SELECT_BANJI);
            }
        });
        idLayoutRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SchoolNameDialog(mAc, MyInfoActivity.this).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled answer, or one without data, leaves every field as it was.
        if (resultCode == RESULT_OK && data != null) {
            // Example: picking a school sets school_id and the school label and blanks the class
            // label. A class pick after that sends the new school_id together with the unchanged
            // grade_id.
            switch (requestCode) {
                case SELECT_SCHOOL:
                    school_id = text(data.getStringExtra(SelecterSchoolActivity.SCHOOL_ID));
                    idTvSchool.setText(text(data.getStringExtra(SelecterSchoolActivity.SCHOOL_NAME)));
                    // A class belongs to one school, so the old one no longer applies.
                    idTvBanji.setText("");
                    break;
                case SELECT_NIANJI:
                    // The nianji selecter returns its id under BANJI_ID and its name under
                    // BANJI_NAME. The id becomes grade_id for the next class lookup.
                    grade_id = text(data.getStringExtra(SelecterNianjiActivity.BANJI_ID));
                    idTvNianji.setText(text(data.getStringExtra(SelecterNianjiActivity.BANJI_NAME)));
                    idTvBanji.setText("");
                    break;
                case SELECT_BANJI:
                    // Only the label changes; this screen keeps no class id.
                    idTvBanji.setText(text(data.getStringExtra(SelecterClassActivity.CLASS_NAME)));
                    break;
            }
        }
    }

    @Override
    public void refreshName(String params) {
        // "" means the dialog was closed without a name.
        if (!Utils.isEmpty(params)) {
            idTvRemark.setText(params);
        }
    }

    /**
     * Maps null to an empty string; it is used for every server or result string before that
     * string is shown or stored.
     */
    private String text(String s) {
        return s == null ? "" : s;
    }
}
