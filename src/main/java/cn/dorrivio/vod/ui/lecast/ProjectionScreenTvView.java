/*
 * Provides a player control overlay that sends playback to a Lelink TV device through the
 * LelinkSourceSDK singleton. It starts hidden and inflates a layout with a title, a loading view
 * and two buttons. The tv button calls onUpdate, and the out button reports currentPosition, stops
 * SDK playback once a device is bound, and hides the view. setPlayerListener binds a device, shows
 * its name and the loading view, and registers connect and player listeners on the SDK. Position
 * callbacks keep currentPosition current; near the end of playback the overlay asks for a seek to
 * seekTarget, and disconnects report the position and show a toast. The ControlWrapper state
 * callbacks do nothing.
 */
package cn.dorrivio.vod.ui.lecast;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorrivio.vod.R;

import com.blankj.utilcode.util.ToastUtils;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProjectionScreenTvView extends RelativeLayout implements View.OnClickListener, IControlComponent {

    /**
     * Stored by attach when the player adds this component.
     */
    public ControlWrapper controlWrapper;
    public RelativeLayout tvButton;
    public RelativeLayout outButton;
    public TextView titleView;
    public TextView loadingView;
    /**
     * Null until setPlayerListener runs. The out button checks it, so stopPlay is only sent after
     * a device was bound.
     */
    public LelinkServiceInfo serviceInfo;
    /**
     * Last position reported by onPositionUpdate, and 0 before any update. The out button and the
     * disconnect handler hand this value to the listener.
     */
    public long currentPosition;
    /**
     * Passed as-is to onSeekRequested once playback nears its end. It is an int while SDK
     * positions are long.
     */
    public int seekTarget;
    /**
     * May be null, and every call site checks it before use.
     */
    public ProjectionListener listener;

    public void setListener(ProjectionScreenTvView.ProjectionListener listener) {
        this.listener = listener;
    }

    /**
     * All three constructors run the same setup, so a change to it has to be repeated in each one.
     */
    public ProjectionScreenTvView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The overlay stays hidden until a caller shows it. setPlayerListener does not change its
        // visibility.
        this.setVisibility(View.GONE);
        // attachToRoot is true, so the inflated children become children of this layout, and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.scerrentv_relative, this, true);
        tvButton = findViewById(R.id.relative_tv);
        outButton = findViewById(R.id.relative_out);
        // This id comes from a different R class than the other views.
        titleView = findViewById(app.fanqiedongman.com.R.id.tv_title);
        loadingView = findViewById(R.id.relative_01);
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdate();
                }
            }
        });
        outButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is reported before playback stops, so the listener gets the
                // position of the session being ended.
                if (listener != null) {
                    listener.onPositionReported(currentPosition);
                }
                if (serviceInfo != null) {
                    LelinkSourceSDK.getInstance().stopPlay();
                }
                // The overlay hides even when no device was bound.
                setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same setup as the three-argument constructor, without a default style.
     */
    public ProjectionScreenTvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.scerrentv_relative, this, true);
        tvButton = findViewById(R.id.relative_tv);
        outButton = findViewById(R.id.relative_out);
        titleView = findViewById(app.fanqiedongman.com.R.id.tv_title);
        loadingView = findViewById(R.id.relative_01);
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdate();
                }
            }
        });
        outButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositionReported(currentPosition);
                }
                if (serviceInfo != null) {
                    LelinkSourceSDK.getInstance().stopPlay();
                }
                setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same setup again, for creating the view in code without attributes.
     */
    public ProjectionScreenTvView(@NonNull Context context) {
        super(context);
        this.setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.scerrentv_relative, this, true);
        tvButton = findViewById(R.id.relative_tv);
        outButton = findViewById(R.id.relative_out);
        titleView = findViewById(app.fanqiedongman.com.R.id.tv_title);
        loadingView = findViewById(R.id.relative_01);
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdate();
                }
            }
        });
        outButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositionReported(currentPosition);
                }
                if (serviceInfo != null) {
                    LelinkSourceSDK.getInstance().stopPlay();
                }
                setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }


    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Only the reference is kept. No player-state callback below uses it.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    /**
     * Returns this layout itself as the view that the player adds.
     */
    @Override
    public View getView() {
        return this;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * info must not be null, because getName is called right away. The SDK keeps one connect
     * listener and one play listener, so each call replaces those set by any earlier call or by
     * another instance.
     */
    public void setPlayerListener(LelinkServiceInfo info) {
        serviceInfo = info;
        titleView.setText(info.getName());
        IConnectListener connectListener = new IConnectListener() {
            // Masked message suffixes: slices [0, 6), [6, 10), [10, 19), [19, 26), [26, 31), [31,
            // 35) and [35, 38) are read by decode.
            private final short[] encoded = {-12513, -5165, -16002, -10655, -13256, 16370, 7849, -3374, -2854, -12681, -6532,
                    13093, -5842, -5397, -9957, -6207, 9567, -4221, -5925, 15003, 13875, -12583, -1948, -3523, 8492,
                    -13985, 6559, -2588, 7914, -2925, -5988, 14532, -11073, -4565, 14911, -3574, -5329, -15688};

            @Override
            public void onConnect(LelinkServiceInfo info, int errorCode) {
            }

            // State 212012 only sets a message. State 212000 hides the overlay, reports the
            // position and picks a message by extra. State 212010 reports the position but leaves
            // the overlay visible. Any other state sets no message. For example, state 212000 with
            // extra 212014 hides the view, reports currentPosition and toasts the device name plus
            // decode(19, 26).
            public void onDisconnect(LelinkServiceInfo info, int state, int extra) {
                String disconnectMessage;
                if (state == 212012) {
                    disconnectMessage = info.getName() + decode(0, 6, -19370);
                } else if (state == 212000) {
                    setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onPositionReported(currentPosition);
                    }
                    switch(extra) {
                        case 212013:
                            disconnectMessage = info.getName() + decode(26, 31, -27071);
                            break;
                        case 212014:
                            disconnectMessage = info.getName() + decode(19, 26, -21335);
                            break;
                        case 212015:
                            disconnectMessage = info.getName() + decode(10, 19, -17522);
                            break;
                        // Any extra other than 212013, 212014 or 212015 gets this default suffix.
                        default:
                            disconnectMessage = info.getName() + decode(6, 10, -28297);
                    }
                } else if (state == 212010) {
                    if (listener != null) {
                        listener.onPositionReported(currentPosition);
                    }
                    // Only extra 212018 picks the other suffix; every other extra uses slice [31,
                    // 35).
                    if (extra == 212018) {
                        disconnectMessage = info.getName() + decode(35, 38, -17401);
                    } else {
                        disconnectMessage = info.getName() + decode(31, 35, -18662);
                    }
                } else {
                    disconnectMessage = null;
                }

                // States that set no message show no toast.
                if (disconnectMessage != null) {
                    ToastUtils.showShort(disconnectMessage);
                }
            }

            // XOR-unmasks encoded[start, end) with the given key
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        };
        LelinkSourceSDK.getInstance().setConnectListener(connectListener);
        // The loading view stays visible until onStart hides it, and onLoading shows it again.
        loadingView.setVisibility(View.VISIBLE);
        ILelinkPlayerListener lelinkPlayerListener = new ILelinkPlayerListener() {
            // Masked log strings: [2, 19) is the position tag, [21, 38) is the stop tag, and the
            // other slices are short messages.
            private final short[] encoded = {30163, 32749, 14992, 14993, 15023, 14992, 14988, 14998, 14987, 14998, 14992,
                    14993, 15018, 14991, 15003, 15006, 14987, 15002, 15045, 19737, -22734, -27067, -27068, -27014,
                    -27067, -27047, -27069, -27042, -27069, -27067, -27068, -27009, -27046, -27058, -27061, -27042,
                    -27057, -27120, -261, -152, -7035, -759};

            public void onStart() {

                // INVISIBLE keeps the loading view's layout space, unlike GONE.
                loadingView.setVisibility(View.INVISIBLE);
            }

            public void onPause() {
            }

            public void onLoading() {
                loadingView.setVisibility(View.VISIBLE);
            }

            public void onStop() {
                // Stopping only logs. It neither hides the overlay nor reports the position.
                Log.e(decode(21, 38, -27094), decode(38, 42, -26026));
            }

            public void onSeekComplete(int position) {
            }

            public void onCompletion() {
            }

            public void onError(int what, int extra) {
            }

            public void onInfo(int what, int extra) {
            }

            public void onInfo(int what, String info) {
            }

            public void onPositionUpdate(long duration, long position) {
                // The field is updated before logging, so a tap on the out button sees the newest
                // value.
                currentPosition = position;
                String TAG = decode(2, 19, 15103);
                Log.e(TAG, currentPosition + decode(0, 2, 11597));
                Log.e(TAG, duration + "");

                // Fires within 3 units of the duration. With duration 120, position 117 passes
                // (117 >= 117) and 116 does not. Every update inside that window fires again, and
                // a duration of 0 passes for any position of 0 or more.
                if (position >= duration - 3) {
                    Log.e(TAG, decode(19, 21, 12158));
                    // Once the overlay is hidden, for example by the out button or a 212000
                    // disconnect, no seek request is sent.
                    if (getVisibility() == View.VISIBLE) {
                        if (listener != null) {
                            listener.onSeekRequested(seekTarget);
                        }
                    }
                }
            }

            public void onVolumeChanged(float percent) {
            }

            // XOR-unmasks encoded[start, end) with the given key
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        };
        // Registered after the connect listener. Like that one, it replaces any play listener set
        // earlier on the singleton.
        LelinkSourceSDK.getInstance().setPlayListener(lelinkPlayerListener);
    }

    /**
     * Callbacks to the host player: onSeekRequested receives seekTarget near the end of playback,
     * onPositionReported receives currentPosition on exit or disconnect, and onUpdate fires when
     * the tv button is tapped.
     */
    public interface ProjectionListener {
        void onSeekRequested(int position);

        void onPositionReported(long position);

        void onUpdate();
    }
}
