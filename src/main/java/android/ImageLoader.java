/*
 * Each displayImage call records the url wanted for the view, serves it from the memory cache if
 * present, and otherwise downloads and decodes on the io scheduler, then caches and sets the
 * bitmap on the main thread. The requested map lets a late download tell whether its view still
 * wants it.
 */
package android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Downloads images off the main thread, keeps them in a memory cache and sets them on the views.
 * A view that was asked for another url meanwhile (a recycled row) keeps the newer one.
 */
public class ImageLoader {

    public static volatile ImageLoader instance;
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * With no sizeOf override the limit counts entries: at most 64 bitmaps, whatever their size.
     */
    public LruCache<String, Bitmap> cache = new LruCache<>(64);
    /**
     * Weak keys, so an entry disappears once its view is no longer referenced elsewhere.
     */
    public Map<ImageView, String> requested = new WeakHashMap<>();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void displayImage(final ImageView view, final String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Recorded before the cache check, so a cache hit also outranks an older download still in
        // flight for this view.
        requested.put(view, url);
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute();
                     InputStream stream = response.body().byteStream()) {
                    return BitmapFactory.decodeStream(stream);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // A stream that does not decode gives null, which is neither cached nor shown.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                    // Example: a row asks for A, is recycled and asks for B; when A arrives it is
                    // cached, but the row keeps B.
                    if (url.equals(requested.get(view))) {
                        view.setImageBitmap(bitmap);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only logged; the view keeps whatever it showed.
                Logger.d("ImageLoader", "failed " + url + ": " + throwable);
            }
        });
    }

    public void loadCover(ImageView view, String url) {
        displayImage(view, url);
    }

    public void loadImage(ImageView view, String url) {
        displayImage(view, url);
    }

    public void loadAvatar(ImageView view, String url) {
        displayImage(view, url);
    }
}
