package app.detail;

/**
 * Callback that receives one selected string, passed as url.
 */
public interface SpeedSelectionListener {
	void onSpeedSelected(String url);
}
