package playback;

import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;

/**
 * Owns the preview player shared through VideoPlayerAct.player.
 */
public class PlayerHolder {

    public static void releasePlayer() {
        if (VideoPlayerAct.player != null) {
            VideoPlayerAct.player.release();
            VideoPlayerAct.player = null;
        }
    }
}
