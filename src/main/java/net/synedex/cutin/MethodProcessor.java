package net.synedex.cutin;

import net.synedex.cutin.container.MethodContainer;

/**
 * Processes a context with a given {@link net.synedex.cutin.container.MethodContainer}.
 * Should then execute all appropriate {@link net.synedex.cutin.method.ReflectedMethod}s.
 *
 * @param <I> the identifier
 * @param <C> the context
 */
public interface MethodProcessor<I, C> {

	/**
	 * Handles the context with the given {@link net.synedex.cutin.container.MethodContainer}.
	 *
	 * @param context         the context
	 * @param methodContainer the container
	 */
	void process(Object context, MethodContainer<I, C> methodContainer);

}
