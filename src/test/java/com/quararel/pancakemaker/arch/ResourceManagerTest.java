/*
 * Checks how ResourceManager copes when two texture packs do not load in the test setup. After
 * loadScene_Step3 and loadScene_Step4, the bake and freeze library fields must still be null.
 * Unloading those scenes and the icing dialog must not throw. Unloading the main menu twice must
 * also not throw, must leave its texture off the hardware, and must keep the same library object.
 */
package com.quararel.pancakemaker.arch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quararel.pancakemaker.GameTestBase;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.junit.Test;

public class ResourceManagerTest extends GameTestBase {

    @Test
    public void aPackThatFailsToParseLeavesItsFieldAndUnloadsSkipWhatNeverLoaded() {
        ResourceManager resources = ResourceManager.getInstance();
        // Read before any load or unload, so that the final assertSame shows unloading did not
        // replace or clear this field.
        TexturePackTextureRegionLibrary mainMenuLibrary = resources.mSplashTexturePackTextureRegionLibrary;

        resources.loadScene_Step3();
        resources.loadScene_Step4();
        assertNull(resources.mBakeTexturePackTextureRegionLibrary);
        assertNull(resources.mFreezeTexturePackTextureRegionLibrary);
        // These three unloads run while the libraries above are still null, and JUnit fails the
        // test if any of them throws.
        resources.unloadScene_Step3();
        resources.unloadScene_Step4();
        resources.unloadIcingDialogResources();

        // The second call runs on a texture that has already been unloaded, so it checks that a
        // repeated unload does not throw.
        resources.unloadMainMenuResources();
        resources.unloadMainMenuResources();
        assertFalse(resources.mainMenuTexture.getTexture().isLoadedToHardware());
        assertSame(mainMenuLibrary, resources.mSplashTexturePackTextureRegionLibrary);
    }
}
