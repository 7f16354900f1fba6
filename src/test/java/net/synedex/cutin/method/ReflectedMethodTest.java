/*
 * Checks ReflectedMethod: run calls the method with parameters taken from the context and returns
 * its result, a method that throws gives null, and a method not belonging to the given object is
 * refused at construction.
 */
package net.synedex.cutin.method;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.InvalidParameterException;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.synedex.cutin.Caller;
import net.synedex.cutin.Caller.NamedMethod;

class ReflectedMethodTest {

	static class Handler {
		private int add(int a, int b) {
			return a + b;
		}

		void fail() {
			throw new IllegalStateException("fails");
		}
	}

	private final Handler handler = new Handler();

	@Test
	void runInvokesWithParametersAndReturnsResult() {
		// The list values 2 and 3 are unboxed into add's int parameters.
		assertEquals(5, new NamedMethod(Caller.method(handler, "add"), handler, "add").run(List.of(2, 3)));
	}

	@Test
	void throwingMethodGivesNull() {
		// The IllegalStateException from fail is not passed on; run returns null.
		assertNull(new NamedMethod(Caller.method(handler, "fail"), handler, "fail").run(List.of()));
	}

	@Test
	void foreignMethodIsRefused() throws NoSuchMethodException {
		assertThrows(InvalidParameterException.class,
				() -> new NamedMethod(Object.class.getMethod("toString"), handler, "toString"));
	}

}
