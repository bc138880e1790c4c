package cn.dorrivio.vod.bean;

/**
 * Posted sticky on EventBus when the home list starts (isScroll) or stops moving; the cards load no
 * pictures while it moves.
 */
public class UpdateEvent {
    public boolean isScroll;

    public UpdateEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
