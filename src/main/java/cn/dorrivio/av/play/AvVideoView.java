package cn.dorrivio.av.play;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.VideoView;

/** The app's video view: DKVideoPlayer's VideoView, whose engine MyPlayerManager switches. */
public class AvVideoView extends VideoView {

    public AvVideoView(Context context) {
        super(context);
    }

    public AvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
