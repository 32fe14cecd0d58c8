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
   
   private static Actor[] scenes;
   private GameImageTable glView;
   public static int currentStage;
   private static PauseScene mapView;
   public static SoundController resourceLoader;
   public static BattleScene gameField;
   public static BattleScene hudView;
   public static HudScene menuView;
   private static StageResultScreen statsView;
   private static ShopScreen endView;
   private static boolean transitioning;
   public static int nextStage;
   public static int transitionDirection;
   public static Random random;
   private float screenWidth;
   private float screenHeight;
   public static GameActivity gameActivity;
   
   public GameScene(GameActivity paramFrameActivity, GameImageTable paramGameImageTable, Handler paramHandler)
   {
      super(paramFrameActivity, paramHandler);
      this.glView = paramGameImageTable;
      gameActivity = paramFrameActivity;
      // 初始化音效系统
      resourceLoader = SoundFactory.create(paramFrameActivity, ImageAssets.imageSlots);
      // 初始化特效物品池
      EffectPool.init(paramGameImageTable);
      Actor.initScreenSize();
      // 加载怪物纹理
      EnemyTable.load(paramGameImageTable);
      // 加载塔纹理
      TowerTables.loadSprites(paramGameImageTable);
      // 加载渐变精灵纹理
      FadingSprite.loadTextures(paramGameImageTable);
      // 初始化关卡管理
      StageManager.init(paramGameImageTable);
      // 初始化关卡参数
      LevelSettings.init();
      // 加载精灵表纹理
      SpriteCache.loadSprites(paramGameImageTable);
      // 加载字库
      GLTextLabel.loadFont("normal.ttf");
      // 读取技能等级配置
      SkillLevels.loadSkillLevels();
      // 初始化游戏界面
      gameField = new BattleScene(this, gameActivity, paramGameImageTable, paramHandler);
      gameField.setRunning(false);
      mapView = new PauseScene(this, paramGameImageTable, paramHandler, gameField);
      // 读取存档进度，标题画面的开始按钮据此选择关卡或菜单
      mapView.loadSettings();
      mapView.onResume();
      hudView = new BattleScene(this, gameActivity, paramGameImageTable, paramHandler);
      hudView.setPaused(true);
      hudView.setRunning(true);
      menuView = new HudScene(gameActivity, paramGameImageTable);
      statsView = new StageResultScreen(paramGameImageTable);
      // 初始化商店画面
      endView = new ShopScreen(gameActivity, paramGameImageTable);
      // 绑定场景
      scenes = (new Actor[] {
               mapView,
               menuView,
               gameField,
               statsView,
               endView });
      RatioScaler guiManager = ScalerHolder.instance;
      // 屏幕宽度
      this.screenWidth = guiManager.scaleWidth(800.0F);
      this.screenHeight = guiManager.scaleHeight(480.0F);
      // 设置当前显示的画面为第一个画面
      currentStage = 0;
      nextStage = currentStage;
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
    return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
  }
   
   public static final String md5(String paramString) {
    try
    {
      byte[] arrayOfByte = paramString.getBytes("UTF-8");
      char[] hexDigits = new char[] { 
         '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
         'a', 'b', 'c', 'd', 'e', 'f' };
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.update(arrayOfByte);
      arrayOfByte = localMessageDigest.digest();
      char[] arrayOfChar = new char[32];
      int i = 0;
      int j = 0;
      while (i < 16)
      {
        int value = arrayOfByte[i];
        int next = j + 1;
        arrayOfChar[j] = hexDigits[(0xF & value >>> 4)];
        j = next + 1;
        arrayOfChar[next] = hexDigits[(value & 0xF)];
        i++;
      }
      return new String(arrayOfChar);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    return null;
  }
   
   public static void restartGame()
   {
     SaveManager.saveGold();
     resume();
     resetTimer();
     handler.sendMessage(handler.obtainMessage(2));
     switchScene(1, 1);
   }
   
   /** True while the battle's pause menu holds the clock: the battle on show and the clock paused. */
   public static boolean isBusy() {
      return currentStage == 2 && isPaused();
   }
   
   public void handleTouch(MotionEvent paramMotionEvent) {
      float x1 = paramMotionEvent.getX();
      float y1 = Actor.scaleUniform(480.0F) - paramMotionEvent.getY();
      
      float x2 = 0.0F;
      float y2 = 0.0F;
      
      // 如果有多个点触屏
      if (paramMotionEvent.getPointerCount() > 1) {
	         x2 = paramMotionEvent.getX(1);
	         y2 = Actor.scaleUniform(480.0F) - paramMotionEvent.getY(1);
      }
      
      if (currentStage == nextStage)
         scenes[currentStage].onTouch(paramMotionEvent, x1, y1, x2, y2);
   }
   
   public static void drawHud(GL10 paramGl10) {
      switch (currentStage)
      {
      case 2:
         paramGl10.glPushMatrix();
         paramGl10.glTranslatef(Actor.scaleAlongY(505.0F), Actor.scaleUniform(300.0F), 0.0F);
         paramGl10.glScalef(0.375F, 0.375F, 1.0F);
         hudView.drawContent(paramGl10);
         paramGl10.glPopMatrix();
         return;
      default:
         
      }
   }
   
   public static void updateHud()
   {
      switch (currentStage)
      {
      case 2:
         hudView.update();
         return;
      default:
         return;
      }
   }
   
   @Override
   public void draw(GL10 paramGl10) {
      tick();
      scenes[currentStage].drawTransformed(paramGl10);
      if ((currentStage != nextStage) && (!transitioning)) {
         scenes[nextStage].drawTransformed(paramGl10);
      }
      if ((transitioning) && (currentStage != nextStage))
      {
         this.glView.releaseTextures(paramGl10);
         transitioning = false;
      }
   }
   
   public static void switchScene(int paramInt1, int paramInt2) {
      switch (paramInt2)
      {
      // 水平移动
      case 0:
    	 scenes[paramInt1].x = Actor.screenHeight;
         break;
      case 1:
         scenes[paramInt1].x = -Actor.screenHeight;
         break;
      case 2:
      }
      resetTimer();
      
      handler.sendMessage(handler.obtainMessage(2));
      
      switch (paramInt1)
      {
      // 主菜单
      case 1:
    	  mapView.loadSettings();
          menuView.loadSettings();
          if (GameConfig.stage > 1)
             handler.sendMessage(handler.obtainMessage(3, 1, 0));
         break;
      // 地图界面
      case 0:
          mapView.onResume();
          handler.sendMessage(handler.obtainMessage(3, 1, 0));
          break;
      case 3:
         statsView.start();
         handler.sendMessage(handler.obtainMessage(3, 4, 0));
         break;
      case 2:
          handler.sendMessage(handler.obtainMessage(2));
          hudView.reset();
          gameField.reset();
          transitioning = true;
          break;
      case 4:
          endView.resetSelection();
      }
      transitionDirection = paramInt2;
      nextStage = paramInt1;
   }
   
   @Override
   public void tick() {
      super.tick();
      if (nextStage == currentStage) {
         scenes[currentStage].update();
      }
      
      if ((nextStage == currentStage) || (transitioning)) return;

      scenes[nextStage].update();
      float f2 = 0.0F;
      switch (transitionDirection)
      {
        // 水平移动
      case 0:
    	 f2 = getDelta() * scenes[nextStage].x / 80.0F;
         if (f2 < 20.0F) f2 = 20.0F;
         scenes[nextStage].x -= f2;
         scenes[currentStage].x -= f2;
         if (scenes[nextStage].x > 0.0F) break;
         scenes[nextStage].x = 0.0F;
         currentStage = nextStage;
         break;
      case 1:
         f2 = -getDelta() * scenes[nextStage].x / 80.0F;
         if (f2 < 20.0F) f2 = 20.0F;
         scenes[nextStage].x += f2;
         scenes[currentStage].x += f2;
         if (scenes[nextStage].x < 0.0F) break;
         scenes[nextStage].x = 0.0F;
         currentStage = nextStage;
         break;
      case 2:
      }
   }
   
   public static void refreshFlags() {
	   boolean flag = GameConfig.refreshPending;
	   
   }
   
   static {
      currentStage = 0;
      random = new Random();
   }
}
