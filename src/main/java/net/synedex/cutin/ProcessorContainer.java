package net.synedex.cutin;

import java.util.Collection;

/**
 * Holds {@link MethodProcessor}s for an {@link MethodExecutor}.
 * @see MethodExecutor
 * @param <I> the identifier for methods, the processor is supposed to process
 * @param <C> the context, the processor is supposed to process
 */
public interface ProcessorContainer<I, C> {

	/**
	 * Returns the container itself, so several processors can be added in one chained expression.
	 */
	ProcessorContainer<I, C> addProcessor(MethodProcessor<I, C> processor);

	Collection<MethodProcessor<I, C>> processor();

}
