// Stand-in for the VideoView of the com.android.player video renderer (not served). It renders
// nothing; it keeps what it was asked to play so a caller can see it.
package com.android.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public int zoomModel;
    public boolean loop;
    public boolean soundMute;
    public String dataSource;
    public AssetFileDescriptor assetDataSource;
    public boolean playing;

    public VideoView(Context context) {
        super(context);
    }

    public void setZoomModel(int zoomModel) {
        this.zoomModel = zoomModel;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSoundMute(boolean soundMute) {
        this.soundMute = soundMute;
    }

    public void setDataSource(String url) {
        dataSource = url;
    }

    public void setDataSource(AssetFileDescriptor descriptor) {
        assetDataSource = descriptor;
    }

    /**
     * Playback starts once prepared; with nothing to decode, that is at once.
     */
    public void prepareAsync() {
        playing = true;
    }

    public void release() {
        playing = false;
    }
}
