/*
 * Runs the last decorating step, where the player picks a plate, fork, syrup, fruit and toppings
 * for the pancake and then eats it or leaves. onLoadScene builds the background, the Next button,
 * five category buttons and three end buttons; initCake then places plate, fork and cake, and
 * initOptionLayers builds five option panels that wait off screen. A category button slides its
 * panel in through onOptionButtonClick, which unregisters the other buttons. Tapping an item calls
 * onOptionItemClick, which maps the item's texture index to a change or add method, slides the
 * panel out and registers the buttons again. Next moves through two stages counted in nextCounter,
 * and Eat chains two screen captures before it shows the eating dialog.
 */
package com.quararel.pancakemaker;

import android.app.ProgressDialog;

import com.chartboost.sdk.Chartboost;
import com.quararel.pancakemaker.arch.EatingDialog;
import com.quararel.pancakemaker.arch.ManagedScene;
import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.arch.SceneManager;
import com.quararel.pancakemaker.utility.Utility;
import com.ironsource.mobilcore.MobileCore;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

/**
 * Singleton scene: INSTANCE is built when the class loads, but every sprite field is only set in
 * onLoadScene, so fields stay null until the scene is loaded.
 */
public class Step3ToppingScene extends ManagedScene
{

	public Sprite bgSprite;
	private Sprite btnEat;
	private Sprite btnMainMenu;
	private Sprite btnMakeMore;
	private Sprite plate;
	private Sprite fork;
	/**
	 * Stays null until a syrup item is picked; changeSyrup attaches it as a child of cake, not of
	 * the scene, so it is placed in cake-local coordinates.
	 */
	protected Sprite syrup;
	private Sprite cake;
	/**
	 * Created on the UI thread when Eat is released; the capture callbacks and bringBackEatButtons
	 * dismiss it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Five panels, each built from its own deepCopy of region 41; each is parked at x =
	 * cameraWidth until its category button slides it in.
	 */
	private Sprite bgFruitsOptionLayer;
	private Sprite bgSyrupsOptionLayer;
	private Sprite bgToppingsOptionLayer;
	private Sprite bgForksOptionLayer;
	private Sprite bgPlatesOptionLayer;
	/**
	 * Transparent full-screen rectangle parked at x = cameraWidth; while a panel is open it sits
	 * at x = 0 as a touch area that consumes touches. Its x also decides whether placed fruit and
	 * toppings may be dragged.
	 */
	private Rectangle bgOptionRectangle;

	/**
	 * Plates and forks start on screen; syrup, fruit and topping start above the top edge and only
	 * come down on the first Next release.
	 */
	private Sprite btnPlates;
	private Sprite btnForks;
	private Sprite btnSyrup;
	private Sprite btnFruit;
	private Sprite btnTopping;

	private Sprite next;
	/**
	 * Counts Next releases: 1 swaps plates and forks for syrup, fruit and topping; 2 moves Next
	 * off screen and brings in Eat, Main Menu and Make More; higher values do nothing.
	 */
	protected int nextCounter = 0;

	/**
	 * Item sprites of each panel, in texture-index order; a sprite's position in its list fixes
	 * its place on the panel grid.
	 */
	private ArrayList<Sprite> platesOptionsArrayList;
	private ArrayList<Sprite> forksOptionsArrayList;
	private ArrayList<Sprite> syrupsOptionsArrayList;
	private ArrayList<Sprite> fruitsOptionsArrayList;
	private ArrayList<Sprite> toppingsOptionsArrayList;
	/**
	 * Created lazily by addFruit and addTopping and holding every sprite placed, so the Eat
	 * capture can hide them all; null means nothing of that kind was added yet.
	 */
	private ArrayList<Sprite> fruitAddedArrayList;
	private ArrayList<Sprite> toppingAddedArrayList;

