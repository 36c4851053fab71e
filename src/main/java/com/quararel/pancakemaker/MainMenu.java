/*
 * Builds the title screen: a background, one logo and three buttons, with menu music started as it
 * loads. onLoadScene asks ResourceManager for the menu assets and sounds, then creates sprites
 * from the splash texture-pack regions. It sizes them, positions them against the camera size and
 * attaches them. Each button registers its own touch area when attached and unregisters it when
 * detached, so it can be touched only while it is in the scene. The play button swaps the menu
 * music for gameplay music and moves to the ingredients step through SceneManager; the other two
 * buttons open store pages in another app.
 */
package com.quararel.pancakemaker;

import android.content.Intent;
import android.net.Uri;

import com.quararel.pancakemaker.arch.ManagedScene;
import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.arch.SceneManager;
import com.quararel.pancakemaker.utility.AppConsts;
import com.quararel.pancakemaker.utility.Utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenu extends ManagedScene {

    private static final MainMenu INSTANCE = new MainMenu();
    private Sprite bgSprite, logo_2, playButton, logo_1, rateUsButton, moreFunButton;

    public static MainMenu getInstance() {
        return INSTANCE;
    }

    /**
     * Turns on touch binding: the scene listener or touch area that receives ACTION_DOWN keeps
     * getting that pointer's later move and up events. This matters because every button acts only
     * on ACTION_UP, which still reaches it even if the finger drifts off.
     */
    public MainMenu() {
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
        // Logs a screen view, then requests the menu resources and sounds before any sprite region
        // or sound field is read from ResourceManager further down.
        ResourceManager.getInstance().activity.generateGAScreenView("MainMenu");
        ResourceManager.getInstance().loadMainMenu();
        ResourceManager.getInstance().loadMusicAndSounds();

        // Starting the looping menu music sits in a try, so any exception it throws still lets the
        // rest of the scene be built.
        try {
            ResourceManager.getInstance().mainMenuBgMusic.play();
            ResourceManager.getInstance().mainMenuBgMusic.setLooping(true);
        } catch (Exception ex) {
        }

        // Every sprite starts at 0,0 and is placed only after sizing; the index picks a region
        // from the splash texture pack.
        bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        playButton = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

            @Override
            public void onAttached() {
                // attachChild triggers this after the playButton field has been assigned, so the
                // field refers to this same sprite here; registering on attach makes the button
                // touchable only while it is attached.
                registerTouchArea(MainMenu.this.playButton);
                // The scale center is moved to the middle before the Utility modifier is added, so
                // any scaling it does stays centred on the button.
                playButton.setScaleCenter(playButton.getWidth() / 2, playButton.getHeight() / 2);
                playButton.registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(MainMenu.this.playButton);
                // onAttached registers a new modifier each time, so clearing them here keeps a
                // later re-attach from stacking a second one.
                playButton.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Acts on release only; down and move events are still consumed by the return true
                // below.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    ResourceManager.getInstance().buttonSound.play();
                    // Menu music is paused and the mainMenuMusic flag cleared before gameplay
                    // music starts looping, so the two tracks do not overlap; then a new
                    // ingredients scene is handed to SceneManager.
                    ResourceManager.getInstance().mainMenuBgMusic.pause();
                    ResourceManager.getInstance().mainMenuMusic = false;
                    ResourceManager.getInstance().gamePlayBgMusic.play();
                    ResourceManager.getInstance().gamePlayBgMusic.setLooping(true);

                    SceneManager.getInstance().showScene(new Step1IngredientsScene());
                }

                return true;
            }
        };

        moreFunButton = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(2),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

            @Override
            public void onAttached() {
                MainMenu.this.registerTouchArea(moreFunButton);
                // Rotation is set about the middle before the rotate modifier is registered, so
                // the button wobbles in place instead of swinging around its corner.
                moreFunButton.setRotationCenter(moreFunButton.getWidth() / 2, moreFunButton.getHeight() / 2);
                moreFunButton.registerEntityModifier(Utility.getInstance().rotateModifier(0.1f, 5));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MainMenu.this.unregisterTouchArea(moreFunButton);
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    // Logs an analytics event, then opens a store search for the publisher's games
                    // as an ACTION_VIEW intent.
                    ResourceManager.getInstance().activity.generateGAEvent(AppConsts.GA_CATEGORY, AppConsts.GA_ACTION, "mBtnMoreGames", null);
                    ResourceManager.getInstance().buttonSound.play();
                    String url = "market://search?q=pub:Sample Games Studio";

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // startActivity throws when no installed app handles the market scheme;
                    // catching it keeps the touch handler from crashing the game, and only a stack
                    // trace is printed.
                    try {
                        ResourceManager.getInstance().activity.startActivity(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return true;
            }
        };

        logo_1 = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        logo_2 = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        rateUsButton = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(4),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                MainMenu.this.registerTouchArea(MainMenu.this.rateUsButton);
                setRotationCenter(getWidth() / 2, getHeight() / 2);
                registerEntityModifier(Utility.getInstance().rotateModifier(0.1f, 5));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MainMenu.this.unregisterTouchArea(MainMenu.this.rateUsButton);
                MainMenu.this.rateUsButton.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    ResourceManager.getInstance().activity.generateGAEvent(AppConsts.GA_CATEGORY, AppConsts.GA_ACTION, "RateUs", null);
                    ResourceManager.getInstance().buttonSound.play();
                    // The store page is built from the running app's own package name, so it
                    // follows whatever package the build is installed under.
                    String url = "market://details?id=" + ResourceManager.getInstance().activity.getPackageName();

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        ResourceManager.getInstance().activity.startActivity(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return true;
            }
        };


        //Sizing and positioning
        //============================================SIZE=================================
        Utility.getInstance().setHeightAndWidth(bgSprite);
        // Sizing must come first: each position below subtracts half the sprite's current width or
        // height, so running these after positioning would centre the sprites by their old size.
        Utility.getInstance().setSize(playButton, 1f);
        Utility.getInstance().setHeightAndWidth(logo_1);
        Utility.getInstance().setHeightAndWidth(logo_2);
        Utility.getInstance().setSize(moreFunButton, 1.2f);
        Utility.getInstance().setHeightAndWidth(rateUsButton);

        //============================================POSITIONING=================================
        bgSprite.setPosition(0, 0);
        // setPosition places the sprite's corner, so subtracting half the size centres it. With a
        // camera 800 wide and a button 200 wide, x = 400 - 100 = 300, and the button's centre sits
        // at 80% of the camera height.
        playButton.setPosition(ResourceManager.getInstance().cameraWidth / 2 - playButton.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.8f - playButton.getHeight() / 2);
        logo_1.setPosition(ResourceManager.getInstance().cameraWidth / 2 - logo_1.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.13f);
        logo_2.setPosition(ResourceManager.getInstance().cameraWidth / 2 - logo_2.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.27f);
        // The two small buttons share a centre line at 6% of the camera height and are centred at
        // 24% and 73% of the width; for a width of 800 and a 100-wide button, x = 192 - 50 = 142.
        moreFunButton.setPosition(ResourceManager.getInstance().cameraWidth * 0.24f - moreFunButton.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.06f - moreFunButton.getHeight() / 2);
        rateUsButton.setPosition(ResourceManager.getInstance().cameraWidth * 0.73f - rateUsButton.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.06f - rateUsButton.getHeight() / 2);

        //============================================ATTACH CHiLD SPRITE=================================
        this.attachChild(bgSprite);
        // Attach order is draw order: the background, attached first, is drawn beneath everything
        // after it. Attaching each button is also what runs its onAttached and registers its touch
        // area.
        this.attachChild(moreFunButton);
        this.attachChild(logo_1);
        this.attachChild(playButton);
        this.attachChild(rateUsButton);
    }

    @Override
    public void onShowScene() {
    }

    @Override
    public void onHideScene() {
    }

    @Override
    public void onUnloadScene() {
    }
}
