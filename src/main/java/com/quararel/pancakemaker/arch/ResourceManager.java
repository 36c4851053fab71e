/*
 * Central singleton holding the game's shared engine handles, the player's picks and the loaded
 * graphics and audio. After setup stores the engine, context, camera size and activity, the public
 * wrapper methods load or unload one texture pack per scene or dialog. Each load builds a
 * TexturePackLoader over an asset folder, parses its XML descriptor, uploads the texture and
 * caches the pack's region library in a public field for scenes to read. The eating-scene loader
 * also builds four single-image atlases whose file names come from the selection counters, and
 * both the topping and eating unloaders release those atlases. Sounds and music are created lazily
 * once and kept for reuse.
 */
package com.quararel.pancakemaker.arch;

import android.content.Context;
import android.os.Vibrator;

import com.quararel.pancakemaker.GameActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Every caller reaches this same object through getInstance, so a field written by one scene is
 * what the next scene reads; fields are public and have no synchronization.
 */
public class ResourceManager {

	/**
	 * Created eagerly during class initialisation, so getInstance never returns null and needs no
	 * locking.
	 */
	private static ResourceManager INSTANCE = new ResourceManager();

	/**
	 * Engine and context stay null until setup runs, and every loader dereferences both, so
	 * loading anything before setup throws a NullPointerException.
	 */
	public Engine engine;
	public Context context;

	/**
	 * Stored by setup; nothing in this class reads the camera size back.
	 */
	public float cameraWidth;
	public float cameraHeight;
    public Sound buttonSound;

    public GameActivity activity;
    /**
     * Shared lists and counters that this class only creates and initialises; it never reads or
     * changes them afterwards.
     */
    public ArrayList<Sprite> filling = new ArrayList<>();
    public float[] coordinates;
    public ArrayList<Float> xPosition = new ArrayList<>();
    public ArrayList<Float> yPosition = new ArrayList<>();
    public ArrayList<Integer>tops = new ArrayList<>();
    public int index = 0;

    // batter
    public Sprite icingBody;
    public BitmapTextureAtlas icingBodyTextureAtlas;
    public ITextureRegion icingBodyTextureRegion;
    /**
     * The selection counters start at 1 and are spliced into asset file names by
     * loadEatingTextures, so each value must name an image that exists in the matching folder.
     */
    public int icingBodySelected = 1;
    public boolean replaceIcingBody = false;

    //color
    public Sprite icingTop;
    public BitmapTextureAtlas icingTopTextureAtlas;
    public ITextureRegion icingTopTextureRegion;
    public int icingTopSelected = 1;
    public boolean replaceIcingTop = false;

    // serve
    public Sprite serve;
    public BitmapTextureAtlas serveTextureAtlas;
    public TextureRegion serveTextureRegion;
    public int serveSelected = 1;
    /**
     * Of the four replace flags, only this one starts true; none of them is read inside this
     * class.
     */
    public boolean replaceServe = true;

    // decoration
    public Sprite decoration;
    public BitmapTextureAtlas decorationTextureAtlas;
    public ITextureRegion decorationTextureRegion;
    public int decorationSelected = 1;
    public boolean replaceDecoration = false;

    /**
     * Unlike the other selection counters, this one starts at 0 and does not feed any file name
     * here.
     */
    public int fillingSelected = 0;

    // music
    public boolean showCB = false;
    /**
     * None of these flags is consulted by loadMusicAndSounds; of the three music flags, only
     * mainMenuMusic starts true.
     */
    public boolean mainMenuMusic = true;
    public boolean gamePlayMusic = false;
    public boolean pouringMusic = false;

    /**
     * Each audio field stays null until loadMusicAndSounds creates it, and stays null if creation
     * failed, so users must check for null before playing.
     */
    public Music gamePlayBgMusic;
    public Music mainMenuBgMusic;
    public Music pouring;
    public Sound positive;

    public Sound wow;

    public Vibrator v;

