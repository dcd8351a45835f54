package playback;

import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;

/**
 * Owns the preview player shared through VideoPlayerAct.player.
 */
public class PlayerHolder {

    /**
     * Pauses the shared player and keeps it, since later screens resume it through the static
     * field.
     */
    public static void releasePlayer() {
        // Does nothing before any player exists; the player is paused but not released.
        if (VideoPlayerAct.player != null) {
            VideoPlayerAct.player.setPlayWhenReady(false);
        }
    }
}
