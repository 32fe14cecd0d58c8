/*
 * Persists the player's integer stats in four SharedPreferences files, save0 to save3, with slot 3
 * as the default for setStat and getSavedStat. Values missing from a file fall back to built-in
 * defaults, which are filled the first time they are needed. Writing gold or magicStone also
 * stores an MD5 check string made from the value and the device's android_id. initialize must run
 * first, because every read and write goes through the opened preference files.
 */
package com.game.zdefense;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.HashMap;

public class SaveManager {
   private static final int[] saveSlots = { 0, 1, 2, 3 };
   private static SharedPreferences[] saveData = new SharedPreferences[saveSlots.length];
   private static HashMap defaults;
   private static Context appContext;
   
   public static void initialize(Context ctx)
   {
      appContext = ctx;
      openPreferences();
   }
  
   /**
    * Opens one private preference file per slot, named "save" plus the slot number.
    */
   private static void openPreferences() {
      int i = 0;
      while (i < saveSlots.length)
      {
         saveData[i] = appContext.getSharedPreferences("save" + saveSlots[i], Context.MODE_PRIVATE);
         i++;
      }
   }
   
   public static void setStat(String key, int value)
   {
      setStatInSlot(key, value, 3);
   }
  
   public static void saveGold() {
      setStat("gold", GameConfig.gold);
   }
   
   public static void setStatInSlot(String key, int value, int slot) {
      // If the slot was never opened the write is silently skipped, whereas reads through
      // getStatFromSlot need the slot to be open.
      if (saveData[slot] == null) {
         return;
      }
      SharedPreferences.Editor editor = saveData[slot].edit();
      editor.putInt(key, value);
      if (("gold".equals(key))||("magicStone".equals(key)))
      {
         String str = Settings.System.getString(appContext.getContentResolver(), "android_id");
         // The int is joined to the id as a decimal string; for example, gold 250 stores md5 of
         // "250" followed by android_id under checkValuegold.
         str = GameScene.md5(value + str);
         editor.putString("checkValue" + key, str);
      }
      // commit writes synchronously, so the value is on disk before this method returns.
      editor.commit();
   }
   
   public static int getSavedStat(String key)
   {
      return getStatFromSlot(key, 3);
   }
  
   public static int getStatFromSlot(String key, int slot) {
      int i = getStat(key);
      return saveData[slot].getInt(key, i);
   }
   
   public static int getStat(String key) {
      if (defaults == null)
      {
         defaults = new HashMap();
         initDefaults();
      }
      // Unknown keys default to 0; for example, checkDeviceID has no entry, which is how
      // getDeviceId detects its first call.
      return defaults.get(key) == null ? 0 : ((Integer)defaults.get(key)).intValue();
   }
   
   public static String getDeviceId()
   {
      String androidId = "";
      // On the first call the id is built from android_id plus a random int and stored once; later
      // calls return the stored value.
      if ((getSavedStat("checkDeviceID") == 0) && (saveData[3] != null)) {
         androidId = Settings.System.getString(appContext.getContentResolver(), "android_id") + GameScene.random.nextInt();
         SharedPreferences.Editor editor = saveData[3].edit();
         editor.putString("deviceID", androidId);
         editor.commit();
         setStat("checkDeviceID", 1);
         // The check strings for the starting values 100 gold and 5 magicStone are written here,
         // matching the defaults in initDefaults.
         saveCheckValues();
      }
    
      return saveData[3].getString("deviceID", androidId);
   }
   private static void saveCheckValues()
   {
     String str = Settings.System.getString(appContext.getContentResolver(), "android_id");
     SharedPreferences.Editor editor = saveData[3].edit();
     editor.putString("checkValuegold", GameScene.md5(100 + str));
     editor.putString("checkValuemagicStone", GameScene.md5(5 + str));
     editor.commit();
   }
   private static void initDefaults()
   {
      putDefault("stage", 1);
      putDefault("winGame", 0);
      putDefault("loseGame", 0);
      putDefault("level", 1);
      putDefault("exp", 0);
      putDefault("gold", 100);
      putDefault("magicStone", 5);
      putDefault("battleLevel", 1);
      // Keys bowGet0 through bowGet9 all start at 1.
      for (int i = 0; i < 10; i++)
      {
         putDefault("bowGet" + i, 1);
      }
      putDefault("equipBow", 0);
      putDefault("equipDefense", 0);
      putDefault("equipMagic0", 0);
      putDefault("equipMagic1", -1);
      putDefault("equipMagic2", -1);
      putDefault("killMonster", 0);
      putDefault("costCoin", 0);
      putDefault("costStone", 0);
      putDefault("fireCast", 0);
      putDefault("iceCast", 0);
      putDefault("lightCast", 0);
      putDefault("skillLevel7", 1);
      putDefault("skillLevel8", 1);
      putDefault("skillLevel0", 1);
      putDefault("skillLevel14", 1);
      putDefault("skillLevel15", 1);
      putDefault("skillLevel4", 1);
   }
   
   private static void putDefault(String key, int value) { defaults.put(key, Integer.valueOf(value)); }
   
}
