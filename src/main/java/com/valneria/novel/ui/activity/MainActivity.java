/*
 * Hosts four tab fragments in one container and switches among them from four bottom image
 * buttons. setSelection hides every fragment already created, then adds the chosen one on first
 * use or shows it again later, so each fragment keeps its state between switches. onAttachFragment
 * re-links fragments the system restores, so they are reused rather than added twice. onCreate
 * also asks for storage and location permissions on API 23 and up, stores device details in
 * MyApplication and starts an update check. currentFragment is shared with onKeyDown, where the
 * back key first leaves the shelf's edit mode and otherwise needs a second press within three
 * seconds to exit.
 */
package com.valneria.novel.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valneria.novel.MyApplication;
import com.valneria.novel.R;
import com.valneria.novel.ui.fragment.BookSelfFragment;
import com.valneria.novel.ui.fragment.CategoryFragment;
import com.valneria.novel.ui.fragment.LiuPaiFragment;
import com.valneria.novel.ui.fragment.ShuChengFragment;
import com.valneria.novel.utils.LocationHelper;
import com.valneria.novel.utils.NetworkUtils;
import com.valneria.novel.utils.PermissionChecker;
import com.valneria.novel.utils.ToastUtils;
import com.valneria.novel.utils.UpdateManager;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public ImageView ivBookShelf;

    public ImageView ivBookStore;

    public ImageView ivCategory;

    public ImageView ivLiuPai;

    /**
     * Each stays null until its tab is first selected or the system reattaches a saved instance.
     */
    private BookSelfFragment bookSelfFragment;
    private ShuChengFragment shuChengFragment;
    private CategoryFragment categoryFragment;
    private LiuPaiFragment liuPaiFragment;

    private FragmentManager fragmentManager;

    /**
     * The fragment last chosen by setSelection; only onKeyDown reads it.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ivBookShelf = findViewById(R.id.iv_shujia);
        ivBookStore = findViewById(R.id.iv_shucheng);
        ivCategory = findViewById(R.id.iv_fenlei);
        ivLiuPai = findViewById(R.id.iv_liupai);
        fragmentManager = getSupportFragmentManager();

        // Shows the shelf tab at start. On a recreated activity the restored shelf fragment is
        // shown instead of a new one, because onAttachFragment has already filled the field during
        // super.onCreate.
        setSelection(0);

        ivBookShelf.setOnClickListener(this);
        ivBookStore.setOnClickListener(this);
        ivCategory.setOnClickListener(this);
        ivLiuPai.setOnClickListener(this);
        // Permissions are requested from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Created only here, so it stays null below API 23.
            if (permissionHelper == null) {
                permissionHelper = new PermissionChecker(this);
            }
            // The request goes out only when lacksPermissions reports a gap; the answer comes back
            // to onRequestPermissionsResult with REQUEST_PERMISSION_CODE.
            if (permissionHelper.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_CODE);
            }
        }
        // requestPermissions returns at once, so device info and the update check run before the
        // user answers the permission dialog.
        initDeviceInfo();
        new UpdateManager(this).checkUpdate();
    }

    private void initDeviceInfo() {
        LocationHelper.requestLocation(this);

        // Stored in static fields of MyApplication, where other code can read them.
        MyApplication.device = NetworkUtils.getDevice(this);
        MyApplication.mobile = NetworkUtils.getMobile(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // Every result is checked. An empty array, as when the request is cancelled, counts
                // as a denial and shows the toast.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted = granted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {

                } else {
                    ToastUtils.showToast("请开启手机相关权限");
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts true, so the back key is consumed whether it leaves edit mode, shows the toast or
        // finishes; all other keys get the default handling.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press in the shelf's edit mode only leaves that mode and does not count
            // toward exiting.
            if (currentFragment instanceof BookSelfFragment && ((BookSelfFragment) currentFragment).isEditMode()) {
                ((BookSelfFragment) currentFragment).exitEditMode();
            } else {
                // Worked timing: lastBackPressTime starts at 0, so the first press always shows
                // the toast and records the time. A second press 1500 ms later finishes, while one
                // 3000 ms or more later shows the toast again and restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime >= 3000) {
                    Toast.makeText(this, "再按下返回键退出程序", Toast.LENGTH_LONG).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    this.finish();
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // 在每次点击后将所有的底部按钮(ImageView)更换为默认图片
        ivBookShelf.setImageResource(R.drawable.tabbar_shujia_default);
        ivBookStore.setImageResource(R.drawable.tabbar_shucheng_default);
        ivCategory.setImageResource(R.drawable.tabbar_fenlei_default);
        ivLiuPai.setImageResource(R.drawable.tabbar_liupai_default);

        // Sets the one checked icon and selects the matching tab index, 0 to 3.
        switch (v.getId()) {
            case R.id.iv_shujia:
                ivBookShelf.setImageResource(R.drawable.tabbar_shujia_checked);
                setSelection(0);
                break;
            case R.id.iv_shucheng:
                ivBookStore.setImageResource(R.drawable.tabbar_shucheng_checked);
                setSelection(1);
                break;
            case R.id.iv_fenlei:
                ivCategory.setImageResource(R.drawable.tabbar_fenlei_checked);
                setSelection(2);
                break;
            case R.id.iv_liupai:
                ivLiuPai.setImageResource(R.drawable.tabbar_liupai_checked);
                setSelection(3);
                break;
        }
    }

    private void setSelection(int position) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment,以防止有多个Fragment显示在界面上的情况
        hideAllFragments(transaction);

        // A position outside 0 to 3 still commits, leaving every fragment hidden and
        // currentFragment unchanged.
        switch (position) {
            case 0:
                // The field is set before the transaction runs, so the onAttachFragment call that
                // follows sees a non-null field and leaves it alone.
                if (bookSelfFragment == null) {
                    bookSelfFragment = new BookSelfFragment();
                    //如果为空就添加到Activity中
                    transaction.add(R.id.fl_container, bookSelfFragment);
                } else {
                    //如果不为空的话就直接显示出来
                    transaction.show(bookSelfFragment);
                }
                currentFragment = bookSelfFragment;
                break;
            case 1:
                if (shuChengFragment == null) {
                    shuChengFragment = new ShuChengFragment();
                    transaction.add(R.id.fl_container, shuChengFragment);
                } else {
                    transaction.show(shuChengFragment);
                }
                currentFragment = shuChengFragment;
                break;
            case 2:
                if (categoryFragment == null) {
                    categoryFragment = new CategoryFragment();
                    transaction.add(R.id.fl_container, categoryFragment);
                } else {
                    transaction.show(categoryFragment);
                }
                currentFragment = categoryFragment;
                break;
            case 3:
                if (liuPaiFragment == null) {
                    liuPaiFragment = new LiuPaiFragment();
                    transaction.add(R.id.fl_container, liuPaiFragment);
                } else {
                    transaction.show(liuPaiFragment);
                }
                currentFragment = liuPaiFragment;
                break;

            default:
                break;
        }
        // The hides and the show or add are committed together as one transaction.
        transaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (bookSelfFragment != null) {
            transaction.hide(bookSelfFragment);
        }
        if (shuChengFragment != null) {
            transaction.hide(shuChengFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (liuPaiFragment != null) {
            transaction.hide(liuPaiFragment);
        }
    }

    /**
     * Called as fragments attach, including ones the system restores after the activity is
     * recreated. Filling only null fields keeps the first instance of each type, so setSelection
     * shows the restored fragment instead of adding a second copy to fl_container.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (bookSelfFragment == null && fragment instanceof BookSelfFragment) {
            bookSelfFragment = (BookSelfFragment) fragment;
        } else if (shuChengFragment == null && fragment instanceof ShuChengFragment) {
            shuChengFragment = (ShuChengFragment) fragment;
        } else if (categoryFragment == null && fragment instanceof CategoryFragment) {
            categoryFragment = (CategoryFragment) fragment;
        } else if (liuPaiFragment == null && fragment instanceof LiuPaiFragment) {
            liuPaiFragment = (LiuPaiFragment) fragment;
        }
    }


    /**
     * 0 means no earlier press, so the first back press never exits.
     */
    private long lastBackPressTime = 0; // 上次点击按钮的时间

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * All four are asked for in one request: storage read and write plus fine and coarse location.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Matched in onRequestPermissionsResult to recognise this activity's own request.
     */
    private static final int REQUEST_PERMISSION_CODE = 1; //请求权限码

    private PermissionChecker permissionHelper;
}
