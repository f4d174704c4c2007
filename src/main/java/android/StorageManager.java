/*
 * Picks a directory for app files and relays change notifications to observers through a shared
 * DataObservable. The instance is held only weakly, so a new one may be built after garbage
 * collection, and each construction repeats the StrictMode call on Android N and later. observable
 * is static, so registered observers outlive any single instance.
 */
package android;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

import com.support.armeabi.BookApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Observer;

public class StorageManager {

    public static DataObservable observable;

    public static WeakReference<StorageManager> instanceRef;

    public StorageManager() {
        // Installs a VM policy built with no detections, so any VM checks enabled earlier stop
        // applying, including file URI exposure on N and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    public static StorageManager getStorageManager() {
        synchronized (StorageManager.class) {
            // get() returns null once the old instance has been collected; then a new one is built
            // and the reference replaced.
            StorageManager manager = instanceRef == null ? null : instanceRef.get();
            if (manager == null) {
                manager = new StorageManager();
                instanceRef = new WeakReference<>(manager);
            }

            return manager;
        }
    }

    /**
     * The observable is created on the first add. Until then, notify, remove and clear do nothing.
     */
    public void addObserver(Observer observer) {
        if (observable == null) {
            observable = new DataObservable();
        }
        observable.addObserver(observer);
    }

    /**
     * If both storage permissions are granted and external storage is mounted, the path is
     * "<external root>/<package name>". Otherwise it is the internal files directory. Either
     * directory is created when missing, and the returned path has no trailing separator.
     */
    public String getStoragePath() {
        String path;

        // hasPermissions checks only the names, and both must be granted; the other constructor
        // values play no part here.
        PermissionItem[] permissions = {
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 100),
                new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 102)
        };

        Context context = BookApplication.getInstance().getContext();

        if (AppInfoHelper.getAppInfoHelper().hasPermissions(context, permissions)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//SD卡是否已挂载
                File targetFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
                        + File.separator + context.getPackageName() + File.separator);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
                path = targetFile.getAbsolutePath();
            } else {
                File targetFile = new File(context.getFilesDir().getAbsolutePath() + File.separator);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
                path = targetFile.getAbsolutePath() ;
            }
        } else {
            File targetFile = new File(context.getFilesDir().getAbsolutePath() + File.separator);
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            path = targetFile.getAbsolutePath();
        }

        return path;
    }

    /**
     * Forwards object to DataObservable.notifyChanged, but only after an observer has been added.
     */
    public void notifyObservers(Object object) {
        if (observable != null) {
            observable.notifyChanged(object);
        }
    }

    public void clearObservers() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    public void removeObserver(Observer observer) {
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

}
