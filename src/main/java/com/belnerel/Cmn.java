/*
 * Holds the shared integer ids and display settings used across the game as static fields, plus
 * two lookups that turn an id into a display string. Object, item and effect ids form one unbroken
 * run from 1 to 52, so one int can carry any of them without a clash. The other groups (Giz, Gmt,
 * ResPt, sounds, textures) restart near 0 or 1 and overlap those values, so what a number means
 * depends on which field or call receives it. The display fields are mutable and start at -1 for
 * sizes and 1.0 for scale factors.
 */
package com.belnerel;

public class Cmn
{
	//obj type
	public static final int Py = 1;
	/**
	 * Together with Py at 1, object type ids run from 1 to 34 with no gaps, and item ids continue
	 * at 35, so a type id and an item id never coincide.
	 */
	public static final int ObjSoldier1 = 2;
	public static final int Human1 = 3;
	public static final int HumanIt = 4;
	public static final int ObjBurrow = 5;
	public static final int Zombie1 = 6;
	public static final int Zombie2 = 7;
	public static final int ObjThief1 = 8;
	public static final int Boomer1 = 9;
	public static final int ObjZbdrumcan = 10;
	public static final int ObjBossBoomer = 11;
	public static final int ObjZbShield1 = 12;
	public static final int ObjBsShield1 = 13;
	public static final int ObjRock1 = 14;
	public static final int ObjZbRock1 = 15;
	public static final int ObjBsRock1 = 16;
	public static final int ObjRocket1 = 17;
	public static final int ObjZbRocket1 = 18;
	public static final int ObjBsRocket1 = 19;
	public static final int ObjLeader1 = 20;
	public static final int ObjFire1 = 21;
	public static final int ObjZbfire = 22;
	public static final int ObjBossFire = 23;
	public static final int ObjZbarmy1 = 24;
	public static final int ObjZbarmy2 = 25;
	public static final int ObjZbarmy3 = 26;
	public static final int ObjZbarmy4 = 27;
	public static final int ObjBarricade1 = 28;
	public static final int ObjBarricade2 = 29;
	public static final int ObjEscape1 = 30;
	public static final int ObjFather1 = 31;
	public static final int ObjChild1 = 32;
	public static final int Indicate = 33;
	public static final int RandSolarRock = 34;

	//item, weapon
	public static final int ItWpGun = 35;
	/**
	 * Weapon and item ids run from 35 to 42. getItName names the first six; the two barricade
	 * items fall through to an empty string.
	 */
	public static final int ItWpLs = 36;
	public static final int ItWpCn = 37;
	public static final int ItWpGn = 38;
	public static final int ItWpApcn = 39;
	public static final int ItWpNuclear = 40;
	public static final int ItWpBarricade1 = 41;
	public static final int ItWpBarricade2 = 42;

	//effect
	public static final int EftShottar = 43;
	/**
	 * Effect ids continue from 43 to 52, which keeps the shared run of object, item and effect ids
	 * free of duplicates.
	 */
	public static final int EftShotline = 44;
	public static final int EftAmmoEmpty = 45;
	public static final int EftWpGnExplode = 46;
	public static final int EftWpNuclear1 = 47;
	public static final int EftZbBurst1 = 48;
	public static final int EftZbBurst2 = 49;
	public static final int EftZbBurst3 = 50;
	public static final int EftMessage1 = 51;
	public static final int EftAirplane1 = 52;

	//giz
	public static final int GizNone = 1;
	/**
	 * Giz values start at 1, so 0 is not one of them.
	 */
	public static final int GizFd = 2;
	public static final int GizPy = 3;
	public static final int GizSm = 4;

	//game mode
	public static final int GmtGs = 1;
	public static final int GmtKnd = 2;
	public static final int GmtTrn = 3;
	public static final int GmtStg = 4;
	/**
	 * GmtStrategy shares the value 4 with GmtStg, so getGmtName returns "Rts" for either. GmtTrn
	 * (3) has no case there and comes back as "GmtNone".
	 */
	public static final int GmtStrategy = 4;

	//res point
	public static final int ResPtDefault = 0;
	public static final int ResPtScore1 = 1;
	public static final int ResPtScore2 = 2;
	public static final int ResPtAmmor = 3;
	public static final int ResPtLine1 = 4;
	public static final int ResPtTimer1 = 5;
	public static final int ResPtResultScore = 6;
	/**
	 * ResPt_End_ equals the last id, ResPtResultScore (6), not one past it; counting from
	 * ResPtDefault gives seven ids, 0 to 6 inclusive.
	 */
	public static final int ResPt_End_ = 6;

	/**
	 * RoiNull is -1, below RoiBegin at 0, while RotNull is 0 itself.
	 */
	public static final int RoiNull = -1;
	public static final int RoiBegin = 0;
	public static final int RotNull = 0;

