/*
 * Starts the system activities that supply a picture: a camera capture written to a fixed file on
 * external storage, an image picked from the gallery, or a square crop of a given image. A
 * centered dialog and a bottom action sheet both route the user's choice to the camera or gallery
 * helper. Camera and gallery helpers come in Activity and Fragment forms, so the result reaches
 * whichever component launched them. The helpers only launch activities under the caller's request
 * code, and the caller's onActivityResult must match that code to read the result.
 */
package com.bridatec.buyer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.bridatec.buyer.R;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.view.ActionSheetDialog;

import java.io.File;

public class PhotoUtils {
    /**
     * 选择图片对话框
     */
    public static void openDialogForImage(int requestCodeCamera, int requestCodeGallery, Activity context) {
        // Item order fixes the indexes the listener switches on: 0 gallery, 1 camera, 2 cancel.
        String[] selectPics = {"手机相册", "手机拍照", "取消"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("修改头像")
                .setItems(selectPics, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in selectPics, so reordering that
                        // array means changing these cases.
                        switch (which) {
                            case 0://手机相册
                                //启动相册
                                PhotoUtils.selectFromGallery(requestCodeGallery, context);
                                break;
                            case 1://手机拍照
                                PhotoUtils.selectFromCamera(requestCodeCamera, context);
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
        //设置对话框在中间
        AlertDialog alertDialog = builder.create();
        // Gravity is set on the created dialog's window before show, so the dialog appears
        // centered.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    public static void openDialogForImgFromBottom(int requestCodeCamera, int requestCodeGallery, Activity context) {
        // Neither back press nor a touch outside closes this sheet; camera is listed first and
        // gallery second, and each item has its own listener, so the which argument goes unused.
        new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(UIUtils.getString(R.string.im_setting_dialog_item2), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PhotoUtils.selectFromCamera(requestCodeCamera, context);
                            }
                        })
                .addSheetItem(UIUtils.getString(R.string.im_setting_dialog_item3), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PhotoUtils.selectFromGallery(requestCodeGallery, context);
                            }
                        })
                .show();

    }

    /**
     * 从相机获取
     */
    public static void selectFromCamera(int requestCode, Activity context) {
        // With EXTRA_OUTPUT set, the camera writes the photo to this fixed file in the external
        // storage root, so the caller reads it from the same path and each capture overwrites the
        // last.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (FileUtils.isSDCardAvailable()) {
            //设置拍摄照片的存放路径到SD卡
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), Constants.STRINGS.PHOTO_FILE_NAME)));

            context.startActivityForResult(intent, requestCode);
        } else {
            // No intent is started on this branch, so onActivityResult never runs for this request
            // code.
            Toast.makeText(context, "未找到SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    public static void selectFromCamera(int requestCode, Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (FileUtils.isSDCardAvailable()) {
            //设置拍摄照片的存放路径到SD卡
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), Constants.STRINGS.PHOTO_FILE_NAME)));

            // Launching through the fragment delivers the result to the fragment's own
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        } else if (fragment.getActivity() != null){
            // The toast needs a context, so it is skipped when the fragment is detached and
            // getActivity returns null.
            Toast.makeText(fragment.getActivity(), "未找到SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册中获取
     */
    public static void selectFromGallery(int requestCode, Activity context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        context.startActivityForResult(intent, requestCode);
    }


    public static void selectFromGallery(int requestCode, Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪
     *
     * @param uri
     */
    public static void crop(Uri uri, int requestCodeResult, Activity context) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        // Equal aspect values plus a 300 by 300 output give a square image of that size.
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // return-data asks for the cropped image to come back inside the result intent delivered
        // under requestCodeResult.
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity
        context.startActivityForResult(intent, requestCodeResult);
    }


}
