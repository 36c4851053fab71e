/*
 * Records, in order, the lifecycle callbacks SceneManager makes on two managed scenes when it
 * switches from one to the other. Each RecordingScene appends a line to the test's shared calls
 * list for every callback it receives. The expected list checks that the new scene shows its
 * loading screen, loads behind it, and drops it. Only after that is the old scene hidden and
 * unloaded, and last the new scene is shown. The test also checks that the new scene ends up
 * current.
 */
package com.quararel.pancakemaker.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.quararel.pancakemaker.GameTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.junit.Test;

public class SceneManagerTest extends GameTestBase {

    /**
     * Shared by every RecordingScene, because the inner class is not static and so writes to this
     * test instance's list.
     */
    private final List<String> calls = new ArrayList<>();

    private class RecordingScene extends ManagedScene {
        private final String name;
        private final Scene loadingScreen;

        RecordingScene(String name, Scene loadingScreen) {
            this.name = name;
            this.loadingScreen = loadingScreen;
        }

        @Override
        public Scene onLoadingScreenLoadAndShown() {
            calls.add(name + " loading screen");
            return loadingScreen;
        }

        @Override
        public void onLoadingScreenUnloadAndHidden() {
            calls.add(name + " loading screen gone");
        }

        /**
         * The suffix is added only when scene() is the very loading screen returned above, so the
         * expected text proves that loading ran while that screen was current.
         */
        @Override
        public void onLoadScene() {
            calls.add(name + " load" + (scene() == loadingScreen ? " behind its loading screen" : ""));
        }

        @Override
        public void onShowScene() {
            calls.add(name + " show");
        }

        @Override
        public void onHideScene() {
            calls.add(name + " hide");
        }

        @Override
        public void onUnloadScene() {
            calls.add(name + " unload");
        }
    }

    @Test
    public void theNewSceneLoadsBeforeTheOldOneUnloads() {
        // The first scene returns a null loading screen; its calls are cleared after it is shown,
        // so only the switch to the second scene is recorded.
        RecordingScene first = new RecordingScene("first", null);
        RecordingScene second = new RecordingScene("second", new Scene());
        SceneManager.getInstance().showScene(first);
        calls.clear();

        // Expected trace: second's loading screen, second's load behind it, that screen gone,
        // first hidden, first unloaded, then second shown. The old scene therefore unloads only
        // after the new one has loaded.
        SceneManager.getInstance().showScene(second);
        assertEquals(Arrays.asList("second loading screen", "second load behind its loading screen", "second loading screen gone",
                "first hide", "first unload", "second show"), calls);
        assertSame(second, scene());
    }
}
