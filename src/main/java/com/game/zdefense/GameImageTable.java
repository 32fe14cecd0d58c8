/*
 * Builds one table of 387 textured sprites, each made from an image file name and two width and
 * height pairs, and hands it to the SpriteSheet base class. The public int constants name some
 * slots so other code can pick a sprite by number, while many slots are filled by literal index
 * only, including long runs of animation frames. All work happens in the constructor: it allocates
 * a local array, fills the slots in no fixed order and ends with one selectSprites call. The class
 * declares no instance fields of its own, so the array is held only in that local variable until
 * it is passed on.
 */
package com.game.zdefense;

import com.game.render.Renderable;
import com.game.render.SpriteSheet;
import com.game.render.TextureSprite;

/**
 * Far fewer names are declared than the 387 slots filled below, so most sprites, such as the enemy
 * and boss animation frames, can only be reached by their literal index; g1_fire and g2_fire name
 * just the first slot of a run, and the rest are reached by adding an offset.
 */
public class GameImageTable extends SpriteSheet {
	/**
	 * Each value is a slot index into the array built in the constructor, so it must stay within 0
	 * to 386. Values must also stay distinct. If two names shared an index, the later assignment
	 * in the constructor would replace the earlier sprite and both names would draw the same
	 * image. Values are not in name order: beam1 is 39 while beam2 is 379. Don't
	 * assume paired names sit next to each other.
	 */
	static public final int
	 button_continue_click = 191, 
	 button_continue = 192,
	 
	 gun1 = 4,
	 battle_gun1 = 26,
	 gun2 = 5,
	 battle_gun2 = 27,
	 gun3 = 6,
	 battle_gun3 = 28,
	 gun4 = 7,
	 battle_gun4 = 29,
	 gun5 = 8,
	 battle_gun5 = 30,
	 gun_lock = 9,
	 
	 defense1 = 15,
	 defense2 = 16,
	 beam1 = 39,
	 beam2 = 379,
	 defense_lock = 19,
	 equip_gun1 = 10,
	 equip_gun2 = 11,
	 equip_gun3 = 12,
	 equip_gun4 = 13,
	 equip_gun5 = 14,
	 equip_defense1 = 17,
	 equip_defense2 = 18,
	 
	 battle_gun1_fire = 374,
	 battle_gun2_fire = 375,
	 battle_gun3_fire = 376,
	 battle_gun4_fire = 377,
	 battle_gun5_fire = 378,
	 
	 cover_flash = 2,
	 pause = 159,
	 
	 flight_bg = 360,
	 	 
	 aircraft = 41,
	 aircraft_bg = 42,
	 
	 assist1 = 37,
	 assist2 = 38,
	 assist_lock = 22,
	 assist1_light = 264,
	 assist_disable = 266,
	 
	 select_bg = 23,
	 
	 gun_upgrade1 = 43,
	 gun_upgrade2 = 44,
	 defense_upgrade1 = 45,
	 defense_upgrade2 = 46,
	 assist_upgrade1 = 47,
	 assist_upgrade2 = 48,
	 
	 btn_more = 73,
	 btn_more_click = 1,
	 
	 displayfont = 72,
	 
	 price_number = 49,
	 price_bg = 53,
	 level_number = 50,
	 money_number = 51,
	 level_title = 52,
	 
	 g1_bullet = 31,
	 g2_bullet = 32,
	 g3_bullet = 33,
	 g4_bullet = 367,
	 g5_bullet = 368,
	 g1_bullet_fatal = 74,
	 
	 g1_fire = 75,
	 g2_fire = 79,
	 gun = 34,
	 gun_disable = 273,
	 
	 target = 25,
	 
	 enemy = 148,
	 
	 level_bg = 35,
	 moneybar = 36,
	 HP = 286,
	 MP = 285,
	 speed = 182,
	 
	 enemy_normal = 157,
	 enemy_normal_attack = 158,
	 
	 caution = 199,
	 low_power = 265,
	 lvnum = 373,
	 lv = 372,
	 touchscreen = 89,

	 white_number = 0,
	 equip_cover_bg = 274,
	 
	 cover_bg = 308;
	
