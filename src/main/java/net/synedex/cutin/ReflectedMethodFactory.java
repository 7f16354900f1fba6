package net.synedex.cutin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Optional;
import java.util.Set;

import net.synedex.cutin.method.ReflectedMethod;

public interface ReflectedMethodFactory<I, C> {

	Optional<ReflectedMethod<I, C>> produce(Method method, Object containingObject);

	ReflectedMethodFactory<I, C> addFactory(Factory<I, C> factory);

	interface Factory<I, C> {

		Optional<ReflectedMethod<I, C>> produce(Method method, Object containingObject, ParserResults results);

		/**
		 * Adds the required parsers to run produce.
		 * Store those parsers ({@link net.synedex.cutin.MethodParser}) and
		 * store a less specific type e.g. {@link MethodParser}({@link Class}) to the map
		 * @see HashMap#put(Object, Object)
		 * For obtaining, use {@link ParserResults#get(Class)}
		 * @see ParserResults#get(Class)
		 *
		 * @param parser a set to add your parsers to
		 */
		void addParser(Set<MethodParser> parser);
	}

	/**
	 * Maps each parser's runtime class to its parse result for one method. A factory reads its own
	 * parsers' entries back by class.
	 */
	class ParserResults extends HashMap<Class<? extends MethodParser>, Object> {

		public static ParserResults create(Set<MethodParser> parser, Method method, Object containingObject) {
			ParserResults results = new ParserResults();
			// Parsers of the same class overwrite each other's result, and the set's iteration
			// order decides which result remains.
			for (MethodParser p : parser)
				results.put(p.getClass(), p.parse(method, containingObject));
			return results;
		}

		private ParserResults() {
		}

		@SuppressWarnings("unchecked")
		//correct typing ensured by adding parsers
		public <T> T get(Class<? extends MethodParser> key) {
			// The caller chooses T, so a wrong T fails only where the value is used. An absent key
			// gives null.
			return (T) super.get(key);
		}
	}

}
