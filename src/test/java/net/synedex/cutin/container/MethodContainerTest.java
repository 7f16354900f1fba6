/*
 * Contrasts the two containers on the same handler: LoneMethodContainer keeps a single method per
 * identifier, MultiMethodContainer keeps all of them.
 */
package net.synedex.cutin.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.synedex.cutin.Caller;
import net.synedex.cutin.Caller.NamedMethod;
import net.synedex.cutin.method.ReflectedMethod;

class MethodContainerTest {

	static class Handler {
		void add1() {
		}

		void add2() {
		}

		void show() {
		}

		void skipped() {
		}
	}

	private final Handler handler = new Handler();

	@Test
	void loneContainerKeepsOneMethodPerIdentifier() {
		// With an empty prefix every method is taken, and add1 and add2 both reduce to "add", so
		// they collide.
		LoneMethodContainer<String, List<Object>> container = new LoneMethodContainer<>(Caller.factory(""));
		container.addAllMethods(handler);
		assertEquals(Set.of("add", "show", "skipped"), container.identifiers());
		// Only the count is checked, because which of add1 and add2 is kept depends on the order
		// getDeclaredMethods returns.
		assertEquals(1, container.findFor("add").size());
		assertEquals("show", container.findFirstFor("show").orElseThrow().method().getName());
		// An unknown identifier gives an empty collection rather than an exception.
		assertTrue(container.findFor("unknown").isEmpty());

		// A method added under an existing identifier replaces the held one, so "show" now runs
		// skipped.
		container.addMethod(new NamedMethod(Caller.method(handler, "skipped"), handler, "show"));
		assertEquals(List.of("skipped"), container.findFor("show").stream().map(m -> m.method().getName()).toList());
	}

	@Test
	void multiContainerKeepsEveryMethodOfAnIdentifier() {
		MultiMethodContainer<String, List<Object>> container = new MultiMethodContainer<>(Caller.factory("add"));
		container.addAllMethods(handler);
		// Prefix "add" rejects show and skipped, leaving the one identifier.
		assertEquals(Set.of("add"), container.identifiers());
		assertEquals(Set.of("add1", "add2"), container.findFor("add").stream().map(m -> m.method().getName())
				.collect(java.util.stream.Collectors.toSet()));
		assertTrue(container.findFirstFor("add").isPresent());
		assertTrue(container.findFor("show").isEmpty());

		ReflectedMethod<String, List<Object>> other = new NamedMethod(Caller.method(handler, "show"), handler, "show");
		// An Entry created for "add" refuses a method whose identifier is "show".
		assertThrows(IllegalArgumentException.class, () -> new MultiMethodContainer.Entry<String, List<Object>>("add").addMethod(other));
	}

}
