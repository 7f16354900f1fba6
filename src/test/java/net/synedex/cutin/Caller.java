/*
 * Builds a ReflectedMethodFactoryImpl with one factory that accepts methods by name prefix, and
 * finds a declared method by name. NameParser runs per method, and its result reaches
 * NameFactory.produce through the ParserResults keyed by the parser class.
 */
package net.synedex.cutin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.synedex.cutin.method.ReflectedMethod;

/**
 * The caller's part for the tests: methods named by their name without digits, so add1 and add2
 * share "add", and parameters taken from the context list.
 */
public final class Caller {

	public static class NameParser implements MethodParser {
		@Override
		public Object parse(Method method, Object containingObject) {
			// Every digit is removed wherever it occurs, so "a1b2" becomes "ab".
			return method.getName().replaceAll("\\d", "");
		}
	}

	public static class NamedMethod extends ReflectedMethod<String, List<Object>> {
		private final String name;

		public NamedMethod(Method method, Object containingObject, String name) {
			super(method, containingObject);
			this.name = name;
		}

		@Override
		public Object getParameter(List<Object> context, int index) {
			// Parameter index i is context element i, so List.get throws IndexOutOfBoundsException
			// when the list is shorter than the method's parameter count.
			return context.get(index);
		}

		@Override
		public String identifier() {
			return name;
		}
	}

	/** Takes the methods whose name starts with the prefix. */
	public record NameFactory(String prefix) implements ReflectedMethodFactory.Factory<String, List<Object>> {
		@Override
		public Optional<ReflectedMethod<String, List<Object>>> produce(Method method, Object containingObject,
				ReflectedMethodFactory.ParserResults results) {
			String name = results.get(NameParser.class);
			// An empty prefix accepts every method, since every name starts with "".
			return method.getName().startsWith(prefix) ? Optional.of(new NamedMethod(method, containingObject, name)) : Optional.empty();
		}

		@Override
		public void addParser(Set<MethodParser> parser) {
			// produce only sees results for parsers registered here, so without this line
			// results.get(NameParser.class) has nothing to return.
			parser.add(new NameParser());
		}
	}

	public static ReflectedMethodFactoryImpl<String, List<Object>> factory(String prefix) {
		ReflectedMethodFactoryImpl<String, List<Object>> factory = new ReflectedMethodFactoryImpl<>();
		factory.addFactory(new NameFactory(prefix));
		return factory;
	}

	public static Method method(Object handler, String name) {
		// For an overloaded name any of the overloads may come back, as getDeclaredMethods has no
		// fixed order; no match throws NoSuchElementException.
		return List.of(handler.getClass().getDeclaredMethods()).stream()
				.filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
	}

}
