/*
 * Works out the upgrade cost of a skill from its level in SkillLevels. Most skills use a {base,
 * increment} pair as base plus level times increment. A few skills add steeper terms once the
 * level passes a threshold. Skill ids with no case cost 0, and isAvailable reports every skill as
 * available.
 */
package com.game.zdefense.balance;

public class UpgradeCosts {
	// {base, increment} — cost = base + level * increment
	private static int[] gunDamageParams   ={300,200};
	private static int[] fireRateParams     ={300,200};
	private static int[] critParams     ={1100,800};
	private static int[] armorParams    ={1500,1500};
	private static int[] damagePercentParams     ={5000,10000};
	private static int[] bonusExpParams ={2000,2000};
	private static int[] knockbackParams     ={3000,4000};
	private static int[] energyParams     ={500,500};
	private static int[] firstMissileParams     ={500,200};
	private static int[] secondMissileParams    ={2000,300};
	private static int[] thirdMissileParams     ={3000,500};
	private static int[] wallHealthParams     ={700,800};
	private static int[] defenseCountParams   ={1000,3500};
	private static int[] defenseDamageParams     ={1000,500};
	private static int[] splashParams   ={1000,500};
	private static int[] repairParams   ={1000,140};
	private static int[] trapParams     ={1000,500};
	private static int[] fortParams     ={1000,500};
	public static boolean isAvailable(int skill) {
		return true;
	}
	public static int getUpgradeCost(int skill) {
		// An id outside 0-39 throws here, before the switch is reached.
		int level=SkillLevels.getSkillLevel(skill);
		// Ids 24-39 match no case, so they keep this 0.
		int amount=0;
		switch(skill){
			case 0:amount=wallHealthParams[0]+level*wallHealthParams[1];break;
			case 1:amount=repairParams[0]+level*repairParams[1];break;
			case 2:amount=trapParams[0]+level*trapParams[1];break;
			case 3:amount=fortParams[0]+level*fortParams[1];break;
			case 4:amount=defenseCountParams[0]+level*defenseCountParams[1];break;
			case 5:amount=defenseDamageParams[0]+level*defenseDamageParams[1];break;
			case 6:amount=splashParams[0]+level*splashParams[1];break;
			// Extra cost per level from level 90 on
			case 7:
				amount=gunDamageParams[0]+gunDamageParams[1]*level;
				// Example at level 90: 300+200*90=18300, then b=1 adds 1*20*200=4000, for 22300.
				if(level>=90){int b=level-89;amount+=b*20*gunDamageParams[1];}
				break;
			case 8:
				// Extra cost per level from level 30 on, and more from level 35 on
				amount=fireRateParams[0]+fireRateParams[1]*level;
				// Example at level 35: 300+200*35=7300, plus 6*2500=15000, plus 1*20000, for
				// 42300.
				if(level>=30){amount+=(level-29)*2500;}
				if(level>=35){int b=level-34;amount+=b*20000;}
				break;
			// Example at level 5: 1100+800*5=5100, then b=1 adds 800000, for 805100.
			case 9:amount=critParams[0]+critParams[1]*level;if(level>=5){int b=level-4;amount+=b*1000*critParams[1];}break;
			case 10:amount=armorParams[0]+armorParams[1]*level;if(level>=5){int b=level-4;amount+=b*1000*armorParams[1];}break;
			// Example at level 10: 5000+100000=105000, plus 6*200*10000=12000000, plus
			// 1*200*10000=2000000, for 14105000.
			case 11:amount=damagePercentParams[0]+damagePercentParams[1]*level;if(level>=5){amount+=(level-4)*200*damagePercentParams[1];}if(level>9){int d=level-9;amount+=d*200*damagePercentParams[1];}break;
			case 12:amount=bonusExpParams[0]+level*bonusExpParams[1];break;
			case 13:amount=knockbackParams[0]+level*knockbackParams[1];break;
			case 14:amount=energyParams[0]+level*energyParams[1];break;
			// Three skill ids share each missile pair, so ids 15, 18 and 21 cost the same at equal
			// levels.
			case 15:case 18:case 21:amount=firstMissileParams[0]+level*firstMissileParams[1];break;
			case 16:case 19:case 22:amount=secondMissileParams[0]+level*secondMissileParams[1];break;
			case 17:case 20:case 23:amount=thirdMissileParams[0]+level*thirdMissileParams[1];break;
		}
		return amount;
	}
}
