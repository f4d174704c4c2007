/*
 * Exercises the app's small helpers under Robolectric: app info and permission checks, the choice
 * of storage path and its observers, the toast views, the repeating reward tip, and the proxy
 * handler that rewrites getApplicationInfo calls. Permission and storage state change through
 * Robolectric shadows between assertions, so each assertion reads the state set just before it.
 * Toast checks read the text from the latest toast's own view through toastText, by the id of the
 * text view.
 */
package com.support.armeabi.report;

import android.AdConstants;
import android.AppInfoHelper;
import android.ApplicationInfoProxyHandler;
import android.ConfigManager;
import android.Manifest;
import android.PermissionItem;
import android.StorageManager;
import android.TipToastManager;
import android.ToastHelper;
import android.ToastUtils;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.support.armeabi.AppTestBase;
import com.support.armeabi.BookApplication;
import com.support.armeabi.R;
import com.support.armeabi.hook.ApplicatoinInfoHook;
import com.support.armeabi.mob.bean.Tips;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTestBase {

    private final Context context = BookApplication.getInstance().getContext();

    /**
     * Finds the TextView with the given id inside the latest toast's custom view and returns its
     * text. It throws a NullPointerException when no toast was shown or the view has no such id.
     */
    private static String toastText(int textId) {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(textId)).getText().toString();
    }

    @Test
    public void appInfoGivesTheLabelAFileNameAndThePermissionCheck() {
        AppInfoHelper helper = AppInfoHelper.getAppInfoHelper();
        assertEquals(context.getString(R.string.app_name), helper.getAppName());
        assertEquals("comic.apk", helper.getFileName("http://host/dl/comic.apk?v=2"));
        PermissionItem[] storage = {new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 100),
                new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 102)};
        shadowOf(BookApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // hasPermissions needs every listed item granted, so with only the write permission
        // granted the answer is false.
        assertFalse(helper.hasPermissions(context, storage));
        shadowOf(BookApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(helper.hasPermissions(context, storage));
    }

    @Test
    public void storagePathIsOnTheMountedCardWithPermissionsElseInTheFilesDir() {
        StorageManager storage = StorageManager.getStorageManager();
        // With no permission granted and no mounted card, the path falls back to the app's files
        // directory.
        assertEquals(context.getFilesDir().getAbsolutePath(), storage.getStoragePath());
        shadowOf(BookApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File card = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), context.getPackageName());
        assertEquals(card.getAbsolutePath(), storage.getStoragePath());
        // getStoragePath also creates the package-named directory on the card.
        assertTrue(card.isDirectory());
    }

    @Test
    public void storageObserversAreNotifiedUntilRemovedOrCleared() {
        List<Object> seen = new ArrayList<>();
        Observer observer = (observable, data) -> seen.add(data);
        StorageManager storage = StorageManager.getStorageManager();
        storage.addObserver(observer);
        // Only "saved" reaches the observer: removeObserver stops delivery, and clearObservers
        // also drops the observer that was added back.
        storage.notifyObservers("saved");
        storage.removeObserver(observer);
        storage.notifyObservers("removed");
        storage.addObserver(observer);
        storage.clearObservers();
        storage.notifyObservers("cleared");
        assertEquals(Collections.singletonList("saved"), seen);
    }

    @Test
    public void toastsShowTheirText() {
        ToastUtils.showShortToast("解锁成功");
        assertEquals("解锁成功", toastText(R.id.view_toast_text));
        // A plain short toast keeps the count view invisible, and passing true to showToast makes
        // it visible.
        assertEquals(View.INVISIBLE, ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_num).getVisibility());
        ToastUtils.showToast("恭喜你成为超级用户", true);
        assertEquals("恭喜你成为超级用户", toastText(R.id.view_toast_text));
        assertEquals(View.VISIBLE, ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_num).getVisibility());

        ToastHelper.showCenterToast("已复制");
        assertEquals("已复制", toastText(R.id.tv_text));
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        TipToastManager.getInstance().showTopToast("已关注");
        assertEquals("已关注", toastText(R.id.tv_text));
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        // The system toast carries standard toast text, so it is read with
        // ShadowToast.getTextOfLatestToast rather than through a custom view.
        TipToastManager.getInstance().showSystemToast(context, "网络错误");
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardTipToastRepeatsUntilCancelled() {
        Tips popup = new Tips();
        popup.offon = "1";
        // With offon "1" and show_second "5", the test expects exactly one repeat within 8 seconds
        // of main-looper time, giving 2 toasts in all.
        popup.show_second = "5";
        popup.task = "看完视频即可完成任务";
        ConfigManager.getInstance().getAppConfig().setVideo_ad_popup(popup);
        TipToastManager.getInstance().showRewardTip(AdConstants.TYPE_TASK);
        assertEquals("看完视频即可完成任务", toastText(R.id.tv_text));
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(2, ShadowToast.shownToastCount());
        // After cancelHide, another 8 seconds adds no toast, so the count stays at 2.
        TipToastManager.getInstance().cancelHide();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Acts as the proxy handler's target. It records the flags of its last call and counts its
     * calls. Only "com.support.armeabi" resolves; any other name throws NameNotFoundException.
     */
    public static class FakePackageManager {
        public int flags;
        public int calls;

        public ApplicationInfo getApplicationInfo(String packageName, int flags, int userId)
                throws PackageManager.NameNotFoundException {
            this.flags = flags;
            calls++;
            if (!packageName.equals("com.support.armeabi")) {
                throw new PackageManager.NameNotFoundException(packageName);
            }
            return new ApplicationInfo();
        }
    }

    @Test
    public void hookAsksForMetaDataWhenNoFlagsAreGivenAndWrapsTheInfo() throws Throwable {
        FakePackageManager target = new FakePackageManager();
        ApplicationInfoProxyHandler handler = new ApplicationInfoProxyHandler(target);
        Method method = FakePackageManager.class.getMethod("getApplicationInfo", String.class, int.class, int.class);
        // Calls the handler as a reflective proxy would, with null for the proxy. Flags of 0 reach
        // the target as GET_META_DATA.
        Object info = handler.invoke(null, method, new Object[]{"com.support.armeabi", 0, 0});
        assertEquals(PackageManager.GET_META_DATA, target.flags);
        assertTrue(info instanceof ApplicatoinInfoHook);
        // The plain ApplicationInfo from the fake comes back wrapped in ApplicatoinInfoHook with a
        // non-null metaData bundle.
        assertNotNull(((ApplicationInfo) info).metaData);
        handler.invoke(null, method, new Object[]{"com.support.armeabi", PackageManager.GET_SHARED_LIBRARY_FILES, 0});
        // Non-zero flags pass through to the target unchanged.
        assertEquals(PackageManager.GET_SHARED_LIBRARY_FILES, target.flags);
        // The package manager's own error reaches the caller, after one call.
        try {
            // The catch expects NameNotFoundException itself, so the handler must hand back the
            // target's exception rather than the reflective InvocationTargetException.
            handler.invoke(null, method, new Object[]{"com.unknown", 0, 0});
            fail();
        } catch (PackageManager.NameNotFoundException e) {
            // A count of 3 means the two earlier invocations plus this one.
            assertEquals(3, target.calls);
        }
    }
}