    //Splash TexturePackTextureRegionLibrary
    public TexturePackTextureRegionLibrary mSplashTexturePackTextureRegionLibrary;
    //Splash buttons TexturePack
    public TexturePack splashLoader;
    
	//MainMenu TexturePack
	public TexturePack mainMenuTexture;

    //Gameplay step1 packer
    public TexturePack step1Texture;
    /**
     * Region library fields point into their pack's texture; the unload methods leave these
     * references in place, so a library can still be read after its texture has left the GPU.
     */
    public TexturePackTextureRegionLibrary mStep1TexturePackTextureRegionLibrary;
    //Gameplay step2 packer
    public TexturePack step2Texture;
    public TexturePackTextureRegionLibrary mStep2TexturePackTextureRegionLibrary;

    //Gameplay step after step 1 and step2
    //Bake
    public TexturePackTextureRegionLibrary mBakeTexturePackTextureRegionLibrary;
    /**
     * Private, so the only way to release it is unloadScene_Step3; scenes reach its graphics
     * through the public region library.
     */
    private TexturePack bakeTexture;

    //Freeze
    public TexturePackTextureRegionLibrary mFreezeTexturePackTextureRegionLibrary;
    private TexturePack freezeTexture;

    //Gameplay topping scene packer
    public TexturePack toppingTexture;
    //TopingScene TexturePackTextureRegionLibrary
    public TexturePackTextureRegionLibrary mToppingTextureRegionLibrary;

    //Flavour shared texture
    public TexturePackTextureRegionLibrary mFlavorSharedTexturePackTextureRegionLibrary;
    private TexturePack flavorSharedTexture;
    //Gameplay topping dialog packer
    public TexturePack dialogToppingTexture;
    //TopingDialog TexturePackTextureRegionLibrary
    public TexturePackTextureRegionLibrary mDialogToppingTextureRegionLibrary;

    //Gameplay Choose flavor dialog
    public TexturePack flavorTexture;
    public TexturePackTextureRegionLibrary mFlavorTexturePackTextureRegionLibrary;

    //Gameplay decoration dialog packer
    public TexturePack dialogDecorationTexture;
    //Decoration dialog TexturePackTextureRegionLibrary
    public TexturePackTextureRegionLibrary mDialogDecorationsTextureRegionLibrary;
    
    //Gameplay icing dialog packer
    public TexturePack dialogIcingTexture;
    //Icing dialog TexturePackTextureRegionLibrary
    public TexturePackTextureRegionLibrary mDialogIcingTextureRegionLibrary;
    
    //Dialog serve texture packer
    private TexturePack dialogServeTexture;
    //Dialog serve TexturePackTextureRegionLibrary
    public TexturePackTextureRegionLibrary mDialogServeTextureRegionLibrary;

    //Eating Scene texture packer
    public TexturePack eatingTexture;
    //Eating Scene TexturePackTextureRegionLibrary
    public TexturePackTextureRegionLibrary mEatingTextureRegionLibrary;

    /**
     * Private constructor keeps INSTANCE the only object of this class.
     */
    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any load method, since every loader takes the texture manager from engine
     * and assets from context.
     */
    public void setup(final Engine pEngine, final Context pContext, float pCameraWidth, float pCameraHeight, GameActivity pActivity) {
        this.engine = pEngine;
        this.context = pContext;
        this.cameraWidth = pCameraWidth;
        this.cameraHeight = pCameraHeight;
        this.activity = pActivity;
    }


    /**
     * Public wrappers delegate through getInstance, which returns this same object, to private
     * loaders. The step numbers map to packs as follows: Step1 and Step2 to their own packs, Step3
     * bake, Step4 freeze, Step5 topping and Step6 eating.
     */
    public void loadSplashResources() {
        getInstance().loadSplashTextures();
    }

    public void loadMainMenu() {
        getInstance().loadMainMenuTextures();
    }

    public void loadScene_Step1() {
        getInstance().load_Step1_Textures();
    }

