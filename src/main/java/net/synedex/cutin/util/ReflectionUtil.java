/*
 * Picks the overload that best fits a set of runtime argument classes, and formats method and type
 * names for messages. A method fits when its parameter count matches and each parameter accepts
 * the matching argument class after both are boxed by wrap.
 */
package net.synedex.cutin.util;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class ReflectionUtil {

	private ReflectionUtil() {
	}

	/**
	 * Returns the method that fits the given runtime classes best: of the methods taking exactly
	 * these classes (a primitive parameter takes its wrapper), the one whose each parameter type is
	 * assignable to the matching type of every other fitting method.
	 *
	 * @throws IllegalArgumentException if no single method fits best
	 */
	public static Method getMostSpecificMethod(Method[] methods, Class<?>[] parameters) {
		// Parameters and argument classes must have equal length, so a method with a different
		// arity never fits, whatever its types.
		List<Method> fitting = Arrays.stream(methods)
				.filter(m -> assignable(parameters, m.getParameterTypes()))
				.toList();
		// For a String argument, on(Object), on(CharSequence) and on(String) all fit, and only
		// on(String) is assignable to both others, so it is returned. If nothing fits, or two
		// fitting methods are unrelated, no candidate passes and the call throws.
		return fitting.stream()
				.filter(m -> fitting.stream().allMatch(o -> assignable(m.getParameterTypes(), o.getParameterTypes())))
				.findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No method fits best for parameters (%s)"
						.formatted(typeNames(parameters))));
	}

	public static String getFullMethodName(Method method) {
		return "%s#%s(%s)".formatted(method.getDeclaringClass().getName(), method.getName(),
				typeNames(method.getParameterTypes()));
	}

	private static boolean assignable(Class<?>[] from, Class<?>[] to) {
		return from.length == to.length
				&& IntStream.range(0, from.length).allMatch(i -> wrap(to[i]).isAssignableFrom(wrap(from[i])));
	}

	private static Class<?> wrap(Class<?> type) {
		// Non-primitive classes come back unchanged, so only primitives are affected.
		return MethodType.methodType(type).wrap().returnType();
	}

	private static String typeNames(Class<?>[] types) {
		// getTypeName gives readable array names such as "java.lang.String[]".
		return Arrays.stream(types).map(Class::getTypeName).collect(Collectors.joining(", "));
	}

}
