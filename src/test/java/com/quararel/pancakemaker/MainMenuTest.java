/*
 * Checks the start of the game and the main menu's buttons: splash timing and looping menu music,
 * play switching to game music and a fresh Step1IngredientsScene, the two store intents, and that
 * the buttons scale and rotate about their own centres.
 */
package com.quararel.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.utility.SharedPrefManager;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MainMenuTest extends GameTestBase {

    @Test
    public void startShowsSplashThenMainMenuWithLoopingMusic() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // sPreferences is static, so any instance can serve as the owner that field needs; a
        // non-null value means MyApplication's startup ran SharedPrefManager.init.
        assertNotNull(field(new SharedPrefManager(), "sPreferences"));

        // A second activity is built here because the base class has already waited past the
        // splash; the splash must still show at 4.8 s and be gone by 5.1 s.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(scene() instanceof SplashScene);
        idle(4.8f);
        assertTrue(scene() instanceof SplashScene);
        idle(0.3f);
        assertTrue(scene() instanceof MainMenu);
        assertTrue(ResourceManager.getInstance().mainMenuBgMusic.isPlaying());
        assertTrue(ResourceManager.getInstance().mainMenuBgMusic.isLooping());
    }

    @Test
    public void playSwitchesMusicAndShowsANewStep1() {
        tap(field(scene(), "playButton"));

        assertTrue(scene() instanceof Step1IngredientsScene);
        // Play must build a new Step1IngredientsScene, not reuse the one that getInstance returns.
        assertNotSame(Step1IngredientsScene.getInstance(), scene());
        assertFalse(ResourceManager.getInstance().mainMenuBgMusic.isPlaying());
        assertTrue(ResourceManager.getInstance().gamePlayBgMusic.isPlaying());
        assertTrue(ResourceManager.getInstance().gamePlayBgMusic.isLooping());
    }

    @Test
    public void moreGamesLogsTheEventAndOpensTheStoreSearch() {
        tap(field(scene(), "moreFunButton"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Sample Games Studio", intent.getDataString());
        // The analytics event goes only to the log, so the button's name is looked for in the log
        // under GameActivity's tag.
        assertTrue(ShadowLog.getLogsForTag("GameActivity").stream().anyMatch(log -> log.msg.contains("mBtnMoreGames")));
    }

    @Test
    public void rateUsOpensThisAppsStorePage() {
        tap(field(scene(), "rateUsButton"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.quararel.pancakemaker", intent.getDataString());
    }

    @Test
    public void buttonsTurnAboutTheirOwnMiddles() {
        Sprite playButton = field(scene(), "playButton");
        Sprite rateUsButton = field(scene(), "rateUsButton");

        // Centres at half the width and height mean the buttons grow and turn about their own
        // middles.
        assertEquals(playButton.getWidth() / 2, playButton.getScaleCenterX(), 0.01f);
        assertEquals(playButton.getHeight() / 2, playButton.getScaleCenterY(), 0.01f);
        assertEquals(rateUsButton.getWidth() / 2, rateUsButton.getRotationCenterX(), 0.01f);
        assertEquals(rateUsButton.getHeight() / 2, rateUsButton.getRotationCenterY(), 0.01f);
    }
}
