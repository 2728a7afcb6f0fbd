/*
 * Keeps per-gender level progress in a private SharedPreferences file, holds purchased SKUs in
 * memory, and turns both into the level list the app shows. completeLevel and rateLevel write keys
 * built by getCompleteString and getRateString, and getLevels reads them back through isComplete
 * and getRate. Purchases reach this class only through addBoughtLevel and removeBoughtLevel, and
 * isLevelGroupAvailable checks them to decide which blocks of seven levels beyond the first ten
 * unlock. getLevelContent maps a gender and level number to a string resource.
 */
package com.v1.daringdates;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductsManager {
	/**
	 * Every progress key lives in the private preferences file of this name, which the constructor
	 * opens once.
	 */
	private final String USER = "daringDatesUser";
	private final String MALE = "male";
	private final String FEMALE = "female";
	private final String ACTION_RATE = "rate";
	private final String ACTION_COMPLETE = "female";
	/**
	 * Group numbers 1 to 4 each unlock seven extra levels in getLevels and map to the pack SKU
	 * with the same number in isLevelGroupAvailable; ProductsAdapter passes them when it creates
	 * products.
	 */
	public static final int LEVEL_GROUP_1 = 1;
	public static final int LEVEL_GROUP_2 = 2;
	public static final int LEVEL_GROUP_3 = 3;
	public static final int LEVEL_GROUP_4 = 4;
	private DaringDatesApplication app;
	private SharedPreferences preferences;
	/**
	 * Held only in memory: the set starts empty for each instance and nothing here saves it, so
	 * purchases must be added again through addBoughtLevel after construction before groups or ad
	 * removal count.
	 */
	private Set<String> boughtProductsSkus = new HashSet<String>();

	public ProductsManager(DaringDatesApplication app) {
		this.app = app;
		preferences = app.getSharedPreferences(USER, Context.MODE_PRIVATE);

	}

	/**
	 * The list always starts with levels 1 to 10, then appends each unlocked group: group 1 adds
	 * 11 to 17, group 2 adds 18 to 24, group 3 adds 25 to 31 and group 4 adds 32 to 38, for at
	 * most 38 entries. Ratings and completion flags are read from preferences at call time.
	 */
	public List<Level> getLevels(Gender gender) {
		List<Level> levels = new ArrayList<Level>();
		levels.add(new Level(1, getRate(gender, 1), isComplete(gender, 1)));
		levels.add(new Level(2, getRate(gender, 2), isComplete(gender, 2)));
		levels.add(new Level(3, getRate(gender, 3), isComplete(gender, 3)));
		levels.add(new Level(4, getRate(gender, 4), isComplete(gender, 4)));
		levels.add(new Level(5, getRate(gender, 5), isComplete(gender, 5)));
		levels.add(new Level(6, getRate(gender, 6), isComplete(gender, 6)));
		levels.add(new Level(7, getRate(gender, 7), isComplete(gender, 7)));
		levels.add(new Level(8, getRate(gender, 8), isComplete(gender, 8)));
		levels.add(new Level(9, getRate(gender, 9), isComplete(gender, 9)));
		levels.add(new Level(10, getRate(gender, 10), isComplete(gender, 10)));

		if (isLevelGroupAvailable(LEVEL_GROUP_1, gender)) {
			levels.add(new Level(11, getRate(gender, 11), isComplete(gender,  11)));
			levels.add(new Level(12, getRate(gender, 12), isComplete(gender, 12)));
			levels.add(new Level(13, getRate(gender, 13), isComplete(gender, 13)));
			levels.add(new Level(14, getRate(gender, 14), isComplete(gender, 14)));
			levels.add(new Level(15, getRate(gender, 15), isComplete(gender, 15)));
			levels.add(new Level(16, getRate(gender, 16), isComplete(gender, 16)));
			levels.add(new Level(17, getRate(gender, 17), isComplete(gender, 17)));
		}

		// Groups are checked independently, so owning only pack 2 yields levels 1 to 10 followed
		// directly by 18 to 24.
		if (isLevelGroupAvailable(LEVEL_GROUP_2, gender)) {
			levels.add(new Level(18, getRate(gender, 18), isComplete(gender, 18)));
			levels.add(new Level(19, getRate(gender, 19), isComplete(gender, 19)));
			levels.add(new Level(20, getRate(gender, 20), isComplete(gender, 20)));
			levels.add(new Level(21, getRate(gender, 21), isComplete(gender, 21)));
			levels.add(new Level(22, getRate(gender, 22), isComplete(gender, 22)));
			levels.add(new Level(23, getRate(gender, 23), isComplete(gender, 23)));
			levels.add(new Level(24, getRate(gender, 24), isComplete(gender, 24)));
		}

		if (isLevelGroupAvailable(LEVEL_GROUP_3, gender)) {
			levels.add(new Level(25, getRate(gender, 25), isComplete(gender, 25)));
			levels.add(new Level(26, getRate(gender, 26), isComplete(gender, 26)));
			levels.add(new Level(27, getRate(gender, 27), isComplete(gender, 27)));
			levels.add(new Level(28, getRate(gender, 28), isComplete(gender, 28)));
			levels.add(new Level(29, getRate(gender, 29), isComplete(gender, 29)));
			levels.add(new Level(30, getRate(gender, 30), isComplete(gender, 30)));
			levels.add(new Level(31, getRate(gender, 31), isComplete(gender, 31)));
		}

		if (isLevelGroupAvailable(LEVEL_GROUP_4, gender)) {
			levels.add(new Level(32, getRate(gender, 32), isComplete(gender, 32)));
			levels.add(new Level(33, getRate(gender, 33), isComplete(gender, 33)));
			levels.add(new Level(34, getRate(gender, 34), isComplete(gender, 34)));
			levels.add(new Level(35, getRate(gender, 35), isComplete(gender, 35)));
			levels.add(new Level(36, getRate(gender, 36), isComplete(gender, 36)));
			levels.add(new Level(37, getRate(gender, 37), isComplete(gender, 37)));
			levels.add(new Level(38, getRate(gender, 38), isComplete(gender, 38)));
		}

		return levels;
	}
	
	/**
	 * Both methods go through a HashSet, so adding a SKU twice or removing one that is absent
	 * changes nothing.
	 */
	public void addBoughtLevel(String sku) {
		boughtProductsSkus.add(sku);
	}
	
	public void removeBoughtLevel(String sku){
		boughtProductsSkus.remove(sku);
	}

	/**
	 * Completion is marked by the key being present, since isComplete uses contains and never
	 * reads the stored true; commit writes synchronously, and no method here removes the key.
	 */
	public void completeLevel(Gender gender, int level) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(getCompleteString(gender, level), true);
		editor.commit();
	}

	/**
	 * The rating is stored as given, with no range check, and replaces any earlier rating for the
	 * same gender and level.
	 */
	public void rateLevel(Gender gender, int level, int rate) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(getRateString(gender, level), rate);
		editor.commit();
	}

	public int getRate(Gender gender, int level) {
		// A level that was never rated reads as 0.
		return preferences.getInt(getRateString(gender, level), 0);
	}

	public boolean isComplete(Gender gender, int level) {
		return preferences.contains(getCompleteString(gender, level));
	}
	
	/**
	 * Any gender other than GENDER_MALE, null included, checks the woman_pack SKUs, and a group
	 * number outside 1 to 4 returns false. Example: group 3 with GENDER_FEMALE is available only
	 * once "woman_pack_3" is in the set.
	 */
	public boolean isLevelGroupAvailable(int groupNumber, Gender gender) {
		if (groupNumber == LEVEL_GROUP_1)
			return boughtProductsSkus.contains(gender == Gender.GENDER_MALE ? "man_pack_1" : "woman_pack_1");
		else if (groupNumber == LEVEL_GROUP_2)
			return boughtProductsSkus.contains(gender == Gender.GENDER_MALE ? "man_pack_2" : "woman_pack_2");
		else if (groupNumber == LEVEL_GROUP_3)
			return boughtProductsSkus.contains(gender == Gender.GENDER_MALE ? "man_pack_3" : "woman_pack_3");
		else if (groupNumber == LEVEL_GROUP_4)
			return boughtProductsSkus.contains(gender == Gender.GENDER_MALE ? "man_pack_4" : "woman_pack_4");
		else
			return false;
	}
	
	public boolean isAdvRemoved() {
		// This is the same SKU that ShopFragment's remove-ads button passes to launchPurchaseFlow.
		return boughtProductsSkus.contains("remove_adv");
	}
	
	/**
	 * A level outside 1 to 38, or a gender that is neither value, leaves content as the empty
	 * string.
	 */
	public String getLevelContent(Gender gender, int level) {
		String content = "";
		
		if (gender == Gender.GENDER_MALE) {
			switch (level) {
			case 1:
				content = app.getString(R.string.male_1);
				break;
			case 2:
				content = app.getString(R.string.male_2);
				break;
			case 3:
				content = app.getString(R.string.male_3);
				break;
			case 4:
				content = app.getString(R.string.male_4);
				break;
			case 5:
				content = app.getString(R.string.male_5);
				break;
			case 6:
				content = app.getString(R.string.male_6);
				break;
			case 7:
				content = app.getString(R.string.male_7);
				break;
			case 8:
				content = app.getString(R.string.male_8);
				break;
			case 9:
				content = app.getString(R.string.male_9);
				break;
			case 10:
				content = app.getString(R.string.male_10);
				break;
			case 11:
				content = app.getString(R.string.male_11);
				break;
			case 12:
				content = app.getString(R.string.male_12);
				break;
			case 13:
				content = app.getString(R.string.male_13);
				break;
			case 14:
				content = app.getString(R.string.male_14);
				break;
			case 15:
				content = app.getString(R.string.male_15);
				break;
			case 16:
				content = app.getString(R.string.male_16);
				break;
			case 17:
				content = app.getString(R.string.male_17);
				break;
			case 18:
				content = app.getString(R.string.male_18);
				break;
			case 19:
				content = app.getString(R.string.male_19);
				break;
			case 20:
				content = app.getString(R.string.male_20);
				break;
			case 21:
				content = app.getString(R.string.male_21);
				break;
			case 22:
				content = app.getString(R.string.male_22);
				break;
			case 23:
				content = app.getString(R.string.male_23);
				break;
			case 24:
				content = app.getString(R.string.male_24);
				break;
			case 25:
				content = app.getString(R.string.male_25);
				break;
			case 26:
				content = app.getString(R.string.male_26);
				break;
			case 27:
				content = app.getString(R.string.male_27);
				break;
			case 28:
				content = app.getString(R.string.male_28);
				break;
			case 29:
				content = app.getString(R.string.male_29);
				break;
			case 30:
				content = app.getString(R.string.male_30);
				break;
			case 31:
				content = app.getString(R.string.male_31);
				break;
			case 32:
				content = app.getString(R.string.male_32);
				break;
			case 33:
				content = app.getString(R.string.male_33);
				break;
			case 34:
				content = app.getString(R.string.male_34);
				break;
			case 35:
				content = app.getString(R.string.male_35);
				break;
			case 36:
				content = app.getString(R.string.male_36);
				break;
			case 37:
				content = app.getString(R.string.male_37);
				break;
			case 38:
				content = app.getString(R.string.male_38);
				break;
			}
		} else if(gender == Gender.GENDER_FEMALE){
			
			switch (level) {
			case 1:
				content = app.getString(R.string.female_1);
				break;
			case 2:
				content = app.getString(R.string.female_2);
				break;
			case 3:
				content = app.getString(R.string.female_3);
				break;
			case 4:
				content = app.getString(R.string.female_4);
				break;
			case 5:
				content = app.getString(R.string.female_5);
				break;
			case 6:
				content = app.getString(R.string.female_6);
				break;
			case 7:
				content = app.getString(R.string.female_7);
				break;
			case 8:
				content = app.getString(R.string.female_8);
				break;
			case 9:
				content = app.getString(R.string.female_9);
				break;
			case 10:
				content = app.getString(R.string.female_10);
				break;
			case 11:
				content = app.getString(R.string.female_11);
				break;
			case 12:
				content = app.getString(R.string.female_12);
				break;
			case 13:
				content = app.getString(R.string.female_13);
				break;
			case 14:
				content = app.getString(R.string.female_14);
				break;
			case 15:
				content = app.getString(R.string.female_15);
				break;
			case 16:
				content = app.getString(R.string.female_16);
				break;
			case 17:
				content = app.getString(R.string.female_17);
				break;
			case 18:
				content = app.getString(R.string.female_18);
				break;
			case 19:
				content = app.getString(R.string.female_19);
				break;
			case 20:
				content = app.getString(R.string.female_20);
				break;
			case 21:
				content = app.getString(R.string.female_21);
				break;
			case 22:
				content = app.getString(R.string.female_22);
				break;
			case 23:
				content = app.getString(R.string.female_23);
				break;
			case 24:
				content = app.getString(R.string.female_24);
				break;
			case 25:
				content = app.getString(R.string.female_25);
				break;
			case 26:
				content = app.getString(R.string.female_26);
				break;
			case 27:
				content = app.getString(R.string.female_27);
				break;
			case 28:
				content = app.getString(R.string.female_28);
				break;
			case 29:
				content = app.getString(R.string.female_29);
				break;
			case 30:
				content = app.getString(R.string.female_30);
				break;
			case 31:
				content = app.getString(R.string.female_31);
				break;
			case 32:
				content = app.getString(R.string.female_32);
				break;
			case 33:
				content = app.getString(R.string.female_33);
				break;
			case 34:
				content = app.getString(R.string.female_34);
				break;
			case 35:
				content = app.getString(R.string.female_35);
				break;
			case 36:
				content = app.getString(R.string.female_36);
				break;
			case 37:
				content = app.getString(R.string.female_37);
				break;
			case 38:
				content = app.getString(R.string.female_38);
				break;
			}
		}
		
		return content;
	}
	
	/**
	 * The key is the gender prefix, then ACTION_COMPLETE, then the level number: GENDER_MALE level
	 * 3 gives "malefemale3" and GENDER_FEMALE level 3 gives "femalefemale3".
	 */
	private String getCompleteString(Gender gender, int level) {
		return gender == Gender.GENDER_MALE ? MALE + ACTION_COMPLETE + String.valueOf(level) : FEMALE + ACTION_COMPLETE + String.valueOf(level);
	}

	/**
	 * Built the same way with ACTION_RATE: GENDER_MALE level 12 gives "malerate12". Because the
	 * middle part differs, these keys never match the completion keys.
	 */
	private String getRateString(Gender gender, int level) {
		return gender == Gender.GENDER_MALE ? MALE + ACTION_RATE + String.valueOf(level) : FEMALE + ACTION_RATE + String.valueOf(level);
	}

	/**
	 * Each call uses this to choose the preference key prefix, the pack SKU family and the string
	 * resource set.
	 */
	enum Gender {
		GENDER_MALE, GENDER_FEMALE
	}
}