	public Step3ToppingScene()
	{
		super();
		// Binding on action down, and on action move, keeps later move and up events on the area
		// that took the first one, so a dragged fruit keeps getting ACTION_MOVE when the finger
		// outruns its bounds.
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	private static final Step3ToppingScene INSTANCE = new Step3ToppingScene();

	public static Step3ToppingScene getInstance()
	{
		return Step3ToppingScene.INSTANCE;
	}

	@Override
	public Scene onLoadingScreenLoadAndShown()
	{
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden()
	{
	}

	@Override
	public void onLoadScene()
	{
		// Sends the screen view "ToppingScene" and loads this step's resources before any region
		// of mToppingTextureRegionLibrary is read below.
		ResourceManager.getInstance().activity.generateGAScreenView("ToppingScene");
		ResourceManager.getInstance().loadScene_Step5();
		bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Like the other buttons here, Next registers itself as a touch area when attached and
		// unregisters when detached, so the attachChild calls further down are what make it
		// tappable.
		next = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(10), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Only ACTION_UP does anything, but true is returned for every action, so down and
				// move events are consumed as well.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().wow.play();
					nextCounter++;
					if (nextCounter == 1)
					{
						// Clearing first removes the modifier from rotateModifier registered at
						// load, so it doesn't run alongside the slide to y = -height, just above
						// the top edge.
						btnForks.clearEntityModifiers();
						btnPlates.clearEntityModifiers();
						btnForks.registerEntityModifier(new MoveYModifier(0.5f, btnForks.getY(), -btnForks.getHeight()));
						// The listener on the plates slide starts the second row only once this
						// slide has finished, so the two rows never show at once.
						btnPlates.registerEntityModifier(new MoveYModifier(0.5f, btnPlates.getY(), -btnPlates.getHeight(), new IEntityModifier.IEntityModifierListener()
						{

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								// Targets are fractions of camera height from the top: 0.036 for
								// fruit and topping, 0.026 for syrup; e.g. with an 800-high camera
								// fruit stops at y = 28.8.
								btnFruit.registerEntityModifier(new MoveYModifier(0.5f, btnFruit.getY(), ResourceManager.getInstance().cameraHeight * 0.036f));
								btnSyrup.registerEntityModifier(new MoveYModifier(0.5f, btnSyrup.getY(), ResourceManager.getInstance().cameraHeight * 0.026f));
								btnTopping.registerEntityModifier(new MoveYModifier(0.5f, btnTopping.getY(), ResourceManager.getInstance().cameraHeight * 0.036f));
							}
						}));
					}
					else if (nextCounter == 2)
					{
						// Setting x to cameraWidth puts Next past the right edge, so it can't be
						// released a third time in practice.
						next.setPosition(ResourceManager.getInstance().cameraWidth, next.getY());
						btnFruit.clearEntityModifiers();
						btnSyrup.clearEntityModifiers();
						btnTopping.clearEntityModifiers();
						btnFruit.registerEntityModifier(new MoveYModifier(0.5f, btnFruit.getY(), -btnFruit.getHeight()));
						btnSyrup.registerEntityModifier(new MoveYModifier(0.5f, btnSyrup.getY(), -btnSyrup.getHeight()));
						btnTopping.registerEntityModifier(new MoveYModifier(0.5f, btnTopping.getY(), -btnTopping.getHeight(), new IEntityModifier.IEntityModifierListener()
						{

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								// As the last category buttons begin to leave, a MobileCore
								// stickee is loaded and shown if none is showing, and a Chartboost
								// interstitial for "GameLoopEnd" is shown when one is cached;
								// otherwise the activity's own interstitial is used.
								if (!MobileCore.isStickeeShowing())
								{
									MobileCore.loadAdUnit(MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNIT_TRIGGER.DEFAULT);
									MobileCore.showStickee(ResourceManager.getInstance().activity, MobileCore.AD_UNIT_TRIGGER.DEFAULT);
									MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_LEFT);
								}
								if(Chartboost.hasInterstitial("GameLoopEnd")){
									Chartboost.showInterstitial("GameLoopEnd");
								}else{
									ResourceManager.getInstance().activity.displayInterstitial();
								}
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								// End buttons come down to 13% (Eat) and 5% (Main Menu, Make More)
								// of camera height, only after the category buttons are gone.
								btnEat.registerEntityModifier(new MoveYModifier(0.5f, btnEat.getY(), ResourceManager.getInstance().cameraHeight * 0.13f));
								btnMainMenu.registerEntityModifier(new MoveYModifier(0.5f, btnMainMenu.getY(), ResourceManager.getInstance().cameraHeight * 0.05f));
								btnMakeMore.registerEntityModifier(new MoveYModifier(0.5f, btnMakeMore.getY(), ResourceManager.getInstance().cameraHeight * 0.05f));
							}
						}));

					}
				}
				return true;
			}
		};

		btnPlates = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(19), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// Plates, forks, syrup, fruit and topping buttons behave the same way: on
					// release each plays buttonSound and opens its own panel with its own item
					// list.
					ResourceManager.getInstance().buttonSound.play();
					onOptionButtonClick(bgPlatesOptionLayer, platesOptionsArrayList);
				}
				return true;
			}
		};

		btnForks = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(17), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().buttonSound.play();
					onOptionButtonClick(bgForksOptionLayer, forksOptionsArrayList);
				}
				return true;
			}
		};
		btnSyrup = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(20), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().buttonSound.play();
					onOptionButtonClick(bgSyrupsOptionLayer, syrupsOptionsArrayList);
				}
				return true;
			}
		};
		btnFruit = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(18), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().buttonSound.play();
					onOptionButtonClick(bgFruitsOptionLayer, fruitsOptionsArrayList);
				}
				return true;
			}
		};
		btnTopping = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(21), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().buttonSound.play();
					onOptionButtonClick(bgToppingsOptionLayer, toppingsOptionsArrayList);
				}
				return true;
			}
		};

		btnEat = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// Moving Eat, Main Menu, Make More and the fork to x = cameraWidth keeps them
					// out of both captures; bringBackEatButtons undoes this when a capture fails.
					btnEat.setPosition(ResourceManager.getInstance().cameraWidth, btnEat.getY());
					btnMainMenu.setPosition(ResourceManager.getInstance().cameraWidth, btnMainMenu.getY());
					btnMakeMore.setPosition(ResourceManager.getInstance().cameraWidth, btnMakeMore.getY());

					fork.setPosition(ResourceManager.getInstance().cameraWidth, fork.getY());
					// ProgressDialog is an Android view, so it is created through runOnUiThread
					// and not on the thread that delivers this touch.
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							progressDialog = ProgressDialog.show(ResourceManager.getInstance().activity, "Please Wait....", "Preparing Your Pancake", true);
						}
					});
					// First capture ("a") shows the full pancake, second ("b") only the plate without it
					ScreenCapture.IScreenCaptureCallback onsavingFirstFile = new ScreenCapture.IScreenCaptureCallback()
					{
						@Override
						public void onScreenCaptured(final String pFilePath)
						{
							// Runs after capture "a" succeeds; hiding the cake, the syrup and
							// every added fruit and topping makes capture "b" show only the plate.
							// The null checks cover a pancake with no syrup, fruit or topping.
							cake.setVisible(false);
							if (syrup != null)
							{
								syrup.setVisible(false);
							}
							if (toppingAddedArrayList != null)
							{
								for (int i = 0; i < toppingAddedArrayList.size(); i++)
								{
									toppingAddedArrayList.get(i).setVisible(false);
								}
							}
							if (fruitAddedArrayList != null)
							{
								for (int i = 0; i < fruitAddedArrayList.size(); i++)
								{
									fruitAddedArrayList.get(i).setVisible(false);
								}
							}
							// Second capture at camera width and height, tagged "b"; it starts
							// only from inside the first callback, so the two never overlap.
							Utility.save(Step3ToppingScene.this, ResourceManager.getInstance().activity, (int) ResourceManager.getInstance().cameraWidth, (int) ResourceManager.getInstance().cameraHeight, new ScreenCapture.IScreenCaptureCallback()
							{
								private EatingDialog dial;

								@Override
								public void onScreenCaptured(final String pFilePath)
								{
									// On success the pancake pieces stay hidden and the buttons
									// and fork stay off screen while EatingDialog is shown.
									progressDialog.dismiss();
									dial = new EatingDialog(ResourceManager.getInstance().activity);
									dial.show();
								}

								// A failed capture shows the pancake, the buttons and the fork
								// again and closes the progress dialog, so Eat can be tried again.
								@Override
								public void onScreenCaptureFailed(final String pFilePath, final Exception pException)
								{
									cake.setVisible(true);
									if (syrup != null)
									{
										syrup.setVisible(true);
									}
									if (toppingAddedArrayList != null)
									{
										for (int i = 0; i < toppingAddedArrayList.size(); i++)
										{
											toppingAddedArrayList.get(i).setVisible(true);
										}
									}
									if (fruitAddedArrayList != null)
									{
										for (int i = 0; i < fruitAddedArrayList.size(); i++)
										{
											fruitAddedArrayList.get(i).setVisible(true);
										}
									}
									bringBackEatButtons();
								}
							}, "b");
						}

						@Override
						public void onScreenCaptureFailed(final String pFilePath, final Exception pException)
						{
							// When capture "a" fails nothing has been hidden yet, so only the
							// dialog, buttons and fork need restoring.
							bringBackEatButtons();
						}
					};
					// Starts the chain with capture "a" of the whole scene at camera size, handled
					// by onsavingFirstFile.
					Utility.save(Step3ToppingScene.this, ResourceManager.getInstance().activity, (int) ResourceManager.getInstance().cameraWidth, (int) ResourceManager.getInstance().cameraHeight, onsavingFirstFile, "a");
				}
				return true;
			}
		};

		btnMainMenu = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(2), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// Pauses gameplay music and sets mainMenuMusic, plays the button sound and
					// clears Utility's state before showing a new MainMenu; then shows
					// Chartboost's "MainMenu" interstitial if cached, otherwise the activity's
					// interstitial.
					ResourceManager.getInstance().gamePlayBgMusic.pause();
					ResourceManager.getInstance().mainMenuMusic = true;
					ResourceManager.getInstance().buttonSound.play();
					Utility.getInstance().clearAll();
					SceneManager.getInstance().showScene(new MainMenu());
					if(Chartboost.hasInterstitial("MainMenu")){
						Chartboost.showInterstitial("MainMenu");
					}else{
						ResourceManager.getInstance().activity.displayInterstitial();
					}
					}
				return true;
			}
		};

		btnMakeMore = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().buttonSound.play();
					// Clears Utility's state and sets showCB before starting over with a new
					// Step1IngredientsScene.
					Utility.getInstance().clearAll();
					ResourceManager.getInstance().showCB = true;
					SceneManager.getInstance().showScene(new Step1IngredientsScene());
				}
				return true;
			}
		};
		// Sizing comes before positioning because every position below subtracts half the width or
		// uses -getHeight(), which need the final size.
		Utility.getInstance().setHeightAndWidth(bgSprite);
		Utility.getInstance().setHeightAndWidth(next);
		Utility.getInstance().setHeightAndWidth(btnPlates);
		Utility.getInstance().setHeightAndWidth(btnForks);
		Utility.getInstance().setHeightAndWidth(btnSyrup);
		Utility.getInstance().setHeightAndWidth(btnFruit);
		Utility.getInstance().setHeightAndWidth(btnTopping);
		Utility.getInstance().setHeightAndWidth(btnEat);
		Utility.getInstance().setHeightAndWidth(btnMainMenu);
		Utility.getInstance().setHeightAndWidth(btnMakeMore);

		bgSprite.setPosition(0, 0);
		next.setPosition(ResourceManager.getInstance().cameraWidth * 0.85f, ResourceManager.getInstance().cameraHeight * 0.81f);
		// Each x centres the sprite on a fraction of camera width; e.g. a 480-wide camera and a
		// 100-wide btnPlates give x = 144 - 50 = 94. Items starting at y = -height sit just above
		// the top edge.
		btnPlates.setPosition(ResourceManager.getInstance().cameraWidth * 0.3f - btnPlates.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.04f);
		btnForks.setPosition(ResourceManager.getInstance().cameraWidth * 0.7f - btnForks.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.023f);
		btnSyrup.setPosition(ResourceManager.getInstance().cameraWidth * 0.21f - btnSyrup.getWidth() / 2, -btnSyrup.getHeight());
		btnTopping.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f - btnTopping.getWidth() / 2, -btnTopping.getHeight());
		btnFruit.setPosition(ResourceManager.getInstance().cameraWidth * 0.79f - btnFruit.getWidth() / 2, -btnFruit.getHeight());
		btnEat.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f - btnEat.getWidth() / 2, -btnEat.getHeight());
		btnMainMenu.setPosition(ResourceManager.getInstance().cameraWidth * 0.25f - btnMainMenu.getWidth() / 2, -btnMainMenu.getHeight());
		btnMakeMore.setPosition(ResourceManager.getInstance().cameraWidth * 0.75f - btnMakeMore.getWidth() / 2, -btnMakeMore.getHeight());
		// All these share the default z-index, so they draw in attach order and Next, attached
		// last, is on top.
		attachChild(bgSprite);
		attachChild(btnForks);
		attachChild(btnPlates);
		attachChild(btnSyrup);
		attachChild(btnFruit);
		attachChild(btnTopping);
		attachChild(btnEat);
		attachChild(btnMainMenu);
		attachChild(btnMakeMore);
		attachChild(next);

		// The rotation centre is moved to the middle first so the modifier from rotateModifier
		// turns each button about its centre.
		btnPlates.setRotationCenter(btnPlates.getWidth() / 2, btnPlates.getHeight() / 2);
		btnPlates.registerEntityModifier(Utility.getInstance().rotateModifier(0.5f, 5));
		btnForks.setRotationCenter(btnForks.getWidth() / 2, btnForks.getHeight() / 2);
		btnForks.registerEntityModifier(Utility.getInstance().rotateModifier(0.5f, 5));
		btnSyrup.setRotationCenter(btnSyrup.getWidth() / 2, btnSyrup.getHeight() / 2);
		btnFruit.setRotationCenter(btnFruit.getWidth() / 2, btnFruit.getHeight() / 2);
		btnTopping.setRotationCenter(btnTopping.getWidth() / 2, btnTopping.getHeight() / 2);
		btnSyrup.registerEntityModifier(Utility.getInstance().rotateModifier(0.5f, 5));
		btnFruit.registerEntityModifier(Utility.getInstance().rotateModifier(0.5f, 5));
		btnTopping.registerEntityModifier(Utility.getInstance().rotateModifier(0.5f, 5));

		// initCake gives plate, fork and cake z-index 9, 10 and 11; initOptionLayers then adds the
		// panels at 101, so an open panel covers the pancake.
		initCake();
		initOptionLayers();
	}

	@Override
	public void onShowScene()
	{
		// showCB is set each time the scene is shown, and Make More sets it again before leaving.
		ResourceManager.getInstance().showCB = true;
	}

	@Override
	public void onHideScene()
	{
	}

	@Override
	public void onUnloadScene()
	{
		// Releases the resources loaded by loadScene_Step5 in onLoadScene.
		ResourceManager.getInstance().unloadScene_Step5();
	}

	/**
	 * Builds the starting plate, fork and cake from regions 23, 4 and 22, placed relative to the
	 * plate and stacked by z-index.
	 */
	private void initCake()
	{
		plate = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(23), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		fork = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		cake = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(22), ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		Utility.getInstance().setSize(cake, 1f);
		Utility.getInstance().setHeightAndWidth(plate);
		Utility.getInstance().setSize(fork, 1.15f);
		plate.setPosition((ResourceManager.getInstance().cameraWidth) * 0.5f - plate.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.68f);
		// The cake overlaps the plate, its top 40% of its own height above the plate's top; e.g.
		// plate y = 544 (0.68 of 800) and a 200-high cake give y = 464.
		cake.setPosition((ResourceManager.getInstance().cameraWidth) * 0.5f - cake.getWidth() / 2, plate.getY() - cake.getHeight() * 0.4f);
		// The fork's top sits 80% of its height above the plate's top, and its z-index of 10 puts
		// it under the cake.
		fork.setPosition((ResourceManager.getInstance().cameraWidth) * 0.5f - fork.getWidth() / 2, plate.getY() - fork.getHeight() * 0.8f);

		attachChild(plate);
		attachChild(fork);
		attachChild(cake);
		plate.setZIndex(9);
		fork.setZIndex(10);
		cake.setZIndex(11);
		// sortChildren is needed after setZIndex, since z-index only takes effect when the
		// children are sorted.
		sortChildren();
	}

	/**
	 * When a capture for Eat fails, closes the progress dialog and puts back the buttons and the fork
	 * that Eat moved past the right edge, so Eat can be tried again.
	 */
	private void bringBackEatButtons()
	{
		// Only x is restored, with the same centring formulas as onLoadScene; y keeps the value
		// the end-stage slide gave it.
		progressDialog.dismiss();
		btnEat.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f - btnEat.getWidth() / 2, btnEat.getY());
		btnMainMenu.setPosition(ResourceManager.getInstance().cameraWidth * 0.25f - btnMainMenu.getWidth() / 2, btnMainMenu.getY());
		btnMakeMore.setPosition(ResourceManager.getInstance().cameraWidth * 0.75f - btnMakeMore.getWidth() / 2, btnMakeMore.getY());
		fork.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f - fork.getWidth() / 2, fork.getY());
	}

	/**
	 * Runs on the update thread because it detaches and attaches entities. The new plate reuses
	 * the fixed y of 0.68 camera height, so the fork and cake placed from the plate's y stay
	 * aligned, and z-index 9 plus sortChildren keeps it beneath them.
	 */
	private void changePlate(final int pPlateLibraryId)
	{
		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				plate.detachSelf();
				plate = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(pPlateLibraryId), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				Utility.getInstance().setSize(plate, 1f);
				plate.setPosition((ResourceManager.getInstance().cameraWidth) * 0.5f - plate.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.68f);
				attachChild(plate);
				plate.setZIndex(9);
				sortChildren();
			}
		});
	}

	/**
	 * The new fork is placed from the current plate's y, and z-index 10 puts it back between plate
	 * and cake once children are sorted.
	 */
	private void changeFork(final int pForkLibraryId)
	{
		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				fork.detachSelf();
				fork = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(pForkLibraryId), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				Utility.getInstance().setSize(fork, 1.15f);
				fork.setPosition((ResourceManager.getInstance().cameraWidth) * 0.5f - fork.getWidth() / 2, plate.getY() - fork.getHeight() * 0.8f);
				attachChild(fork);
				fork.setZIndex(10);
				sortChildren();
			}
		});
	}

	/**
	 * Keeps a single syrup: any old one is detached first. The new one is centred on the cake
	 * horizontally and at 55% of its height; e.g. option 35 draws texture 31.
	 */
	private void changeSyrup(final int pLibraryId)
	{
		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (syrup != null)
				{
					syrup.detachSelf();
				}
				// The syrup texture sits four places before its option icon in the library
				syrup = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(pLibraryId - 4), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				Utility.getInstance().setSize(syrup, 1f);
				syrup.setPosition((cake.getWidth()) * 0.5f - syrup.getWidth() / 2, cake.getHeight() * 0.55f - syrup.getHeight() * 0.5f);

				cake.attachChild(syrup);
			}
		});
	}

	/**
	 * Each pick adds a new sprite, so choosing the same fruit twice stacks two. It starts with its
	 * top-left at the cake's centre, at z-index 50, above the pancake and below the panels.
	 */
	private void addFruit(int pLibraryId)
	{
		if (fruitAddedArrayList == null)
		{
			fruitAddedArrayList = new ArrayList<Sprite>();
		}
		Sprite fruit = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(pLibraryId), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Dragging works only while bgOptionRectangle is away from x = 0, that is while no
				// panel is open; the fruit is moved so the finger sits at its bottom-right corner.
				if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) && (bgOptionRectangle.getX() != 0))
				{
					setPosition(pSceneTouchEvent.getX() - getWidth(), pSceneTouchEvent.getY() - getHeight());
				}
				return true;
			}
		};
		Utility.getInstance().setSize(fruit, 1f);
		fruit.setPosition(cake.getX() + cake.getWidth() * 0.5f, cake.getY() + cake.getHeight() * 0.5f);
		attachChild(fruit);
		fruit.setZIndex(50);
		sortChildren();
		fruitAddedArrayList.add(fruit);
	}

	/**
	 * Like addFruit, each pick adds another sprite, but it starts centred across the cake with its
	 * top at the cake's top.
	 */
	private void addTopping(int pLibraryId)
	{
		if (toppingAddedArrayList == null)
		{
			toppingAddedArrayList = new ArrayList<Sprite>();
		}
		Sprite topping = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(pLibraryId), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) && (bgOptionRectangle.getX() != 0))
				{
					// Unlike a fruit, a dragged topping stays centred under the finger.
					setPosition(pSceneTouchEvent.getX() - getWidth() / 2, pSceneTouchEvent.getY() - getHeight() / 2);
				}
				return true;
			}
		};
		Utility.getInstance().setSize(topping, 1f);
		topping.setPosition(cake.getX() + cake.getWidth() * 0.5f - topping.getWidth() / 2, cake.getY());
		attachChild(topping);
		topping.setZIndex(50);
		sortChildren();
		toppingAddedArrayList.add(topping);
	}

	private void initEatingScene()
	{

	}

	/**
	 * Builds the touch-blocking rectangle and five panels, each filled by createOptionArraySprites
	 * and laid out on a fixed grid, all parked past the right edge.
	 */
	private void initOptionLayers()
	{
		// Starts at x = cameraWidth and fully transparent (alpha 0); its handler returns true for
		// every touch it receives.
		bgOptionRectangle = new Rectangle(ResourceManager.getInstance().cameraWidth, 0, ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight, ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return true;
			}
		};
		bgOptionRectangle.setColor(0, 0, 0, 0);
		attachChild(bgOptionRectangle);

		platesOptionsArrayList = new ArrayList<Sprite>();
		// The panel's handler returns true for every touch, so taps on empty panel space are
		// consumed once it is registered.
		bgPlatesOptionLayer = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(41).deepCopy(), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return true;
			}

		};
		Utility.getInstance().setSize(bgPlatesOptionLayer, 1f);
		bgPlatesOptionLayer.setPosition(ResourceManager.getInstance().cameraWidth, Utility.getInstance().getY(160, ResourceManager.getInstance().cameraHeight));
		attachChild(bgPlatesOptionLayer);
		// Items use regions 23 to 28, the same indices changePlate draws, shown here at a quarter
		// of their size.
		createOptionArraySprites(23, 6, bgPlatesOptionLayer, platesOptionsArrayList);
		for (Sprite sprite : platesOptionsArrayList)
		{
			Utility.getInstance().setSize(sprite, 0.25f);
		}
		// Six items on a three-by-two grid at 25%, 50% and 75% of panel width and 30% and 70% of
		// its height, each centred on its point; e.g. a 400-wide panel and a 60-wide item put item
		// 0 at x = 100 - 30 = 70.
		platesOptionsArrayList.get(0).setPosition(bgPlatesOptionLayer.getWidth() * 0.25f - platesOptionsArrayList.get(0).getWidth() / 2, bgPlatesOptionLayer.getHeight() * 0.3f - platesOptionsArrayList.get(0).getHeight() / 2);
		platesOptionsArrayList.get(1).setPosition(bgPlatesOptionLayer.getWidth() * 0.5f - platesOptionsArrayList.get(1).getWidth() / 2, bgPlatesOptionLayer.getHeight() * 0.3f - platesOptionsArrayList.get(1).getHeight() / 2);
		platesOptionsArrayList.get(2).setPosition(bgPlatesOptionLayer.getWidth() * 0.75f - platesOptionsArrayList.get(2).getWidth() / 2, bgPlatesOptionLayer.getHeight() * 0.3f - platesOptionsArrayList.get(2).getHeight() / 2);
		platesOptionsArrayList.get(3).setPosition(bgPlatesOptionLayer.getWidth() * 0.25f - platesOptionsArrayList.get(3).getWidth() / 2, bgPlatesOptionLayer.getHeight() * 0.7f - platesOptionsArrayList.get(3).getHeight() / 2);
		platesOptionsArrayList.get(4).setPosition(bgPlatesOptionLayer.getWidth() * 0.5f - platesOptionsArrayList.get(4).getWidth() / 2, bgPlatesOptionLayer.getHeight() * 0.7f - platesOptionsArrayList.get(4).getHeight() / 2);
		platesOptionsArrayList.get(5).setPosition(bgPlatesOptionLayer.getWidth() * 0.75f - platesOptionsArrayList.get(5).getWidth() / 2, bgPlatesOptionLayer.getHeight() * 0.7f - platesOptionsArrayList.get(5).getHeight() / 2);

		forksOptionsArrayList = new ArrayList<Sprite>();
		bgForksOptionLayer = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(41).deepCopy(), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return true;
			}

		};
		Utility.getInstance().setSize(bgForksOptionLayer, 1f);
		bgForksOptionLayer.setPosition(ResourceManager.getInstance().cameraWidth, Utility.getInstance().getY(160, ResourceManager.getInstance().cameraHeight));
		attachChild(bgForksOptionLayer);
		// Fork items use regions 4 to 9, the indices changeFork draws, at 0.6 scale.
		createOptionArraySprites(4, 6, bgForksOptionLayer, forksOptionsArrayList);
		for (Sprite sprite : forksOptionsArrayList)
		{
			Utility.getInstance().setSize(sprite, 0.6f);
		}
		forksOptionsArrayList.get(0).setPosition(bgForksOptionLayer.getWidth() * 0.25f - forksOptionsArrayList.get(0).getWidth() / 2, bgForksOptionLayer.getHeight() * 0.3f - forksOptionsArrayList.get(0).getHeight() / 2);
		forksOptionsArrayList.get(1).setPosition(bgForksOptionLayer.getWidth() * 0.5f - forksOptionsArrayList.get(1).getWidth() / 2, bgForksOptionLayer.getHeight() * 0.3f - forksOptionsArrayList.get(1).getHeight() / 2);
		forksOptionsArrayList.get(2).setPosition(bgForksOptionLayer.getWidth() * 0.75f - forksOptionsArrayList.get(2).getWidth() / 2, bgForksOptionLayer.getHeight() * 0.3f - forksOptionsArrayList.get(2).getHeight() / 2);
		forksOptionsArrayList.get(3).setPosition(bgForksOptionLayer.getWidth() * 0.25f - forksOptionsArrayList.get(3).getWidth() / 2, bgForksOptionLayer.getHeight() * 0.7f - forksOptionsArrayList.get(3).getHeight() / 2);
		forksOptionsArrayList.get(4).setPosition(bgForksOptionLayer.getWidth() * 0.5f - forksOptionsArrayList.get(4).getWidth() / 2, bgForksOptionLayer.getHeight() * 0.7f - forksOptionsArrayList.get(4).getHeight() / 2);
		forksOptionsArrayList.get(5).setPosition(bgForksOptionLayer.getWidth() * 0.75f - forksOptionsArrayList.get(5).getWidth() / 2, bgForksOptionLayer.getHeight() * 0.7f - forksOptionsArrayList.get(5).getHeight() / 2);

		syrupsOptionsArrayList = new ArrayList<Sprite>();
		bgSyrupsOptionLayer = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(41).deepCopy(), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return true;
			}

		};
		Utility.getInstance().setSize(bgSyrupsOptionLayer, 1f);
		bgSyrupsOptionLayer.setPosition(ResourceManager.getInstance().cameraWidth, Utility.getInstance().getY(160, ResourceManager.getInstance().cameraHeight));
		attachChild(bgSyrupsOptionLayer);
		// Only four syrups, regions 33 to 36, laid out on a two-by-two grid at 30% and 70% of
		// width.
		createOptionArraySprites(33, 4, bgSyrupsOptionLayer, syrupsOptionsArrayList);
		for (Sprite sprite : syrupsOptionsArrayList)
		{
			Utility.getInstance().setSize(sprite, 1f);
		}
		syrupsOptionsArrayList.get(0).setPosition(bgSyrupsOptionLayer.getWidth() * 0.3f - syrupsOptionsArrayList.get(0).getWidth() / 2, bgSyrupsOptionLayer.getHeight() * 0.3f - syrupsOptionsArrayList.get(0).getHeight() / 2);
		syrupsOptionsArrayList.get(1).setPosition(bgSyrupsOptionLayer.getWidth() * 0.7f - syrupsOptionsArrayList.get(1).getWidth() / 2, bgSyrupsOptionLayer.getHeight() * 0.3f - syrupsOptionsArrayList.get(1).getHeight() / 2);
		syrupsOptionsArrayList.get(2).setPosition(bgSyrupsOptionLayer.getWidth() * 0.3f - syrupsOptionsArrayList.get(2).getWidth() / 2, bgSyrupsOptionLayer.getHeight() * 0.7f - syrupsOptionsArrayList.get(2).getHeight() / 2);
		syrupsOptionsArrayList.get(3).setPosition(bgSyrupsOptionLayer.getWidth() * 0.7f - syrupsOptionsArrayList.get(3).getWidth() / 2, bgSyrupsOptionLayer.getHeight() * 0.7f - syrupsOptionsArrayList.get(3).getHeight() / 2);

		fruitsOptionsArrayList = new ArrayList<Sprite>();
		bgFruitsOptionLayer = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(41).deepCopy(), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return true;
			}

		};
		Utility.getInstance().setSize(bgFruitsOptionLayer, 1f);
		bgFruitsOptionLayer.setPosition(ResourceManager.getInstance().cameraWidth, Utility.getInstance().getY(160, ResourceManager.getInstance().cameraHeight));
		attachChild(bgFruitsOptionLayer);
		// Fruit items use regions 11 to 16, and addFruit draws the same index that was tapped.
		createOptionArraySprites(11, 6, bgFruitsOptionLayer, fruitsOptionsArrayList);
		for (Sprite sprite : fruitsOptionsArrayList)
		{
			Utility.getInstance().setSize(sprite, 0.9f);
		}
		fruitsOptionsArrayList.get(0).setPosition(bgFruitsOptionLayer.getWidth() * 0.25f - fruitsOptionsArrayList.get(0).getWidth() / 2, bgFruitsOptionLayer.getHeight() * 0.3f - fruitsOptionsArrayList.get(0).getHeight() / 2);
		fruitsOptionsArrayList.get(1).setPosition(bgFruitsOptionLayer.getWidth() * 0.5f - fruitsOptionsArrayList.get(1).getWidth() / 2, bgFruitsOptionLayer.getHeight() * 0.3f - fruitsOptionsArrayList.get(1).getHeight() / 2);
		fruitsOptionsArrayList.get(2).setPosition(bgFruitsOptionLayer.getWidth() * 0.75f - fruitsOptionsArrayList.get(2).getWidth() / 2, bgFruitsOptionLayer.getHeight() * 0.3f - fruitsOptionsArrayList.get(2).getHeight() / 2);
		fruitsOptionsArrayList.get(3).setPosition(bgFruitsOptionLayer.getWidth() * 0.25f - fruitsOptionsArrayList.get(3).getWidth() / 2, bgFruitsOptionLayer.getHeight() * 0.7f - fruitsOptionsArrayList.get(3).getHeight() / 2);
		fruitsOptionsArrayList.get(4).setPosition(bgFruitsOptionLayer.getWidth() * 0.5f - fruitsOptionsArrayList.get(4).getWidth() / 2, bgFruitsOptionLayer.getHeight() * 0.7f - fruitsOptionsArrayList.get(4).getHeight() / 2);
		fruitsOptionsArrayList.get(5).setPosition(bgFruitsOptionLayer.getWidth() * 0.75f - fruitsOptionsArrayList.get(5).getWidth() / 2, bgFruitsOptionLayer.getHeight() * 0.7f - fruitsOptionsArrayList.get(5).getHeight() / 2);

		toppingsOptionsArrayList = new ArrayList<Sprite>();
		bgToppingsOptionLayer = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(41).deepCopy(), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return true;
			}

		};
		Utility.getInstance().setSize(bgToppingsOptionLayer, 1f);
		bgToppingsOptionLayer.setPosition(ResourceManager.getInstance().cameraWidth, Utility.getInstance().getY(160, ResourceManager.getInstance().cameraHeight));
		attachChild(bgToppingsOptionLayer);
		// Topping items use regions 37 to 40; addTopping draws the same index.
		createOptionArraySprites(37, 4, bgToppingsOptionLayer, toppingsOptionsArrayList);
		for (Sprite sprite : toppingsOptionsArrayList)
		{
			Utility.getInstance().setSize(sprite, 0.6f);
		}
		// Not in index order: item 0 is top-left, 2 top-right, 3 bottom-left and 1 bottom-right.
		toppingsOptionsArrayList.get(0).setPosition(bgToppingsOptionLayer.getWidth() * 0.25f - toppingsOptionsArrayList.get(0).getWidth() / 2, bgToppingsOptionLayer.getHeight() * 0.3f - toppingsOptionsArrayList.get(0).getHeight() / 2);
		toppingsOptionsArrayList.get(1).setPosition(bgToppingsOptionLayer.getWidth() * 0.65f - toppingsOptionsArrayList.get(1).getWidth() / 2, bgToppingsOptionLayer.getHeight() * 0.7f - toppingsOptionsArrayList.get(1).getHeight() / 2);
		toppingsOptionsArrayList.get(2).setPosition(bgToppingsOptionLayer.getWidth() * 0.65f - toppingsOptionsArrayList.get(2).getWidth() / 2, bgToppingsOptionLayer.getHeight() * 0.3f - toppingsOptionsArrayList.get(2).getHeight() / 2);
		toppingsOptionsArrayList.get(3).setPosition(bgToppingsOptionLayer.getWidth() * 0.25f - toppingsOptionsArrayList.get(3).getWidth() / 2, bgToppingsOptionLayer.getHeight() * 0.7f - toppingsOptionsArrayList.get(3).getHeight() / 2);

		// Panels at 101 draw above the added fruit and toppings at 50 and the pancake at 9 to 11.
		bgPlatesOptionLayer.setZIndex(101);
		bgForksOptionLayer.setZIndex(101);
		bgSyrupsOptionLayer.setZIndex(101);
		bgFruitsOptionLayer.setZIndex(101);
		bgToppingsOptionLayer.setZIndex(101);
		sortChildren();
	}

	/**
	 * Creates pTotalItem items with consecutive texture indices starting at
	 * pFirstTextureRegionLibraryIndex, attaches each to the panel and appends it to the list in
	 * that order. Items don't register as touch areas on attach; onOptionButtonClick registers
	 * them once their panel has slid in.
	 */
	public void createOptionArraySprites(int pFirstTextureRegionLibraryIndex, int pTotalItem, Sprite pBgSpriteToAttach, final ArrayList<Sprite> pSpritesArrayList)
	{
		for (int i = 0; i < pTotalItem; i++)
		{
			final int requieredIndex = pFirstTextureRegionLibraryIndex + i;
			Sprite item = new Sprite(0, 0, ResourceManager.getInstance().mToppingTextureRegionLibrary.get(requieredIndex).deepCopy(), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
			{
				@Override
				public void onAttached()
				{
					// User data is set when the item is attached, which happens in this same loop,
					// and holds the texture index that onOptionItemClick reads back.
					setUserData(requieredIndex);
					super.onAttached();
				}

				@Override
				public void onDetached()
				{
					unregisterTouchArea(this);
					super.onDetached();
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						onOptionItemClick(this);
					}
					return true;
				}
			};
			pBgSpriteToAttach.attachChild(item);
			pSpritesArrayList.add(item);
		}
	}

	/**
	 * Each range matches the span given to createOptionArraySprites: 23-28 plates, 4-9 forks,
	 * 33-36 syrups, 11-16 fruits, 37-40 toppings. E.g. user data 35 selects the syrup panel and
	 * calls changeSyrup(35).
	 */
	private void onOptionItemClick(Sprite pSprite)
	{
		ResourceManager.getInstance().positive.play();
		int spriteLibraryId = (Integer) pSprite.getUserData();
		Sprite bgSprite = null;
		// The blocking rectangle is unregistered and parked at cameraWidth first, which also lets
		// placed fruit and toppings be dragged again.
		unregisterTouchArea(bgOptionRectangle);
		bgOptionRectangle.setPosition(ResourceManager.getInstance().cameraWidth, 0);
		if ((spriteLibraryId >= 23) && (spriteLibraryId < 29))
		{
			bgSprite = bgPlatesOptionLayer;
			changePlate(spriteLibraryId);
		}
		else if ((spriteLibraryId >= 4) && (spriteLibraryId < 10))
		{
			bgSprite = bgForksOptionLayer;
			changeFork(spriteLibraryId);
		}
		else if ((spriteLibraryId >= 33) && (spriteLibraryId < 37))
		{
			bgSprite = bgSyrupsOptionLayer;
			changeSyrup(spriteLibraryId);
		}
		else if ((spriteLibraryId >= 11) && (spriteLibraryId < 17))
		{
			bgSprite = bgFruitsOptionLayer;
			addFruit(spriteLibraryId);
		}
		else if ((spriteLibraryId >= 37) && (spriteLibraryId < 41))
		{
			bgSprite = bgToppingsOptionLayer;
			addTopping(spriteLibraryId);
		}

		// bgSprite stays null only for an index outside every range, in which case no panel slides
		// out.
		if (bgSprite != null)
		{
			// The panel slides back to x = cameraWidth over one second; Next and the category
			// buttons become touchable again only once that slide has finished.
			bgSprite.registerEntityModifier(new MoveXModifier(1.0f, bgSprite.getX(), ResourceManager.getInstance().cameraWidth, new IEntityModifier.IEntityModifierListener()
			{

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
				{
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
				{

					registerTouchArea(next);
					registerTouchArea(btnForks);
					registerTouchArea(btnFruit);
					registerTouchArea(btnPlates);
					registerTouchArea(btnSyrup);
					registerTouchArea(btnTopping);
				}
			}));
		}
	}

	/**
	 * Resets the panel to x = cameraWidth and slides it to 0 over one second, unregistering Next
	 * and the five category buttons right away so no second panel can open while one is moving or
	 * open.
	 */
	private void onOptionButtonClick(final Sprite pBgSpriteLayer, final ArrayList<Sprite> optionArrayList)
	{
		pBgSpriteLayer.setPosition(ResourceManager.getInstance().cameraWidth, pBgSpriteLayer.getY());
		pBgSpriteLayer.registerEntityModifier(new MoveXModifier(1.0f, pBgSpriteLayer.getX(), 0, new IEntityModifier.IEntityModifierListener()
		{

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
			{
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				// Items, the panel and the rectangle become touchable only after the slide ends;
				// the rectangle then moves to x = 0 to cover the screen behind the panel.
				for (Sprite sprite : optionArrayList)
				{
					registerTouchArea(sprite);
				}
				registerTouchArea(pBgSpriteLayer);
				registerTouchArea(bgOptionRectangle);
				bgOptionRectangle.setPosition(0, 0);
			}
		}));
		unregisterTouchArea(btnForks);
		unregisterTouchArea(btnFruit);
		unregisterTouchArea(btnPlates);
		unregisterTouchArea(btnSyrup);
		unregisterTouchArea(btnTopping);
		unregisterTouchArea(next);
	}
}