	/**
	 * Every slot is filled by a direct array store with a literal or constant index, so the only
	 * failure this code can raise itself is an out-of-range index, thrown during construction
	 * before selectSprites runs.
	 */
	public GameImageTable() {
		// The length 387 is the highest index used, 386, plus one; beam2 at 379 is the largest
		// named constant, and the buy screen entries at 380 to 386 fill the rest, so every index
		// from 0 to 386 receives a sprite below.
		Renderable[] mSprites = new Renderable[387];
		
		// Each entry passes 1, then a small number from 0 to 4, a file name and two size pairs; in
		// most entries the second pair is the first rounded up to a power of two, so 175 by 50
		// becomes 256 by 64 here.
		mSprites[cover_flash] 	= 	new TextureSprite(1,		 0,	"cover_flash.png", 						175,50,		256,64);
		// Slot 3 has no constant, so any code that wants this full-screen image has to use the
		// number 3; its 800 by 480 size pairs with 1024 by 512.
		mSprites[3] 		= 	new TextureSprite(1,1,	"equip_bg.jpg", 						800,480,	1024,512);
		// gun1 to gun5 sit at 4 to 8 and gun_lock follows at 9, so gunN equals gun1 plus N minus
		// 1; gun3, for example, is 4 + 2 = 6.
		mSprites[gun1]	 		= 	new TextureSprite(1,1,	"gun1.png",								108,94,		128,128);
		mSprites[gun2]	 		= 	new TextureSprite(1,1,	"gun2.png", 							108,94,		128,128);
		mSprites[gun3]	 		= 	new TextureSprite(1,1,	"gun3.png", 							108,94,		128,128);
		mSprites[gun4]	 		= 	new TextureSprite(1,1,	"gun4.png", 							108,94,		128,128);
		mSprites[gun5]	 		= 	new TextureSprite(1,1,	"gun5.png", 							108,94,		128,128);
		mSprites[gun_lock]	 	= 	new TextureSprite(1,1,	"gun_lock.png", 				108,94,		128,128);
		// equip_gun1 to equip_gun5 run from 10 to 14, directly after gun_lock, and share the 108
		// by 94 size of the gun icons above.
		mSprites[equip_gun1] 	= 	new TextureSprite(1,1,	"equip_gun_1.png",						108,94,		128,128);
		mSprites[equip_gun2] 	= 	new TextureSprite(1,1,	"equip_gun_2.png",						108,94,		128,128);
		mSprites[equip_gun3] 	= 	new TextureSprite(1,1,	"equip_gun_3.png",						108,94,		128,128);
		mSprites[equip_gun4] 	= 	new TextureSprite(1,1,	"equip_gun_4.png", 						108,94,		128,128);
		mSprites[equip_gun5] 	= 	new TextureSprite(1,1,	"equip_gun_5.png", 						108,94,		128,128);
		// Slots 15 to 19 hold defense1, defense2, equip_defense1, equip_defense2 and defense_lock
		// in that order, so the defense icons form one unbroken run.
		mSprites[defense1] 		= 	new TextureSprite(1,1,	"defense1.png", 						108,94,		128,128);
		mSprites[defense2] 		= 	new TextureSprite(1,1,	"defense2.png", 						108,94,		128,128);
		mSprites[equip_defense1]= 	new TextureSprite(1,1,	"equip_defense_1.png", 					108,94,		128,128);
		mSprites[equip_defense2]= 	new TextureSprite(1,1,	"equip_defense_2.png", 					108,94,		128,128);
		mSprites[defense_lock] 	= 	new TextureSprite(1,1,	"defense_lock.png", 					108,94,		128,128);
		// Slots 20 and 21 load the same file names as the assist1 and assist2 constants at 37 and
		// 38, but with a 108 by 94 size and a second argument of 1 instead of 90 by 90 and 2, so
		// picking the slot picks the size.
		mSprites[20] 		= 	new TextureSprite(1,1,	"assist1.png", 							108,94,		128,128);
		mSprites[21] 		= 	new TextureSprite(1,1,	"assist2.png", 							108,94,		128,128);
		mSprites[assist_lock] 	= 	new TextureSprite(1,1,	"assist_lock.png", 						108,94,		128,128);
		mSprites[select_bg] 	= 	new TextureSprite(1,1,	"select_bg.png", 						108,94,		128,128);
		// Slot 24 is another full-screen image reachable only by number; unlike slot 3 it passes 2
		// as its second argument.
		mSprites[24] 	= 	new TextureSprite(1,2,	"game_bg0.png", 						800,480,	1024,512);
		mSprites[target] 		= 	new TextureSprite(1,2,	"target.png", 							190,190,	256,256);
		// Bullets for guns one to three sit together at 31 to 33, while g4_bullet and g5_bullet
		// are at 367 and 368, so the bullet slot cannot be found by adding to g1_bullet.
		mSprites[g1_bullet] 	= 	new TextureSprite(1,2,	"g1_bullet.png", 						25, 16, 	32,16);
		mSprites[g2_bullet] 	= 	new TextureSprite(1,2,	"g2_bullet.png", 						63, 20, 	64,32);
		mSprites[g3_bullet] 	= 	new TextureSprite(1,2,	"g3_bullet.png", 						50, 26, 	64,32);
		// The constant named gun loads gunner.png, a 45 by 77 image padded to 64 by 128.
		mSprites[gun] 			= 	new TextureSprite(1,2,	"gunner.png", 							45,77,		64,128);
		mSprites[level_bg] 		= 	new TextureSprite(1,2,	"level_display.png", 					231,67,		256,128);
		mSprites[moneybar] 		= 	new TextureSprite(1,2,	"moneybar.png", 						203,41,		256,64);
		mSprites[assist1] 		= 	new TextureSprite(1,2,	"assist1.png", 							90,90,		128,128);
		mSprites[assist2] 		= 	new TextureSprite(1,2,	"assist2.png", 							90,90,		128,128);
		// The 300 pixel width rounds up to 512 and the 110 height to 128, which makes this one of
		// the wider entries in the table.
		mSprites[aircraft] 		= 	new TextureSprite(1,2,	"aircraft.png", 						300,110,	512,128);
		mSprites[aircraft_bg] 	= 	new TextureSprite(1,2,	"aircraft_bg.png", 						241,95,		256,128);
		// The six upgrade markers at 43 to 48 share the tiny 11 by 8 size, padded to 16 by 8, and
		// all pass 1 as their second argument.
		mSprites[gun_upgrade1] 	= 	new TextureSprite(1,1,	"gun_upgrade_1.png", 					11,8, 		16,8);
		mSprites[gun_upgrade2] 	= 	new TextureSprite(1,1,	"gun_upgrade_2.png", 					11,8, 		16,8);
		mSprites[defense_upgrade1] 	= 	new TextureSprite(1,1,	"defense_upgrade_1.png",			11,8, 		16,8);
		mSprites[defense_upgrade2] 	= 	new TextureSprite(1,1,	"defense_upgrade_2.png",			11,8, 		16,8);
		mSprites[assist_upgrade1] 	= 	new TextureSprite(1,1,	"assist_upgrade_1.png",  			11,8, 		16,8);
		mSprites[assist_upgrade2] 	= 	new TextureSprite(1,1,	"assist_upgrade_2.png", 			11,8, 		16,8);
		// This entry and several other number images, such as level_number, money_number,
		// displayfont, white_number and lvnum, pass an extra trailing argument of 10; entries
		// without it use the seven-argument form.
		mSprites[price_number] 	= 	new TextureSprite(1,1,	"num_price.png", 					120,17,		128,32,		10);
		mSprites[level_number] 		= 	new TextureSprite(1,1,	"num_level.png", 					200,25,		256,32,		10);
		mSprites[money_number] = 	new TextureSprite(1,1,	"num_money.png", 					150,20,		256,32,		10);
		mSprites[level_title] 	= 	new TextureSprite(1,1,	"level_title.png", 					95,29,		128,32);
		// price_bg at 53 loads price_tag.png; slot 269 further down loads the same file at the
		// same size but with 2 as its second argument.
		mSprites[price_bg] 		= 	new TextureSprite(1,1,	"price_tag.png", 					12,17,		16,32);
		// Slots 54 to 61 are the only entries that pass 3 as the second argument, and none of them
		// has a named constant.
		mSprites[54] 			=  	new TextureSprite(1,3,	"gameover_levelcomplete.png", 		470,334,	512,512);
		// Here the plain button is at the lower index and its click image at the next one, 55 and
		// 56, 57 and 58; other button pairs below put the click image first, so the offset between
		// the two states differs from pair to pair.
		mSprites[55] 	=  	new TextureSprite(1,3,	"gameover_btn_menu2.png", 		160,72,	256,128);
		mSprites[56] 	=  	new TextureSprite(1,3,	"gameover_btn_menu2_click.png", 		160,72,	256,128);
		mSprites[57] 	=  	new TextureSprite(1,3,	"gameover_btn_next.png", 		160,72,	256,128);
		mSprites[58] =  	new TextureSprite(1,3,	"gameover_btn_next_click.png", 		160,72,	256,128);
		mSprites[59] =  	new TextureSprite(1,3,	"gameover_level.png", 		108,40,	128,64);
		mSprites[60] 	=  	new TextureSprite(1,3,	"gameover_level_font.png", 		300,40,	512,64,10);
		mSprites[61] 	=  	new TextureSprite(1,3,	"gameover_money.png", 		170,25,	256,32,10);
		// Slots 62 and 63 are full-screen overlays sized like the backgrounds, 800 by 480 within
		// 1024 by 512.
		mSprites[62] 	=  	new TextureSprite(1,2,	"hurt.png", 		800,480,	1024,512);
		mSprites[63] 	=  	new TextureSprite(1,2,	"hurt2.png", 		800,480,	1024,512);
		// Slots 64 to 67 hold four numbered frames of one effect, all 100 by 100 within 128 by
		// 128.
		mSprites[64] 	=  	new TextureSprite(1,2,	"jizhong1.png", 		100,100,	128,128);
		mSprites[65] 	=  	new TextureSprite(1,2,	"jizhong2.png", 		100,100,	128,128);
		mSprites[66] 	=  	new TextureSprite(1,2,	"jizhong3.png", 		100,100,	128,128);
		mSprites[67] 	=  	new TextureSprite(1,2,	"jizhong4.png", 		100,100,	128,128);
		// Slots 68 to 71 all load a2_shoot.png at the same size, so each of the four indices gets
		// its own TextureSprite built from one file name.
		mSprites[68] 	=  	new TextureSprite(1,2,	"a2_shoot.png", 		64,100,	64,128);
		mSprites[69] 	=  	new TextureSprite(1,2,	"a2_shoot.png", 		64,100,	64,128);
		mSprites[70] 	=  	new TextureSprite(1,2,	"a2_shoot.png", 		64,100,	64,128);
		mSprites[71] 	=  	new TextureSprite(1,2,	"a2_shoot.png", 		64,100,	64,128);
		mSprites[displayfont] =  	new TextureSprite(1,2,	"display_font.png", 		130,21,	256,32,10);
		// btn_more_click is at 1 and btn_more at 73, far apart, so the two states of this button
		// are only linked through their constants.
		mSprites[btn_more_click] =  	new TextureSprite(1,2,	"btn_more_click.png", 		160,72,	256,128);
		mSprites[btn_more] =  	new TextureSprite(1,2,	"btn_more.png", 		160,72,	256,128);
		mSprites[g1_bullet_fatal] =  	new TextureSprite(1,2,	"fatal.png", 		33,31,	64,32);
		// The g1_fire run covers 75 to 78 through g1_fire + 1 to + 3, all from a1_shoot.png; it
		// ends right before g2_fire at 79, so raising g1_fire by one would make g1_fire + 3 equal
		// 79 and the later g2_fire store would replace that frame.
		mSprites[g1_fire] =  	new TextureSprite(1,2,	"a1_shoot.png", 		92,108,	128,128);
		mSprites[g1_fire + 1] =  	new TextureSprite(1,2,	"a1_shoot.png", 		92,108,	128,128);
		mSprites[g1_fire + 2] =  	new TextureSprite(1,2,	"a1_shoot.png", 		92,108,	128,128);
		mSprites[g1_fire + 3] =  	new TextureSprite(1,2,	"a1_shoot.png", 		92,108,	128,128);
		// The g2_fire run maps fire_blast_effectK to g2_fire + K for K from 0 to 9, so its last
		// frame lands at 79 + 9 = 88, one below touchscreen at 89; a larger g2_fire or a longer
		// run would overwrite that slot.
		mSprites[g2_fire] =  	new TextureSprite(1,2,	"fire_blast_effect0.png", 		205,195,	256,256);
		mSprites[g2_fire+1] =  	new TextureSprite(1,2,	"fire_blast_effect1.png", 		205,195,	256,256);
		mSprites[g2_fire+2] =  	new TextureSprite(1,2,	"fire_blast_effect2.png", 		205,195,	256,256);
		mSprites[g2_fire+3] =  	new TextureSprite(1,2,	"fire_blast_effect3.png", 		205,195,	256,256);
		mSprites[g2_fire+4] =  	new TextureSprite(1,2,	"fire_blast_effect4.png", 		205,195,	256,256);
		mSprites[g2_fire+5] =  	new TextureSprite(1,2,	"fire_blast_effect5.png", 		205,195,	256,256);
		mSprites[g2_fire+6] =  	new TextureSprite(1,2,	"fire_blast_effect6.png", 		205,195,	256,256);
		mSprites[g2_fire+7] =  	new TextureSprite(1,2,	"fire_blast_effect7.png", 		205,195,	256,256);
		mSprites[g2_fire+8] =  	new TextureSprite(1,2,	"fire_blast_effect8.png", 		205,195,	256,256);
		mSprites[g2_fire+9] =  	new TextureSprite(1,2,	"fire_blast_effect9.png", 		205,195,	256,256);
		// assist1_light at 264 is sized like the battle assist icons at 37 and 38, 90 by 90 within
		// 128 by 128, rather than like the 108 by 94 icons at 20 and 21.
		mSprites[assist1_light] =  	new TextureSprite(1,2,	"assist1_light.png", 		90,90,	128,128);
		mSprites[90] =  	new TextureSprite(1,2,	"gameover.png", 		420,89,	512,128);
		// The buy and equip pairs, 267 and 268 and 180 and 181, put the click image at the lower
		// index; the upgrade pair at 270 and 271 does the reverse.
		mSprites[267] =  	new TextureSprite(1,1,	"btn_buy_click.png", 		123,53,	128,64);
		mSprites[268] =  	new TextureSprite(1,1,	"btn_buy.png", 		123,53,	128,64);
		mSprites[180] =  	new TextureSprite(1,1,	"btn_equip_click.png", 		123,53,	128,64);
		mSprites[181] =  	new TextureSprite(1,1,	"btn_equip.png", 		123,53,	128,64);
		mSprites[touchscreen] =  	new TextureSprite(1,2,	"touchscreentip.png", 		419,31,	512,32);
		// Slots 91 to 112 all load boss2_attack files; only 93, 94, 103 and 104 use the _2 and _3
		// images, and every other slot in the range repeats _1.
		mSprites[91] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[93] =  	new TextureSprite(1,2,	"boss2_attack_2.png", 		180,130,	256,256);
		mSprites[94] =  	new TextureSprite(1,2,	"boss2_attack_3.png", 		180,130,	256,256);
		mSprites[95] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[96] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[97] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[98] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[99] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[100] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		// Slot 92 is stored after slot 100 and slot 102 after 112; source order has no effect
		// because each store writes its own slot, and only a repeated index would change the
		// result, with the later store winning.
		mSprites[92] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[101] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[103] =  	new TextureSprite(1,2,	"boss2_attack_2.png", 		180,130,	256,256);
		mSprites[104] =  	new TextureSprite(1,2,	"boss2_attack_3.png", 		180,130,	256,256);
		mSprites[105] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[106] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[107] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[108] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[109] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[110] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[111] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[112] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		mSprites[102] =  	new TextureSprite(1,2,	"boss2_attack_1.png", 		180,130,	256,256);
		// Slots 113 to 116 load boss2_dead frames 1 to 4, and 117 to 121 repeat frame 1, so the
		// dead sequence spans nine slots made from four files.
		mSprites[113] =  	new TextureSprite(1,2,	"boss2_dead_1.png", 		180,130,	256,256);
		mSprites[114] =  	new TextureSprite(1,2,	"boss2_dead_2.png", 		180,130,	256,256);
		mSprites[115] =  	new TextureSprite(1,2,	"boss2_dead_3.png", 		180,130,	256,256);
		mSprites[116] =  	new TextureSprite(1,2,	"boss2_dead_4.png", 		180,130,	256,256);
		mSprites[117] =  	new TextureSprite(1,2,	"boss2_dead_1.png", 		180,130,	256,256);
		mSprites[118] =  	new TextureSprite(1,2,	"boss2_dead_1.png", 		180,130,	256,256);
		mSprites[119] =  	new TextureSprite(1,2,	"boss2_dead_1.png", 		180,130,	256,256);
		mSprites[120] =  	new TextureSprite(1,2,	"boss2_dead_1.png", 		180,130,	256,256);
		mSprites[121] =  	new TextureSprite(1,2,	"boss2_dead_1.png", 		180,130,	256,256);
		// The boss2_walk run at 122 to 127 uses four files for six slots, with 126 and 127
		// repeating frame 1.
		mSprites[122] =  	new TextureSprite(1,2,	"boss2_walk_1.png", 		180,130,	256,256);
		mSprites[123] =  	new TextureSprite(1,2,	"boss2_walk_2.png", 		180,130,	256,256);
		mSprites[124] =  	new TextureSprite(1,2,	"boss2_walk_3.png", 		180,130,	256,256);
		mSprites[125] =  	new TextureSprite(1,2,	"boss2_walk_4.png", 		180,130,	256,256);
		mSprites[126] =  	new TextureSprite(1,2,	"boss2_walk_1.png", 		180,130,	256,256);
		mSprites[127] =  	new TextureSprite(1,2,	"boss2_walk_1.png", 		180,130,	256,256);
		// The z2 enemy occupies 128 to 147 in three runs: attack at 128 to 134, walk at 135 to 140
		// with frames 1 to 3 shown twice, and dead at 141 to 147.
		mSprites[128] =  	new TextureSprite(1,2,	"z2_attack_1.png", 		100,90,	128,128);
		mSprites[129] =  	new TextureSprite(1,2,	"z2_attack_2.png", 		100,90,	128,128);
		mSprites[130] =  	new TextureSprite(1,2,	"z2_attack_3.png", 		100,90,	128,128);
		mSprites[131] =  	new TextureSprite(1,2,	"z2_attack_4.png", 		100,90,	128,128);
		mSprites[132] =  	new TextureSprite(1,2,	"z2_attack_5.png", 		100,90,	128,128);
		mSprites[133] =  	new TextureSprite(1,2,	"z2_attack_1.png", 		100,90,	128,128);
		mSprites[134] =  	new TextureSprite(1,2,	"z2_attack_1.png", 		100,90,	128,128);
		mSprites[135] =  	new TextureSprite(1,2,	"z2_walk_1.png", 		100,90,	128,128);
		mSprites[136] =  	new TextureSprite(1,2,	"z2_walk_2.png", 		100,90,	128,128);
		mSprites[137] =  	new TextureSprite(1,2,	"z2_walk_3.png", 		100,90,	128,128);
		mSprites[138] =  	new TextureSprite(1,2,	"z2_walk_1.png", 		100,90,	128,128);
		mSprites[139] =  	new TextureSprite(1,2,	"z2_walk_2.png", 		100,90,	128,128);
		mSprites[140] =  	new TextureSprite(1,2,	"z2_walk_3.png", 		100,90,	128,128);
		mSprites[141] =  	new TextureSprite(1,2,	"z2_dead_1.png", 		100,90,	128,128);
		mSprites[142] =  	new TextureSprite(1,2,	"z2_dead_2.png", 		100,90,	128,128);
		mSprites[143] =  	new TextureSprite(1,2,	"z2_dead_3.png", 		100,90,	128,128);
		mSprites[144] =  	new TextureSprite(1,2,	"z2_dead_4.png", 		100,90,	128,128);
		mSprites[145] =  	new TextureSprite(1,2,	"z2_dead_1.png", 		100,90,	128,128);
		mSprites[146] =  	new TextureSprite(1,2,	"z2_dead_2.png", 		100,90,	128,128);
		mSprites[147] =  	new TextureSprite(1,2,	"z2_dead_3.png", 		100,90,	128,128);
		// enemy at 148 is a small 28 by 31 image padded to 32 by 32, set between the z2 and dianta
		// runs.
		mSprites[enemy] =  	new TextureSprite(1,2,	"enemy.png", 		28,31,	32,32);
		// dianta_d1 to dianta_d8 fill 149 to 156; the matching dianta_s frames are far away at 275
		// to 280 with the same 80 by 83 size.
		mSprites[149] =  	new TextureSprite(1,2,	"dianta_d1.png", 		80,83,	128,128);
		mSprites[150] =  	new TextureSprite(1,2,	"dianta_d2.png", 		80,83,	128,128);
		mSprites[151] =  	new TextureSprite(1,2,	"dianta_d3.png", 		80,83,	128,128);
		mSprites[152] =  	new TextureSprite(1,2,	"dianta_d4.png", 		80,83,	128,128);
		mSprites[153] =  	new TextureSprite(1,2,	"dianta_d5.png", 		80,83,	128,128);
		mSprites[154] =  	new TextureSprite(1,2,	"dianta_d6.png", 		80,83,	128,128);
		mSprites[155] =  	new TextureSprite(1,2,	"dianta_d7.png", 		80,83,	128,128);
		mSprites[156] =  	new TextureSprite(1,2,	"dianta_d8.png", 		80,83,	128,128);
		mSprites[enemy_normal] =  	new TextureSprite(1,2,	"normal_009.png", 		65,74,	128,128);
		mSprites[enemy_normal_attack] =  	new TextureSprite(1,2,	"normal_010.png", 		65,74,	128,128);
		mSprites[pause] =  	new TextureSprite(1,2,	"pause.png", 		70,54,	128,64);
		// The z1 enemy runs from 160 to 179: attack frames 1 to 5 twice at 160 to 169, dead frames
		// at 170 to 173 and walk frames at 174 to 179.
		mSprites[160] =  	new TextureSprite(1,2,	"z1_attack_1.png", 		100,90,	128,128);
		mSprites[161] =  	new TextureSprite(1,2,	"z1_attack_2.png", 		100,90,	128,128);
		mSprites[162] =  	new TextureSprite(1,2,	"z1_attack_3.png", 		100,90,	128,128);
		mSprites[163] =  	new TextureSprite(1,2,	"z1_attack_4.png", 		100,90,	128,128);
		mSprites[164] =  	new TextureSprite(1,2,	"z1_attack_5.png", 		100,90,	128,128);
		mSprites[165] =  	new TextureSprite(1,2,	"z1_attack_1.png", 		100,90,	128,128);
		mSprites[166] =  	new TextureSprite(1,2,	"z1_attack_2.png", 		100,90,	128,128);
		mSprites[167] =  	new TextureSprite(1,2,	"z1_attack_3.png", 		100,90,	128,128);
		mSprites[168] =  	new TextureSprite(1,2,	"z1_attack_4.png", 		100,90,	128,128);
		mSprites[169] =  	new TextureSprite(1,2,	"z1_attack_5.png", 		100,90,	128,128);
		mSprites[170] =  	new TextureSprite(1,2,	"z1_dead_1.png", 		100,90,	128,128);
		mSprites[171] =  	new TextureSprite(1,2,	"z1_dead_2.png", 		100,90,	128,128);
		mSprites[172] =  	new TextureSprite(1,2,	"z1_dead_3.png", 		100,90,	128,128);
		// z1_dead_4 is stored at slot 40, which has no constant and lies outside the 160 to 179
		// run, while its other dead frames sit at 170 to 173, so this frame is reached only by the
		// number 40.
		mSprites[40] =  	new TextureSprite(1,2,	"z1_dead_4.png", 		100,90,	128,128);
		mSprites[173] =  	new TextureSprite(1,2,	"z1_dead_1.png", 		100,90,	128,128);
		mSprites[174] =  	new TextureSprite(1,2,	"z1_walk_1.png", 		100,90,	128,128);
		mSprites[175] =  	new TextureSprite(1,2,	"z1_walk_2.png", 		100,90,	128,128);
		mSprites[176] =  	new TextureSprite(1,2,	"z1_walk_3.png", 		100,90,	128,128);
		mSprites[177] =  	new TextureSprite(1,2,	"z1_walk_4.png", 		100,90,	128,128);
		mSprites[178] =  	new TextureSprite(1,2,	"z1_walk_1.png", 		100,90,	128,128);
		mSprites[179] =  	new TextureSprite(1,2,	"z1_walk_2.png", 		100,90,	128,128);
		mSprites[speed] =  	new TextureSprite(1,2,	"speed.png", 		138,12,	256,16);
		// The z4 attack frames are split: 183 to 189 here and 200 to 214 below, with 190 to 199
		// holding pause_bg, the continue buttons, a ring image, z4_bullet copies, fight.png and
		// caution in between.
		mSprites[183] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[184] =  	new TextureSprite(1,2,	"z4_attack_2.png", 		130,90,	256,128);
		mSprites[185] =  	new TextureSprite(1,2,	"z4_attack_3.png", 		130,90,	256,128);
		mSprites[186] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[187] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[188] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[189] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[200] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[201] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[202] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[203] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[204] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[205] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[206] =  	new TextureSprite(1,2,	"z4_attack_2.png", 		130,90,	256,128);
		mSprites[207] =  	new TextureSprite(1,2,	"z4_attack_3.png", 		130,90,	256,128);
		mSprites[208] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[209] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[210] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[211] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[212] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[213] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		mSprites[214] =  	new TextureSprite(1,2,	"z4_attack_1.png", 		130,90,	256,128);
		// z4_dead fills 215 to 227 and z4_walk 228 to 233; after the first few frames each run
		// repeats its frame 1 file for the remaining slots.
		mSprites[215] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[216] =  	new TextureSprite(1,2,	"z4_dead_2.png", 		130,90,	256,128);
		mSprites[217] =  	new TextureSprite(1,2,	"z4_dead_3.png", 		130,90,	256,128);
		mSprites[218] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[219] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[220] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[221] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[222] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[223] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[224] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[225] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[226] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[227] =  	new TextureSprite(1,2,	"z4_dead_1.png", 		130,90,	256,128);
		mSprites[228] =  	new TextureSprite(1,2,	"z4_walk_1.png", 		130,90,	256,128);
		mSprites[229] =  	new TextureSprite(1,2,	"z4_walk_2.png", 		130,90,	256,128);
		mSprites[230] =  	new TextureSprite(1,2,	"z4_walk_1.png", 		130,90,	256,128);
		mSprites[231] =  	new TextureSprite(1,2,	"z4_walk_1.png", 		130,90,	256,128);
		mSprites[232] =  	new TextureSprite(1,2,	"z4_walk_1.png", 		130,90,	256,128);
		mSprites[233] =  	new TextureSprite(1,2,	"z4_walk_1.png", 		130,90,	256,128);
		// The first boss uses 234 to 262: attack1 at 234 to 245, dead at 246 to 251, five copies
		// of boss_attack2_2 at 252 to 256 and walk at 257 to 262, all 160 by 120 within 256 by
		// 128.
		mSprites[234] =  	new TextureSprite(1,2,	"boss_attack1_1.png", 		160,120,	256,128);
		mSprites[235] =  	new TextureSprite(1,2,	"boss_attack1_2.png", 		160,120,	256,128);
		mSprites[236] =  	new TextureSprite(1,2,	"boss_attack1_3.png", 		160,120,	256,128);
		mSprites[237] =  	new TextureSprite(1,2,	"boss_attack1_4.png", 		160,120,	256,128);
		mSprites[238] =  	new TextureSprite(1,2,	"boss_attack1_5.png", 		160,120,	256,128);
		mSprites[239] =  	new TextureSprite(1,2,	"boss_attack1_1.png", 		160,120,	256,128);
		mSprites[240] =  	new TextureSprite(1,2,	"boss_attack1_1.png", 		160,120,	256,128);
		mSprites[241] =  	new TextureSprite(1,2,	"boss_attack1_1.png", 		160,120,	256,128);
		mSprites[242] =  	new TextureSprite(1,2,	"boss_attack1_1.png", 		160,120,	256,128);
		mSprites[243] =  	new TextureSprite(1,2,	"boss_attack1_1.png", 		160,120,	256,128);
		mSprites[244] =  	new TextureSprite(1,2,	"boss_attack1_1.png", 		160,120,	256,128);
		mSprites[245] =  	new TextureSprite(1,2,	"boss_attack1_1.png", 		160,120,	256,128);
		mSprites[246] =  	new TextureSprite(1,2,	"boss_dead_1.png", 		160,120,	256,128);
		mSprites[247] =  	new TextureSprite(1,2,	"boss_dead_2.png", 		160,120,	256,128);
		mSprites[248] =  	new TextureSprite(1,2,	"boss_dead_3.png", 		160,120,	256,128);
		mSprites[249] =  	new TextureSprite(1,2,	"boss_dead_4.png", 		160,120,	256,128);
		mSprites[250] =  	new TextureSprite(1,2,	"boss_dead_1.png", 		160,120,	256,128);
		mSprites[251] =  	new TextureSprite(1,2,	"boss_dead_1.png", 		160,120,	256,128);
		mSprites[252] =  	new TextureSprite(1,2,	"boss_attack2_2.png", 		160,120,	256,128);
		mSprites[253] =  	new TextureSprite(1,2,	"boss_attack2_2.png", 		160,120,	256,128);
		mSprites[254] =  	new TextureSprite(1,2,	"boss_attack2_2.png", 		160,120,	256,128);
		mSprites[255] =  	new TextureSprite(1,2,	"boss_attack2_2.png", 		160,120,	256,128);
		mSprites[256] =  	new TextureSprite(1,2,	"boss_attack2_2.png", 		160,120,	256,128);
		mSprites[257] =  	new TextureSprite(1,2,	"boss_walk_1.png", 		160,120,	256,128);
		mSprites[258] =  	new TextureSprite(1,2,	"boss_walk_2.png", 		160,120,	256,128);
		mSprites[259] =  	new TextureSprite(1,2,	"boss_walk_1.png", 		160,120,	256,128);
		mSprites[260] =  	new TextureSprite(1,2,	"boss_walk_1.png", 		160,120,	256,128);
		mSprites[261] =  	new TextureSprite(1,2,	"boss_walk_1.png", 		160,120,	256,128);
		mSprites[262] =  	new TextureSprite(1,2,	"boss_walk_1.png", 		160,120,	256,128);
		// HP_BG at 263 is 1 by 14 padded to 8 by 16, narrower than the 4 by 14 HP and MP bars at
		// 286 and 285.
		mSprites[263] =  	new TextureSprite(1,2,	"HP_BG.png", 		1,14,	8,16);
		mSprites[low_power] =  	new TextureSprite(1,2,	"lowpower.png", 		90,90,	128,128);
		mSprites[assist_disable] =  	new TextureSprite(1,2,	"assist_disable.png", 		58,47,	64,64);
		// Slot 272 holds a number list image with the trailing 10, separate from white_number at
		// slot 0, which loads a different file at 130 by 16.
		mSprites[272] =  	new TextureSprite(1,2,	"white_number_list.png", 		250,33,	256,64,10);
		mSprites[271] =  	new TextureSprite(1,1,	"btn_upgrade_click.png", 		125,53,	128,64);
		mSprites[270] =  	new TextureSprite(1,1,	"btn_upgrade.png", 		125,53,	128,64);
		// equip_cover_bg at 274 is full-screen and passes 1 as its second argument, unlike
		// cover_bg at 308, which passes 0.
		mSprites[equip_cover_bg] =  	new TextureSprite(1,1,	"equip_cover_bg.png", 		800,480,	1024,512);
		mSprites[white_number] =  	new TextureSprite(1,2,	"white_number.png", 		130,16,	256,16,10);
		// The z3 enemy fills 313 to 343: attack at 313 to 324, dead at 325 to 335 and walk at 336
		// to 343, with later slots in each run repeating frame 1.
		mSprites[313] =  	new TextureSprite(1,2,	"z3_attack_1.png", 		100,90,	128,128);
		mSprites[314] =  	new TextureSprite(1,2,	"z3_attack_2.png", 		100,90,	128,128);
		mSprites[315] =  	new TextureSprite(1,2,	"z3_attack_3.png", 		100,90,	128,128);
		mSprites[316] =  	new TextureSprite(1,2,	"z3_attack_4.png", 		100,90,	128,128);
		mSprites[317] =  	new TextureSprite(1,2,	"z3_attack_5.png", 		100,90,	128,128);
		mSprites[318] =  	new TextureSprite(1,2,	"z3_attack_1.png", 		100,90,	128,128);
		mSprites[319] =  	new TextureSprite(1,2,	"z3_attack_1.png", 		100,90,	128,128);
		mSprites[320] =  	new TextureSprite(1,2,	"z3_attack_1.png", 		100,90,	128,128);
		mSprites[321] =  	new TextureSprite(1,2,	"z3_attack_1.png", 		100,90,	128,128);
		mSprites[322] =  	new TextureSprite(1,2,	"z3_attack_1.png", 		100,90,	128,128);
		mSprites[323] =  	new TextureSprite(1,2,	"z3_attack_1.png", 		100,90,	128,128);
		mSprites[324] =  	new TextureSprite(1,2,	"z3_attack_1.png", 		100,90,	128,128);
		mSprites[325] =  	new TextureSprite(1,2,	"z3_dead_1.png", 		100,90,	128,128);
		mSprites[326] =  	new TextureSprite(1,2,	"z3_dead_2.png", 		100,90,	128,128);
		mSprites[327] =  	new TextureSprite(1,2,	"z3_dead_3.png", 		100,90,	128,128);
		mSprites[328] =  	new TextureSprite(1,2,	"z3_dead_4.png", 		100,90,	128,128);
		mSprites[329] =  	new TextureSprite(1,2,	"z3_dead_1.png", 		100,90,	128,128);
		mSprites[330] =  	new TextureSprite(1,2,	"z3_dead_1.png", 		100,90,	128,128);
		mSprites[331] =  	new TextureSprite(1,2,	"z3_dead_1.png", 		100,90,	128,128);
		mSprites[332] =  	new TextureSprite(1,2,	"z3_dead_1.png", 		100,90,	128,128);
		mSprites[333] =  	new TextureSprite(1,2,	"z3_dead_1.png", 		100,90,	128,128);
		mSprites[334] =  	new TextureSprite(1,2,	"z3_dead_1.png", 		100,90,	128,128);
		mSprites[335] =  	new TextureSprite(1,2,	"z3_dead_1.png", 		100,90,	128,128);
		mSprites[336] =  	new TextureSprite(1,2,	"z3_walk_1.png", 		100,90,	128,128);
		mSprites[337] =  	new TextureSprite(1,2,	"z3_walk_2.png", 		100,90,	128,128);
		mSprites[338] =  	new TextureSprite(1,2,	"z3_walk_3.png", 		100,90,	128,128);
		mSprites[339] =  	new TextureSprite(1,2,	"z3_walk_4.png", 		100,90,	128,128);
		mSprites[340] =  	new TextureSprite(1,2,	"z3_walk_1.png", 		100,90,	128,128);
		mSprites[341] =  	new TextureSprite(1,2,	"z3_walk_1.png", 		100,90,	128,128);
		mSprites[342] =  	new TextureSprite(1,2,	"z3_walk_1.png", 		100,90,	128,128);
		mSprites[343] =  	new TextureSprite(1,2,	"z3_walk_1.png", 		100,90,	128,128);
		// blood_bg is 62 by 4 and only its width rounds up, to 64, since 4 is already a power of
		// two.
		mSprites[356] =  	new TextureSprite(1,2,	"blood_bg.png", 		62,4,	64,4);
		// normal_lv1 to normal_lv3 at 357 to 359 differ in size, 31 by 29, 46 by 55 and 46 by 46,
		// so each pads to its own texture size.
		mSprites[357] =  	new TextureSprite(1,2,	"normal_lv1.png", 		31,29,	32,32);
		mSprites[358] =  	new TextureSprite(1,2,	"normal_lv2.png", 		46,55,	64,64);
		mSprites[359] =  	new TextureSprite(1,2,	"normal_lv3.png", 		46,46,	64,64);
		mSprites[190] =  	new TextureSprite(1,2,	"pause_bg.png", 		800,480,	1024,512);
		mSprites[363] =  	new TextureSprite(1,2,	"blood_piece.png", 		4,4,	4,4);
		// caution already measures 512 by 128, a power of two on both sides, so its two size pairs
		// are equal.
		mSprites[caution] =  	new TextureSprite(1,2,	"caution.png", 		512,128,	512,128);
		mSprites[198] =  	new TextureSprite(1,2,	"fight.png", 		220,69,	256,128);
		// flight_bg at 360 is a wide strip, 800 by 120 within 1024 by 128.
		mSprites[flight_bg] =  	new TextureSprite(1,2,	"flight_bg.png", 		800,120,	1024,128);
		mSprites[button_continue_click] =  	new TextureSprite(1,1,	"btn_continue_click.png", 		156,65,	256,128);
		mSprites[button_continue] =  	new TextureSprite(1,1,	"btn_continue.png", 		156,65,	256,128);
		// Slots 194 to 197 load z4_bullet.png with a 64 by 16 second pair, while 344 to 349 load
		// the same file with 33 by 14 in both pairs, so which slot is used decides which sizes the
		// sprite gets.
		mSprites[194] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	64,16);
		mSprites[195] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	64,16);
		mSprites[196] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	64,16);
		mSprites[197] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	64,16);
		mSprites[193] =  	new TextureSprite(1,2,	"ring_normal_lv3.png", 		91,67,	128,128);
		mSprites[344] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	33,14);
		mSprites[345] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	33,14);
		mSprites[346] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	33,14);
		mSprites[347] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	33,14);
		mSprites[348] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	33,14);
		mSprites[349] =  	new TextureSprite(1,2,	"z4_bullet.png", 		33,14,	33,14);
		// z4_balst_0 to z4_balst_5 fill 350 to 355 in order, so frame K of this run sits at 350 +
		// K.
		mSprites[350] =  	new TextureSprite(1,2,	"z4_balst_0.png", 		58,59,	64,64);
		mSprites[351] =  	new TextureSprite(1,2,	"z4_balst_1.png", 		58,59,	64,64);
		mSprites[352] =  	new TextureSprite(1,2,	"z4_balst_2.png", 		58,59,	64,64);
		mSprites[353] =  	new TextureSprite(1,2,	"z4_balst_3.png", 		58,59,	64,64);
		mSprites[354] =  	new TextureSprite(1,2,	"z4_balst_4.png", 		58,59,	64,64);
		mSprites[355] =  	new TextureSprite(1,2,	"z4_balst_5.png", 		58,59,	64,64);
		mSprites[275] =  	new TextureSprite(1,2,	"dianta_s1.png", 		80,83,	128,128);
		mSprites[276] =  	new TextureSprite(1,2,	"dianta_s2.png", 		80,83,	128,128);
		mSprites[277] =  	new TextureSprite(1,2,	"dianta_s3.png", 		80,83,	128,128);
		mSprites[278] =  	new TextureSprite(1,2,	"dianta_s4.png", 		80,83,	128,128);
		mSprites[279] =  	new TextureSprite(1,2,	"dianta_s5.png", 		80,83,	128,128);
		mSprites[280] =  	new TextureSprite(1,2,	"dianta_s6.png", 		80,83,	128,128);
		mSprites[281] =  	new TextureSprite(1,2,	"ball_lv3_007.png", 		40,35,	64,64);
		mSprites[282] =  	new TextureSprite(1,2,	"ball_lv3_008.png", 		40,35,	64,64);
		mSprites[283] =  	new TextureSprite(1,2,	"ball_lv3_009.png", 		40,35,	64,64);
		mSprites[284] =  	new TextureSprite(1,2,	"ball_lv3_010.png", 		40,35,	64,64);
		// The longfire frames at 287 to 290 share a 1024 by 256 second pair, but longfire2 passes
		// a width of 569 where the others pass 593.
		mSprites[287] =  	new TextureSprite(1,2,	"longfire1.png", 		593,156,	1024,256);
		mSprites[288] =  	new TextureSprite(1,2,	"longfire2.png", 		569,156,	1024,256);
		mSprites[289] =  	new TextureSprite(1,2,	"longfire3.png", 		593,156,	1024,256);
		mSprites[290] =  	new TextureSprite(1,2,	"longfire4.png", 		593,156,	1024,256);
		// hatchet5 appears at 369 and again at 291 to 295, hatchet6 only at 370; all use 80 by 80
		// in both pairs.
		mSprites[369] =  	new TextureSprite(1,2,	"hatchet5.png", 		80,80,	80,80);
		mSprites[370] =  	new TextureSprite(1,2,	"hatchet6.png", 		80,80,	80,80);
		mSprites[291] =  	new TextureSprite(1,2,	"hatchet5.png", 		80,80,	80,80);
		mSprites[292] =  	new TextureSprite(1,2,	"hatchet5.png", 		80,80,	80,80);
		mSprites[293] =  	new TextureSprite(1,2,	"hatchet5.png", 		80,80,	80,80);
		mSprites[294] =  	new TextureSprite(1,2,	"hatchet5.png", 		80,80,	80,80);
		mSprites[295] =  	new TextureSprite(1,2,	"hatchet5.png", 		80,80,	80,80);
		// Every file name here that starts with cover_, including cover_flash, cover_bg and the
		// cover buttons at 309 to 312, passes 0 as the second argument.
		mSprites[361] =  	new TextureSprite(1,0,	"cover_music_off.png", 		50,50,	64,64);
		mSprites[362] =  	new TextureSprite(1,0,	"cover_music_on.png", 		50,50,	64,64);
		// burn_effect0 to burn_effect5 fill 296 to 301, so frame K sits at 296 + K.
		mSprites[296] =  	new TextureSprite(1,2,	"burn_effect0.png", 		85,104,	128,128);
		mSprites[297] =  	new TextureSprite(1,2,	"burn_effect1.png", 		85,104,	128,128);
		mSprites[298] =  	new TextureSprite(1,2,	"burn_effect2.png", 		85,104,	128,128);
		mSprites[299] =  	new TextureSprite(1,2,	"burn_effect3.png", 		85,104,	128,128);
		mSprites[300] =  	new TextureSprite(1,2,	"burn_effect4.png", 		85,104,	128,128);
		mSprites[301] =  	new TextureSprite(1,2,	"burn_effect5.png", 		85,104,	128,128);
		// The resume and menu buttons at 302 to 305 put the click image first and the plain image
		// one slot higher.
		mSprites[302] =  	new TextureSprite(1,2,	"btn_resume_click.png", 		160,72,	256,128);
		mSprites[303] =  	new TextureSprite(1,2,	"btn_resume.png", 		160,72,	256,128);
		mSprites[304] =  	new TextureSprite(1,2,	"btn_menu_click.png", 		160,72,	256,128);
		mSprites[305] =  	new TextureSprite(1,2,	"btn_menu.png", 		160,72,	256,128);
		mSprites[306] =  	new TextureSprite(1,0,	"cover_voice_off.png", 		50,50,	64,64);
		mSprites[307] =  	new TextureSprite(1,0,	"cover_voice_on.png", 		50,50,	64,64);
		mSprites[cover_bg] =  	new TextureSprite(1,0,	"cover_bg.jpg", 		800,480,	1024,512);
		mSprites[309] =  	new TextureSprite(1,0,	"cover_btn_more_click.png", 		125,50,	128,64);
		mSprites[310] =  	new TextureSprite(1,0,	"cover_btn_more.png", 		125,50,	128,64);
		mSprites[311] =  	new TextureSprite(1,0,	"cover_btn_play_click.png", 		125,50,	128,64);
		mSprites[312] =  	new TextureSprite(1,0,	"cover_btn_play.png", 		125,50,	128,64);
		mSprites[MP] =  	new TextureSprite(1,2,	"MP.png", 		4,14,	8,16);
		mSprites[HP] =  	new TextureSprite(1,2,	"HP.png", 		4,14,	8,16);
		mSprites[269] =  	new TextureSprite(1,2,	"price_tag.png", 		12,17,	16,32);
		// gun_disable at 273 loads the same file as gun_lock at 9 with the same sizes and second
		// argument, so the two constants name separate slots holding matching sprites.
		mSprites[gun_disable] =  	new TextureSprite(1,1,	"gun_lock.png", 		108,94,	128,128);
		// Slots 364, 365 and 371 have no constants; paota and paota_bullet sit next to each other,
		// while pao.png is placed at 371 between the hatchet slots and lv.
		mSprites[364] =  	new TextureSprite(1,2,	"paota.png", 		64,50,	64,64);
		mSprites[365] =  	new TextureSprite(1,2,	"paota_bullet.png", 		61,51,	64,64);
		mSprites[366] =  	new TextureSprite(1,1,	"btn_upgrade_disable.png", 		123,53,	128,64);
		mSprites[g4_bullet] =  	new TextureSprite(1,2,	"g4_bullet.png", 		26,13,	32,16);
		mSprites[g5_bullet] =  	new TextureSprite(1,2,	"g5_bullet.png", 		36,36,	64,64);
		mSprites[371] =  	new TextureSprite(1,2,	"pao.png", 		40,16,	64,16);
		// lv at 372 and lvnum at 373 are adjacent; only lvnum passes the trailing 10, on a 70 by 9
		// image padded to 128 by 16.
		mSprites[lv] =  	new TextureSprite(1,1,	"lv.png", 		15,9,	16,16);
		mSprites[lvnum] =  	new TextureSprite(1,1,	"lvnum.png", 		70,9,	128,16,10);
		// Each battle gun set is consecutive: battle_gun1 to battle_gun5 are 26 to 30, and
		// battle_gun1_fire to battle_gun5_fire are 374 to 378. So battle_gunN equals battle_gun1 + N
		// - 1; for example, battle_gun3 is 26 + 2 = 28.
		mSprites[battle_gun1] =  	new TextureSprite(1,2,	"g1_1.png", 		83,40,	128,64);
		mSprites[battle_gun2] =  	new TextureSprite(1,2,	"g2_1.png", 		83,40,	128,64);
		mSprites[battle_gun3] =  	new TextureSprite(1,2,	"g3_1.png", 		83,40,	128,64);
		mSprites[battle_gun4] =  	new TextureSprite(1,2,	"g4_1.png", 		83,40,	128,64);
		mSprites[battle_gun5] =  	new TextureSprite(1,2,	"g5_1.png", 		83,40,	128,64);
		// Each fire image is 348 slots above its plain battle gun: battle_gun1 at 26 plus 348
		// gives battle_gun1_fire at 374, and the same offset holds for all five guns.
		mSprites[battle_gun1_fire] =  	new TextureSprite(1,2,	"g1_2.png", 		83,40,	128,64);
		mSprites[battle_gun2_fire] =  	new TextureSprite(1,2,	"g2_2.png", 		83,40,	128,64);
		mSprites[battle_gun3_fire] =  	new TextureSprite(1,2,	"g3_2.png", 		83,40,	128,64);
		mSprites[battle_gun4_fire] =  	new TextureSprite(1,2,	"g4_2.png", 		83,40,	128,64);
		mSprites[battle_gun5_fire] =  	new TextureSprite(1,2,	"g5_2.png", 		83,40,	128,64);
		// The two beam strips use the wide 1024x128 pair. Their constants are 39 and 379,
		// so they are not adjacent.
		mSprites[beam1] =  	new TextureSprite(1,2,	"dian1.png", 		520,66,	1024,128);
		mSprites[beam2] =  	new TextureSprite(1,2,	"dian2.png", 		520,66,	1024,128);
		// Slots 380 to 385 are the only entries that pass 4 as their second argument; slot 386
		// after them passes 1.
		mSprites[380] =  	new TextureSprite(1,4,	"buy_bg.jpg", 		800,480,	1024,512);
		mSprites[381] =  	new TextureSprite(1,4,	"buy_money.png", 		240,33,	256,64,10);
		mSprites[382] =  	new TextureSprite(1,4,	"coins.png", 		58,18,	64,32);
		mSprites[383] =  	new TextureSprite(1,4,	"hot.png", 		41,41,	64,64);
		mSprites[384] =  	new TextureSprite(1,4,	"list.png", 		365,106,	512,128);
		mSprites[385] =  	new TextureSprite(1,4,	"list_click.png", 		365,106,	512,128);
		// Slot 386 is the last index the 387-length array allows, so adding another sprite means
		// raising that length as well as picking a free index.
		mSprites[386] =  	new TextureSprite(1,1,	"label.png", 		41,13,	64,16);
		// This runs only after all 387 slots are set, so the array it receives is already
		// complete; the array goes in as the third argument with null for the other five, and the
		// constructor does nothing more after it.
		selectSprites(null, null, mSprites, null, null, null);
		
	}
}
