/*
 * Personal settings screen that shows stored profile values, sends row taps to other screens, and
 * handles avatar change and logout. Changing the avatar runs in steps: a tap opens a camera or
 * gallery chooser, onActivityResult sends the chosen image to be cropped, and the cropped bitmap
 * is saved as a PNG and uploaded through HttpRequest with this activity as callback. onSuccess
 * then hands the new image id to UpdateAvatarPresenter. The avatar URL and certification status
 * are read from SPUtils, the upload result writes the avatar URL, and logout clears the stored
 * data.
 */
package com.bridatec.buyer.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.UpdateAvatarPresenter;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.fragment.personalcenter.AvatarEvent;
import com.bridatec.buyer.password.ForgetPassActivity;
import com.bridatec.buyer.password.IUpdateUserInfoView;
import com.bridatec.buyer.setting.address.AddressActivity;
import com.bridatec.buyer.setting.certification.CertificationActivity;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.FileUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.PhotoUtils;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.SettingCenterItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * The activity plays four callback roles: row clicks, the logout confirm dialog, the upload HTTP
 * callback, and the view for the avatar update presenter.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, DialogUtils.OnConfirmListener, HttpRequest.CommonCallbackExtra, IUpdateUserInfoView {

    @ViewInject(R.id.sci_head)
    private SettingCenterItem sci_head;
    @ViewInject(R.id.sci_realname)
    private SettingCenterItem sci_realname;
    @ViewInject(R.id.sci_certification)
    private SettingCenterItem sci_certification;
    @ViewInject(R.id.sci_password)
    private SettingCenterItem sci_password;
    @ViewInject(R.id.sci_sex)
    private SettingCenterItem sci_sex;
    @ViewInject(R.id.sci_email)
    private SettingCenterItem sci_email;
    @ViewInject(R.id.sci_address)
    private SettingCenterItem sci_address;
    @ViewInject(R.id.exit_login)
    private TextView mExitLogin;
    @ViewInject(R.id.sci_mycode)
    private SettingCenterItem sci_code;
    @ViewInject(R.id.sci_username)
    private SettingCenterItem sci_username;
    @ViewInject(R.id.sci_level)
    private SettingCenterItem sci_level;
    private Bitmap bitmap; // 拿到bitmap图片,上传
    private File tempFile; // 相机拍照的临时文件
    @Override
    public int successViewLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText("个人设置");
        sci_head.setImageVisible();
        sci_head.setImgResource(R.drawable.icon);
        sci_code.setImageVisible();
        sci_username.setImgInvisible();
        // The username comes from SPUtils and is shown as StringFomatUtils.formatMobileStr formats
        // it.
        sci_username.setInfo(StringFomatUtils.formatMobileStr(SPUtils.getString(this,"username")));
        sci_level.setImgInvisible();
        sci_code.setImgResource(R.drawable.order_img_qrcode);
        // Listeners are attached first. initData then fills the avatar, the password mask and the
        // certification row from stored values.
        initEvent();
        initData();
    }

    /**
     * initSuccessView already checks certification once, but this repeat check on every resume
     * updates the row after returning from another screen, such as CertificationActivity.
     */
    @Override
    protected void onResume() {
        // 重新判断是否需要显示认证
        super.onResume();
        // 判断认证状态
        judgeVerifyStatus();
    }

    private void initData() {
        // 加载头像
        refreshAvatar();
        // A fixed mask is displayed; no stored password is read here.
        sci_password.setInfo("••••••");
        // 判断认证状态
        judgeVerifyStatus();
    }

    /**
     * 判断认证信息
     */
    private void judgeVerifyStatus() {
        // 100 is the fallback when no status is stored and means not certified. Statuses 0, 1 and
        // 3 disable the row, status 2 enables it again, and any other value leaves the row as it
        // was.
        int verify_status = SPUtils.getInt(this,"verify_status",100);
        switch (verify_status){
            case 0:
                sci_certification.setInfo("正在审核");
                sci_certification.setEnabled(false);
                break;
            case 1:
                sci_certification.setInfo("已认证");
                sci_certification.setEnabled(false);
                break;
            case 2:
                sci_certification.setInfo("审核失败，请重新提交");
                sci_certification.setEnabled(true);
                break;
            case 3:
                sci_certification.setInfo("正在审核");
                sci_certification.setEnabled(false);
                break;
            // Unlike the other handled cases, the row's enabled state is not changed for 100.
            case 100:
                sci_certification.setInfo("未认证");
                break;
            default:
                break;
        }
    }

    /**
     * 如果有头像，则进行显示
     */
    private void refreshAvatar() {
        // An empty default means a missing key falls to the bundled default image. A stored value
        // is the path plus name that onSuccess saves.
        String avatar_url = SPUtils.getString(this, "avatar_url","");
        if(!TextUtils.isEmpty(avatar_url )){
            ImageOptionsConfig.setCircleImage(sci_head.getImgView(),avatar_url);
        }else {
            sci_head.setImgResource(R.drawable.default_user);
        }
    }

    private void initEvent() {
        sci_head.setOnClickListener(this);
        sci_realname.setOnClickListener(this);
        sci_certification.setOnClickListener(this);
        sci_password.setOnClickListener(this);
        sci_sex.setOnClickListener(this);
        sci_email.setOnClickListener(this);
        sci_address.setOnClickListener(this);
        sci_code.setOnClickListener(this);
        mExitLogin.setOnClickListener(this);
    }

    /**
     * Every view registered in initEvent lands here. The realname, sex, email and QR code rows
     * have no case, so they fall to default and show a not-open message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sci_head:
                // 修改头像
                PhotoUtils.openDialogForImgFromBottom(Constants.PHOTO_REQUEST_CAMERA, Constants.PHOTO_REQUEST_GALLERY, this);
                break;
            case R.id.sci_certification:
                // Opened for a result so that onActivityResult can recheck the status when
                // UPDATE_RESULT_CODE comes back with this request code.
                UIUtils.openActivityForResult(this, CertificationActivity.class, null, Constants.UPDATE_VERIFY_REQUEST_CODE);
                break;
            case R.id.sci_password:
                // The password row opens ForgetPassActivity.
                UIUtils.openActivity(this, ForgetPassActivity.class);
                break;
            case R.id.sci_address:
                UIUtils.openActivity(this, AddressActivity.class);
                break;
            case R.id.exit_login:
                exitLoginAction();
                break;
            default:
                ShowInfo("功能暂未开放");
                break;
        }
    }

    /**
     * 照片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data 回调的Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes form the avatar steps. Gallery and camera results both go to
        // PhotoUtils.crop with PHOTO_REQUEST_CUT, and the crop result comes back here as the third
        // branch.
        if (resultCode == RESULT_OK) {
            // 获取到图片,开始进行裁剪
            // 从相册中选择
            if (requestCode == Constants.PHOTO_REQUEST_GALLERY) {
                // 如果data不为null，则代表图片不为null
                if (data != null) {
                    // 获取uri,通过该uri和裁剪的代号去进行裁剪
                    Uri uri = data.getData();
                    PhotoUtils.crop(uri, Constants.PHOTO_REQUEST_CUT, this);
                }
            } else if (requestCode == Constants.PHOTO_REQUEST_CAMERA) {
                // 从相机中获取图片
                if (FileUtils.isSDCardAvailable()) {
                    // sd卡可用，从中保存图片
                    tempFile = new File(Environment.getExternalStorageDirectory(), Constants.STRINGS.PHOTO_FILE_NAME);
                    // The photo is read back from a fixed file name on external storage. tempFile
                    // keeps a reference to it so the file can be deleted once the crop result is
                    // handled.
                    PhotoUtils.crop(Uri.fromFile(tempFile), Constants.PHOTO_REQUEST_CUT, this);
                } else {
                    ShowToast.show(this, "未找到存储卡，无法存储照片！");
                }

            } else if (requestCode == Constants.PHOTO_REQUEST_CUT) {
                if (data != null) {
                    try {
                        // 解析Intent，获取到bitmap对象
                        bitmap = data.getParcelableExtra("data");

                        // The cropped bitmap is written to avatar.png, and that file, not the
                        // bitmap, is what gets uploaded.
                        File file = FileUtils.saveBitmapToPNG(bitmap, "avatar.png");
                        // tempFile is only set on the camera path. After a gallery pick it is
                        // null, unless an earlier camera pick in this activity set it.
                        if (tempFile != null) {
                            tempFile.delete();// 将缓存文件夹下的图片删除
                        }
                        Map<String, File> fileMap = new HashMap();
                        fileMap.put("avatar", file);
                        // The result arrives in this activity's onSuccess or onError.
                        HttpRequest.upLoadFile("user/v1/upload_user", fileMap, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the bitmap, saving it or starting the upload
                        // ends with the same failure message.
                        ShowInfo("上传失败");
                    }
                }
            }
        } else if (resultCode == Constants.UPDATE_RESULT_CODE) {
            switch (requestCode) {
                case Constants.UPDATE_TRUENAME_REQUEST_CODE:
                    sci_realname.setInfo(data.getStringExtra("true_name"));
                    break;
                case Constants.UPDATE_VERIFY_REQUEST_CODE:
                    // 重新判断认证状态
                    judgeVerifyStatus();
                    break;
            }
        }
        // The super call runs after the handling above, for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 进行退出登录
     */
    private void exitLoginAction() {
        // The confirm listener is attached after the dialog is created. The actual logout happens
        // in onConfirmClick.
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDialog(getString(R.string.exit_login_title), getString(R.string.exit_login_des));
        dialogUtils.setOnConfirmClickListener(this);
    }

    /**
     * 点击：退出登录对话框的确定按钮
     *
     * @param dialog
     * @param which
     */
    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        // 进行退出，清除本地数据
        SPUtils.clearSpData(this);
        // The stored data is cleared before the screen closes.
        setResult(RESULT_OK);
        // 关闭当前界面
        finish();
    }

    /**
     * Code 0 shows the server's message, and code 1 means the file was stored; any other code is
     * ignored. On code 1 only the first entry of the file info list is used.
     */
    @Override
    public void onSuccess(String result) {
        // 返回上传后的图片Id,以及存放信息
        ResultFile resultVo = new Gson().fromJson(result, ResultFile.class);
        if (resultVo.getCode() == 0) {
            ShowInfo(resultVo.getResult());
        } else if (resultVo.getCode() == 1) {
            // Starts from HttpRequest's common request map, then adds the image id and the stored
            // username.
            Map<String,Object> requestMap = HttpRequest.getRequestMap();
            // 将图片的id传出去
            requestMap.put("imageId",resultVo.getFileInfos().get(0).getId());
            // This activity is passed to UpdateAvatarPresenter below as its view.
            requestMap.put("userName",SPUtils.getString(this,"username"));
            // 进行头像的更改
            new UpdateAvatarPresenter(this).load(requestMap,null,true);
            // 进行保存用户的头像地址
            String path = resultVo.getFileInfos().get(0).getPath();
            String name = resultVo.getFileInfos().get(0).getName();
            // The saved URL is path joined to name. For example, path "/img/" and name "a.png"
            // give "/img/a.png", and refreshAvatar later reads this same key.
            SPUtils.setString(this,"avatar_url",path+name);
            // 替换掉mine里面的头像
            EventBus.getDefault().post(new AvatarEvent(path+name));
            // 替换掉本界面的头像
            ImageOptionsConfig.setCircleImage(sci_head.getImgView(),path+name);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Every upload error shows the same message. onCancelled and onFinished do nothing.
        ShowInfo("上传失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void updateUserInfoResult(String result) {
        // 返回更新结果
        BaseBean baseVo = new Gson().fromJson(result,BaseBean.class);
        // Gson returns null for null or empty input, which lands in this failure branch.
        if(baseVo == null){
            ShowInfo("更新失败");
        }else {
            ShowInfo(baseVo.getResult());
        }
    }
}
