/*
 * Hosts the game. On creation it loads the saved sound switches and the coin pack settings, builds
 * the view and the first scene, and starts in-app billing setup. Most state lives in static fields
 * shared with other classes, so static helpers such as attachScene and getContext work only after
 * onCreate has run. The lifecycle callbacks pause sound and the view, save progress or restart
 * depending on config, and replay background music when focus returns. Touches and the back key
 * are routed to the current scene.
 */
package com.game.zdefense;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.billing.ConsumeFinishedListener;
import com.game.billing.IabHelper;
import com.game.billing.PurchaseFinishedListener;
import com.game.billing.QueryInventoryListener;
import com.game.app.DeviceSupport;
import com.game.layout.GameLayout;
import com.game.render.GameView;
import com.game.text.GameCounters;
import com.game.zdefense.battle.BattleHud;
import com.peltatra.framework.BaseActivity;
import com.peltatra.framework.ExitAdManager;

public class GameActivity extends BaseActivity {
  static GameView gameView;

  static GameImageTable imageTable;

  /**
   * onCreate sets this first; getContext returns null before then.
   */
  private static GameActivity instance;

  /**
   * dispatchTouchEvent rebuilds this when it is null, which is what onScreenChanged leads to.
   */
  private static GameScene scene;

  private static Handler messageHandler;

  static boolean setupDone = false;
  public static boolean hasWindowFocus = false;
  /**
   * Product id for the next purchase. It starts as coins1, purchase replaces it, and
   * onBuyGasButtonClicked reads it.
   */
  public static String currentSku = "coins1";
  private boolean started = false;
  private boolean resumed = false;
  private static String pendingPayload = null;

  IabHelper iabHelper;
  int requestCode;
  Handler handler = new Handler();

  public static Context getContext() {
    return instance;
  }

  public static void attachScene() {
    // This uses the handler and image table from onCreate, so it must run after onCreate. The new
    // scene replaces the previous one in the static field.
    scene = new GameScene(instance, imageTable, messageHandler);
    gameView.attach(scene, imageTable);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assigned before anything else, so getContext returns this activity for the rest of setup.
    instance = this;
    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    AppInitializer.init(this);

    GameCounters.resetCounter(this);

    // On an unsupported device setup stops here, with no layout, message handler, scene or billing
    // helper, and gameView is not assigned.
    if (!DeviceSupport.checkDevice(this)) {
      return;
    }

    // keep screen on
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保存活动就是不用锁屏

    setContentView(new GameLayout(this).createLayout());

    com.umeng.a.a_2.c(this);
    com.umeng.a.a_2.d(this);

    GameConfig.active = true;

    messageHandler = new MessageHandler(this);

    restoreCoins();
    SaveManager.initialize(this);
    // A slot value of 0 means on and any other value means off, so a stored 1 turns music off. The
    // sound switch below follows the same rule.
    if (SaveManager.getStatFromSlot("musicFlag", 3) == 0) {
      GameConfig.musicOn = true;
    } else {
      GameConfig.musicOn = false;
    }

    if (SaveManager.getStatFromSlot("soundFlag", 3) == 0) {
      GameConfig.soundOn = true;
    } else {
      GameConfig.soundOn = false;
    }

    // This only finds the view once setContentView has added the layout.
    gameView = (GameView) this.findViewById(R.id.game_view);

    imageTable = new GameImageTable();

    scene = new GameScene(this, imageTable, messageHandler);
    gameView.start(scene, imageTable);

    setupIab();

    this.showPushAd();

    ExitAdManager.runStartAction(this);
    // 广告显示
    showBannerAd(ExitAdManager.gravityBottomLeft, "YOUR_AD_APP_ID");
  }

  public void onReady() {

  }

  /** Called by GameView when the surface size changes: the next touch builds a scene for it. */
  public static void onScreenChanged() {
    scene = null;
  }

