/*
 * Holds one shared player view that moves between an in-app container and a floating window, along
 * with the context a screen needs to take playback back. open moves the view into the window and
 * close takes it out. inPip decides which methods act: pause, resume and reset do nothing while
 * floating, and showFloat, restore and pausePlayer act only then. saveProgress posts the position
 * over EventBus or, when there is nothing to save, tears everything down.
 */
package app.pip;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.dorrivio.av.OkApplication;
import cn.dorrivio.av.play.AvVideoView;
import cn.dorrivio.vod.bean.PipMsgBean;
import cn.dorrivio.vod.pip.FloatController;
import cn.dorrivio.vod.pip.FloatView;

import xyz.doikki.videoplayer.player.VideoViewManager;

import org.greenrobot.eventbus.EventBus;

public class PipManager {

    public static PipManager instance;
    private static short[] encodedChars = {7045, 7068, 7045};
    public Object tag;
    public Class targetClass;
    public PipMsgBean pipMsg;

    public AvVideoView videoView;
    public FloatController controller;
    public FloatView floatView;

    public int playIndex=-1;
    public boolean resumeOnReturn;
    /**
     * Copies resumeOnReturn when the object is built, which is false, and does not follow later
     * setResumeOnReturn calls.
     */
    public boolean resumeOnShow =resumeOnReturn;
    public boolean inPip;

    /**
     * The player, controller and window are built once on the application context, so they outlive
     * any one screen.
     */
    public PipManager() {
        videoView=new AvVideoView(OkApplication.Companion.get());
        VideoViewManager.instance().add(videoView,decode(0, 3, 7157));
        controller=new FloatController(OkApplication.Companion.get());
        floatView=new FloatView(OkApplication.Companion.get(),0,0);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static PipManager getInstance() {
        if (instance == null) {
            synchronized (PipManager.class) {
                if (instance == null) {
                    instance = new PipManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ignored while already floating, so the window is never added twice; the controller gets the
     * player's current states so its buttons match playback at the moment of the switch.
     */
    public void open(PipMsgBean msg) {
        if (inPip) return;
        this.pipMsg=msg;
        detachFromParent(videoView);
        videoView.setVideoController(controller);
        controller.setCanOpenPip(true);
        controller.setPlayState(videoView.getCurrentPlayState());
        controller.setPlayerState(videoView.getCurrentPlayerState());
        floatView.addView(videoView);
        floatView.addToWindow();
        inPip =true;
    }

    public PipMsgBean getPipMsg() {
        return pipMsg;
    }

    /**
     * Only a FrameLayout parent is handled; a view under any other parent is left where it is.
     */
    public static void detachFromParent(View view) {
        if (view == null) return;
        ViewParent parent= view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout)parent).removeView(view);
        }
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public Object getTag() {
        return tag;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    /**
     * Returns false while floating, leaving the back press to the caller instead of the player.
     */
    public boolean handleBackPressed() {
        return !inPip && videoView.onBackPressed();
    }

    public void pause() {
        if (inPip) return;
        videoView.pause();
    }

    /**
     * Ignored while floating, so close must run first to clear a floating player.
     */
    public void reset() {
        if (inPip) return;
        tag=null;
        pipMsg =null;
        detachFromParent(videoView);
        videoView.release();
        videoView.setVideoController(null);
        playIndex=-1;
        targetClass=null;
    }

    public void resume() {
        if (inPip) return;
        videoView.resume();
    }

    public void showFloat() {
        if (inPip) {
            videoView.resume();
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public void restore() {
        if (inPip && null!=videoView) {
            videoView.resume();
            videoView.start();
        }
    }

    public void close() {
        if (!inPip) return;
        floatView.removeFromWindow();
        detachFromParent(videoView);
        inPip =false;
    }

    public void pausePlayer() {
        if (null!=videoView && inPip){
            videoView.pause();
        }
    }

    /**
     * A null message or a position of 0 means there is nothing to save. close runs before reset
     * because reset returns early while inPip is true. Otherwise the message carries the position
     * and is posted on the default EventBus.
     */
    public void saveProgress() {
        long currentPosition=videoView.getCurrentPosition();
        if (null==pipMsg||currentPosition==0){
            close();
            reset();
        }else {
            pipMsg.setPosition(currentPosition);
            EventBus.getDefault().post(pipMsg);
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isInPip() {
        return inPip;
    }

    public void setResumeOnReturn(boolean resumeOnReturn) {
        this.resumeOnReturn = resumeOnReturn;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * XORs encodedChars from index i up to but not including i2 with key i3, giving one char per
     * entry, so i2 must not exceed the array length.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
