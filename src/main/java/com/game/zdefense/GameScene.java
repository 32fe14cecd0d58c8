/*
 * Owns the five screens and moves between them by sliding. The constructor loads the shared
 * texture, sound and balance tables, then builds the screens into the scenes array, where an index
 * is a screen number: 0 title, 1 equip, 2 battle, 3 result, 4 shop. switchScene prepares the
 * target screen, places it off screen and sets nextScene. Each tick then slides the current and
 * next screens together until the next one reaches x = 0 and becomes currentScene. Touches reach
 * only a screen that is fully shown, and a second battle instance is drawn as a scaled inset while
 * the battle screen is current.
 */
package com.game.zdefense;

import android.os.Handler;
import android.view.MotionEvent;

import com.game.engine.sound.SoundController;
import com.game.engine.sound.SoundFactory;
import com.game.render.Scene;
import com.game.render.GLTextLabel;
import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.balance.EnemyTable;
import com.game.zdefense.balance.LevelSettings;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.SpriteCache;
import com.game.zdefense.balance.StageManager;
import com.game.zdefense.balance.TowerTables;
import com.game.zdefense.b.tower.FadingSprite;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.EffectPool;
import com.game.zdefense.scene.BattleScene;
import com.game.zdefense.scene.HudScene;
import com.game.zdefense.scene.PauseScene;
import com.game.zdefense.scene.ShopScreen;
import com.game.zdefense.scene.StageResultScreen;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScene extends Scene {
   
   /**
    * Indexed by screen number; currentScene and nextScene are indexes into this array and are
    * equal except while a slide is under way.
    */
   private static Actor[] scenes;
   private GameImageTable imageTable;
   public static int currentScene;
   private static PauseScene titleScene;
   public static SoundController sounds;
   public static BattleScene battleScene;
   public static BattleScene insetBattle;
   public static HudScene equipScene;
   private static StageResultScreen resultScene;
   private static ShopScreen shopScene;
   /**
    * Set only when switching to the battle screen. It holds the slide back for one frame so that
    * draw can first release textures on the GL thread.
    */
   private static boolean transitioning;
   public static int nextScene;
   /**
    * 0 means the incoming screen enters from the right, 1 means it enters from the left; tick
    * reads this to pick the slide's sign.
    */
   public static int transitionDirection;
   public static Random random;
   private float screenWidth;
   private float screenHeight;
   public static GameActivity gameActivity;
   
   public GameScene(GameActivity activity, GameImageTable imageTable, Handler handler)
   {
      super(activity, handler);
      this.imageTable = imageTable;
      gameActivity = activity;
      // 初始化音效系统
      sounds = SoundFactory.create(activity, ImageAssets.all);
      // 初始化特效物品池
      EffectPool.init(imageTable);
      Actor.initScreenSize();
      // 加载怪物纹理
      EnemyTable.load(imageTable);
      // 加载枪纹理
      TowerTables.loadSprites(imageTable);
      // 加载渐变精灵纹理
      FadingSprite.loadTextures(imageTable);
      // 初始化关卡管理
      StageManager.init(imageTable);
      // 初始化关卡参数
      LevelSettings.init();
      // 加载精灵表纹理
      SpriteCache.loadSprites(imageTable);
      // 加载字库
      GLTextLabel.loadFont("normal.ttf");
      // 读取技能等级配置
      SkillLevels.loadSkillLevels();
      // 初始化游戏界面
      battleScene = new BattleScene(this, gameActivity, imageTable, handler);
      // The battle screen is built before the title screen because PauseScene is given battleScene
      // in its constructor.
      battleScene.setRunning(false);
      titleScene = new PauseScene(this, imageTable, handler, battleScene);
      // 读取存档进度，标题画面的开始按钮据此选择关卡或菜单
      titleScene.loadSettings();
      titleScene.onResume();
      insetBattle = new BattleScene(this, gameActivity, imageTable, handler);
      // Kept running but paused; it is only updated and drawn while screen 2 is current, through
      // updateInsetBattle and drawInsetBattle.
      insetBattle.setPaused(true);
      insetBattle.setRunning(true);
      equipScene = new HudScene(gameActivity, imageTable);
      resultScene = new StageResultScreen(imageTable);
      // 初始化商店画面
      shopScene = new ShopScreen(gameActivity, imageTable);
      // 绑定场景
      scenes = (new Actor[] {
               titleScene,
               equipScene,
               battleScene,
               resultScene,
               shopScene });
      RatioScaler scaler = ScalerHolder.instance;
      // 屏幕宽度
      this.screenWidth = scaler.scaleWidth(800.0F);
      this.screenHeight = scaler.scaleHeight(480.0F);
      // 设置当前显示的画面为第一个画面
      currentScene = 0;
      nextScene = currentScene;
      // 屏幕切换控制标记
      transitioning = false;
      if (SaveManager.getStatFromSlot("isShowAd", 3) == 0) {
    	  GameConfig.adEnabled = false;
          
      } else {
    	  GameConfig.adEnabled = false;
      }
   }
   
   public static float distance(float x1, float y1, float x2, float y2)
  {
    // Plain Euclidean distance; for example, (0,0) to (3,4) gives 5.
    return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
  }
   
   public static final String md5(String text) {
    try
    {
      byte[] bytes = text.getBytes("UTF-8");
      char[] hexDigits = new char[] { 
         '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
         'a', 'b', 'c', 'd', 'e', 'f' };
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(bytes);
      bytes = digest.digest();
      char[] hex = new char[32];
      int i = 0;
      int j = 0;
      // Each of the 16 digest bytes becomes two lowercase hex characters, high nibble first, which
      // fills the 32-char array exactly.
      while (i < 16)
      {
        int value = bytes[i];
        int next = j + 1;
        // The byte is sign-extended to int, so the mask keeps only the nibble; for example, byte
        // 0xA5 is -91, and (-91 >>> 4) & 0xF is 0xA, giving 'a'.
        hex[j] = hexDigits[(0xF & value >>> 4)];
        j = next + 1;
        hex[next] = hexDigits[(value & 0xF)];
        i++;
      }
      return new String(hex);
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    // Reached only if UTF-8 or MD5 is unavailable, so callers get null instead of a hash.
    return null;
  }
   
   public static void restartGame()
   {
     // Gold is saved before leaving, then the clock is reset and the game slides back to the equip
     // screen from the left.
     SaveManager.saveGold();
     resume();
     resetTimer();
     handler.sendMessage(handler.obtainMessage(2));
     switchScene(1, 1);
   }
   
   /** True while the battle's pause menu holds the clock: the battle on show and the clock paused. */
   public static boolean isBusy() {
      return currentScene == 2 && isPaused();
   }
   
   public void handleTouch(MotionEvent event) {
      float x1 = event.getX();
      // Android measures y downward from the top, so it is flipped against the scaled 480-unit
      // height to match the upward y used for drawing.
      float y1 = Actor.scaleUniform(480.0F) - event.getY();
      
      float x2 = 0.0F;
      float y2 = 0.0F;
      
      // 如果有多个点触屏
      if (event.getPointerCount() > 1) {
	         x2 = event.getX(1);
	         y2 = Actor.scaleUniform(480.0F) - event.getY(1);
      }
      
      // While a slide is under way, touches are dropped so that neither screen reacts mid-motion.
      if (currentScene == nextScene)
         scenes[currentScene].onTouch(event, x1, y1, x2, y2);
   }
   
   public static void drawInsetBattle(GL10 gl) {
      switch (currentScene)
      {
      case 2:
         gl.glPushMatrix();
         // The battle is drawn at 0.375 scale, so an 800 by 480 layout shrinks to 300 by 180, with
         // its origin placed at scaled (505, 300).
         gl.glTranslatef(Actor.scaleWidth(505.0F), Actor.scaleUniform(300.0F), 0.0F);
         gl.glScalef(0.375F, 0.375F, 1.0F);
         insetBattle.drawContent(gl);
         gl.glPopMatrix();
         return;
      default:
         
      }
   }
   
   public static void updateInsetBattle()
   {
      switch (currentScene)
      {
      case 2:
         insetBattle.update();
         return;
      default:
         return;
      }
   }
   
   @Override
   public void draw(GL10 gl) {
      tick();
      scenes[currentScene].drawTransformed(gl);
      // The incoming screen is drawn over the current one during a slide, but not in the frame
      // where texture release is still pending.
      if ((currentScene != nextScene) && (!transitioning)) {
         scenes[nextScene].drawTransformed(gl);
      }
      // This frame showed only the old screen; releasing textures here and clearing the flag lets
      // tick begin the slide into battle on the next frame.
      if ((transitioning) && (currentScene != nextScene))
      {
         this.imageTable.releaseTextures(gl);
         transitioning = false;
      }
   }
   
   public static void switchScene(int scene, int direction) {
      switch (direction)
      {
      // 水平移动
      case 0:
    	 // The target starts one full screen width to the right, and tick moves it left until x
    	 // reaches 0.
    	 scenes[scene].x = Actor.screenWidth;
         break;
      case 1:
         scenes[scene].x = -Actor.screenWidth;
         break;
      case 2:
      }
      // The timer is reset before the new screen starts, so its time counting begins from the
      // switch.
      resetTimer();
      
      handler.sendMessage(handler.obtainMessage(2));
      
      switch (scene)
      {
      // 主菜单
      case 1:
    	  titleScene.loadSettings();
          equipScene.loadSettings();
          if (GameConfig.stage > 1)
             handler.sendMessage(handler.obtainMessage(3, 1, 0));
         break;
      // 地图界面
      case 0:
          titleScene.onResume();
          handler.sendMessage(handler.obtainMessage(3, 1, 0));
          break;
      case 3:
         resultScene.start();
         handler.sendMessage(handler.obtainMessage(3, 4, 0));
         break;
      // Both battle instances are reset, and transitioning is set so that draw releases textures
      // before the slide begins.
      case 2:
          handler.sendMessage(handler.obtainMessage(2));
          insetBattle.reset();
          battleScene.reset();
          transitioning = true;
          break;
      case 4:
          shopScene.resetSelection();
      }
      // The direction is recorded before nextScene, and setting nextScene last is what makes tick
      // and draw treat a slide as started.
      transitionDirection = direction;
      nextScene = scene;
   }
   
   @Override
   public void tick() {
      super.tick();
      if (nextScene == currentScene) {
         scenes[currentScene].update();
      }
      
      // Only the settled screen is updated when no slide is running, and nothing moves while a
      // texture release is pending.
      if ((nextScene == currentScene) || (transitioning)) return;

      scenes[nextScene].update();
      float step = 0.0F;
      switch (transitionDirection)
      {
        // 水平移动
      case 0:
    	 // The step is proportional to the remaining offset, so the slide eases out. Assuming a
    	 // delta of 4 and x = 800, the step is 40 and x becomes 760; the floor of 20 makes sure
    	 // the slide still finishes as x nears 0.
    	 step = getDelta() * scenes[nextScene].x / 80.0F;
         if (step < 20.0F) step = 20.0F;
         scenes[nextScene].x -= step;
         scenes[currentScene].x -= step;
         // Overshoot past 0 is snapped back to exactly 0 before the switch of currentScene ends
         // the slide.
         if (scenes[nextScene].x > 0.0F) break;
         scenes[nextScene].x = 0.0F;
         currentScene = nextScene;
         break;
      case 1:
         // x is negative here, so the minus sign gives a positive step; the same minimum of 20
         // applies while the screen moves right toward 0.
         step = -getDelta() * scenes[nextScene].x / 80.0F;
         if (step < 20.0F) step = 20.0F;
         scenes[nextScene].x += step;
         scenes[currentScene].x += step;
         if (scenes[nextScene].x < 0.0F) break;
         scenes[nextScene].x = 0.0F;
         currentScene = nextScene;
         break;
      case 2:
      }
   }
   
   public static void refreshFlags() {
   }
   
   static {
      currentScene = 0;
      // Shared generator, also used by SaveManager.getDeviceId to add a random suffix to the
      // stored device id.
      random = new Random();
   }
}