  /** Offers to send a problem report by mail. */
  void showReportDialog() {
    new android.app.AlertDialog.Builder(this).setMessage("Report a problem?")
        .setPositiveButton(android.R.string.ok, (d, w) -> startActivity(Intent.createChooser(
            new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "device " + SaveManager.getDeviceId()), null)))
        .setNegativeButton(android.R.string.cancel, null).show();
  }

  /** Records an analytics event, labelled as the framework labels its events. */
  public void logEvent(String event) {
    com.umeng.a.a_2.a(this, event, com.peltatra.framework.AppConfig.getEventLabel(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // While a scene switch is pending, meaning the current scene differs from the next, back
        // is swallowed with no action.
        if (GameScene.currentScene != GameScene.nextScene) break;
        switch (GameScene.currentScene) {
          // In scene 0, back hides the ads and opens the exit dialog.
          case 0:
            hideAds();
            ExitAdManager.showExitDialog(this, new NoopCallback(this),
                new UpdateCallback(this), false);

            break;
          case 1:
            // return to main menu.
            GameScene.switchScene(0, 1);
            break;
          case 2:
            // Scene 2 resets only a battle that has not begun. Otherwise back does nothing there.
            if (!GameScene.battleScene.battleStarted) {
              BattleHud.resetBattle();
            }
            break;
          case 3:
            // Scenes 3 and 4 both return to scene 1.
            GameScene.switchScene(1, 1);
            break;
          case 4:
            GameScene.switchScene(1, 1);
            break;
          // Other scenes defer to the base class, but the key is still reported as handled.
          default:
            super.onKeyDown(keyCode, event);
            break;
        }

        break;
      // Search is consumed with no action. Any key other than back or search returns false.
      case KeyEvent.KEYCODE_SEARCH:
        break;
      default:
        return false;
    }
    return true;
  }

  @Override
  protected void onDestroy() {
    // Clearing bgm and the focus flag stops onWindowFocusChanged and SoundEngine.play from
    // starting sound after destruction.
    GameConfig.bgm = null;
    hasWindowFocus = false;
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Scene 1 either saves gold and resets an unstarted battle, or restarts the whole game,
    // depending on autoRestart.
    if (!GameConfig.autoRestart) {
      if (GameScene.currentScene == 1) {
        SaveManager.saveGold();
        if (!GameScene.battleScene.battleStarted) {
          BattleHud.resetBattle();
        }
      }
    } else {
      if (GameScene.currentScene == 1) {
        GameScene.restartGame();
      }
    }

    // Music is paused on every pause, whatever the scene or the autoRestart setting.
    GameScene.sounds.stopAll();

    GameConfig.active = false;
    if (gameView != null) {
      gameView.onPause();
    }
    // Cleared so that a focus change before the next onResume won't replay bgm.
    resumed = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onStart() {
    // The start time is recorded on every start, before the base class runs.
    GameConfig.startedAt = System.currentTimeMillis();
    super.onStart();
  }

  @Override
  protected void onResume() {

    if (gameView != null) gameView.onResume();
    // onWindowFocusChanged replays bgm only while this is true.
    resumed = true;
    super.onResume();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    // Views get the touch first. Only unused touches reach the scene, and none when the device
    // check left no view. The first such touch with no scene attaches one instead of being
    // handled. The method always returns false.
    boolean used = super.dispatchTouchEvent(ev);
    if (!used && gameView != null) {
      if (scene == null) {
        attachScene();
      } else {
        scene.handleTouch(ev);
      }
    }

    return false;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Stored first, so SoundEngine.play, which ignores calls without focus, accepts the bgm below.
    hasWindowFocus = hasFocus;
    // Bgm is replayed only when the activity is resumed, a track is set and the scene isn't busy.
    // Losing focus does not stop it here.
    if (hasFocus && resumed && GameConfig.bgm != null && !GameScene.isBusy()) {
      GameScene.sounds.play(GameConfig.bgm);
    }
    super.onWindowFocusChanged(hasFocus);
  }

  /****** Following codes belongs to IAB *****/

  public boolean isSetupDone() {
    // A static flag that starts false and is shared by every instance of this activity.
    return setupDone;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results go to the billing helper first; only results it doesn't claim reach the base class.
    Log.d("zombies TrivialDrive", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

    // Pass on the activity result to the helper for handling
    if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
      // not handled, so handle it ourselves
      super.onActivityResult(requestCode, resultCode, data);
    } else {
      Log.d("zombies TrivialDrive", "onActivityResult handled by IABUtil.");
    }
  }

  protected void setupIab() {
    Log.d("zombies TrivialDrive", "Creating IAB helper.");
    // Each setupIab call creates a new helper, and SetupListener receives the setup outcome.
    iabHelper = new IabHelper(this, "YOUR_BASE64_PUBLIC_KEY");

    iabHelper.enableDebugLogging(false);

    // Start setup.
    Log.d("zombies TrivialDrive", "Starting setup.");
    iabHelper.startSetup(new SetupListener(this));
  }

  // Listener for inventory queries
  QueryInventoryListener inventoryListener =
      new InventoryListener(this);

  // Callback for when a purchase is finished
  PurchaseFinishedListener purchaseListener =
      new PurchaseListener(this);

  // Called when consumption is complete
  ConsumeFinishedListener consumeListener = new ConsumeListener(this);

  void logError(String msg) {
    Log.e("zombies TrivialDrive", "**** TrivialDrive Error: " + msg);
  }

  public void purchase(String sku, int requestCode) {
    try {

      // The sku and requestCode are stored before launching, while the helper gets the fixed
      // request code 10001. Any exception is printed and swallowed, so a failed launch returns
      // normally.
      GameActivity.currentSku = sku;
      this.requestCode = requestCode;
      iabHelper.launchPurchaseFlow(this, sku, 10001, purchaseListener);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void setLogEnabled(boolean flag) {
  }

  // User clicked the "Buy Gasoline" button.
  public void onBuyGasButtonClicked(View arg0) {
    Log.d("zombies TrivialDrive", "Buy gas button clicked.");


    Log.d("zombies TrivialDrive", "Launching purchase flow for gas.");
    // Buys whatever currentSku holds, which is coins1 unless purchase has changed it.
    iabHelper.launchPurchaseFlow(this, currentSku, 10001, purchaseListener);
  }

  // Reads the coin pack settings from the online config
  private void restoreCoins() {
    // For each of packs 1 to 6, three keys are looked up. Name and price are applied only when
    // non-empty. The hot flag is applied only when it is exactly true or false; any other value
    // leaves its setter uncalled.
    String text;
    String price;
    String hot;
    text = com.umeng.a.a_2.a(this, "coins1");
    if (!text.equals("")) {
      ZombieApplication.getInstance().setCoins1(text);
    }
    price = com.umeng.a.a_2.a(this, "coins1_price");
    if (!price.equals("")) {
      ZombieApplication.getInstance().setCoins1Price(price);
    }
    hot = com.umeng.a.a_2.a(this, "coins1_hot");
    if (hot.equals("false")) {
      ZombieApplication.getInstance().setCoins1Hot(hot);
    } else if (hot.equals("true")) {
      ZombieApplication.getInstance().setCoins1Hot(hot);
    }
    text = com.umeng.a.a_2.a(this, "coins2");
    if (!text.equals("")) {
      ZombieApplication.getInstance().setCoins2(text);
    }
    price = com.umeng.a.a_2.a(this, "coins2_price");
    if (!price.equals("")) {
      ZombieApplication.getInstance().setCoins2Price(price);
    }
    hot = com.umeng.a.a_2.a(this, "coins2_hot");
    if (hot.equals("false")) {
      ZombieApplication.getInstance().setCoins2Hot(hot);
    } else if (hot.equals("true")) {
      ZombieApplication.getInstance().setCoins2Hot(hot);
    }
    text = com.umeng.a.a_2.a(this, "coins3");
    if (!text.equals("")) {
      ZombieApplication.getInstance().setCoins3(text);
    }
    price = com.umeng.a.a_2.a(this, "coins3_price");
    if (!price.equals("")) {
      ZombieApplication.getInstance().setCoins3Price(price);
    }
    hot = com.umeng.a.a_2.a(this, "coins3_hot");
    if (hot.equals("false")) {
      ZombieApplication.getInstance().setCoins3Hot(hot);
    } else if (hot.equals("true")) {
      ZombieApplication.getInstance().setCoins3Hot(hot);
    }
    text = com.umeng.a.a_2.a(this, "coins4");
    if (!text.equals("")) {
      ZombieApplication.getInstance().setCoins4(text);
    }
    price = com.umeng.a.a_2.a(this, "coins4_price");
    if (!price.equals("")) {
      ZombieApplication.getInstance().setCoins4Price(price);
    }
    hot = com.umeng.a.a_2.a(this, "coins4_hot");
    if (hot.equals("false")) {
      ZombieApplication.getInstance().setCoins4Hot(hot);
    } else if (hot.equals("true")) {
      ZombieApplication.getInstance().setCoins4Hot(hot);
    }
    text = com.umeng.a.a_2.a(this, "coins5");
    if (!text.equals("")) {
      ZombieApplication.getInstance().setCoins5(text);
    }
    price = com.umeng.a.a_2.a(this, "coins5_price");
    if (!price.equals("")) {
      ZombieApplication.getInstance().setCoins5Price(price);
    }
    hot = com.umeng.a.a_2.a(this, "coins5_hot");
    if (hot.equals("false")) {
      ZombieApplication.getInstance().setCoins5Hot(hot);
    } else if (hot.equals("true")) {
      ZombieApplication.getInstance().setCoins5Hot(hot);
    }
    text = com.umeng.a.a_2.a(this, "coins6");
    if (!text.equals("")) {
      ZombieApplication.getInstance().setCoins6(text);
    }
    price = com.umeng.a.a_2.a(this, "coins6_price");
    if (!price.equals("")) {
      ZombieApplication.getInstance().setCoins6Price(price);
    }
    hot = com.umeng.a.a_2.a(this, "coins6_hot");
    if (hot.equals("false")) {
      ZombieApplication.getInstance().setCoins6Hot(hot);
    } else if (hot.equals("true")) {
      ZombieApplication.getInstance().setCoins6Hot(hot);
    }
  }

}
