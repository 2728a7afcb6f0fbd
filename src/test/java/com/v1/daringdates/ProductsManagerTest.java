/*
 * Tests ProductsManager's unlocking rules directly, on a new manager built from Robolectric's
 * application before each test. numbers lists level numbers in getLevels order, so each test
 * compares exact sequences.
 */
package com.v1.daringdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.v1.daringdates.ProductsManager.Gender;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductsManagerTest {
	private ProductsManager manager;

	@Before
	public void create() {
		manager = new ProductsManager((DaringDatesApplication) RuntimeEnvironment.getApplication());
	}

	private List<Integer> numbers(Gender gender) {
		List<Integer> numbers = new ArrayList<Integer>();
		for (Level level : manager.getLevels(gender)) {
			numbers.add(level.getNumber());
		}
		return numbers;
	}

	@Test
	public void packUnlocksItsOwnLevelsForItsGenderOnly() {
		manager.addBoughtLevel("man_pack_2");
		List<Integer> expected = new ArrayList<Integer>();
		// The loop jumps from 10 to 18, giving 1 to 10 and then 18 to 24: seventeen numbers, the
		// base ten plus man_pack_2's seven.
		for (int i = 1; i <= 24; i = i == 10 ? 18 : i + 1) {
			expected.add(i);
		}
		assertEquals(expected, numbers(Gender.GENDER_MALE));
		// Her list keeps only the first ten, because a man pack unlocks nothing for her.
		assertEquals(expected.subList(0, 10), numbers(Gender.GENDER_FEMALE));

		// Removing the SKU locks the pack again at once.
		manager.removeBoughtLevel("man_pack_2");
		assertEquals(expected.subList(0, 10), numbers(Gender.GENDER_MALE));
	}

	@Test
	public void groupsAndLevelsOutsideTheRangeGiveNothing() {
		manager.addBoughtLevel("man_pack_1");
		manager.addBoughtLevel("man_pack_4");
		// Groups 0 and 5 are unavailable even with packs 1 and 4 bought.
		assertFalse(manager.isLevelGroupAvailable(0, Gender.GENDER_MALE));
		assertFalse(manager.isLevelGroupAvailable(5, Gender.GENDER_MALE));
		// Levels 0 and 39 both give an empty string instead of throwing.
		assertEquals("", manager.getLevelContent(Gender.GENDER_MALE, 0));
		assertEquals("", manager.getLevelContent(Gender.GENDER_FEMALE, 39));
	}
}
