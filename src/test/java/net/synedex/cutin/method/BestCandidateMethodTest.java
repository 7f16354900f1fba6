/*
 * Checks BestCandidateMethod in two roles: as a dispatcher that picks among same-named overloads
 * by the runtime classes of the context values, and as a factory that gives a container one
 * dispatcher per handler and name instead of one entry per overload.
 */
package net.synedex.cutin.method;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.synedex.cutin.Caller;
import net.synedex.cutin.MethodParser;
import net.synedex.cutin.ReflectedMethodFactory;
import net.synedex.cutin.ReflectedMethodFactoryImpl;
import net.synedex.cutin.container.MethodContainer;
import net.synedex.cutin.container.MultiMethodContainer;

class BestCandidateMethodTest {

	static class Handler {
		String on(Object o) {
			return "Object";
		}

		String on(CharSequence s) {
			return "CharSequence";
		}

		String on(String s) {
			return "String";
		}

		String on(int i) {
			return "int";
		}
	}

	static class Dispatch extends BestCandidateMethod<String, List<Object>> {
		Dispatch(Object handler) {
			super("on", handler);
		}

		@Override
		public Object getParameter(List<Object> context, int index) {
			// Indexes past the end give null instead of throwing.
			return index < context.size() ? context.get(index) : null;
		}

		@Override
		public String identifier() {
			return "on";
		}
	}

	@Test
	void runPicksMostSpecificOverload() {
		Dispatch dispatch = new Dispatch(new Handler());
		// A String fits on(Object), on(CharSequence) and on(String); String is assignable to the
		// other two, so it wins.
		assertEquals("String", dispatch.run(List.of("s")));
		// StringBuilder is a CharSequence but not a String, so the next narrowest overload is
		// chosen.
		assertEquals("CharSequence", dispatch.run(List.of(new StringBuilder())));
		// Integer 1 fits on(int) because int is boxed before comparing, and Integer is narrower
		// than Object.
		assertEquals("int", dispatch.run(List.of(1)));
		// A Double fits only on(Object).
		assertEquals("Object", dispatch.run(List.of(2.0)));
		// Two values fit no one-parameter overload, so no method is chosen and run throws.
		assertThrows(IllegalArgumentException.class, () -> dispatch.run(List.of(1, 2)));
	}

	@Test
	void factoryYieldsOneDispatcherPerClassAndName() {
		ReflectedMethodFactoryImpl<String, List<Object>> factory = new ReflectedMethodFactoryImpl<>();
		MethodContainer<String, List<Object>> container = new MultiMethodContainer<>(factory);
		factory.addFactory(new BestCandidateMethod.Factory<>(container, "on") {
			@Override
			protected Optional<BestCandidateMethod<String, List<Object>>> bcProduce(String methodName,
					Object containingObject, ReflectedMethodFactory.ParserResults results) {
				return Optional.of(new Dispatch(containingObject));
			}

			// No parsers are added, so results stays empty in bcProduce.
			@Override
			public void addParser(Set<MethodParser> parser) {
			}
		});
		Handler handler = new Handler();
		container.addAllMethods(handler);

		// The four on overloads end up as a single container entry.
		assertEquals(1, container.methods().size());
		// Once the container holds the dispatcher for this handler and name, the factory yields
		// nothing more for on.
		assertTrue(factory.produce(Caller.method(handler, "on"), handler).isEmpty());
		assertEquals("String", container.findFirstFor("on").orElseThrow().run(List.of("s")));
	}

}
