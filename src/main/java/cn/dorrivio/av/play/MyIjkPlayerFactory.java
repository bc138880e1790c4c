package cn.dorrivio.av.play;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;

/** The ijk engine as MyPlayerManager installs it (kernel "1"). */
public class MyIjkPlayerFactory extends IjkPlayerFactory {

    public static MyIjkPlayerFactory create() {
        return new MyIjkPlayerFactory();
    }
}
