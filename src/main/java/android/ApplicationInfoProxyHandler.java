/*
 * A dynamic-proxy handler that forwards every call to target and steps in only for
 * getApplicationInfo. For that method, a flags argument of 0 becomes GET_META_DATA so that
 * metadata is filled in, and a non-null result is wrapped in ApplicatoinInfoHook. All other
 * methods pass through unchanged.
 */
package android;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.support.armeabi.hook.ApplicatoinInfoHook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApplicationInfoProxyHandler implements InvocationHandler {

    public Object target;

    public ApplicationInfoProxyHandler(Object target) {
        super();
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            if (method.getName().equals("getApplicationInfo")) {
                if (args != null && args.length > 1) {
                    // Compares the flag's string form, so a boxed Integer 0 matches "0". The
                    // replacement is written into args in place.
                    String pm_flag = args[1].toString();
                    if (!TextUtils.isEmpty(pm_flag) && pm_flag.equals("0")) {
                        args[1] = PackageManager.GET_META_DATA;
                    }
                }
                ApplicationInfo ai = (ApplicationInfo) method.invoke(target, args);
                // A null result stays null; only a real ApplicationInfo gets wrapped.
                return ai == null ? null : new ApplicatoinInfoHook(ai);
            }
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so callers see the exception the target threw, just
            // as with a direct call.
            throw e.getCause();
        }
    }

}
