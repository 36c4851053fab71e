package com.quararel.pancakemaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the game under Robolectric as Android starts it, lets it run 6 seconds and prints the
 * scene the engine shows before and after. Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /**
     * Asserts nothing; it prints the scene shown before and after six seconds.
     */
    @Test
    public void start() {
        // The host's part for sound: the device's codecs, which tell MediaPlayer what it plays.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("Shown at start: " + activity.getEngine().getScene().getClass().getSimpleName());
        // Six seconds is past the splash, which ends between 4.8 and 5.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("Shown after 6 s: " + activity.getEngine().getScene().getClass().getSimpleName());
    }
}
