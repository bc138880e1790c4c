package app.detail;

/**
 * Callback that receives one selected string, passed as url.
 */
public interface OnSpeedItemClickListener {
	void onSpeedItemClick(String url);
}
