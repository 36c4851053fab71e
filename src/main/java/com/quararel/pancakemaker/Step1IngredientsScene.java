/*
 * Runs a drag-and-drop mixing stage: the player drags five ingredients into a pan one at a time,
 * then a blender animation mixes them and a button opens Step2fryingScene. onLoadScene builds
 * every sprite from the step-one texture pack, sizes and places them, and attaches them;
 * onShowScene then arms only flour. Each drop that lands fades that ingredient's in-pan copy in,
 * parks the original at the right edge and arms the next one, in the order flour, milk, buttor,
 * egg, salt. The salt drop calls showFlavor, whose chained modifiers move the blender over the
 * pan, cross-fade the in-pan sprites into ingredientsMixing, move it away and attach the next
 * button.
 */
package com.quararel.pancakemaker;

import com.chartboost.sdk.Chartboost;
import com.quararel.pancakemaker.arch.ManagedScene;
import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.arch.SceneManager;
import com.quararel.pancakemaker.utility.Utility;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

/**
 * Single shared scene; every sprite field is filled in onLoadScene, except doughReady, which
 * exists only after showFlavor runs, and the touch handlers and showFlavor read them all.
 */
public class Step1IngredientsScene extends ManagedScene {

	private static final Step1IngredientsScene INSTANCE = new Step1IngredientsScene();

	public static Step1IngredientsScene getInstance() {
		return INSTANCE;
	}

	private Sprite bgSprite;
	private Sprite egg,buttor,salt,flour,milk;
	private Sprite eggInPan, buttorInPan, saltInPan ,flourInPan, milkInPan,ingredientsMixing,blender;
	private Sprite pan,pan2;
	private Sprite doughReady;
	private Sprite next;
	/**
	 * Progress of the manual blender drag, raised 0.01 per qualifying move event: 0 to 1 fades the
	 * in-pan ingredients out and ingredientsMixing in, 1 to 2 raises doughReady, and above 2 a
	 * release finishes the step.
	 */
	protected float ingredientsMixerAlphaCounter=0;
	protected int ingredientCounter=0;

	//PARTICLE
	RectangleParticleEmitter particleEmitter;
	public SpriteParticleSystem particleSystem;

