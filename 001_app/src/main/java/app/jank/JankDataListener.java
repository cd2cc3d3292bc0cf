/*
 * Single-method callback that receives one FrameData value per call.
 */
package app.jank;

public interface JankDataListener {
    void onJankData(FrameData frameData);
}
