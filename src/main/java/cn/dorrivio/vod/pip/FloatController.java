package cn.dorrivio.vod.pip;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.pip.PipManager;
import cn.dorrivio.vod.R;
import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The controls of the floating player: "open" takes it back to its page (PipManager's target
 * class), "close" stops it.
 */
public class FloatController extends BaseVideoController {
    private View openButton;

    public FloatController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.float_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        openButton = findViewById(R.id.btn_float_open);
        openButton.setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), PipManager.getInstance().getTargetClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        findViewById(R.id.btn_float_close).setOnClickListener(v -> {
            PipManager.getInstance().close();
            PipManager.getInstance().reset();
        });
    }

    /** Whether the page can be opened again from the window. */
    public void setCanOpenPip(boolean canOpenPip) {
        openButton.setVisibility(canOpenPip ? View.VISIBLE : View.GONE);
    }
}
