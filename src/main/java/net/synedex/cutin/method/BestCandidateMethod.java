/*
 * Wraps a method chosen by name rather than a fixed Method. On every run it gathers the current
 * arguments from the context and picks the best-matching overload of that name before invoking it.
 * Its Factory produces at most one such wrapper per containing class and name, refusing when an
 * equal one is already in the container.
 */
package net.synedex.cutin.method;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.synedex.cutin.ReflectedMethodFactory;
import net.synedex.cutin.container.MethodContainer;
import net.synedex.cutin.util.ReflectionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BestCandidateMethod<I, C> extends ReflectedMethod<I, C> {

	private Logger logger = LoggerFactory.getLogger(getClass());

	private String methodName;

	protected BestCandidateMethod(String methodName, Object containingObject) {
		// The first declared method with the name serves only until the first run. If no method
		// has that name, null is passed and the superclass constructor throws
		// InvalidParameterException.
		super(getMethod(containingObject, methodName), containingObject);
		this.methodName = methodName;
	}

	@Override
	public Object run(C context) {
		Method[] methods = Arrays.stream(containingObject.getClass().getDeclaredMethods())
				.filter(x -> x.getName().equals(methodName))
				.filter(x -> !x.isBridge())
				.toArray(Method[]::new);
		// Argument classes come from what the context yields; for example, getParameter returning
		// "a", 5, then null gives [String, Integer].
		Class<?>[] parameters = getCurrentParameterList(context)
				.stream()
				.map(Object::getClass)
				.toArray(Class[]::new);
		// Overwrites the inherited field, so super.run invokes the chosen overload and method()
		// returns it afterwards.
		method = ReflectionUtil.getMostSpecificMethod(methods, parameters);
		logger.trace("Found {} for {}({}) in {}", ReflectionUtil.getFullMethodName(method()),
				methodName, String.join(", ", Arrays.stream(parameters)
								.map(Object::toString)
								.toList()),
				this);
		return super.run(context);
	}

	private static Method getMethod(Object containingObject, String methodName) {
		return Arrays.stream(containingObject.getClass().getDeclaredMethods())
				.filter(m -> m.getName().equals(methodName)).findFirst().orElse(null);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof BestCandidateMethod<?,?> bcMethod)
			return containingObject().getClass().equals(bcMethod.containingObject().getClass())
					&& methodName.equals(bcMethod.methodName);
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(containingObject.getClass(), methodName);
	}

	private List<Object> getCurrentParameterList(C context) {
		List<Object> parameters = new ArrayList<>();
		Object last;
		// Stops at the first null, so a null argument ends the list and later indices are never
		// asked for.
		for (int c = 0; (last = getParameter(context, c)) != null; c++)
			parameters.add(last);
		return parameters;
	}

	/**
	 * Factory producing a {@link BestCandidateMethod} only if the container does not hold an equal one yet.
	 */
	public static abstract class Factory<I, C> implements ReflectedMethodFactory.Factory<I, C> {

		private MethodContainer<I, C> methodContainer;
		private String methodName;

		protected Factory(MethodContainer<I, C> methodContainer, String methodName) {
			this.methodContainer = methodContainer;
			this.methodName = methodName;
		}

		@Override
		public Optional<ReflectedMethod<I, C>> produce(Method method, Object containingObject, ReflectedMethodFactory.ParserResults results) {
			Optional<BestCandidateMethod<I, C>> bcMethod = bcProduce(methodName, containingObject, results);
			// Ignores the passed Method. Since equality is containing class plus name, once one
			// overload is added, the others of that name are turned away.
			if (bcMethod.isEmpty() || methodContainer.methods().contains(bcMethod.get()))
				return Optional.empty();
			return Optional.of(bcMethod.get());
		}

		protected abstract Optional<BestCandidateMethod<I, C>> bcProduce(String methodName, Object containingObject, ReflectedMethodFactory.ParserResults results);

	}

}
