package net.synedex.cutin;

/**
 * Executes {@link net.synedex.cutin.method.ReflectedMethod}s based on a context.
 * The executor should be provided with a {@link net.synedex.cutin.container.MethodContainer},
 * the method(s) shall be retrieved from.
 *
 * @param <C> the context
 */
public interface MethodExecutor<C> {

	/**
	 * Handles a certain given context.
	 *
	 * @param context the context to handle
	 */
	void handle(C context);

}
