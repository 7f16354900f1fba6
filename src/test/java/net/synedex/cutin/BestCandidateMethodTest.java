/*
 * Checks that a BestCandidateMethod given extra constructor arguments after the handler passes the
 * run context first and those arguments after it.
 */
package net.synedex.cutin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class BestCandidateMethodTest {

	static class Handler {
		String on(String s, Integer i) {
			return s + i;
		}

		String on(Object a, Object b) {
			return "objects";
		}
	}

	@Test
	void contextComesFirstThenAdditionalParameters() {
		Handler handler = new Handler();
		assertEquals("x3", new BestCandidateMethod<>("on", handler, "id", 3) {}.run("x"));
		// With only "id" after the handler, no two-parameter overload receives its second
		// argument, so run throws.
		assertThrows(IllegalArgumentException.class, () -> new BestCandidateMethod<>("on", handler, "id") {}.run("x"));
	}

}
