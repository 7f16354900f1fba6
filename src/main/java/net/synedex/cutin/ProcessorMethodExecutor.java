/*
 * Dispatches each context to every registered MethodProcessor, handing all of them the single
 * MethodContainer given at construction.
 */
package net.synedex.cutin;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.synedex.cutin.container.MethodContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessorMethodExecutor<I, C> implements MethodExecutor<C>, ProcessorContainer<I, C> {

	private Logger logger = LoggerFactory.getLogger(getClass());

	private MethodContainer<I, C> methodContainer;
	/**
	 * A HashSet, so a processor equal to one already added is dropped, and the order in which
	 * handle calls processors is unspecified.
	 */
	private Set<MethodProcessor<I, C>> processors;

	public ProcessorMethodExecutor(MethodContainer<I, C> methodContainer) {
		this.methodContainer = methodContainer;
		processors = new HashSet<>();
	}

	@Override
	public ProcessorContainer<I, C> addProcessor(MethodProcessor<I, C> processor) {
		processors.add(processor);
		return this;
	}

	@Override
	public Collection<MethodProcessor<I, C>> processor() {
		return processors;
	}

	@Override
	public void handle(Object context) {
		logger.debug("Handling {} context ", context);
		processors.forEach(x -> x.process(context, methodContainer));
	}

}
