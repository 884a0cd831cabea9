/*
 * Runs the app's bottom-tab screen and its update check. Checking a radio button hides the visible
 * fragment and adds or shows the chosen one in a single container, and currentFragment tracks
 * which one is visible. On creation a NewPatchPresenter requests the latest version, and the reply
 * reaches showNewPatchResult, which may build an update dialog. The dialog's update button
 * downloads the package to apkPath. The file goes to the system installer only if its package name
 * and signatures match the installed app.
 */
package com.bridatec.buyer.activity.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.fragment.HomeFragment;
import com.bridatec.buyer.fragment.LoginFragment;
import com.bridatec.buyer.fragment.NearBySellerFragment;
import com.bridatec.buyer.fragment.PersonalCenterFragment;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.fragment.home.PatchVsersion;
import com.bridatec.buyer.orderform.OrderFormFragment;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.FileUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.view.CustomDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainUI extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, INewPatchView {

    @ViewInject(R.id.main_rg)
    private RadioGroup mBottom;
    @ViewInject(R.id.main_rb1)
    private RadioButton mRbMain;
    @ViewInject(R.id.main_rb2)
    private RadioButton mRbOrder;
    @ViewInject(R.id.main_rb5)
    private RadioButton mRbMy;
    @ViewInject(R.id.main_rb4)
    private RadioButton mRbCart;//购物车
    @ViewInject(R.id.main_container)
    private FrameLayout mContainer;

    /**
     * Re-fetched from getSupportFragmentManager in each method that starts a transaction.
     */
    private FragmentManager fm;
    /**
     * Each tab fragment is created on its tab's first selection and then kept. Until then the
     * field stays null, and loginFragment is also cleared after a matching login result.
     */
    private LoginFragment loginFragment;
    private OrderFormFragment orderxyFragment;
    private PersonalCenterFragment personalCenterFragment;
    private HomeFragment homeFragment;
    private Fragment currentFragment;
    private NearBySellerFragment nearBySellerFragment;
    private ShopCartFragment shopCartFragment;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; zero until the first
     * press.
     */
    private long exitTime = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must come before initEvent, because it fills mBottom and the other annotated
        // view fields.
        x.view().inject(this);
        // The listener is attached before initData so that checking the first tab reaches
        // onCheckedChanged.
        initEvent();
        initData();
        checkVersion();
	}

    /**
     * Fixed download target on external storage; it is deleted before each download starts and
     * overwritten by the new package.
     */
    private String apkPath = Environment.getExternalStorageDirectory() + "/nnsalebuyer.apk";

    /**
     * 检查新版本
     */
    private void checkVersion() {
        // Adds two fixed fields to the shared request map. The reply arrives later through
        // showNewPatchResult.
        Map<String, Object> map = HttpRequest.getRequestMap();
        map.put("phoneType", 1);
        map.put("type", 1);
        NewPatchPresenter checkPatchPresenter = new NewPatchPresenter(this);
        checkPatchPresenter.load(map, null, true);
    }

    private void initEvent() {
        mBottom.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // This fires onCheckedChanged, which creates homeFragment. Later tab branches call
        // homeFragment.stopBanner and rely on it already existing.
        mRbMain.setChecked(true);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Refreshes the cart or personal tab if it is the one selected on return. Its fragment
        // exists because selecting that tab created it.
        if (mRbCart.isChecked()) {//刷新购物车
            shopCartFragment.refreshCart();
        } else if (mRbMy.isChecked()) {
            personalCenterFragment.proxyInfo();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hides the outgoing fragment first, so that only the one shown at the end of the
        // transaction stays visible.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        switch (checkedId) {
            case R.id.main_rb1:
                // The first selection adds the fragment with a tag; later selections restart the
                // banner that other tabs stop.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.main_container, homeFragment, HomeFragment.class.getSimpleName());
                } else {
                    homeFragment.startBanner();
                }
                currentFragment = homeFragment;
                break;
            case R.id.main_rb2:
                // The order tab depends on the stored login_status flag. When it is false, the
                // login fragment takes the tab's place.
                if (!SPUtils.getBoolean(this, "login_status")) {
                    if (loginFragment == null) {
                        loginFragment = new LoginFragment();
                        ft.add(R.id.main_container, loginFragment);
                    } else {
                        ft.show(loginFragment);
                    }
                    currentFragment = loginFragment;
                } else {
                    // The login fragment may still be attached from an earlier logged-out visit,
                    // so it is hidden here.
                    if (loginFragment != null) {
                        ft.hide(loginFragment);
                    }
                    if (orderxyFragment == null) {
                        orderxyFragment = new OrderFormFragment();
                        ft.add(R.id.main_container, orderxyFragment, OrderFormFragment.class.getName());
                    }
                    currentFragment = orderxyFragment;
                }
                // Leaving the home tab stops its banner.
                homeFragment.stopBanner();
                break;
            case R.id.main_rb3:
                if (nearBySellerFragment == null) {
                    nearBySellerFragment = new NearBySellerFragment();
                    ft.add(R.id.main_container, nearBySellerFragment, NearBySellerFragment.class.getSimpleName());
                }
                currentFragment = nearBySellerFragment;
                homeFragment.stopBanner();
                break;
            case R.id.main_rb4:
                if (shopCartFragment == null) {
                    shopCartFragment = new ShopCartFragment();
                    ft.add(R.id.main_container, shopCartFragment, ShopCartFragment.class.getSimpleName());
                } else {                                                       //刷新购物车
                    shopCartFragment.refreshCart();
                }
                currentFragment = shopCartFragment;
                homeFragment.stopBanner();
                break;
            case R.id.main_rb5:
                if (personalCenterFragment == null) {
                    personalCenterFragment = new PersonalCenterFragment();
                    ft.add(R.id.main_container, personalCenterFragment, PersonalCenterFragment.class.getSimpleName());
                }
                currentFragment = personalCenterFragment;
                homeFragment.stopBanner();
                break;
        }
        // Covers both newly added and reused fragments, since the branches only add or create
        // them.
        ft.show(currentFragment);
        ft.commit();

        // Runs after commit on every selection of the personal tab, so its info reloads each time
        // it is opened.
        if (checkedId == R.id.main_rb5) {
            personalCenterFragment.refreshInfo();
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only on the key-down action.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at t=0 sets exitTime; a second press at 1500 ms is within 2000
            // ms and finishes the activity, while one at 2500 ms only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ShowToast.show(MainUI.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                ShowToast.cancle();
            }
            // Consuming the event keeps the default back behaviour from closing the activity after
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For this request and result pair, the order list replaces the login fragment directly,
		// without waiting for the tab to be rechecked.
		if (resultCode == 2000 && requestCode == 10000) {
			fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
            if (loginFragment != null){
                ft.hide(loginFragment);
			}
			if (orderxyFragment == null) {
				orderxyFragment = new OrderFormFragment();
				ft.add(R.id.main_container, orderxyFragment, OrderFormFragment.class.getName());
			} else {
				ft.show(orderxyFragment);
			}
			currentFragment = orderxyFragment;
			ft.commit();
			// With the reference dropped, a later logged-out visit to the order tab builds a new
			// LoginFragment instead of showing the hidden one.
			loginFragment = null;
		} else if (requestCode == Constants.LOGIN_REQUEST_CODE || requestCode == Constants.EXIT_LOGIN_REQUEST_CODE){
            if (personalCenterFragment != null) {
                personalCenterFragment.refreshInfo();
            }
        }
	}

    /**
     * The loading callbacks from BaseView are left empty, so the version check shows no loading
     * state.
     */
    @Override
    public void onLoadStart(boolean isNeedLoading) {
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFail(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void showNewPatchResult(String result) {
        Gson gson = new Gson();
        // Parses the server reply into the version, download URL, display name and compulsory flag
        // used below.
        final PatchVsersion patchVsersion = gson.fromJson(result, PatchVsersion.class);
        final String downloadUrl = patchVsersion.getUrl();
        PackageManager m = getPackageManager();
        // Stays null if the lookup fails, and then any server version counts as different.
        String appVersion = null;
        try {
            PackageInfo p = m.getPackageInfo(getPackageName(), 0);
            appVersion = p.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String lastVersion = patchVsersion.getVersion();
        // Any difference from the installed versionName triggers the prompt, not only a higher
        // one. For example, server 1.2.0 against installed 1.3.0 still prompts.
        if (!lastVersion.equals(appVersion)) {

            final DialogUtils dialogUtils = new DialogUtils(this);
            View contentView = View.inflate(this, R.layout.dialog_layout, null);
            // Fills the dialog fields declared below from contentView. The download callbacks
            // later update these same views.
            x.view().inject(this, contentView);
            mDialogTitle.setText("更新提示");
            mPositive.setText("更新");
            mDialogMessage.setText(patchVsersion.getName());
            mPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears any earlier file at apkPath before downloading again.
                    FileUtils.removeDownLoadFile(apkPath);
                    downloadNewVersion(downloadUrl);
                }
            });
            dialog = dialogUtils.createCustomViewDialog(contentView);
            // The dialog cannot be dismissed with back or an outside touch, so only its buttons
            // close it.
            dialog.setCancelable(false);
            boolean isCompulsory = patchVsersion.getIsCompulsory();
            // When the update is compulsory, the negative button does nothing, which leaves update
            // as the only exit.
            if (isCompulsory) {
                mNegative.setClickable(false);
            } else {
                mNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
        // Runs whether or not an update prompt was built.
        homeFragment.requestClass();
    }

    /**
     * These fields are injected only when showNewPatchResult builds a dialog, and stay null before
     * then.
     */
    @ViewInject(R.id.dialog_title)
    private TextView mDialogTitle;
    @ViewInject(R.id.negativeButton)
    private TextView mNegative;
    @ViewInject(R.id.positiveButton)
    private TextView mPositive;
    @ViewInject(R.id.dialog_message)
    private TextView mDialogMessage;
    @ViewInject(R.id.pb_dialog_progress)
    private ProgressBar mDialogProgressBar;
    private CustomDialog dialog;

    /**
     * Builds a view intent for the file with the Android package MIME type and a file scheme URI.
     * NEW_TASK lets the installer start as its own task.
     */
    private Intent installAction(File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + f.getPath()), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Returns true only if the archive can be read, carries this app's package name, and both it
     * and the installed app have non-empty signature sets that are equal.
     */
    private boolean isSignedLikeInstalledApp(File f) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(f.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing the signatures as sets ignores their order and any duplicates.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void downloadNewVersion(String downloadUrl) {
        HttpRequest.DownLoadFile(downloadUrl, apkPath, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The float division avoids integer truncation. For example, current 512 of total
                // 2048 gives 0.25, which becomes 25.
                int progress = (int) ((current / (float)total) * 100);
                // Hides both buttons once bytes start arriving, so the dialog shows only progress.
                mPositive.setVisibility(View.GONE);
                mNegative.setVisibility(View.GONE);
                mDialogMessage.setText("正在下载：" + progress + "%");
                mDialogProgressBar.setVisibility(View.VISIBLE);
                mDialogProgressBar.setProgress(progress);
            }

            @Override
            public void onSuccess(File file) {
                // A missing file or a package that fails the signature match is deleted and
                // reported as a failed download; the installer is not started.
                if (file == null || !isSignedLikeInstalledApp(file)) {
                    if (file != null) {
                        FileUtils.removeDownLoadFile(file.getPath());
                    }
                    mDialogMessage.setText("下载失败");
                    mDialogProgressBar.setVisibility(View.GONE);
                    dialog.dismiss();
                    return;
                }
                // Closes the dialog before handing the file to the system installer.
                dialog.dismiss();
                Intent intent = installAction(file);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the failure message, hides the progress bar and closes the dialog.
                mDialogMessage.setText("下载失败");
                mDialogProgressBar.setVisibility(View.GONE);
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