	//Constructor
	public Step1IngredientsScene(){
		// Action-down binding keeps sending a gesture's move and up events to the sprite first
		// pressed, and move binding does the same for moves, so a fast drag that leaves the
		// sprite's bounds still moves it.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}


	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

	@Override
	public void onLoadScene() {

		// The textures must be loaded first because every sprite below reads its region from
		// mStep1TexturePackTextureRegionLibrary.
		ResourceManager.getInstance().activity.generateGAScreenView("IngredientScene");
		ResourceManager.getInstance().loadScene_Step1();

		//SPRITE INIT
		bgSprite = new Sprite(0,0, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// Egg can be dragged only after the buttor drop registers its touch area; onDetached
		// unregisters it so a removed sprite stops taking touches.
		egg = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(9), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				Step1IngredientsScene.this.unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Every release plays the button sound, whether or not the drop lands in the pan.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					ResourceManager.getInstance().buttonSound.play();
				}
				if(pSceneTouchEvent.isActionMove()){
					// Centres the sprite on the finger: a 100 by 80 sprite touched at (300, 200)
					// is placed at (250, 160).
					this.setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));        	
				}
				if(pSceneTouchEvent.isActionUp()){
					// A bounding-shape overlap with pan on release counts as a drop: the in-pan
					// copy becomes a child of pan and fades in over two seconds, the egg is parked
					// at x = cameraWidth, its pulse stops, and salt is armed. A miss snaps the egg
					// back to its start point from onLoadScene.
					if(egg.collidesWith(pan)){
						pan.attachChild(eggInPan);
						eggInPan.registerEntityModifier(new AlphaModifier(2f, 0f, 1f));
						egg.setPosition(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight * 0.02f);
						stopModifier(egg);
						startModifierZoomInOut(Step1IngredientsScene.this.salt);
						registerTouchArea(salt);
						// Unqualified inside the anonymous Sprite, this clears the egg's own
						// modifiers, not the scene's.
						clearEntityModifiers();
					}else{
						egg.setPosition(ResourceManager.getInstance().cameraWidth*0.30f, ResourceManager.getInstance().cameraHeight*0.33f);
					}
				}
				return true;
			}
		};

		// Armed by the milk drop; a hit arms egg.
		buttor = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				Step1IngredientsScene.this.unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					ResourceManager.getInstance().buttonSound.play();
				}
				if(pSceneTouchEvent.isActionMove()){
					this.setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));        	
				}
				if(pSceneTouchEvent.isActionUp()){
					if(buttor.collidesWith(pan)){
						pan.attachChild(buttorInPan);
						buttorInPan.registerEntityModifier(new AlphaModifier(2f, 0f, 1f));
						buttor.setPosition(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight*0.09f);
						stopModifier(buttor);
						startModifierZoomInOut(Step1IngredientsScene.this.egg);
						registerTouchArea(egg);
						clearEntityModifiers();
					}else{
						buttor.setPosition(ResourceManager.getInstance().cameraWidth*0.630f,ResourceManager.getInstance().cameraHeight*0.17f);
					}
				}
				return true;
			}
		};

		// Last ingredient, armed by the egg drop; a hit starts the automatic mix in showFlavor
		// instead of arming another sprite.
		salt = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(15), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				Step1IngredientsScene.this.unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					ResourceManager.getInstance().buttonSound.play();
				}
				if(pSceneTouchEvent.isActionMove()){
					this.setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));        	
				}
				if(pSceneTouchEvent.isActionUp()){
					if(salt.collidesWith(pan)){
						pan.attachChild(saltInPan);
						saltInPan.registerEntityModifier(new AlphaModifier(2f, 0f, 1f));
						salt.setPosition(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight*0.09f);
						stopModifier(salt);
						// showFlavor also creates doughReady, which the blender's drag handler
						// reads.
						showFlavor();
						clearEntityModifiers();
					}else{
						salt.setPosition(ResourceManager.getInstance().cameraWidth*0.580f,ResourceManager.getInstance().cameraHeight*0.30f);
					}
				}
				return true;
			}
		};

		// First ingredient, armed in onShowScene; a hit arms milk.
		flour = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(10), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				Step1IngredientsScene.this.unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					ResourceManager.getInstance().buttonSound.play();
				}
				if(pSceneTouchEvent.isActionMove()){
					this.setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));        	
				}
				if(pSceneTouchEvent.isActionUp()){
					if(flour.collidesWith(pan)){
						pan.attachChild(flourInPan);
						flourInPan.registerEntityModifier(new AlphaModifier(2f, 0f, 1f));
						flour.setPosition(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight*0.08f);
						stopModifier(flour);
						startModifierZoomInOut(Step1IngredientsScene.this.milk);
						registerTouchArea(milk);
						clearEntityModifiers();
					}else{
						flour.setPosition(ResourceManager.getInstance().cameraWidth*0.210f, ResourceManager.getInstance().cameraHeight*0.11f);
					}
				}
				return true;
			}
		};


		// Armed by the flour drop; a hit arms buttor.
		milk = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(13), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				Step1IngredientsScene.this.unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					ResourceManager.getInstance().buttonSound.play();
				}
				if(pSceneTouchEvent.isActionMove()){
					this.setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));        	
				}
				if(pSceneTouchEvent.isActionUp()){
					if(milk.collidesWith(pan)){
						pan.attachChild(milkInPan);
						milkInPan.registerEntityModifier(new AlphaModifier(2f, 0f, 1f));
						milk.setPosition(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight*0.08f);
						stopModifier(milk);
						startModifierZoomInOut(Step1IngredientsScene.this.buttor);
						registerTouchArea(buttor);
						clearEntityModifiers();
					}else{
						milk.setPosition(ResourceManager.getInstance().cameraWidth*0.450f, ResourceManager.getInstance().cameraHeight*0.11f);
					}
				}
				return true;
			}
		};

		// In-pan copies start transparent and join pan only on a successful drop, so their
		// positions are in pan's local coordinates.
		eggInPan = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(8), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttorInPan = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(6), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		saltInPan = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(16), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flourInPan = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(11), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		milkInPan = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(14), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		ingredientsMixing = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// Lets the blender be dragged over the pan to mix by hand, paced by
		// ingredientsMixerAlphaCounter; the handler runs only while the blender is a registered
		// touch area.
		blender = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(2), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			@Override
			public void onDetached() {
				Step1IngredientsScene.this.unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// A new press clears the pulse or any motion on the blender so the finger
					// alone sets its position.
					clearEntityModifiers();
				}
				if(pSceneTouchEvent.isActionMove()){	
					// Mixing counts only while touch X minus 60% of the blender width is right of
					// pan's left edge and touch Y plus the blender height lies between pan's top
					// and bottom. With pan at y 600, 200 high, and a blender 100 high, touch Y
					// must lie strictly between 500 and 700.
					if((pSceneTouchEvent.getX()-(blender.getWidth()*0.60f)) > pan.getX() 
							&& (pSceneTouchEvent.getY()+ blender.getHeight()) > pan.getY() 
							&& (pSceneTouchEvent.getY()+ blender.getHeight()) < (pan.getY() + pan.getHeight())
							){
						// At 0.01 per move, about 100 qualifying moves finish each phase; float
						// rounding means the boundaries 1 and 2 are not hit exactly.
						ingredientsMixerAlphaCounter += 0.01f;
						if(ingredientsMixerAlphaCounter<=1){
							eggInPan.setAlpha(1-ingredientsMixerAlphaCounter);
							buttorInPan.setAlpha(1-ingredientsMixerAlphaCounter);
							saltInPan.setAlpha(1-ingredientsMixerAlphaCounter);
							flourInPan.setAlpha(1-ingredientsMixerAlphaCounter);
							milkInPan.setAlpha(1-ingredientsMixerAlphaCounter);
							ingredientsMixing.setAlpha(ingredientsMixerAlphaCounter);
							// Turning the mix 3 degrees about its centre on each move gives a
							// stirring look.
							ingredientsMixing.setRotationCenter(ingredientsMixing.getWidth()/2, ingredientsMixing.getHeight()/2);
							ingredientsMixing.setRotation(ingredientsMixing.getRotation()+3);
							// Centres the blender horizontally on the finger with its top at the
							// touch point; once the counter passes 2 neither branch runs, so the
							// blender stops following.
							blender.setPosition(pSceneTouchEvent.getX()-(blender.getWidth()/2), pSceneTouchEvent.getY());
						}else if(1<ingredientsMixerAlphaCounter && ingredientsMixerAlphaCounter<2){
							ingredientsMixing.setAlpha(1-ingredientsMixerAlphaCounter);
							// doughReady is created in showFlavor, so this branch relies on the
							// salt drop having happened.
							doughReady.setAlpha(ingredientsMixerAlphaCounter-1);
							blender.setPosition(pSceneTouchEvent.getX()-(blender.getWidth()/2), pSceneTouchEvent.getY());
						}
					}
				}if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					// A release before the counter passes 2 restarts the pulse as a prompt; beyond
					// 2 the blender is disarmed, slides from its x to cameraWidth over two
					// seconds, and next is attached.
					if(ingredientsMixerAlphaCounter<=2){
						blender.registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
					}else{
						Step1IngredientsScene.this.unregisterTouchArea(this);
						blender.clearEntityModifiers();
						blender.registerEntityModifier(new MoveXModifier(2f,blender.getX(),ResourceManager.getInstance().cameraWidth));
						Step1IngredientsScene.this.attachChild(next);
					}
				}
				return true;
			}
		};

		// Drop target for every ingredient and parent of the in-pan sprites, ingredientsMixing and
		// doughReady.
		pan = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		pan2 = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// Attaching next arms it: onAttached registers its touch area and starts a pulse about its
		// centre. A release plays the sound and shows a new Step2fryingScene.
		next = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(12), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				Step1IngredientsScene.this.registerTouchArea(this);
				this.setScaleCenter(this.getWidth()/2,this.getHeight()/2);
				registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
				super.onAttached();
			}
			@Override
			public void onDetached() {
				Step1IngredientsScene.this.unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					ResourceManager.getInstance().buttonSound.play();
					SceneManager.getInstance().showScene(new Step2fryingScene());
				}
				return true;
			}
		};

		// Sizing must come before placement because every position below uses getWidth or
		// getHeight.
		Utility.getInstance().setSize(bgSprite, 1);
		Utility.getInstance().setSize(egg, 0.9f);
		Utility.getInstance().setSize(buttor, 0.9f);
		Utility.getInstance().setSize(salt, 0.9f);
		Utility.getInstance().setSize(flour, 0.85f);
		Utility.getInstance().setSize(milk, 0.9f);
		Utility.getInstance().setSize(eggInPan, 1.1f);
		Utility.getInstance().setSize(buttorInPan, 1.1f);
		Utility.getInstance().setSize(saltInPan, 1.1f);
		Utility.getInstance().setSize(flourInPan, 0.9f);
		Utility.getInstance().setSize(milkInPan, 0.9f);
		Utility.getInstance().setHeightAndWidth(ingredientsMixing);
		Utility.getInstance().setHeightAndWidth(blender);
		Utility.getInstance().setSize(pan, 1f);
		Utility.getInstance().setSize(pan2, 1f);
		Utility.getInstance().setHeightAndWidth(next);
		flour.setPosition(ResourceManager.getInstance().cameraWidth*0.210f, ResourceManager.getInstance().cameraHeight*0.11f);
		milk.setPosition(ResourceManager.getInstance().cameraWidth*0.450f, ResourceManager.getInstance().cameraHeight*0.11f);
		buttor.setPosition(ResourceManager.getInstance().cameraWidth*0.630f,ResourceManager.getInstance().cameraHeight*0.17f);
		egg.setPosition(ResourceManager.getInstance().cameraWidth*0.30f, ResourceManager.getInstance().cameraHeight*0.33f);
		salt.setPosition(ResourceManager.getInstance().cameraWidth*0.580f,ResourceManager.getInstance().cameraHeight*0.30f);
		// In-pan items are centred on a point 55% across and 45% down pan; as children these are
		// local coordinates, so only pan's size matters here.
		eggInPan.setPosition(pan.getWidth()*0.55f-eggInPan.getWidth()/2, pan.getHeight()*0.45f-eggInPan.getHeight()/2);
		buttorInPan.setPosition(pan.getWidth()*0.55f-buttorInPan.getWidth()/2, pan.getHeight()*0.45f-buttorInPan.getHeight()/2);
		saltInPan.setPosition(pan.getWidth()*0.55f-saltInPan.getWidth()/2, pan.getHeight()*0.45f-saltInPan.getHeight()/2);
		flourInPan.setPosition(pan.getWidth()*0.55f-flourInPan.getWidth()/2, pan.getHeight()*0.45f-flourInPan.getHeight()/2);
		milkInPan.setPosition(pan.getWidth()*0.55f-milkInPan.getWidth()/2, pan.getHeight()*0.45f-milkInPan.getHeight()/2);
		ingredientsMixing.setPosition(pan.getWidth()/2-ingredientsMixing.getWidth()/2, pan.getHeight()*0.45f-ingredientsMixing.getHeight()/2);
		// The blender waits at x = cameraWidth until showFlavor slides it in.
		blender.setPosition(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight*0.30f);
		// Pan is centred at 49% of the camera width with its top at 60% of the height; pan2 must
		// follow because it reads pan's position, offset 9% of pan's width right and 28% of its
		// height down.
		pan.setPosition(ResourceManager.getInstance().cameraWidth*0.49f-pan.getWidth()/2, ResourceManager.getInstance().cameraHeight*0.60f);
		pan2.setPosition(pan.getX()+(pan.getWidth()*0.09f), pan.getY()+(pan.getHeight()*0.28f));
		next.setPosition(ResourceManager.getInstance().cameraWidth * 0.78f, ResourceManager.getInstance().cameraHeight * 0.83f);


		// Attach order is draw order: ingredients go over pan, and pan2, attached last, covers the
		// pan's contents and the blender where they overlap.
		this.attachChild(bgSprite);
		this.attachChild(pan);
		this.attachChild(egg);
		this.attachChild(buttor);
		this.attachChild(salt);
		this.attachChild(flour);
		this.attachChild(milk);
		// Attached to pan now at alpha 0, so in-pan copies attached later by drops draw above it.
		pan.attachChild(ingredientsMixing);
		this.attachChild(blender);
		this.attachChild(pan2);
		// Every in-pan layer starts invisible; drops, showFlavor and the blender drag raise their
		// alpha.
		eggInPan.setAlpha(0);
		buttorInPan.setAlpha(0);
		saltInPan.setAlpha(0);
		flourInPan.setAlpha(0);
		milkInPan.setAlpha(0);
		ingredientsMixing.setAlpha(0);

		ingredientCounter=0;
	}

	@Override
	public void onShowScene() {

		// Shows a cached Chartboost interstitial for the "Static" location when one is ready,
		// otherwise calls the activity's displayAirpushAd.
		if (Chartboost.hasInterstitial("Static" )) {
			Chartboost.showInterstitial("Static");
		} else {
			ResourceManager.getInstance().activity.displayAirpushAd();
		}

		// Only flour is armed at first; each later ingredient is registered by the drop before it,
		// which enforces the order.
		startModifierZoomInOut(flour);
		registerTouchArea(flour);

	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// Releases what loadScene_Step1 loaded in onLoadScene.
		ResourceManager.getInstance().unloadScene_Step1();
	}

	/**
	 * Runs the automatic mix as modifier listeners, each step starting when the previous ends: the
	 * blender slides to 44% of camera width in 1 s, drops to 39% height in 1 s, then shakes while
	 * the five in-pan sprites fade 1 to 0 and ingredientsMixing fades 0 to 1 over 5 s. After that
	 * fade it rises to 30% height in 1 s, leaves to x = cameraWidth in 2 s, and next is attached.
	 * Code after the chain runs at once.
	 */
	private void showFlavor(){
		blender.registerEntityModifier(new MoveXModifier(1f,blender.getX(),ResourceManager.getInstance().cameraWidth*0.44f,new IEntityModifierListener() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				blender.registerEntityModifier(new MoveYModifier(1f,blender.getY(),ResourceManager.getInstance().cameraHeight*0.39f,new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						blender.registerEntityModifier(Utility.getInstance().shakeModifier(blender));
						// Turns the mix a single 3 degrees about its centre as the blender
						// arrives; unlike the drag handler, nothing repeats it here.
						ingredientsMixing.setRotationCenter(ingredientsMixing.getWidth()/2, ingredientsMixing.getHeight()/2);
						ingredientsMixing.setRotation(ingredientsMixing.getRotation()+3);
						eggInPan.registerEntityModifier(new AlphaModifier(5f, 1, 0));
						buttorInPan.registerEntityModifier(new AlphaModifier(5f, 1, 0));
						saltInPan.registerEntityModifier(new AlphaModifier(5f, 1, 0));
						flourInPan.registerEntityModifier(new AlphaModifier(5f, 1, 0));
						milkInPan.registerEntityModifier(new AlphaModifier(5f, 1, 0));
						ingredientsMixing.registerEntityModifier(new AlphaModifier(5f, 0, 1,new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								// Clears the shake started above so it stops before the blender
								// moves back.
								blender.clearEntityModifiers();
								blender.registerEntityModifier(new MoveYModifier(1f,blender.getY(),ResourceManager.getInstance().cameraHeight*0.30f,new IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {

									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {

										blender.registerEntityModifier(new MoveXModifier(2f,blender.getX(),ResourceManager.getInstance().cameraWidth, new IEntityModifierListener() {

											@Override
											public void onModifierStarted(
													IModifier<IEntity> pModifier,
													IEntity pItem) {

											}

											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												// Attaching next registers it as a touch area
												// through its onAttached.
												Step1IngredientsScene.this.attachChild(next);
											}
										}));
									}
								}));
							}
						}));
					}
				}));
			}
		}));

		// Built here rather than in onLoadScene, and attached at alpha 0 after the five in-pan
		// sprites, so it draws above them; this chain never raises its alpha, only the blender
		// drag does.
		doughReady = new Sprite(0f, 0f, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(7), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setSize(doughReady, 1f);
		// Centred horizontally on pan and 46% down it, in pan's local coordinates.
		doughReady.setPosition(pan.getWidth()/2-doughReady.getWidth()/2, pan.getHeight()*0.46f-doughReady.getHeight()/2);
		pan.attachChild(doughReady);
		doughReady.setAlpha(0);
	}

	//Reusable functions
	public void startModifierZoomInOut(Sprite pSprite){
		// Pins the scale centre to the sprite's middle so Utility's 0.5-second zoom modifier
		// pulses it about its centre, marking which ingredient to drag next.
		pSprite.setScaleCenter(pSprite.getWidth()/2,pSprite.getHeight()/2);
		pSprite.registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
	}
	public void stopModifier(Sprite pSprite){
		// Removes every modifier on the sprite, not only the pulse.
		pSprite.clearEntityModifiers();
	}

}
