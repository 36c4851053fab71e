/*
 * Exercises Step3ToppingScene's choices and end buttons. Each button slides its option layer in,
 * and after a pick the layer rests at an x equal to the camera width. Plates and forks make up the
 * first button row; one next press swaps in syrup, fruit and topping, and a second brings eat,
 * main menu and make more. Syrup is a single sprite on the cake that a new pick replaces, while
 * fruit and topping picks add sprites to their lists. The last tests check the two reset paths and
 * a failed capture.
 */
package com.quararel.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;

import com.quararel.pancakemaker.arch.ResourceManager;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class Step3ToppingSceneTest extends GameTestBase {

    private Step3ToppingScene step3;

    @Before
    public void showStep3() {
        step3 = show(new Step3ToppingScene());
    }

    /**
     * Library regions are compared by identity, so a pick must use the library's own region
     * object.
     */
    private ITextureRegion region(int id) {
        return ResourceManager.getInstance().mToppingTextureRegionLibrary.get(id);
    }

    private Sprite sprite(String name) {
        return field(step3, name);
    }

    private void open(String button) {
        tap(sprite(button));
        idle(1.1f);
    }

    /** Opens a layer with its button, picks one of its items and waits for the layer to leave. */
    private void pick(String button, String items, int index) {
        // The 1.1 s waits let the layer slide in before the item tap and slide out after it.
        open(button);
        tap(((ArrayList<Sprite>) field(step3, items)).get(index));
        idle(1.1f);
    }

    private void next() {
        tap(sprite("next"));
        idle(1.1f);
    }

    /**
     * Item index i maps to a library id by a fixed offset for each layer: plates use 23 + i, so
     * index 2 gives 25; forks use 4 + i, so index 3 gives 7.
     */
    @Test
    public void aPlateOrForkPickGoesUnderTheCakeAndTheLayerLeaves() {
        pick("btnPlates", "platesOptionsArrayList", 2);
        assertSame(region(25), sprite("plate").getTextureRegion());
        assertSame(step3, sprite("plate").getParent());
        assertEquals(ResourceManager.getInstance().cameraWidth, sprite("bgPlatesOptionLayer").getX(), 0.001f);

        pick("btnForks", "forksOptionsArrayList", 3);
        assertSame(region(7), sprite("fork").getTextureRegion());
        assertEquals(ResourceManager.getInstance().cameraWidth, sprite("bgForksOptionLayer").getX(), 0.001f);
    }

    @Test
    public void nextSwapsTheButtonRowsThenBringsTheEndButtonsAndAsksForAds() {
        float cameraHeight = ResourceManager.getInstance().cameraHeight;
        next();
        // A y of minus the button's height puts its bottom edge at the top of the screen; the
        // syrup row lands at 2.6 % and 3.6 % of the camera height.
        assertEquals(-sprite("btnPlates").getHeight(), sprite("btnPlates").getY(), 0.001f);
        assertEquals(cameraHeight * 0.026f, sprite("btnSyrup").getY(), 0.001f);
        assertEquals(cameraHeight * 0.036f, sprite("btnFruit").getY(), 0.001f);
        assertEquals(cameraHeight * 0.036f, sprite("btnTopping").getY(), 0.001f);

        // Clearing the log first means only the second press's ad call can match.
        ShadowLog.clear();
        next();
        assertEquals(-sprite("btnSyrup").getHeight(), sprite("btnSyrup").getY(), 0.001f);
        assertEquals(cameraHeight * 0.13f, sprite("btnEat").getY(), 0.001f);
        assertEquals(cameraHeight * 0.05f, sprite("btnMainMenu").getY(), 0.001f);
        assertEquals(cameraHeight * 0.05f, sprite("btnMakeMore").getY(), 0.001f);
        assertTrue(ShadowLog.getLogsForTag("GameActivity").stream().anyMatch(log -> log.msg.contains("no ad shown")));
    }

    @Test
    public void syrupReplacesFruitAndToppingAddAndFruitDrags() {
        next();
        pick("btnSyrup", "syrupsOptionsArrayList", 0);
        Sprite firstSyrup = sprite("syrup");
        // Syrups map as 29 + i; a second syrup pick detaches the first sprite and puts the new one
        // on the cake.
        assertSame(region(29), firstSyrup.getTextureRegion());
        assertSame(sprite("cake"), firstSyrup.getParent());
        pick("btnSyrup", "syrupsOptionsArrayList", 2);
        assertSame(region(31), sprite("syrup").getTextureRegion());
        assertSame(sprite("cake"), sprite("syrup").getParent());
        assertNull(firstSyrup.getParent());

        pick("btnFruit", "fruitsOptionsArrayList", 1);
        pick("btnFruit", "fruitsOptionsArrayList", 1);
        ArrayList<Sprite> fruits = field(step3, "fruitAddedArrayList");
        // Picking the same fruit twice adds two sprites; fruits map as 11 + i and toppings as 37 +
        // i.
        assertEquals(2, fruits.size());
        assertSame(region(12), fruits.get(0).getTextureRegion());
        pick("btnTopping", "toppingsOptionsArrayList", 1);
        assertSame(region(38), ((ArrayList<Sprite>) field(step3, "toppingAddedArrayList")).get(0).getTextureRegion());

        drag(fruits.get(0), 100, 700);
        // A drag to x 100 ends with the fruit's x at 100 minus its width, so its right edge sits
        // at the touch.
        assertEquals(100 - fruits.get(0).getWidth(), fruits.get(0).getX(), 0.001f);
    }

    @Test
    public void eachLayersFirstAndLastItemChangeThatLayersThing() {
        // Indices 0 and 5 are the ends of the plate, fork and fruit lists, and 3 is the end of the
        // syrup and topping lists, so each offset holds across its whole list.
        pick("btnPlates", "platesOptionsArrayList", 0);
        assertSame(region(23), sprite("plate").getTextureRegion());
        pick("btnPlates", "platesOptionsArrayList", 5);
        assertSame(region(28), sprite("plate").getTextureRegion());
        pick("btnForks", "forksOptionsArrayList", 0);
        assertSame(region(4), sprite("fork").getTextureRegion());
        pick("btnForks", "forksOptionsArrayList", 5);
        assertSame(region(9), sprite("fork").getTextureRegion());
        next();
        pick("btnSyrup", "syrupsOptionsArrayList", 3);
        assertSame(region(32), sprite("syrup").getTextureRegion());
        pick("btnFruit", "fruitsOptionsArrayList", 0);
        pick("btnFruit", "fruitsOptionsArrayList", 5);
        ArrayList<Sprite> fruits = field(step3, "fruitAddedArrayList");
        assertSame(region(11), fruits.get(0).getTextureRegion());
        assertSame(region(16), fruits.get(1).getTextureRegion());
        pick("btnTopping", "toppingsOptionsArrayList", 0);
        pick("btnTopping", "toppingsOptionsArrayList", 3);
        ArrayList<Sprite> toppings = field(step3, "toppingAddedArrayList");
        assertSame(region(37), toppings.get(0).getTextureRegion());
        assertSame(region(40), toppings.get(1).getTextureRegion());
    }

    @Test
    public void anOpenLayerKeepsTouchesFromWhatIsBeneathAndFruitsStill() {
        next();
        pick("btnFruit", "fruitsOptionsArrayList", 0);
        Sprite fruit = ((ArrayList<Sprite>) field(step3, "fruitAddedArrayList")).get(0);
        float fruitX = fruit.getX();

        // With the topping layer open, a drag, a next tap and a syrup tap all do nothing:
        // nextCounter stays at the one press already made, the syrup layer stays off screen and
        // the topping layer stays at x 0.
        open("btnTopping");
        drag(fruit, 100, 700);
        assertEquals(fruitX, fruit.getX(), 0.001f);
        tap(sprite("next"));
        tap(sprite("btnSyrup"));
        idle(1.1f);
        assertEquals(1, (int) field(step3, "nextCounter"));
        assertEquals(ResourceManager.getInstance().cameraWidth, sprite("bgSyrupsOptionLayer").getX(), 0.001f);
        assertEquals(0f, sprite("bgToppingsOptionLayer").getX(), 0.001f);
    }

    @Test
    public void mainMenuPausesTheGameMusicResetsTheChoicesAndShowsTheMenu() {
        next();
        next();
        ResourceManager.getInstance().gamePlayBgMusic.play();
        // Non-default choices are set so the menu tap has something to reset: serveSelected and
        // decorationSelected go back to 1, and replaceServe goes back to false.
        ResourceManager.getInstance().serveSelected = 3;
        ResourceManager.getInstance().decorationSelected = 2;
        ResourceManager.getInstance().replaceServe = true;

        tap(sprite("btnMainMenu"));
        assertTrue(scene() instanceof MainMenu);
        assertFalse(ResourceManager.getInstance().gamePlayBgMusic.isPlaying());
        assertTrue(ResourceManager.getInstance().mainMenuBgMusic.isPlaying());
        assertEquals(1, ResourceManager.getInstance().serveSelected);
        assertEquals(1, ResourceManager.getInstance().decorationSelected);
        assertFalse(ResourceManager.getInstance().replaceServe);
    }

    @Test
    public void makeMoreResetsTheChoicesAndShowsANewStep1() {
        next();
        next();
        ResourceManager.getInstance().serveSelected = 3;
        // showCB is set to false so the make-more tap can be seen setting it true again.
        ResourceManager.getInstance().showCB = false;

        tap(sprite("btnMakeMore"));
        assertTrue(scene() instanceof Step1IngredientsScene);
        assertNotSame(Step1IngredientsScene.getInstance(), scene());
        assertEquals(1, ResourceManager.getInstance().serveSelected);
        assertTrue(ResourceManager.getInstance().showCB);
    }

    @Test
    public void aFailedCaptureClosesTheProgressAndShowsThePancakeAndButtonsAgain() {
        next();
        next();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pancake Maker");
        // A folder where a capture's file goes makes that capture fail: first "a", then "b".
        for (String blocked : new String[] { "a.png", "b.png" }) {
            File blocker = new File(folder, blocked);
            // mkdirs also makes the Pancake Maker folder if it is missing, and it returns false if
            // the blocker already exists.
            assertTrue(blocker.mkdirs());
            tap(sprite("btnEat"));
            Dialog latest = ShadowDialog.getLatestDialog();
            assertTrue(latest instanceof ProgressDialog);
            assertFalse(latest.isShowing());
            // After a failed capture the cake is visible again, and btnEat and the fork are
            // centred across the screen.
            assertTrue(sprite("cake").isVisible());
            assertEquals(ResourceManager.getInstance().cameraWidth * 0.5f, centre(sprite("btnEat"))[0], 0.001f);
            assertEquals(ResourceManager.getInstance().cameraWidth * 0.5f, centre(sprite("fork"))[0], 0.001f);
            // Removing the blocker leaves only the b.png one in the second round, so that round
            // fails at the second capture after the first succeeds.
            assertTrue(blocker.delete());
        }
    }
}
