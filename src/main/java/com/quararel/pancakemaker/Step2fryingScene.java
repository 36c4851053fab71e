/*
 * Runs the frying step: tapping a pulsing switch plays a lid animation during which the pancake
 * turns baked, and then a next button appears that leads to the topping step. onLoadScene loads
 * this step's textures and builds eight sprites. It sizes and positions them and attaches all but
 * the next button, hiding the baked pancake, closed lid and lit switch at zero alpha. The switch
 * handler chains modifiers through their finish listeners, so each stage starts only when the
 * previous one ends. onUnloadScene releases the step's resources.
 */
package com.quararel.pancakemaker;

import com.quararel.pancakemaker.arch.ManagedScene;
import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.arch.SceneManager;
import com.quararel.pancakemaker.utility.Utility;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class Step2fryingScene extends ManagedScene {

    private static final Step2fryingScene INSTANCE = new Step2fryingScene();
    /**
     * lid_open and lid_close, and buttonOff and buttonOn, are pairs shown alternately by fading
     * alpha rather than by detaching one sprite and attaching the other.
     */
    private Sprite bgSprite,  next, cakeBefore, cakeBaked, lid_open, lid_close, buttonOn, buttonOff;

    public static Step2fryingScene getInstance() {
        return INSTANCE;
    }

    /**
     * Touch binding keeps later events with the area that took ACTION_DOWN, so the switch and next
     * button still get the ACTION_UP they act on.
     */
    public Step2fryingScene() {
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
        // Logs the screen view and loads this step's texture pack before any region is read from
        // it below.
        ResourceManager.getInstance().activity.generateGAScreenView("FryingScene");
        ResourceManager.getInstance().loadScene_Step2();

        bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        lid_open = new Sprite(0, 0, ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        lid_close = new Sprite(0, 0, ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        cakeBefore = new Sprite(0, 0, ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary.get(6), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        cakeBaked = new Sprite(0, 0, ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary.get(7), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        // buttonOn has no touch handler; it sits on top of buttonOff and is only faded in to show
        // the switch as lit.
        buttonOn = new Sprite(0, 0, ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary.get(2), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        buttonOff = new Sprite(0, 0, ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

            @Override
            public void onAttached() {
                // Registers itself as a touch area on attach and puts the scale center in the
                // middle, so the pulsing modifier scales the switch about its centre.
                Step2fryingScene.this.registerTouchArea(this);
                setScaleCenter(getWidth() / 2, getHeight() / 2);
                registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                Step2fryingScene.this.unregisterTouchArea(this);
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    ResourceManager.getInstance().buttonSound.play();
                    // Unregistering and stopping the pulse at once makes the switch one-shot;
                    // otherwise a second release during the roughly five-second animation would
                    // start another overlapping modifier chain.
                    Step2fryingScene.this.unregisterTouchArea(this);
                    clearEntityModifiers();

                    // Stage one, 1 second: the lit switch shows, the open lid fades out and the
                    // closed lid fades in at its own position, so one lid seems to replace the
                    // other.
                    buttonOn.setAlpha(1f);
                    lid_open.registerEntityModifier(new AlphaModifier(1f, 1f, 0f));
                    lid_close.registerEntityModifier(new AlphaModifier(1f, 0f, 1f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            // Stage two, once the closed lid is fully shown: the baked pancake
                            // fades in over 2 seconds while the closed lid slides by 20% of its
                            // height over 3 seconds, so the fade ends first. getY() is read now,
                            // at the lid's current spot; a lid 300 high moves from y to y - 60.
                            cakeBaked.registerEntityModifier(new AlphaModifier(2f, 0f, 1f));
                            lid_close.registerEntityModifier(new MoveYModifier(3f, lid_close.getY(), lid_close.getY() - lid_close.getHeight() * 0.2f, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // Stage three, after the slide: the closed lid fades out and
                                    // the open lid fades back in over 1 second.
                                    lid_close.registerEntityModifier(new AlphaModifier(1f, 1f, 0f));
                                    lid_open.registerEntityModifier(new AlphaModifier(1f, 0f, 1f, new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                            // Only now is next attached, which is what registers
                                            // its touch area, so the topping step cannot be
                                            // reached before the animation ends; the switch then
                                            // shows as off again. From the tap this takes about 1
                                            // + 3 + 1 = 5 seconds.
                                            Step2fryingScene.this.attachChild(next);
                                            buttonOn.setAlpha(0f);
                                        }
                                    }));
                                }
                            }));
                        }
                    }));

                }

                // Returns true for every action so the event is consumed, even though only
                // ACTION_UP does anything.
                return true;
            }
        };

        // next stays unattached until the frying animation ends, so its onAttached, and with it
        // its touch area, comes into effect only from then on.
        next = new Sprite(0, 0, ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

            @Override
            public void onAttached() {
                Step2fryingScene.this.registerTouchArea(this);
                registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                Step2fryingScene.this.unregisterTouchArea(this);
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    ResourceManager.getInstance().buttonSound.play();
                    // A new topping scene is handed to SceneManager on release.
                    SceneManager.getInstance().showScene(new Step3ToppingScene());
                }

                return true;
            }
        };

        // Sizing comes before positioning because every position below subtracts half the sprite's
        // current width.
        Utility.getInstance().setHeightAndWidth(bgSprite);
        Utility.getInstance().setHeightAndWidth(next);
        Utility.getInstance().setHeightAndWidth(cakeBefore);
        Utility.getInstance().setHeightAndWidth(cakeBaked);
        Utility.getInstance().setHeightAndWidth(lid_close);
        Utility.getInstance().setHeightAndWidth(lid_open);
        Utility.getInstance().setHeightAndWidth(buttonOn);
        Utility.getInstance().setHeightAndWidth(buttonOff);

        // Both switch sprites share one spot, so the lit one, attached later and drawn over the
        // other, covers it whenever its alpha is 1. For a width of 800 and a switch 100 wide, x =
        // 417.6 - 50 = 367.6.
        buttonOff.setPosition(ResourceManager.getInstance().cameraWidth * 0.522f - buttonOff.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.81f);
        buttonOn.setPosition(ResourceManager.getInstance().cameraWidth * 0.522f - buttonOn.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.81f);

        lid_open.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f - lid_open.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.275f);

        // The raw and baked pancakes share the horizontal centre at 49% of the width, but the
        // baked one sits at 63% of the camera height against 68% for the raw one.
        cakeBefore.setPosition(ResourceManager.getInstance().cameraWidth * 0.49f - cakeBefore.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.68f);
        cakeBaked.setPosition(ResourceManager.getInstance().cameraWidth * 0.490f - cakeBaked.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.63f);
        lid_close.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f - lid_close.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.615f);
        next.setPosition(ResourceManager.getInstance().cameraWidth * 0.9f - next.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.15f);

        // Attach order is draw order: the pancakes come after the open lid, and the closed lid
        // goes last, so once faded in it covers both pancakes.
        this.attachChild(bgSprite);
        this.attachChild(buttonOff);
        this.attachChild(buttonOn);
        this.attachChild(lid_open);
        this.attachChild(cakeBefore);
        this.attachChild(cakeBaked);
        this.attachChild(lid_close);

        // These three stay attached but start fully transparent, until the switch's modifiers fade
        // them in.
        cakeBaked.setAlpha(0f);
        lid_close.setAlpha(0f);
        buttonOn.setAlpha(0f);
    }

    @Override
    public void onShowScene() {
    }

    @Override
    public void onHideScene() {
    }

    @Override
    public void onUnloadScene() {
        // Releases what loadScene_Step2 loaded in onLoadScene.
        ResourceManager.getInstance().unloadScene_Step2();
    }
}