	//sound
	public static final int SndNull = 0;
	/**
	 * Sound ids start with SndNull at 0 and run to 10.
	 */
	public static final int SndPyShot = 1;
	public static final int SndPyWpChg = 2;
	public static final int SndWpGunShot = 3;
	public static final int SndWpLsShot = 4;
	public static final int SndWpGnShot = 5;
	public static final int SndWpApcnShot = 6;
	public static final int SndWpNuclearShot = 7;
	public static final int SndZombieBurst = 8;
	public static final int SndZombieArrive = 9;
	public static final int SndHmDeathFromPy = 10;

	//texture
	public static final int TtNone = -1;
	/**
	 * TtNone (-1) lies outside the texture id range, which runs from 0 to Tt_End_ inclusive;
	 * Tt_End_ equals TtStgMsgFwave, giving 55 ids.
	 */
	public static final int TtPy1 = 0;
	public static final int TtPy1Eg = 1;
	public static final int TtHuman1Move = 2;
	public static final int TtHuman1HelpMsg = 3;
	public static final int TtHuman1Infect = 4;
	public static final int TtHuman1Death = 5;
	public static final int TtHuman2Move = 6;
	public static final int TtHuman2Infect = 7;
	public static final int TtHuman2Death = 8;
	public static final int TtObjSoldier1 = 9;
	public static final int TtIndicate1 = 10;
	public static final int TtZombie1 = 11;
	public static final int TtZombie2 = 12;
	public static final int TtObjThief1Rt = 13;
	public static final int TtObjThief1Lt = 14;
	public static final int TtObjBoomer1 = 15;
	public static final int TtObjRock1 = 16;
	public static final int TtObjZbRock1 = 17;
	public static final int TtObjZbShield1 = 18;
	public static final int TtObjZbShield1Move = 19;
	public static final int TtObjZbdrumcan = 20;
	public static final int TtObjBarricade1 = 21;
	public static final int TtObjBarricade2 = 22;
	public static final int TtObjEscape1 = 23;
	public static final int TtObj1 = 24;
	public static final int TtEnemy1 = 25;
	public static final int TtBtnSelected = 26;
	public static final int TtBtnDisable = 27;
	public static final int TtIt1 = 28;
	public static final int TtPgbarBg = 29;
	public static final int TtPgbarFt = 30;
	public static final int TtMenuWpGun = 31;
	public static final int TtMenuWpLs = 32;
	public static final int TtMenuWpGn = 33;
	public static final int TtMenuWpApcn = 34;
	public static final int TtMenuWpNuclear = 35;
	public static final int TtMenuWpBarricade1 = 36;
	public static final int TtMenuWpBarricade2 = 37;
	public static final int TtAirplane1 = 38;
	public static final int TtEftAmmoEmpty = 39;
	public static final int TtEftWpGn1 = 40;
	public static final int TtEftWpNuclear1 = 41;
	public static final int TtEftZbburst1 = 42;
	public static final int TtEftZbburst2 = 43;
	public static final int TtEftZbburst3 = 44;
	public static final int TtEftSurvival = 45;
	public static final int TtEftFailure = 46;
	public static final int TtStgSelBg = 47;
	public static final int TtStgResComplete = 48;
	public static final int TtStgResFailure = 49;
	public static final int TtStgBtnLock = 50;
	public static final int TtStgBtnWait = 51;
	public static final int TtStgBtnClear = 52;
	public static final int TtStgMsgBoss = 53;
	public static final int TtStgMsgFwave = 54;
	public static final int Tt_End_ = 54;

	//display
	public static int DspW = -1;
	/**
	 * DspW, DspH and DspSmx start at -1 and the float factors at 1.0. They are non-final statics,
	 * so any assignment is seen by every reader in the process.
	 */
	public static int DspH = -1;
	public static float DspSw = 1.0f;
	public static float DspSh = 1.0f;
	public static float DspIs = 1.0f;
	public static float DspDensity = 1.0f;
	public static int DspSmx = -1;

	//method------------------------------------------------------
	public static String getGmtName( int gmt )
	{
		// Maps a game mode id to a short label by switch. Any id without a case, including GmtTrn,
		// returns "GmtNone", so the result is never null.
		String s;
		switch( gmt )
		{
		case GmtGs:		s = "Gs";		break;
		case GmtKnd:	s = "Kns";		break;
		case GmtStg:	s = "Rts";		break;
		default:		s = "GmtNone";	break;
		}
		return s;
	}

	/**
	 * Maps an item id to a weapon name. Ids without a case, such as ItWpBarricade1, ItWpBarricade2
	 * or any non-item id, return the initial empty string rather than null.
	 */
	public static String getItName( int rot )
	{
		String n = "";
		switch( rot )
		{
		case ItWpGun:		n = "Rifle";	break;
		case ItWpLs:		n = "Laser";	break;
		case ItWpCn:		n = "Cannon";	break;
		case ItWpGn:		n = "Grenade";	break;
		case ItWpApcn:		n = "Airplane";	break;
		case ItWpNuclear:	n = "Nuclear";	break;
		default:	break;
		}
		return n;
	}
}
