/*
 * Lets the user edit one stored problem (its image, description, subject, problem type and answer)
 * and save it back to the server. onCreate reads the problem id from the intent, builds the
 * adapters and posts a load request. The response fills photoInfoBean, and initTixing copies it
 * into the lists and views. Click handlers and activity results then change shared fields such as
 * subject_id, tixingType, judgeDaan, timuPhoto and jiedaPhoto. initSave reads those fields plus
 * the edit texts to build the save request, and each image upload or rotation replaces the stored
 * server path.
 */
package com.android.xyzn.activity.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.android.xyzn.R;
import com.android.xyzn.activity.ImageCropActivity;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.ChoiceQuestionBean;
import com.android.xyzn.bean.PhotoInfoBean;
import com.android.xyzn.bean.PhotoTixingBean;
import com.android.xyzn.bean.UpdateImgBean;
import com.android.xyzn.bean.UploadImgBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.CameraUtils;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UpdatePhotoActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv)
    TextView titlebarTv;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.id_layout_top)
    LinearLayout idLayoutTop;
    @BindView(R.id.id_recycler_kemu)
    RecyclerView idRecyclerKemu;
    @BindView(R.id.id_img_photo)
    ImageView idImgPhoto;
    @BindView(R.id.id_edt_lijie)
    EditText idEdtLijie;
    @BindView(R.id.id_recycler_tixing)
    RecyclerView idRecyclerTixing;
    @BindView(R.id.id_tv_selecter)
    TextView idTvSelecter;
    @BindView(R.id.id_layout_selecter)
    RelativeLayout idLayoutSelecter;
    @BindView(R.id.id_layout_add_selectr)
    LinearLayout idLayoutAddSelectr;
    @BindView(R.id.id_tv_judge_x)
    TextView idTvJudgeX;
    @BindView(R.id.id_tv_judge_y)
    TextView idTvJudgeY;
    @BindView(R.id.id_layout_judge)
    LinearLayout idLayoutJudge;
    @BindView(R.id.id_edt_jieda)
    EditText idEdtJieda;
    @BindView(R.id.id_img_jieda)
    ImageView idImgJieda;
    @BindView(R.id.id_layout_jieda)
    LinearLayout idLayoutJieda;
    @BindView(R.id.id_recycler_choice)
    RecyclerView idRecyclerChoice;
    @BindView(R.id.id_tv_xz)
    TextView idTvXz;
    @BindView(R.id.id_tv_tijiao)
    TextView idTvTijiao;
    @BindView(R.id.id_tv_xz1)
    TextView idTvXz1;
    @BindView(R.id.id_switch_answer)
    Switch idSwitchAnswer;
    @BindView(R.id.id_switch_photo)
    Switch idSwitchPhoto;
    private LayoutInflater inflater;
    /**
     * One parser is shared by the load, rotate and save callbacks; uploadFile creates its own.
     */
    private Gson gson = new Gson();
    private PhotoInfoBean photoInfoBean;
    private CommonAdapter<PhotoInfoBean.DataBean.SubjectBean> kemuAdapter;
    private CommonAdapter<PhotoTixingBean> tixingAdapter;
    private CommonAdapter<ChoiceQuestionBean> choiceAdapter;
    /**
     * The same list object is handed to kemuAdapter, so refilling it and calling
     * notifyDataSetChanged is how subjects reach the screen.
     */
    private ArrayList<PhotoInfoBean.DataBean.SubjectBean> kemuList = new ArrayList<>();
    /**
     * Backs tixingAdapter; initTixing appends its five type entries here, and the adapter's
     * positions index into it.
     */
    private ArrayList<PhotoTixingBean> tixingList = new ArrayList<>();
    /**
     * Backs choiceAdapter; initView fills it with A to F before any answer is matched against it.
     */
    private ArrayList<ChoiceQuestionBean> choiceList = new ArrayList<>();
    /**
     * Current problem type key ("select", "text", "judge", "textarea" or "recall"); it drives both
     * selecterTixing and the answer part of initSave.
     */
    private String tixingType = "";
    /**
     * Only read in this class, so every branch guarded by it runs and have_answer is always sent
     * as "true".
     */
    private boolean openDaan = true;
    /**
     * True means the textarea answer is an image (jiedaPhoto), false means it is the text in
     * idEdtJieda.
     */
    private boolean openPhoto = false;
    /**
     * Holds the server-relative path; it is prefixed with Api.BASE_URL only when loading the
     * image.
     */
    private String timuPhoto = "";//一张图片的路径
    private String jiedaPhoto = "";//一张图片的路径
    private String subject_id = "";//科目ID
    /**
     * Row count sent as answer[textNum]; it is set by inittiankong and by the picker so it matches
     * the rows built.
     */
    private int tiankongNum = 0;
    /**
     * "1" and "-1" are the two values the buttons set; initSave sends it unchanged for judge
     * problems.
     */
    private String judgeDaan = "-1";
    /**
     * Problem id from the intent, sent with both the load and the save request.
     */
    private String timu_id = "";
    /**
     * Must stay 101 to match the case in UpdatePhotoActivity$$PermissionProxy, which maps the
     * result to requestSuccess or requestError.
     */
    private static final int PERMISSIONS_READ_EXTERNAL_STORAGE = 101;
    /**
     * Last Matisse selection; only its first Uri is passed on to cropping.
     */
    List<Uri> mSelected;
    /**
     * Request codes for TakePhotoActivity; onActivityResult uses them to tell a problem image from
     * an answer image.
     */
    public static final int PHOTO_TIMU_RETURN = 1212;
    public static final int PHOTO_DAAN_RETURN = 1213;
    public static final String TIMU_ID = "TIMU_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_photo_layout);
        // Views must be bound before TitleBuilder and the init methods touch them.
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setTitleText("题本").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inflater = getLayoutInflater();
        timu_id = getIntent().getStringExtra(TIMU_ID);
        // Dismissed in either callback of initHttp.
        showProgressDialog();
        // Order matters: choiceList and the adapters must exist before initHttp's response reaches
        // initTixing, which marks choices and notifies the adapters.
        initView();
        initClick();
        initAdapter();
        initHttp();
    }

    //拍照图片,题型，文字更新
    private void initTixing() {
        // Runs only after a successful load, so photoInfoBean is set; it copies the server data
        // into the fields read later by initSave.
        PhotoInfoBean.DataBean.ProbleminfoBean probleminfo = photoInfoBean.getData().getProbleminfo();
        PhotoInfoBean.DataBean.ProblemAnswersBean problem_answers = photoInfoBean.getData().getProblem_answers();
        subject_id = probleminfo.getSubject_id();
        tixingType = probleminfo.getProblem_type();
        //图片
        timuPhoto = probleminfo.getProblem_image();
        //题目描述
        idEdtLijie.setText(probleminfo.getProblem_desc() + "");
        //拼接图片路径
        GlideUtils.loadImage(mAc, Api.BASE_URL + probleminfo.getProblem_image(), idImgPhoto);
        //是否展示题解
        idSwitchAnswer.setChecked(openDaan);
        //展示科目，选中科目
        kemuList.clear();
        // Adds the server's subjects, then marks the one whose id equals the problem's subject_id;
        // with ids "3","5","7" and subject_id "5", only the second item is highlighted.
        kemuList.addAll(photoInfoBean.getData().getSubject());
        for (int i = 0; i < kemuList.size(); i++) {
            PhotoInfoBean.DataBean.SubjectBean subjectBean = kemuList.get(i);
            if (subjectBean.getId().equals(probleminfo.getSubject_id())) {
                subjectBean.setIsclick(true);
            }
        }
        kemuAdapter.notifyDataSetChanged();

        //题型
        PhotoInfoBean.DataBean.ProblemTypeBean problem_type = photoInfoBean.getData().getProblem_type();
        // The five type entries are built unselected and in a fixed order; the one matching
        // problem_type is flagged below before they are appended.
        PhotoTixingBean photoTixingBean1 = new PhotoTixingBean("select", problem_type.getSelect(), false);
        PhotoTixingBean photoTixingBean2 = new PhotoTixingBean("text", problem_type.getText(), false);
        PhotoTixingBean photoTixingBean3 = new PhotoTixingBean("judge", problem_type.getJudge(), false);
        PhotoTixingBean photoTixingBean4 = new PhotoTixingBean("textarea", problem_type.getTextarea(), false);
        PhotoTixingBean photoTixingBean5 = new PhotoTixingBean("recall", problem_type.getRecall(), false);
        //题型
        if (probleminfo.getProblem_type().equals("select")) {
            photoTixingBean1.setIsclick(true);
            //选择题答案
            if (openDaan) {
                if (problem_answers.getSelect() != null) {
                    // Each stored answer name is compared with every option; answers ["A","C"]
                    // mark options A and C, and names outside A to F match nothing.
                    for (int i = 0; i < problem_answers.getSelect().size(); i++) {
                        for (int j = 0; j < choiceList.size(); j++) {
                            ChoiceQuestionBean choiceQuestionBean = choiceList.get(j);
                            if (problem_answers.getSelect().get(i).equals(choiceQuestionBean.getName())) {
                                choiceQuestionBean.setIsclick(true);
                            }
                        }
                    }
                    choiceAdapter.notifyDataSetChanged();
                }
            }

        } else if (probleminfo.getProblem_type().equals("text")) {
            //填空题
            if (openDaan) {
                if (problem_answers.getText() != null) {
                    // Shows the stored row count in the picker label, while inittiankong builds
                    // one row per stored answer.
                    idTvSelecter.setText(problem_answers.getTextNum() + "");
                    inittiankong(problem_answers.getText());
                }
            }
            photoTixingBean2.setIsclick(true);
        } else if (probleminfo.getProblem_type().equals("judge")) {
            //判断题
            photoTixingBean3.setIsclick(true);
            if (openDaan) {
                // The answer is turned into a string so it can be compared with "1" and "-1"; any
                // other value leaves both buttons in their default style.
                judgeDaan = problem_answers.getJudge() + "";
                if ("1".equals(judgeDaan)) {
                    idTvJudgeY.setTextColor(getResources().getColor(R.color.photo_kemu));
                    idTvJudgeY.setBackgroundResource(R.drawable.shape_kemu_photo_click);
                    idTvJudgeX.setTextColor(getResources().getColor(R.color.kemu_no_click));
                    idTvJudgeX.setBackgroundResource(R.drawable.shape_kemu_photo_no_click);
                } else if ("-1".equals(judgeDaan)) {
                    idTvJudgeX.setTextColor(getResources().getColor(R.color.photo_kemu));
                    idTvJudgeX.setBackgroundResource(R.drawable.shape_kemu_photo_click);
                    idTvJudgeY.setTextColor(getResources().getColor(R.color.kemu_no_click));
                    idTvJudgeY.setBackgroundResource(R.drawable.shape_kemu_photo_no_click);
                }
            }
        } else if (probleminfo.getProblem_type().equals("textarea")) {
            //解答题
            photoTixingBean4.setIsclick(true);
            if (openDaan) {
                // have_images picks image or text mode. setChecked can also trigger the switch
                // listener registered in initClick, which sets the same visibility as the code
                // below.
                openPhoto = problem_answers.isHave_images();
                idSwitchPhoto.setChecked(openPhoto);
                if (openPhoto) {
                    //图片
                    jiedaPhoto = problem_answers.getImages() + "";
                    idEdtJieda.setVisibility(View.GONE);
                    idTvXz1.setVisibility(View.VISIBLE);
                    idImgJieda.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(mAc, Api.BASE_URL + problem_answers.getImages(), idImgJieda);
                } else {
                    //文字
                    idEdtJieda.setVisibility(View.VISIBLE);
                    idImgJieda.setVisibility(View.GONE);
                    idTvXz1.setVisibility(View.GONE);
                    idEdtJieda.setText(problem_answers.getTextarea() + "");
                }
            }
        } else if (probleminfo.getProblem_type().equals("recall")) {
            //回忆题
            photoTixingBean5.setIsclick(true);
        }
        // Appended after the flags are set, so the adapter draws the correct item as selected.
        tixingList.add(photoTixingBean1);
        tixingList.add(photoTixingBean2);
        tixingList.add(photoTixingBean3);
        tixingList.add(photoTixingBean4);
        tixingList.add(photoTixingBean5);
        tixingAdapter.notifyDataSetChanged();
        // tixingType was set from problem_type above, so this shows the answer section for the
        // loaded type.
        selecterTixing();
    }

    //初始化填空题答案
    private void inittiankong(ArrayList<String> text) {
        // Clears old rows and adds one filled row per stored answer; three answers give rows
        // labelled 1 to 3 holding those texts.
        idLayoutAddSelectr.removeAllViews();
        for (int i = 0; i < text.size(); i++) {
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.selecter_view_add, null);
            TextView idtvNum = (TextView) view.findViewById(R.id.id_tv_num);
            EditText idedtSelcter = (EditText) view.findViewById(R.id.id_edt_selecter);
            idtvNum.setText("填空题" + (i + 1));
            idedtSelcter.setText(text.get(i) + "");
            idLayoutAddSelectr.addView(view);
        }
        //填空数量与已有答案保持一致
        tiankongNum = text.size();
    }

    /**
     * Registers every click handler; it runs before the load, so the handlers exist when
     * initTixing sets the switch.
     */
    private void initClick() {
        //是否展示图片
        idSwitchPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openPhoto = true;
                    idTvXz1.setVisibility(View.VISIBLE);
                    idEdtJieda.setVisibility(View.GONE);
                    idImgJieda.setVisibility(View.VISIBLE);
                } else {
                    openPhoto = false;
                    idTvXz1.setVisibility(View.GONE);
                    idEdtJieda.setVisibility(View.VISIBLE);
                    idImgJieda.setVisibility(View.GONE);
                }
            }
        });
        idTvSelecter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the 1 to 19 picker, which rebuilds the answer rows.
                onOptionPicker(idTvSelecter);
            }
        });
        // The result returns to onActivityResult with PHOTO_TIMU_RETURN and uploads as the problem
        // image.
        idImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                if (CameraUtils.checkCameraHardware(mAc)) {
                    Intent i = new Intent(mAc, TakePhotoActivity.class);
                    startActivityForResult(i, PHOTO_TIMU_RETURN);
                } else {
                    getPermissions();
                }
            }
        });
        // Same flow as the problem image, but PHOTO_DAAN_RETURN makes the upload replace
        // jiedaPhoto.
        idImgJieda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                if (CameraUtils.checkCameraHardware(mAc)) {
                    Intent i = new Intent(mAc, TakePhotoActivity.class);
                    startActivityForResult(i, PHOTO_DAAN_RETURN);
                } else {
                    getPermissions();
                }
            }
        });
        // The two judge buttons act as a pair: each sets judgeDaan ("-1" here, "1" for idTvJudgeY)
        // and swaps the highlighted style onto itself.
        idTvJudgeX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeDaan = "-1";
                idTvJudgeX.setTextColor(getResources().getColor(R.color.photo_kemu));
                idTvJudgeX.setBackgroundResource(R.drawable.shape_kemu_photo_click);
                idTvJudgeY.setTextColor(getResources().getColor(R.color.kemu_no_click));
                idTvJudgeY.setBackgroundResource(R.drawable.shape_kemu_photo_no_click);

            }
        });
        idTvJudgeY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeDaan = "1";
                idTvJudgeY.setTextColor(getResources().getColor(R.color.photo_kemu));
                idTvJudgeY.setBackgroundResource(R.drawable.shape_kemu_photo_click);
                idTvJudgeX.setTextColor(getResources().getColor(R.color.kemu_no_click));
                idTvJudgeX.setBackgroundResource(R.drawable.shape_kemu_photo_no_click);
            }
        });
        // idTvXz rotates the problem image (timuPhoto) and idTvXz1 rotates the answer image
        // (jiedaPhoto); rotateImg dismisses the dialog.
        idTvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                rotateImg(true);
            }
        });
        idTvXz1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                rotateImg(false);
            }
        });
        // initSave dismisses this dialog in both of its callbacks.
        idTvTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                initSave();
            }
        });
    }

    //旋转图片
    private void rotateImg(final boolean isOne) {
        // Sends the current path, and on success stores the path the server returns. A later save
        // therefore sends the rotated image, and rotating twice acts on the result of the first
        // rotation.
        HttpRequest.postUrl(Api.ROTATE_IMG).addParams("path", isOne ? timuPhoto : jiedaPhoto).execute(new PostProcess.StringCallBack() {

            @Override
            public void onResponse(String json) {
                dismissProgressDialog();
                boolean checkCode = Utils.checkCode(mAc, json);
                if (checkCode) {
                    UpdateImgBean updateImgBean = gson.fromJson(json, UpdateImgBean.class);
                    if (isOne) {
                        timuPhoto = updateImgBean.getData().getPath();
                        GlideUtils.loadImage(mAc, Api.BASE_URL + timuPhoto, idImgPhoto, R.drawable.ic_photo_zw);
                    } else {
                        jiedaPhoto = updateImgBean.getData().getPath();
                        GlideUtils.loadImage(mAc, Api.BASE_URL + jiedaPhoto, idImgJieda, R.drawable.ic_photo_zw);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * All three adapters share one item layout and show a selected or plain style from each item's
     * isclick flag. They keep references to the field lists, so later changes to those lists
     * appear after notifyDataSetChanged.
     */
    private void initAdapter() {
        //科目
        kemuAdapter = new CommonAdapter<PhotoInfoBean.DataBean.SubjectBean>(mAc, R.layout.item_photo_kemu_list, kemuList) {
            @Override
            protected void convert(ViewHolder holder, final PhotoInfoBean.DataBean.SubjectBean subjectBean, final int position) {
                TextView idTvKemu = holder.getView(R.id.id_tv_kemu);
                idTvKemu.setText(subjectBean.getTitle());
                if (subjectBean.isclick()) {
                    idTvKemu.setTextColor(getResources().getColor(R.color.photo_kemu));
                    idTvKemu.setBackgroundResource(R.drawable.shape_kemu_photo_click);
                } else {
                    idTvKemu.setTextColor(getResources().getColor(R.color.kemu_no_click));
                    idTvKemu.setBackgroundResource(R.drawable.shape_kemu_photo_no_click);
                }
                idTvKemu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // subject_id is set on every tap. The clear-then-set below keeps exactly
                        // one subject highlighted, and tapping the selected one changes nothing.
                        subject_id = subjectBean.getId();
                        if (!subjectBean.isclick()) {
                            for (int i = 0; i < kemuList.size(); i++) {
                                kemuList.get(i).setIsclick(false);
                            }
                            kemuList.get(position).setIsclick(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        // Subjects and types use four columns; choices use six, so A to F fit in one row.
        idRecyclerKemu.setLayoutManager(new GridLayoutManager(mAc, 4));
        idRecyclerKemu.setAdapter(kemuAdapter);

        //可选题型
        tixingAdapter = new CommonAdapter<PhotoTixingBean>(mAc, R.layout.item_photo_kemu_list, tixingList) {
            @Override
            protected void convert(ViewHolder holder, final PhotoTixingBean photoTixingBean, final int position) {
                TextView idTvKemu = holder.getView(R.id.id_tv_kemu);
                idTvKemu.setText(photoTixingBean.getName());
                if (photoTixingBean.isclick()) {
                    idTvKemu.setTextColor(getResources().getColor(R.color.photo_kemu));
                    idTvKemu.setBackgroundResource(R.drawable.shape_kemu_photo_click);
                } else {
                    idTvKemu.setTextColor(getResources().getColor(R.color.kemu_no_click));
                    idTvKemu.setBackgroundResource(R.drawable.shape_kemu_photo_no_click);
                }
                idTvKemu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection like the subjects; it also updates tixingType and calls
                        // selecterTixing so the matching answer section appears at once.
                        if (!photoTixingBean.isclick()) {
                            for (int i = 0; i < tixingList.size(); i++) {
                                tixingList.get(i).setIsclick(false);
                            }
                            tixingList.get(position).setIsclick(true);
                            tixingType = tixingList.get(position).getType();
                            selecterTixing();
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        idRecyclerTixing.setLayoutManager(new GridLayoutManager(mAc, 4));
        idRecyclerTixing.setAdapter(tixingAdapter);

        //选择题
        choiceAdapter = new CommonAdapter<ChoiceQuestionBean>(mAc, R.layout.item_photo_kemu_list, choiceList) {
            @Override
            protected void convert(ViewHolder holder, final ChoiceQuestionBean choiceQuestionBean, final int position) {
                TextView idTvKemu = holder.getView(R.id.id_tv_kemu);
                idTvKemu.setText(choiceQuestionBean.getName());
                if (choiceQuestionBean.isclick()) {
                    idTvKemu.setTextColor(getResources().getColor(R.color.photo_kemu));
                    idTvKemu.setBackgroundResource(R.drawable.shape_kemu_photo_click);
                } else {
                    idTvKemu.setTextColor(getResources().getColor(R.color.kemu_no_click));
                    idTvKemu.setBackgroundResource(R.drawable.shape_kemu_photo_no_click);
                }
                idTvKemu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choices toggle on their own, so several options can be selected and all
                        // of them are sent on save.
                        choiceList.get(position).setIsclick(!choiceQuestionBean.isclick());
                        notifyDataSetChanged();
                    }
                });
            }
        };
        idRecyclerChoice.setLayoutManager(new GridLayoutManager(mAc, 6));
        idRecyclerChoice.setAdapter(choiceAdapter);


    }

    private void initHttp() {
        // Loads the problem by timu_id; on a failed check or an error the dialog is dismissed and
        // the views stay empty.
        HttpRequest.postUrl(Api.INDEX_PORBLEM).addParams("id", timu_id).execute(new PostProcess.StringCallBack() {


            @Override
            public void onResponse(String json) {
                dismissProgressDialog();
                boolean checkCode = Utils.checkCode(mAc, json);
                if (checkCode) {
                    photoInfoBean = gson.fromJson(json, PhotoInfoBean.class);
                    initTixing();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Option names here must match the names the server stores, since initTixing compares them and
     * initSave sends them as answers.
     */
    private void initView() {
        //A,B,C,D,E,F
        choiceList.add(new ChoiceQuestionBean("A"));
        choiceList.add(new ChoiceQuestionBean("B"));
        choiceList.add(new ChoiceQuestionBean("C"));
        choiceList.add(new ChoiceQuestionBean("D"));
        choiceList.add(new ChoiceQuestionBean("E"));
        choiceList.add(new ChoiceQuestionBean("F"));
    }

    /**
     * Hides all four answer sections and then shows only the one for tixingType; "recall" or an
     * unknown type leaves all of them hidden.
     */
    private void selecterTixing() {
        //题型选择
        idRecyclerChoice.setVisibility(View.GONE);
        idLayoutSelecter.setVisibility(View.GONE);
        idLayoutJudge.setVisibility(View.GONE);
        idLayoutJieda.setVisibility(View.GONE);
        if (openDaan) {
            //是否展示题解
            switch (tixingType) {
                case "select":
                    idRecyclerChoice.setVisibility(View.VISIBLE);
                    break;
                case "text":
                    idLayoutSelecter.setVisibility(View.VISIBLE);
                    break;
                case "judge":
                    idLayoutJudge.setVisibility(View.VISIBLE);
                    break;
                case "textarea":
                    idLayoutJieda.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    private void onOptionPicker(final TextView selecter) {
        // Items "1" to "19": the loop stops before 20, giving 19 entries.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i < 20; i++) {
            list.add(i + "");
        }

        SinglePicker<String> picker = new SinglePicker<>(this, list);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示上下两条横线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        // Starts on "1" each time, whatever count is currently shown.
        picker.setSelectedIndex(0 ); //下标从0开始
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);//每个item宽度均匀分布
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {

            @Override
            public void onItemPicked(int index, String item) {
                selecter.setText(item);
                // The index is zero-based, so picking "3" (index 2) builds 3 rows and sets
                // tiankongNum to 3.
                initAdd(index + 1);
                tiankongNum = index + 1;
            }

        });
        picker.show();
    }

    /**
     * Replaces all rows with count empty ones, so text already typed into the rows is discarded.
     */
    private void initAdd(int count) {
        idLayoutAddSelectr.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.selecter_view_add, null);
            TextView idtvNum = (TextView) view.findViewById(R.id.id_tv_num);
            idtvNum.setText("填空题" + (i + 1));
            idLayoutAddSelectr.addView(view);
        }
    }

    //权限
    //上传图片，权限相关START
    private void getPermissions() {
        // Asks for storage and camera under code 101; MPermissions delivers the result to
        // requestSuccess or requestError.
        MPermissions.requestPermissions(this, PERMISSIONS_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards the result so MPermissions can call the annotated methods through the proxy
        // class.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(PERMISSIONS_READ_EXTERNAL_STORAGE)
    public void requestSuccess() {
        Toast.makeText(mAc, "授权成功！", Toast.LENGTH_SHORT).show();
    }

    @PermissionDenied(PERMISSIONS_READ_EXTERNAL_STORAGE)
    public void requestError() {
        Toast.makeText(mAc, "授权失败！", Toast.LENGTH_SHORT).show();
    }
    //上传图片，权限相关END


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Codes 201 and 301 crop the first picked image
        // and come back as 202 or 302, which upload the crop's BITMAP_PATH. The 2xx codes are for
        // the problem image and the 3xx codes for the answer image.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 201:
                    mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        Intent intent = new Intent(mAc, ImageCropActivity.class);
                        intent.putExtra("URI_PATH", mSelected.get(0).toString());
                        startActivityForResult(intent, 202);
                    }
                    break;
                case 202:
                    String path = data.getStringExtra("BITMAP_PATH");
                    uploadFile(path, true);
                    break;
                case 301:
                    mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        Intent intent = new Intent(mAc, ImageCropActivity.class);
                        intent.putExtra("URI_PATH", mSelected.get(0).toString());
                        startActivityForResult(intent, 302);
                    }
                    break;
                case 302:
                    String path1 = data.getStringExtra("BITMAP_PATH");
                    uploadFile(path1, false);
                    break;
                // TakePhotoActivity returns the file in the "path" extra; the second argument of
                // uploadFile picks the problem or the answer image.
                case PHOTO_TIMU_RETURN:
                    //拍照返回
                    uploadFile(data.getStringExtra("path"), true);
                    break;
                case PHOTO_DAAN_RETURN:
                    //拍照返回，答案
                    uploadFile(data.getStringExtra("path"), false);
                    break;
            }
        }
    }


    /**
     * Sends the file as multipart field "file" under a fixed name. The server's returned path
     * replaces timuPhoto or jiedaPhoto, so the next save refers to the uploaded copy and not the
     * local file.
     */
    private void uploadFile(final String mPicPath, final boolean istimu) {
        showProgressDialog();
        OkHttpUtils.post()
                .addFile("file", "shop.jpg", new File(mPicPath))
                .url(Api.IMAGE_UPLOAD_PHOTO)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Dismissing and the toast are posted to the UI thread.
                        mAc.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showToast("上传失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        dismissProgressDialog();
                        boolean isChecked = Utils.checkCode(mAc, response);
                        // On a failed check only an empty task is posted, so the stored path and
                        // image stay as they were.
                        if (!isChecked) {
                            mAc.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            showToast("上传成功");
                            mAc.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    UploadImgBean uploadImgBean = gson.fromJson(response, UploadImgBean.class);
                                    if (istimu) {
                                        timuPhoto = uploadImgBean.getData().getPath();
                                        GlideUtils.loadImage(mAc, Api.BASE_URL + timuPhoto, idImgPhoto, R.drawable.ic_photo_zw);
                                    } else {
                                        jiedaPhoto = uploadImgBean.getData().getPath();
                                        GlideUtils.loadImage(mAc, Api.BASE_URL + jiedaPhoto, idImgJieda, R.drawable.ic_photo_zw);
                                    }
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Sends the shared fields, then adds the answer in bracket-indexed keys for the current type
     * only. Switching types after loading sends just the new type's answer.
     */
    private void initSave() {
        PostProcess postProcess = HttpRequest.postUrl(Api.INDEX_SAVE_PORBLEM).addParams("subject_id", subject_id)//科目ID
                .addParams("problem_image", timuPhoto)//需要修改的图片
                .addParams("data_type", tixingType)//题型
                .addParams("id", timu_id)//题目ID
                .addParams("have_answer", openDaan + "")//是否有答案
                .addParams("problem_desc", idEdtLijie.getText().toString() + "");//题目描述
        switch (tixingType) {
            case "select":
                //选择题答案
                int answerIndex=0;
                for (int i = 0; i < choiceList.size(); i++) {
                    ChoiceQuestionBean choiceQuestionBean = choiceList.get(i);
                    if (choiceQuestionBean.isclick()) {
                      postProcess.addParams("answer[select][" + answerIndex + "]",choiceQuestionBean.getName());
                        answerIndex++;
                    }
                }
                break;
            case "text":
                //填空题
                postProcess.addParams("answer[textNum]", tiankongNum + "");
                // Reads each row's edit text in view order; three rows holding "x","","y" send
                // answer[text][0..2] as "x", "" and "y".
                for (int i = 0; i < idLayoutAddSelectr.getChildCount(); i++) {
                    LinearLayout ll = (LinearLayout) idLayoutAddSelectr.getChildAt(i);
                    EditText idEdtSelecter = (EditText) ll.findViewById(R.id.id_edt_selecter);
                    postProcess.addParams("answer[text][" + i + "]", idEdtSelecter.getText().toString() + "");
                }
                break;
            case "judge":
                //判断题
                postProcess.addParams("answer[judge]", judgeDaan);
                break;
            case "textarea":
                //解答题
                postProcess.addParams("answer[have_images]", openPhoto + "");
                // Image mode sends the image path with empty text, text mode sends empty images
                // with the typed text, so both keys are always present.
                if (openPhoto) {
                    postProcess.addParams("answer[images]", jiedaPhoto + "");
                    postProcess.addParams("answer[textarea]", "");
                }else {
                    postProcess.addParams("answer[images]", "");
                    postProcess.addParams("answer[textarea]", idEdtJieda.getText().toString() + "");
                }
                break;
            // No answer fields are sent for this type.
            case "recall":
                //回忆题
                break;
        }
        postProcess.execute(new PostProcess.StringCallBack() {


            @Override
            public void onResponse(String json) {
                dismissProgressDialog();
                boolean checkCode = Utils.checkCode(mAc, json);
                if (checkCode) {
                    // RESULT_OK tells the caller that the save succeeded. On an error the screen
                    // stays open.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

}
