/*
 * Builds the screen for uploading a question: it loads subjects and question-type labels from the
 * server, lets the user pick one subject and one type, fill in the answer panel for that type, and
 * attach a question photo and an optional answer photo. Photos come from TakePhotoActivity or from
 * a pick-then-crop flow through onActivityResult and are uploaded by uploadFile. They can be
 * rotated on the server by rotateImg; both store the server's relative path in timuPhoto or
 * jiedaPhoto. initSave then posts all collected state and closes the screen on success. onCreate
 * must bind views and build the adapters before initHttp, whose callback fills them.
 */
package com.android.xyzn.activity.photo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class PhotoUploadActivity extends BaseActivity {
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
    @BindView(R.id.id_recycler_kemu)
    RecyclerView idRecyclerKemu;
    @BindView(R.id.id_recycler_tixing)
    RecyclerView idRecyclerTixing;
    /**
     * Uris returned by the Matisse picker; only the first one is passed on to cropping.
     */
    List<Uri> mSelected;
    @BindView(R.id.id_img_photo)
    ImageView idImgPhoto;
    @BindView(R.id.id_tv_xz)
    TextView idTvXz;
    @BindView(R.id.id_switch_photo)
    Switch idSwitchPhoto;
    @BindView(R.id.id_edt_jieda)
    EditText idEdtJieda;
    @BindView(R.id.id_tv_xz1)
    TextView idTvXz1;
    @BindView(R.id.id_img_jieda)
    ImageView idImgJieda;
    @BindView(R.id.id_layout_jieda)
    LinearLayout idLayoutJieda;
    @BindView(R.id.id_switch_answer)
    Switch idSwitchAnswer;
    @BindView(R.id.id_all_switch_answer)
    LinearLayout idAllSwitchAnswer;
    @BindView(R.id.id_tv_selecter)
    TextView idTvSelecter;
    @BindView(R.id.id_layout_add_selectr)
    LinearLayout idLayoutAddSelectr;
    @BindView(R.id.id_layout_selecter)
    RelativeLayout idLayoutSelecter;
    @BindView(R.id.id_tv_judge_x)
    TextView idTvJudgeX;
    @BindView(R.id.id_tv_judge_y)
    TextView idTvJudgeY;
    @BindView(R.id.id_layout_judge)
    LinearLayout idLayoutJudge;
    @BindView(R.id.id_recycler_choice)
    RecyclerView idRecyclerChoice;
    @BindView(R.id.id_edt_lijie)
    EditText idEdtLijie;
    @BindView(R.id.id_layout_top)
    LinearLayout idLayoutTop;
    @BindView(R.id.id_tv_tijiao)
    TextView idTvTijiao;

    private Gson gson = new Gson();
    /**
     * Parsed INDEX_PORBLEM response; initTixing reads the type labels from it, so it must be set
     * before initTixing runs.
     */
    private PhotoInfoBean photoInfoBean;
    private CommonAdapter<PhotoInfoBean.DataBean.SubjectBean> kemuAdapter;
    private CommonAdapter<PhotoTixingBean> tixingAdapter;
    private CommonAdapter<ChoiceQuestionBean> choiceAdapter;
    /**
     * Backing list for kemuAdapter; it is replaced as a whole when the subject list arrives, and
     * after any tap at most one entry has isclick set.
     */
    private ArrayList<PhotoInfoBean.DataBean.SubjectBean> kemuList = new ArrayList<>();
    private ArrayList<PhotoTixingBean> tixingList = new ArrayList<>();
    private ArrayList<ChoiceQuestionBean> choiceList = new ArrayList<>();
    /**
     * Key of the selected question type: select, text, judge, textarea or recall. It stays empty
     * until a type is tapped, and while empty initSave sends no answer fields.
     */
    private String tixingType = "";
    /**
     * Sent as have_answer; selecterTixing shows an answer panel only while this is true, and
     * choosing recall sets it to true.
     */
    private boolean openDaan = true;//是否开启答案
    /**
     * Driven by idSwitchPhoto; in initSave it decides whether answer[images] or answer[textarea]
     * carries the subjective answer.
     */
    private boolean openPhoto = false;//解答是否使用照片
    /**
     * Server-relative path of the question photo, set by uploadFile or rotateImg and sent as
     * problem_image; Api.BASE_URL is prefixed only when loading the preview.
     */
    private String timuPhoto = "";
    /**
     * Same role as timuPhoto but for the answer photo, sent as answer[images] when openPhoto is
     * true.
     */
    private String jiedaPhoto = "";
    /**
     * Id of the last tapped subject; if no subject is tapped, it is still sent, as an empty
     * string.
     */
    private String subject_id = "";
    private LayoutInflater inflater;
    /**
     * Number of fill-in blanks picked, 1 to 19, sent as answer[textNum]; it stays 0 until the
     * picker is used.
     */
    private int tiankongNum = 0;
    /**
     * Judge answer: -1 after tapping idTvJudgeX, 1 after tapping idTvJudgeY, empty if neither was
     * tapped.
     */
    private String judgeDaan = "";
    /**
     * Request code for the combined storage and camera request; it must equal the 101 handled in
     * PhotoUploadActivity$$PermissionProxy, or grants and denials reach neither callback.
     */
    private static final int PERMISSIONS_READ_EXTERNAL_STORAGE = 101;
    /**
     * Request codes for TakePhotoActivity: the path extra of its result is uploaded as the
     * question photo for 1212 or as the answer photo for 1213.
     */
    public static final int PHOTO_TIMU_RETURN = 1212;
    public static final int PHOTO_DAAN_RETURN = 1213;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_upload_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back)
            .setTitleText("上传题").setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        // Kept for initAdd, which inflates one row per blank.
        inflater = getLayoutInflater();
        // Order matters: choiceList is filled before initAdapter hands it to choiceAdapter, and
        // all adapters exist before the initHttp response calls notifyDataSetChanged on them.
        initView();
        initClick();
        initAdapter();
        initHttp();
    }

    private void initView() {
        // Six fixed options, A to F, matching the six-column grid of idRecyclerChoice; their
        // selection flags are toggled in place and read back in initSave.
        choiceList.add(new ChoiceQuestionBean("A"));
        choiceList.add(new ChoiceQuestionBean("B"));
        choiceList.add(new ChoiceQuestionBean("C"));
        choiceList.add(new ChoiceQuestionBean("D"));
        choiceList.add(new ChoiceQuestionBean("E"));
        choiceList.add(new ChoiceQuestionBean("F"));
    }

    private void initClick() {
        idSwitchPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the answer is given as a photo: the rotate button and answer image
                // replace the text box.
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
                // The picked count rebuilds the blank rows; see onOptionPicker.
                onOptionPicker((TextView) v);
            }
        });
        idImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CameraUtils.checkCameraHardware returns true, TakePhotoActivity opens;
                // otherwise storage and camera permissions are requested instead. The grant
                // callback only shows a toast, so the user must tap again.
                if (CameraUtils.checkCameraHardware(mAc)) {
                    Intent i = new Intent(mAc, TakePhotoActivity.class);
                    startActivityForResult(i, PHOTO_TIMU_RETURN);
                } else {
                    getPermissions();
                }
            }
        });

        idImgJieda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the question photo, but request code 1213 sends the upload to
                // jiedaPhoto.
                if (CameraUtils.checkCameraHardware(mAc)) {
                    Intent i = new Intent(mAc, TakePhotoActivity.class);
                    startActivityForResult(i, PHOTO_DAAN_RETURN);
                } else {
                    getPermissions();
                }
            }
        });
        idTvJudgeX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two judge buttons act as a radio pair: each one sets judgeDaan and swaps the
                // selected and unselected styles between X and Y.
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
        idTvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the question photo already on the server; rotateImg dismisses the dialog
                // in both its callbacks.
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
        idTvTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is closed by the initSave callbacks.
                showProgressDialog();
                initSave();
            }
        });
    }

    private void rotateImg(boolean isOne) {
        // Posts the stored path of the question photo (isOne true) or of the answer photo to
        // ROTATE_IMG. If no photo was uploaded, the stored path is empty and that empty value is
        // posted.
        HttpRequest.postUrl(Api.ROTATE_IMG).addParams("path", isOne ? timuPhoto : jiedaPhoto).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String json) {
                dismissProgressDialog();
                // The response is parsed only when Utils.checkCode returns true; otherwise the
                // stored path is left as it was.
                boolean checkCode = Utils.checkCode(mAc, json);
                if (checkCode) {
                    UpdateImgBean updateImgBean = gson.fromJson(json, UpdateImgBean.class);
                    if (isOne) {
                        // The returned path replaces the stored one, so a later initSave sends the
                        // rotated image, and the preview is reloaded from it.
                        timuPhoto = updateImgBean.getData().getPath();
                                GlideUtils.loadImage(mAc,
                                        Api.BASE_URL + timuPhoto, idImgPhoto, R.drawable.ic_photo_zw);
                    } else {
                        jiedaPhoto = updateImgBean.getData().getPath();
                        GlideUtils.loadImage(mAc,
                                Api.BASE_URL + jiedaPhoto,
                                idImgJieda, R.drawable.ic_photo_zw);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    private void initAdapter() {
        // All three grids share item_photo_kemu_list. Subjects and types allow one selection,
        // answer options allow many, and each tap changes the bean's isclick flag before the list
        // is redrawn from those flags.
        kemuAdapter = new CommonAdapter<PhotoInfoBean.DataBean.SubjectBean>(mAc, R.layout.item_photo_kemu_list, kemuList) {
            @Override
            protected void convert(ViewHolder holder, PhotoInfoBean.DataBean.SubjectBean subjectBean, int position) {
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
                        // subject_id is set on every tap, even on the subject already selected;
                        // the reset runs only when the tapped item was not selected. Example: with
                        // subject 2 selected, tapping subject 0 clears every flag, sets item 0 and
                        // redraws, so only 0 is highlighted.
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
        // Four subjects per row.
        idRecyclerKemu.setLayoutManager(new GridLayoutManager(mAc, 4));
        idRecyclerKemu.setAdapter(kemuAdapter);

        tixingAdapter = new CommonAdapter<PhotoTixingBean>(mAc, R.layout.item_photo_kemu_list, tixingList) {
            @Override
            protected void convert(ViewHolder holder, PhotoTixingBean photoTixingBean, int position) {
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
                        if (!photoTixingBean.isclick()) {
                            for (int i = 0; i < tixingList.size(); i++) {
                                tixingList.get(i).setIsclick(false);
                            }
                            tixingList.get(position).setIsclick(true);
                            // tixingType must be set before selecterTixing, which reads it to
                            // choose the answer panel.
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

        choiceAdapter = new CommonAdapter<ChoiceQuestionBean>(mAc, R.layout.item_photo_kemu_list, choiceList) {
            @Override
            protected void convert(ViewHolder holder, ChoiceQuestionBean choiceQuestionBean, int position) {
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
                        // Toggles only the tapped option, so any number of A to F can be selected;
                        // tapping B twice leaves it unselected.
                        choiceList.get(position).setIsclick(!choiceQuestionBean.isclick());
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Six columns, so all six options fit in one row.
        idRecyclerChoice.setLayoutManager(new GridLayoutManager(mAc, 6));
        idRecyclerChoice.setAdapter(choiceAdapter);
    }

    private void initHttp() {
        // Loads subjects and type labels; an error is ignored, which leaves both grids empty.
        HttpRequest.postUrl(Api.INDEX_PORBLEM).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String json) {
                boolean checkCode = Utils.checkCode(mAc, json);
                if (checkCode) {
                    photoInfoBean = gson.fromJson(json, PhotoInfoBean.class);
                    // Clearing first keeps the list equal to the server's subjects.
                    kemuList.clear();
                    kemuList.addAll(photoInfoBean.getData().getSubject());
                    kemuAdapter.notifyDataSetChanged();
                    // initTixing appends to tixingList without clearing it; initHttp is called
                    // only from onCreate.
                    initTixing();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void onOptionPicker(final TextView selecter) {
        ArrayList<String> list = new ArrayList<>();
        // The options are the strings 1 to 19, because i stops before 20, so picker index i stands
        // for i+1 blanks.
        for (int i = 1; i < 20; i++) {
            list.add("" + i);
        }
        final SinglePicker<String> picker = new SinglePicker<>(this, list);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示内部线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xff279baa);//选中框的颜色
        picker.setUnSelectedTextColor(0xff999999);//滚轮文字的颜色
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                selecter.setText(item);
                // Example: picking 3 arrives as index 2, builds three rows and sets tiankongNum to
                // 3.
                initAdd(index + 1);
                tiankongNum = index + 1;

            }
        });
        picker.show();
    }

    /**
     * 添加填空题
     */
    private void initAdd(int count) {
        // Removing the old rows first means a new count replaces them instead of adding to them;
        // text typed into the removed rows is lost.
        idLayoutAddSelectr.removeAllViews();
        for (int i = 0; i < count; i++) {
            // Rows are numbered from 1 in their labels, and initSave later reads each row's
            // id_edt_selecter in this same order.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.selecter_view_add, null);
            TextView idtvNum = (TextView) view.findViewById(R.id.id_tv_num);
            idtvNum.setText("填空题" + (i + 1));
            idLayoutAddSelectr.addView(view);
        }
    }

    /**
     * 添加类型
     */
    private void initTixing() {
        // The type keys are fixed here and must match the case labels in selecterTixing and
        // initSave; only the display labels come from the server, and the add order sets the grid
        // order.
        PhotoInfoBean.DataBean.ProblemTypeBean problem_type = photoInfoBean.getData().getProblem_type();
        //add objective
        PhotoTixingBean photoTixingBean1 = new PhotoTixingBean("select", problem_type.getSelect(), false);
        //add fill
        PhotoTixingBean photoTixingBean2 = new PhotoTixingBean("text", problem_type.getText(), false);
        //add judge
        PhotoTixingBean photoTixingBean3 = new PhotoTixingBean("judge", problem_type.getJudge(), false);
        //add subjective
        PhotoTixingBean photoTixingBean4 = new PhotoTixingBean("textarea", problem_type.getTextarea(), false);
        //add recall
        PhotoTixingBean photoTixingBean5 = new PhotoTixingBean("recall", problem_type.getRecall(), false);

        tixingList.add(photoTixingBean1);
        tixingList.add(photoTixingBean2);
        tixingList.add(photoTixingBean3);
        tixingList.add(photoTixingBean4);
        tixingList.add(photoTixingBean5);
        tixingAdapter.notifyDataSetChanged();
    }


    /**
     * select choice
     */
    private void selecterTixing() {
        // Every answer panel is hidden first so that, after a type change, only the panel for the
        // new type is visible.
        idRecyclerChoice.setVisibility(View.GONE);
        idLayoutSelecter.setVisibility(View.GONE);//fill
        idLayoutJudge.setVisibility(View.GONE);
        idLayoutJieda.setVisibility(View.GONE);
        idAllSwitchAnswer.setVisibility(View.GONE);
        // recall forces openDaan on. Its case shows no answer panel: it checks idSwitchAnswer
        // while keeping that switch's container hidden.
        if ("recall".equals(tixingType)) {
            openDaan = true;
        }
        if (openDaan) {
            switch (tixingType) {
                case "select":
                    idRecyclerChoice.setVisibility(View.VISIBLE);//objective
                    break;
                case "text":
                    idLayoutSelecter.setVisibility(View.VISIBLE);//fill
                    break;
                case "judge":
                    idLayoutJudge.setVisibility(View.VISIBLE);//judge
                    break;
                case "textarea":
                    idLayoutJieda.setVisibility(View.VISIBLE);//subjective
                    break;
                case "recall":
                    idSwitchAnswer.setChecked(true);
                    idAllSwitchAnswer.setVisibility(View.GONE);//recall
                    break;
            }
        }
    }


    /**
     * 获取照相机权限
     */
    private void getPermissions() {
        // Asks for READ_EXTERNAL_STORAGE and CAMERA together under code 101.
        MPermissions.requestPermissions(this, PERMISSIONS_READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding here lets MPermissions call requestSuccess or requestError for code 101
        // through the proxy.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is only read when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 201 and 301 carry a Matisse selection. The first Uri goes to ImageCropActivity,
                // whose result comes back as 202 for the question photo or 302 for the answer
                // photo, with the cropped file in BITMAP_PATH.
                case 201:
                    mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        Intent intent = new Intent(mAc, ImageCropActivity.class);
                        intent.putExtra("URI_PATH", mSelected.get(0).toString());
                        startActivityForResult(intent, 202);
                    }
                    break;
                case 202:
                    final String path = data.getStringExtra("BITMAP_PATH");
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
                    final String path1 = data.getStringExtra("BITMAP_PATH");
                    uploadFile(path1, false);
                    break;
                // TakePhotoActivity returns the captured file under the path extra.
                case PHOTO_TIMU_RETURN:
                    uploadFile(data.getStringExtra("path"), true);
                    break;
                case PHOTO_DAAN_RETURN:
                    uploadFile(data.getStringExtra("path"), false);
                    break;
            }
        }
    }

    /**
     * 上传
     */
    private void uploadFile(String mPicPath, final boolean istimu) {
        // Uploads the local file at mPicPath as the multipart field file, named shop.jpg, to
        // IMAGE_UPLOAD_PHOTO. istimu chooses whether the returned server path goes to timuPhoto
        // and idImgPhoto or to jiedaPhoto and idImgJieda, and both callbacks dismiss the dialog
        // opened here.
        showProgressDialog();
        OkHttpUtils.post()
            .addFile("file", "shop.jpg",  new File(mPicPath))
            .url(Api.IMAGE_UPLOAD_PHOTO)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The error path switches to the UI thread before touching the dialog and the
                    // toast.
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
                                // The new path replaces any earlier upload for the same slot, so
                                // initSave sends only the latest photo.
                                UploadImgBean uploadImgBean = gson.fromJson(response, UploadImgBean.class);
                                if (istimu) {
                                    timuPhoto = uploadImgBean.getData().getPath();
                                    GlideUtils.loadImage(mAc,
                                        Api.BASE_URL + timuPhoto, idImgPhoto, R.drawable.ic_photo_zw);
                                } else {
                                    jiedaPhoto = uploadImgBean.getData().getPath();
                                    GlideUtils.loadImage(mAc,
                                        Api.BASE_URL + jiedaPhoto,
                                        idImgJieda, R.drawable.ic_photo_zw);
                                }

                            }
                        });

                    }
                }
            });

    }

    private void initSave() {
        // Collects everything into one POST to INDEX_SAVE_PORBLEM. The common fields come first,
        // then the switch adds fields only for the selected tixingType, and an empty or unknown
        // type adds none. have_answer is sent as the string true or false.
        PostProcess postProcess = HttpRequest.postUrl(Api.INDEX_SAVE_PORBLEM)
            .addParams("subject_id", subject_id)
            .addParams("problem_image", timuPhoto)
            .addParams("data_type", tixingType)
            .addParams("have_answer", openDaan + "")
            .addParams("problem_desc", "" + idEdtLijie.getText().toString());

        switch (tixingType) {
            case "select"://answer[select][0]  answer[select][1]  answer[select][2]
                // answerIndex counts only selected options, so the indexes have no gaps. For example,
                // selecting B and D sends answer[select][0]=B and answer[select][1]=D.
                int answerIndex = 0;
                for (int i = 0; i < choiceList.size(); i++) {
                    ChoiceQuestionBean choiceQuestionBean = choiceList.get(i);
                    if (choiceQuestionBean.isclick()) {
                        postProcess.addParams("answer[select][" + answerIndex + "]", choiceQuestionBean.getName());
                        answerIndex++;
                    }
                }

                break;
            case "text":
                // Rows are read in layout order, so answer[text][0] is blank 1; with three blanks
                // the request holds answer[textNum]=3 and answer[text][0] to answer[text][2].
                postProcess.addParams("answer[textNum]", tiankongNum + "");
                for (int i = 0; i < idLayoutAddSelectr.getChildCount(); i++) {
                    LinearLayout childAt = (LinearLayout) idLayoutAddSelectr.getChildAt(i);
                    EditText idEdtSelecter = (EditText) childAt.findViewById(R.id.id_edt_selecter);
                    postProcess.addParams("answer[text][" + i + "]", "" + idEdtSelecter.getText().toString());
                }
                break;
            case "judge":
                // Sent empty if neither judge button was tapped.
                postProcess.addParams("answer[judge]", judgeDaan); //-1  1
                break;
            case "textarea":
                // openPhoto picks which of answer[images] and answer[textarea] carries the answer;
                // the other one is sent empty.
                postProcess.addParams("answer[have_images]", openPhoto + "");
                if (openPhoto) {
                    postProcess.addParams("answer[images]", "" + jiedaPhoto);
                    postProcess.addParams("answer[textarea]", "");
                } else {
                    postProcess.addParams("answer[images]", "");
                    postProcess.addParams("answer[textarea]", "" + idEdtJieda.getText().toString());
                }
                break;
            case "recall":
                // recall sends an empty answer.
                postProcess.addParams("answer[recall]", "");
                break;
        }

        postProcess.execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String json) {
                dismissProgressDialog();
                boolean checkCode = Utils.checkCode(mAc, json);
                // Only a response that passes checkCode sets RESULT_OK and closes the screen;
                // otherwise the user stays on the filled-in form.
                if (checkCode) {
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
