/*
 * Collects a real name, an ID-card number and front and back ID photos, then submits them through
 * three chained requests. Photos come from the camera or gallery in onActivityResult, where they
 * are compressed, previewed and stored under key "0" in front_imageMap or back_imageMap, with
 * operationView saying which side. Commit validates, shows the loading dialog and uploads the
 * front photo; showFrontUploadResult keeps its id and URL and then uploads the back;
 * showBackUploadResult builds the application map for CertificationPresenter;
 * showCertificationResult marks the status as pending and finishes. Every failure goes through
 * failDeal, which dismisses the loading dialog.
 */
package com.bridatec.buyer.setting.certification;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.setting.FileInfo;
import com.bridatec.buyer.setting.certification.uploadback.BackUploadPresenter;
import com.bridatec.buyer.setting.certification.uploadback.IBackUploadView;
import com.bridatec.buyer.setting.certification.uploadfront.FrontUploadPresenter;
import com.bridatec.buyer.setting.certification.uploadfront.IFrontUploadView;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.ImageFactory;
import com.bridatec.buyer.utils.PhotoUtils;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.VerificationWithTips;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 个人认证
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener, ICertificationView
, IFrontUploadView, IBackUploadView {

    @ViewInject(R.id.certification_personal_commit)
    private TextView mCommit;
    @ViewInject(R.id.certification_personal_photograph_back)
    private TextView mPhotographBack;
    @ViewInject(R.id.certification_personal_photograph_positive)
    private TextView mPhotographPositive;
    @ViewInject(R.id.certification_personal_gallery_back)
    private TextView mGalleryBack;
    @ViewInject(R.id.certification_personal_gallery_positive)
    private TextView mGalleryPositive;

    @ViewInject(R.id.certification_personal_idcard_positive)
    private ImageView mIvIdcardPositive;
    @ViewInject(R.id.certification_personal_idcard_back)
    private ImageView mIvIdcardBack;

    @ViewInject(R.id.verified_name)
    private TextView mName;//姓名
    @ViewInject(R.id.verified_number)
    private TextView mNumber;//身份证号

    /**
     * Points at the fixed camera output file; assigned each time a camera result arrives.
     */
    private File tempFile;
    /**
     * -1 until a photo button is tapped; then holds the id of the preview ImageView for the side
     * the next picked photo belongs to.
     */
    private int operationView = -1;
    private DialogUtils loading;

    /**
     * Each map holds at most one file, always under key "0", so picking again replaces the earlier
     * photo.
     */
    private Map<String, File> front_imageMap = new HashMap<>();//身份证正面
    private Map<String, File> back_imageMap = new HashMap<>();//身份证反面
    private String trueName;//真实姓名
    private String idCardStr;

    /**
     * Set by showFrontUploadResult and read by showBackUploadResult, so the back upload starts
     * only after the front one has succeeded.
     */
    private long imageFrontId;
    private String imageFrontUrl;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_certification_personal;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText("实名认证");
        mPhotographPositive.setOnClickListener(this);
        mGalleryPositive.setOnClickListener(this);
        mPhotographBack.setOnClickListener(this);
        mGalleryBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        loading = new DialogUtils(CertificationActivity.this);
        // Strips every character outside the CJK range from the name as it is typed.
        mName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // 不能输入除中文外的其他特殊字符

                    for (int i = 0; i < editable.length(); i++) {
                        char c = editable.charAt(i);
                        // Keeps only U+4E00 to U+9FFF. Deleting from the Editable calls
                        // afterTextChanged again, so the nested call rescans the shifted text:
                        // "a李b" becomes "李b" and then "李".
                        if (c < '\u4e00' || c > '\u9fff') {
                            editable.delete(i, i + 1);
                        }

                        // This check runs inside the loop, so a name shorter than two characters
                        // shows the hint but is not removed.
                        if (editable.length() < 2) {
                            ShowInfo("请输入正确的姓名");
                        }
                    }

                } else {
                    return;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Three switches on the same id: the first records the photo side, the second opens the
        // camera or gallery, and the third handles commit; a photo button passes through the first
        // two.
        switch (v.getId()) {
            case R.id.certification_personal_photograph_positive:
            case R.id.certification_personal_gallery_positive:
                operationView = R.id.certification_personal_idcard_positive;
                break;
            case R.id.certification_personal_photograph_back:
            case R.id.certification_personal_gallery_back:
                operationView = R.id.certification_personal_idcard_back;
                break;
        }
        switch (v.getId()) {
            case R.id.certification_personal_photograph_positive:
            case R.id.certification_personal_photograph_back:
                PhotoUtils.selectFromCamera(Constants.PHOTO_REQUEST_CAMERA, CertificationActivity.this);
                break;
            case R.id.certification_personal_gallery_positive:
            case R.id.certification_personal_gallery_back:
                PhotoUtils.selectFromGallery(Constants.PHOTO_REQUEST_GALLERY, CertificationActivity.this);
                break;
        }
        switch (v.getId()) {
            case R.id.certification_personal_commit:
                trueName = mName.getText().toString().trim();
                idCardStr = mNumber.getText().toString().trim();
                // Checks run in this order and only the first failure is shown; the ID number must
                // pass VerificationWithTips.IsIDcard.
                if (front_imageMap.size() < 1) {
                    ShowInfo("请添加身份证正面照");
                } else if (back_imageMap.size() < 1) {
                    ShowInfo("请添加身份证反面照");
                } else if (TextUtils.isEmpty(idCardStr)) {
                    ShowInfo("请输入证件号");
                } else if (!VerificationWithTips.IsIDcard(this, idCardStr)) {
                    ShowInfo("请输入正确的证件号");
                } else if (TextUtils.isEmpty(trueName)) {
                    ShowInfo("请输入姓名");
                } else {
                    // 上传照片到服务器
                    loading.createLoadingDialog();
                    // Only the front photo is uploaded here; the back upload is started from
                    // showFrontUploadResult.
                    new FrontUploadPresenter(this).uploadFile("user/v1/upload_user", front_imageMap);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri comparessUri = null;
            // A camera result is read from the fixed file in the external storage root, not from
            // the returned intent.
            if (requestCode == Constants.PHOTO_REQUEST_CAMERA) {
                // 拍照
                tempFile = new File(Environment.getExternalStorageDirectory(), Constants.STRINGS.PHOTO_FILE_NAME);
                if (tempFile != null) {
                    comparessUri = Uri.fromFile(tempFile);
                }
            } else if (requestCode == Constants.PHOTO_REQUEST_GALLERY) {
                // 相册
                if (data != null) {
                    comparessUri = data.getData();
                }
            }
            if (comparessUri != null) {
                // If compression returns null, the pick is silently ignored and the stored photo
                // stays as it was.
                File upLoadImageFile = ImageFactory.compressPic(this, comparessUri);
                if (upLoadImageFile != null) {
                    File cacheFile = null;
                    if (operationView == R.id.certification_personal_idcard_positive) {
                        // The previous file is fetched before it is replaced, so it can be deleted
                        // below.
                        cacheFile = front_imageMap.get("0");
                        front_imageMap.put("0", upLoadImageFile);
                        ImageOptionsConfig.setImageSourceFromLocal(mIvIdcardPositive, "file://"+upLoadImageFile.getPath());
                    } else if (operationView == R.id.certification_personal_idcard_back) {
                        cacheFile = back_imageMap.get("0");
                        back_imageMap.put("0", upLoadImageFile);
                        ImageOptionsConfig.setImageSourceFromLocal(mIvIdcardBack, "file://"+upLoadImageFile.getPath());
                    }
                    if (cacheFile != null) {
                        // 删除被替换掉的、位于/Pictures/下的图片
                        if(cacheFile.getPath().contains("/Pictures/")){
                            cacheFile.delete();
                        }
                    }
                }
            } else {
                // 获取图片失败
                ShowInfo("请重新选择");
            }
        }
    }

    /**
     * 正面照回调
     */
    @Override
    public void showFrontUploadResult(String result) {
        ResultFile resultFile = new Gson().fromJson(result, ResultFile.class);
        if (resultFile != null) {
            // Code 1 means success; any other code, or an empty file list, ends the flow with a
            // failure message.
            if (resultFile.getCode() == 1) {
                List<FileInfo> fileInfos = resultFile.getFileInfos();
                if(fileInfos.isEmpty()){
                    failDeal("正面照上传失败");
                }else{
                    FileInfo frontFile = fileInfos.get(0);
                    imageFrontId = frontFile.getId();
                    // The URL is the path with the file name appended directly, e.g. "img/u/" plus
                    // "a.jpg" gives "img/u/a.jpg".
                    imageFrontUrl = frontFile.getPath() + frontFile.getName();
                    new BackUploadPresenter(this).uploadFile("user/v1/upload_user", back_imageMap);
                }
            } else {
                failDeal("正面照上传失败");
            }
        } else {
            failDeal(null);
        }
    }

    /**
     * 反面照回调
     */
    @Override
    public void showBackUploadResult(String result) {
        ResultFile resultFile = new Gson().fromJson(result, ResultFile.class);
        if (resultFile != null) {
            if (resultFile.getCode() == 1) {
                List<FileInfo> fileInfos = resultFile.getFileInfos();
                if(fileInfos.isEmpty()){
                    failDeal("背面照上传失败");
                }else{
                    FileInfo backFile = fileInfos.get(0);
                    long imageBackId = backFile.getId();
                    String imageBackUrl = backFile.getPath() + backFile.getName();

                    // The map starts from HttpRequest.getRequestMap and gets both uploads' ids and
                    // URLs plus the name and number captured at commit.
                    Map<String, Object> map = HttpRequest.getRequestMap();
                    map.put("userId", SPUtils.getLong(CertificationActivity.this, "user_id"));
                    map.put("imageFrontId", imageFrontId);
                    map.put("imageBackId", imageBackId);
                    map.put("imageFrontUrl", imageFrontUrl);
                    map.put("imageBackUrl", imageBackUrl);
                    map.put("verifyName", trueName);
                    map.put("verifyNumber", idCardStr);
                    // When the stored verify_status is 2 (100 when absent), the map also sends
                    // verifyStatus 3; for any other value the key is left out.
                    if(SPUtils.getInt(CertificationActivity.this, "verify_status", 100) == 2){
                        map.put("verifyStatus", 3);
                    }
                    new CertificationPresenter(this).load(map, null, true);
                }
            } else {
                failDeal("背面照上传失败");
            }
        } else {
            failDeal(null);
        }
    }

    @Override
    public void showBackUploadError() {
        failDeal(null);
    }

    @Override
    public void showFrontUploadError() {
        failDeal(null);
    }

    @Override
    public void showCertificationResult(String result) {
        loading.dialogDismiss();
        BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
        if (baseBean != null) {
            if (baseBean.getCode() == 1) {
                SPUtils.setInt(CertificationActivity.this, "verify_status", 0);// 设置成待审核状态
                // The result is returned with Constants.UPDATE_RESULT_CODE rather than RESULT_OK,
                // so the caller must check for that code.
                setResult(Constants.UPDATE_RESULT_CODE, getIntent());
                finish();
            } else {
                failDeal(baseBean.getResult());
            }
        } else {
            failDeal(null);
        }
    }

    /**
     * A null or empty message falls back to the generic text; it always dismisses the loading
     * dialog, so each failure path closes it.
     */
    private void failDeal(String msg){
        String s = TextUtils.isEmpty(msg) ? "申请失败" : msg;
        loading.dialogDismiss();
        ShowInfo(s);
    }
}