    public void loadScene_Step2() {
        getInstance().loadStep2Textures();
    }

    public void loadScene_Step3() {
        getInstance().loadBakeTextures();
    }

    public void loadScene_Step4() {
        getInstance().loadFreezeTextures();
    }

    public void loadScene_Step5() {
        getInstance().loadToppingTextures();
    }

    public void loadScene_Step6() {
        getInstance().loadEatingTextures();
    }

    public void loadToppingDialogResources () {
        getInstance().loadToppingDialogTextures();
    }

    public void loadIcingDialogResources () {
        getInstance().loadIcingDialogTextures();
    }

    public void loadDecorationDialogResources () {
        getInstance().loadDecorationDialogTextures();
    }

    public void loadServeDialogResources () {
        getInstance().loadServeDialogTextures();
    }

    /**
     * Does the same work as loadScene_Step6, so calling both reloads the eating pack and rebuilds
     * the four selection atlases.
     */
    public void loadEatingResources () {
        getInstance().loadEatingTextures();
    }

    /**
     * Unload wrappers mirror the load wrappers one for one; each releases GPU memory but leaves
     * the pack field set.
     */
    public void unloadSplashResources() {
        getInstance().unloadSplashTextures();
    }

    public void unloadMainMenuResources() {
        getInstance().unloadMainMenuTextures();
    }

    public void unloadScene_Step1() {
        getInstance().unload_Step1_Textures();
    }

    public void unloadScene_Step2() {
        getInstance().unload_Step2_Textures();
    }

    public void unloadScene_Step3() {
        getInstance().unloadBakeTextures();
    }

    public void unloadScene_Step4() {
        getInstance().unloadFreezeTextures();
    }

    public void unloadScene_Step5() {
        getInstance().unloadToppingTextures();
    }

    public void unloadScene_Step6() {
        getInstance().unloadEatingTextures();
    }

    public void unloadToppingDialogResources () {
        getInstance().unloadToppingDialogTextures();
    }

    public void unloadIcingDialogResources () {
        getInstance().unloadIcingDialogTextures();
    }

    public void unloadDecorationDialogResources () {
        getInstance().unloadDecorationDialogTextures();
    }

    public void unloadServeDialogResources () {
        getInstance().unloadServeDialogTextures();
    }

    
    private void unloadSplashTextures() {
        unloadTexturePack(splashLoader);
    }
    
    private void unloadMainMenuTextures() {
        unloadTexturePack(mainMenuTexture);
    }

    private void unload_Step1_Textures() {
        unloadTexturePack(step1Texture);
    }

    private void unload_Step2_Textures() {
        unloadTexturePack(step2Texture);
    }

    private void unloadBakeTextures() {
        unloadTexturePack(bakeTexture);
    }

    private void unloadFreezeTextures() {
        unloadTexturePack(freezeTexture);
    }

    private void unloadFlavorSharedTextures() {
        unloadTexturePack(flavorSharedTexture);
    }

    /**
     * Besides the topping pack, this releases the four selection atlases built by
     * loadEatingTextures. Each atlas is unloaded and nulled only when it is on the hardware, so an
     * atlas that exists but was never uploaded keeps its reference.
     */
    private void unloadToppingTextures() {
        unloadTexturePack(toppingTexture);

        // The null check comes first so that calling this before loadEatingTextures has ever run
        // does nothing.
        if (decorationTextureAtlas!= null) {
            if (decorationTextureAtlas.isLoadedToHardware()) {
                decorationTextureAtlas.unload();
                decorationTextureAtlas = null;
            }
        }

        if (icingBodyTextureAtlas!= null) {
            if (icingBodyTextureAtlas.isLoadedToHardware()) {
                icingBodyTextureAtlas.unload();
                icingBodyTextureAtlas = null;
            }
        }

        if (icingTopTextureAtlas!= null) {
            if (icingTopTextureAtlas.isLoadedToHardware()) {
                icingTopTextureAtlas.unload();
                icingTopTextureAtlas = null;
            }
        }

        if (serveTextureAtlas!= null) {
            if (serveTextureAtlas.isLoadedToHardware()) {
                serveTextureAtlas.unload();
                serveTextureAtlas = null;
            }
        }

    }

