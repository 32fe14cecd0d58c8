package com.game.zdefense.balance;

public class UpgradeCosts {
	// {base, increment} — cost = base + level * increment
	private static int[] archerParams   ={300,200};
	private static int[] hallParams     ={300,200};
	private static int[] wallParams     ={1100,800};
	private static int[] towerParams    ={1500,1500};
	private static int[] mageParams     ={5000,10000};
	private static int[] barracksParams ={2000,2000};
	private static int[] mineParams     ={3000,4000};
	private static int[] farmParams     ={500,500};
	private static int[] gateParams     ={500,200};
	private static int[] watchParams    ={2000,300};
	private static int[] keepParams     ={3000,500};
	private static int[] baseParams     ={700,800};
	private static int[] cannonParams   ={1000,3500};
	private static int[] healParams     ={1000,500};
	private static int[] shrineParams   ={1000,500};
	private static int[] repairParams   ={1000,140};
	private static int[] trapParams     ={1000,500};
	private static int[] fortParams     ={1000,500};
	/**
	 * Always true for every skill.
	 */
	public static boolean isAvailable(int skill) {
		return true;
	}
	/**
	 * Skills outside 0-23 return 0. Example: skill 0 at level 3 costs 700+3*800=3100.
	 */
	public static int getUpgradeCost(int skill) {
		int level=SkillLevels.getSkillLevel(skill);
		int amount=0;
		switch(skill){
			case 0:amount=baseParams[0]+level*baseParams[1];break;
			case 1:amount=repairParams[0]+level*repairParams[1];break;
			case 2:amount=trapParams[0]+level*trapParams[1];break;
			case 3:amount=fortParams[0]+level*fortParams[1];break;
			case 4:amount=cannonParams[0]+level*cannonParams[1];break;
			case 5:amount=healParams[0]+level*healParams[1];break;
			case 6:amount=shrineParams[0]+level*shrineParams[1];break;
			// Extra cost per level from level 90 on
			case 7:
				amount=archerParams[0]+archerParams[1]*level;
				// Example: level 90 adds 1*20*200=4000, for 300+18000+4000=22300.
				if(level>=90){int b=level-89;amount+=b*20*archerParams[1];}
				break;
			case 8:
				// Extra cost per level from level 30 on, and more from level 35 on
				amount=hallParams[0]+hallParams[1]*level;
				// At level 35 both surcharges apply: 7300+6*2500+1*20000=42300.
				if(level>=30){amount+=(level-29)*2500;}
				if(level>=35){int b=level-34;amount+=b*20000;}
				break;
			// The cost jumps at level 5 to 1100+4000+800000=805100.
			case 9:amount=wallParams[0]+wallParams[1]*level;if(level>=5){int b=level-4;amount+=b*1000*wallParams[1];}break;
			case 10:amount=towerParams[0]+towerParams[1]*level;if(level>=5){int b=level-4;amount+=b*1000*towerParams[1];}break;
			// Both surcharges apply from level 10, giving about 4,010,000 per level; int math
			// wraps negative from level 543.
			case 11:amount=mageParams[0]+mageParams[1]*level;if(level>=5){amount+=(level-4)*200*mageParams[1];}if(level>9){int d=level-9;amount+=d*200*mageParams[1];}break;
			case 12:amount=barracksParams[0]+level*barracksParams[1];break;
			case 13:amount=mineParams[0]+level*mineParams[1];break;
			case 14:amount=farmParams[0]+level*farmParams[1];break;
			// Skills 15, 18 and 21 share one cost curve, as do 16/19/22 and 17/20/23.
			case 15:case 18:case 21:amount=gateParams[0]+level*gateParams[1];break;
			case 16:case 19:case 22:amount=watchParams[0]+level*watchParams[1];break;
			case 17:case 20:case 23:amount=keepParams[0]+level*keepParams[1];break;
		}
		return amount;
	}
}
