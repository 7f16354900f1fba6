/*
 * Checks ReflectedMethodFactoryImpl.produce: factories are tried in the order added, the first
 * non-empty Optional wins, and each factory sees only the results of the parsers it registered
 * itself.
 */
package net.synedex.cutin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.synedex.cutin.Caller.NameFactory;
import net.synedex.cutin.Caller.NamedMethod;
import net.synedex.cutin.method.ReflectedMethod;

class ReflectedMethodFactoryImplTest {

	static class CountParser implements MethodParser {
		@Override
		public Object parse(Method method, Object containingObject) {
			return method.getParameterCount();
		}
	}

	/** Takes the one-parameter methods and names them "one". */
	static class CountFactory implements ReflectedMethodFactory.Factory<String, List<Object>> {
		@Override
		public Optional<ReflectedMethod<String, List<Object>>> produce(Method method, Object containingObject,
				ReflectedMethodFactory.ParserResults results) {
			// Fails the test if NameFactory's NameParser result leaks into this factory's results.
			assertEquals(Set.of(CountParser.class), results.keySet());
			// The count comes back from parse as an Integer and is unboxed for the comparison with
			// 1.
			return results.<Integer>get(CountParser.class) == 1 ? Optional.of(new NamedMethod(method, containingObject, "one"))
					: Optional.empty();
		}

		@Override
		public void addParser(Set<MethodParser> parser) {
			parser.add(new CountParser());
		}
	}

	static class Handler {
		void on1(Object a) {
		}

		void on2() {
		}

		void skipped() {
		}
	}

	@Test
	void firstYieldingFactoryWinsWithItsOwnParserResults() {
		Handler handler = new Handler();
		ReflectedMethodFactoryImpl<String, List<Object>> factory = new ReflectedMethodFactoryImpl<>();
		factory.addFactory(new CountFactory()).addFactory(new NameFactory("on"));

		// on1 has one parameter, so CountFactory, added first, claims it although NameFactory
		// would accept it too.
		assertEquals("one", factory.produce(Caller.method(handler, "on1"), handler).orElseThrow().identifier());
		// on2 has no parameters, so CountFactory declines and NameFactory takes it, naming it "on"
		// once the digit is stripped.
		assertEquals("on", factory.produce(Caller.method(handler, "on2"), handler).orElseThrow().identifier());
		// skipped has no parameter and no "on" prefix, so every factory declines.
		assertTrue(factory.produce(Caller.method(handler, "skipped"), handler).isEmpty());
	}

}