    private void unloadToppingDialogTextures() {
        unloadTexturePack(dialogToppingTexture);
    }

    private void unloadDecorationDialogTextures() {
        unloadTexturePack(dialogDecorationTexture);
    }

    private void unloadIcingDialogTextures() {
        unloadTexturePack(dialogIcingTexture);
    }

    private void unloadServeDialogTextures() {
        unloadTexturePack(dialogServeTexture);
    }

    /**
     * Repeats the atlas release of unloadToppingTextures after unloading the eating pack, so
     * whichever of the two runs first frees the atlases and the second finds them null and skips
     * them.
     */
    private void unloadEatingTextures() {
        unloadTexturePack(eatingTexture);

        if (decorationTextureAtlas!= null) {
            if (decorationTextureAtlas.isLoadedToHardware()) {
                decorationTextureAtlas.unload();
                decorationTextureAtlas = null;
            }
        }

        if (icingBodyTextureAtlas!= null) {
            if (icingBodyTextureAtlas.isLoadedToHardware()) {
                icingBodyTextureAtlas.unload();
                icingBodyTextureAtlas = null;
            }
        }

        if (icingTopTextureAtlas!= null) {
            if (icingTopTextureAtlas.isLoadedToHardware()) {
                icingTopTextureAtlas.unload();
                icingTopTextureAtlas = null;
            }
        }

        if (serveTextureAtlas!= null) {
            if (serveTextureAtlas.isLoadedToHardware()) {
                serveTextureAtlas.unload();
                serveTextureAtlas = null;
            }
        }
    }
    
    
    
