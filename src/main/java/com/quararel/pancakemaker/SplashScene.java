/*
 * Shows a splash screen with a background and a loading sprite, then replaces itself with a new
 * main menu after five seconds. onLoadScene loads the splash resources, builds and places the
 * sprites and starts the timer; onUnloadScene releases those resources again.
 */
package com.quararel.pancakemaker;

import com.quararel.pancakemaker.arch.ManagedScene;
import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.arch.SceneManager;
import com.quararel.pancakemaker.utility.Utility;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends ManagedScene {

    private static final SplashScene INSTANCE = new SplashScene();
    private Sprite loadingSprite,  bgSprite, dropSprite;

    public static SplashScene getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the same touch-binding setup as the other scenes, though this class registers no touch
     * area.
     */
    public SplashScene() {
        this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    @Override
    public Scene onLoadingScreenLoadAndShown() {
        return null;
    }

    @Override
    public void onLoadingScreenUnloadAndHidden() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLoadScene() {
        ResourceManager.getInstance().loadSplashResources();

        bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingSprite = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        Utility.getInstance().setHeightAndWidth(bgSprite);
        Utility.getInstance().setSize(loadingSprite, 0.8f);

        // Centred horizontally, with its centre at 56% of the camera height; a camera 480 high
        // puts that centre at y 268.8.
        loadingSprite.setPosition(ResourceManager.getInstance().cameraWidth / 2 - loadingSprite.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.56f - loadingSprite.getHeight() / 2);

        this.attachChild(bgSprite);
        this.attachChild(loadingSprite);

        // Registered on the scene, the timer advances only while the scene is updated. Built
        // without auto-reset, it fires once after 5 seconds and hands a new MainMenu to
        // SceneManager.
        registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                SceneManager.getInstance().showScene(new MainMenu());
            }
        }));

    }

    @Override
    public void onShowScene() {
    }

    @Override
    public void onHideScene() {
    }

    @Override
    public void onUnloadScene() {
        // Pairs with the loadSplashResources call in onLoadScene.
        ResourceManager.getInstance().unloadSplashResources();
    }
}
