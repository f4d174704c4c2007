// Stand-in for GifImageView of android-gif-drawable: the served AAR needs its Android-only native
// library, which no JVM here loads. A plain ImageView that shows the first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