    /**
     * Pattern shared by every pack loader: the descriptor is opened relative to the folder given
     * to the loader, loadTexture uploads the texture, then the region library is cached. A
     * TexturePackParseException is only printed, so the pack and library fields keep their earlier
     * values, which may be null.
     */
    private void loadSplashTextures() {
        try {
            this.splashLoader = new TexturePackLoader(this.engine.getTextureManager(), "gfx/SplashScene/")
            .loadFromAsset(this.context.getAssets(), "splashloading.xml");
            // Upload has to happen before scenes draw from the library, because its regions all
            // refer to this texture.
            this.splashLoader.loadTexture();
            this.mSplashTexturePackTextureRegionLibrary = this.splashLoader.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadMainMenuTextures() {
        try {
        	 this.mainMenuTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/MainMenuScene/")
            .loadFromAsset(this.context.getAssets(), "mainmenu.xml"); 
        	 this.mainMenuTexture.loadTexture();
        	 this.mSplashTexturePackTextureRegionLibrary = this.mainMenuTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Step1 and Step2 share the gfx/ folder but use separate descriptors and packs, so each can be
     * unloaded without touching the other.
     */
    private void load_Step1_Textures () {
        try {
            this.step1Texture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/")
                    .loadFromAsset(this.context.getAssets(), "step1.xml");
            this.step1Texture.loadTexture();
            this.mStep1TexturePackTextureRegionLibrary = this.step1Texture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadStep2Textures () {
        try {
            this.step2Texture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/")
                    .loadFromAsset(this.context.getAssets(), "step2.xml");
            this.step2Texture.loadTexture();
            this.mStep2TexturePackTextureRegionLibrary = this.step2Texture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bake and freeze each load from their own folder into private packs, exposing only their
     * region libraries.
     */
    private void loadBakeTextures () {
        try {
            this.bakeTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Bake/")
                    .loadFromAsset(this.context.getAssets(), "bakescene.xml");
            this.bakeTexture.loadTexture();
            this.mBakeTexturePackTextureRegionLibrary = this.bakeTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadFreezeTextures () {
        try {
            this.freezeTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Freeze/")
                    .loadFromAsset(this.context.getAssets(), "freezescene.xml");
            this.freezeTexture.loadTexture();
            this.mFreezeTexturePackTextureRegionLibrary = this.freezeTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadFlavorSharedTextures () {
        try {
            this.flavorSharedTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Flavor/")
                    .loadFromAsset(this.context.getAssets(), "flavor_shared.xml");
            this.flavorSharedTexture.loadTexture();
            this.mFlavorSharedTexturePackTextureRegionLibrary = this.flavorSharedTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Topping scene pack; the four dialog packs below come from the same folder but are separate
     * textures, so each dialog's graphics load and unload on their own.
     */
    private void loadToppingTextures () {
        try {
            this.toppingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/ToppingScene/")
                    .loadFromAsset(this.context.getAssets(), "toppingscene.xml");
            this.toppingTexture.loadTexture();
            this.mToppingTextureRegionLibrary = this.toppingTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadToppingDialogTextures () {
        try {
            this.dialogToppingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/ToppingScene/")
                    .loadFromAsset(this.context.getAssets(), "smalldialogtoppings.xml");
            this.dialogToppingTexture.loadTexture();
            this.mDialogToppingTextureRegionLibrary = this.dialogToppingTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadDecorationDialogTextures () {
        try {
            this.dialogDecorationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/ToppingScene/")
                .loadFromAsset(this.context.getAssets(), "smalldialogdecorations.xml");
            this.dialogDecorationTexture.loadTexture();
            this.mDialogDecorationsTextureRegionLibrary = this.dialogDecorationTexture.getTexturePackTextureRegionLibrary();
            } catch (final TexturePackParseException e) {
        e.printStackTrace();
        }
    }

    private void loadIcingDialogTextures () {
        try {
            this.dialogIcingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/ToppingScene/")
                    .loadFromAsset(this.context.getAssets(), "smalldialogicings.xml");
            this.dialogIcingTexture.loadTexture();
            this.mDialogIcingTextureRegionLibrary = this.dialogIcingTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadServeDialogTextures () {
        try {
            this.dialogServeTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/ToppingScene/")
                    .loadFromAsset(this.context.getAssets(), "smalldialogserves.xml");
            this.dialogServeTexture.loadTexture();
            this.mDialogServeTextureRegionLibrary = this.dialogServeTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one BitmapTextureAtlas per selected item before loading the eating pack. Each file
     * name is composed from mold and a selection counter, so the counters must be set before this
     * runs.
     */
    private void loadEatingTextures () {
        // Fixed at 0, so only mold_0 images are requested. Example: decorationSelected 3 yields
        // gfx/ToppingScene/largeDecoration/mold_0_item_3.png.
        int mold = 0;

        //load the selected textures.
        this.decorationTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 396, 128, TextureOptions.BILINEAR);
        // The region is created before the atlas is uploaded, so the bitmap is placed in the atlas
        // by the time load sends it to the GPU.
        this.decorationTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.decorationTextureAtlas, this.context.getAssets(), "gfx/ToppingScene/largeDecoration/mold_"+mold+"_item_"+this.decorationSelected+".png", 0, 0);
        this.decorationTextureAtlas.load();

        this.icingBodyTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 393, 240, TextureOptions.BILINEAR);
        // Body and top use separate counters and atlases, so the icing body and top can be chosen
        // independently.
        this.icingBodyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.icingBodyTextureAtlas, this.context.getAssets(), "gfx/ToppingScene/largeIcing/mold_"+mold+"_body_"+this.icingBodySelected+".png", 0, 0);
        this.icingBodyTextureAtlas.load();

        this.icingTopTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 399, 197, TextureOptions.BILINEAR);
        this.icingTopTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.icingTopTextureAtlas, this.context.getAssets(), "gfx/ToppingScene/largeIcing/mold_"+mold+"_top_"+this.icingTopSelected+".png", 0, 0);
        this.icingTopTextureAtlas.load();

        this.serveTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 460, 275, TextureOptions.BILINEAR);
        // The serve path has no mold part. Example: serveSelected 2 gives
        // gfx/ToppingScene/largeServe/item_2.png.
        this.serveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.serveTextureAtlas, this.context.getAssets(), "gfx/ToppingScene/largeServe/item_"+this.serveSelected+".png", 0, 0);

        this.serveTextureAtlas.load();

        // The atlases are loaded outside the try, so if the eating descriptor fails to parse they
        // still stay uploaded while the pack fields keep their earlier values.
        try {
            this.eatingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/EatingScene/")
                    .loadFromAsset(this.context.getAssets(), "eatingscene.xml");
            this.eatingTexture.loadTexture();
            this.mEatingTextureRegionLibrary = this.eatingTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Null-safe, and it unloads only a texture that is on the hardware, so repeated calls or calls
     * for packs that were never loaded are harmless. The field passed in is not cleared.
     */
    private void unloadTexturePack(TexturePack pTexturePack) {
        if (pTexturePack != null) {
            if (pTexturePack.getTexture().isLoadedToHardware()) {
                pTexturePack.getTexture().unload();
            }
        }
    }

    /**
     * Turns every region of a pack into one tiled region that shares the pack's texture, without a
     * new upload. A null pack throws a NullPointerException.
     */
    public TiledTextureRegion getTiled(TexturePack mTexturePack) {
        TexturePackTextureRegionLibrary packer = mTexturePack.getTexturePackTextureRegionLibrary();

        // The array length equals the number of IDs in the mapping, and the loop fetches IDs 0 to
        // n-1, so the descriptor's IDs must run contiguously from 0. Example: regions with IDs 0,
        // 1 and 2 give three tiles in that order.
        TexturePackerTextureRegion[] arr = new TexturePackerTextureRegion[packer.getIDMapping().size()];

        for (int i=0; i<packer.getIDMapping().size(); i++) {
            arr[i] = packer.get(i);
        }

        return new TiledTextureRegion(mTexturePack.getTexture(), arr);
    }
    
    
    
    /**
     * Each sound or music is created only when its field is null, so repeated calls create nothing
     * new and an item that failed last time is retried. Both exceptions are swallowed, leaving the
     * field null on failure.
     */
    public void loadMusicAndSounds() {
        // The base path is set on both factories before any creation, so every file name below is
        // resolved under mfx/.
        SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");
        if(this.mainMenuBgMusic == null) {
            try {
                this.mainMenuBgMusic = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), this.context, "mfxGamePlay.ogg");
                // The volume is set only when the music is first created, and it stays with the
                // object on later calls.
                this.mainMenuBgMusic.setVolume(0.7f);
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            }
        }

        if(this.gamePlayBgMusic == null) {
            try {
                this.gamePlayBgMusic = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), this.context, "mfxBg1.ogg");
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            }
        }
        
        // Sounds go through the sound manager and music through the music manager, which is why
        // each item uses the factory that matches its field type.
        if(this.buttonSound == null) {
        try {
            this.buttonSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "click.ogg");
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
        }
        
        if(this.wow == null) {
        	try {
        		this.wow = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "wow.ogg");
        	} catch (IllegalStateException e) {
        	} catch (IOException e) {
        	}
        }
        
        // Pouring is created as Music rather than Sound, so it is managed by the engine's music
        // manager like the two background tracks.
        if(this.pouring == null) {
        	try {
        		this.pouring = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), this.context, "pouring.ogg");
        	} catch (IllegalStateException e) {
        	} catch (IOException e) {
        	}
        }
        if(this.positive == null) {
        	try {
	        		this.positive = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "sfxClick.ogg");
	        		// The volume is applied only right after a successful creation; if creation
	        		// throws, this line is skipped and the field stays null.
	        		this.positive.setVolume(2);
	        } catch (IllegalStateException e) {
	        		
	        } catch (IOException e) {
	        		
	        }
        }
    }
}
