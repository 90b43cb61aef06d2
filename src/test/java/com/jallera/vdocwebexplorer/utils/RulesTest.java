/*
 * Checks Version's next minor and next major, the numeric comparison of its parts, that a shorter
 * version ranks below one that extends it, and that non-numeric or four-part values are rejected
 * with InvalidVersionValueException.
 */
package com.jallera.vdocwebexplorer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jallera.vdocwebexplorer.beans.Version;
import com.jallera.vdocwebexplorer.exceptions.InvalidVersionValueException;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: snapshot versions. */
class RulesTest {
	@Test
	void versions() {
		assertEquals("0.1", new Version(0, 0, null).getNextMinor().toString());
		assertEquals("2.0", new Version("1.9").getNextMajor().toString());
		// 0.10 ranks above 0.9, so each part is compared as a number; as text, "10" would sort
		// below "9".
		assertTrue(new Version("0.10").compareTo(new Version("0.9")) > 0);
		assertTrue(new Version("1.0").compareTo(new Version("0.10")) > 0);
		// Both directions are checked so compareTo stays antisymmetric when the lengths differ.
		assertTrue(new Version("1").compareTo(new Version("1.2")) < 0 && new Version("1.2").compareTo(new Version("1")) > 0);
		assertTrue(new Version("1.2").compareTo(new Version("1.2.1")) < 0 && new Version("1.2.1").compareTo(new Version("1.2")) > 0);
		assertThrows(InvalidVersionValueException.class, () -> new Version("a.b"));
		assertThrows(InvalidVersionValueException.class, () -> new Version("1.2.3.4"));
	}
}
