/*
 * Invokes a named method of an object by reflection, choosing among its same-named overloads on
 * each run by the runtime classes of the context and any additional parameters. The constructor
 * seeds the parent with the first declared match, run then swaps in the most specific one, and
 * getParameter supplies arguments in that order.
 */
package net.synedex.cutin;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.synedex.cutin.method.ReflectedMethod;
import net.synedex.cutin.util.ReflectionUtil;

public class BestCandidateMethod<I> extends ReflectedMethod<I, Object> {
	
	private String methodName;
	private I identifier;
	private List<Object> additionalParameters;

	protected BestCandidateMethod(String methodName, Object containingObject, I identifier, Object... additionalParameters) {
		// Only methods declared by the object's own class are searched, so inherited ones are
		// never found; with no match the parent receives null.
		super(getMethod(containingObject, methodName), containingObject);
		this.methodName = methodName;
		this.identifier = identifier;
		this.additionalParameters = Arrays.asList(additionalParameters);
	}
	
	@Override
	public Object getParameter(Object context, int index) {
		// Index 0 is the context, as in the run's call order; the additional parameters follow.
		return index == 0 ? context : additionalParameters.get(index - 1);
	}

	@Override
	public I identifier() {
		return identifier;
	}
	
	@Override
	public Object run(Object context) {
		// Pick the overload that best matches the runtime types of the context and additional parameters
		Method[] methods = Arrays.stream(containingObject.getClass().getDeclaredMethods())
				.filter(x -> x.getName().equals(methodName))
				.filter(x -> !x.isBridge())
				.toArray(Method[]::new);
		// getClass is called on each value, so a null context or additional parameter fails here.
		Class<?>[] parameters = Stream.concat(Stream.of(context.getClass()), additionalParameters.stream()
				.map(Object::getClass)).toArray(Class<?>[]::new);
		
		// Stored in the inherited field, which super.run then invokes.
		this.method = ReflectionUtil.getMostSpecificMethod(methods, parameters);
		return super.run(context);
	}
	
	private static Method getMethod(Object containingObject, String methodName) {
		return Arrays.stream(containingObject.getClass().getDeclaredMethods())
			.filter(m -> m.getName().equals(methodName))
			.findFirst().orElse(null);
	}

}
