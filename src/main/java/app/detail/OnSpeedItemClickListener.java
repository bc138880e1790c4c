package app.detail;

/**
 * Callback that receives one selected string, passed as speed.
 */
public interface OnSpeedItemClickListener {
	void onSpeedItemClick(String speed);
}
