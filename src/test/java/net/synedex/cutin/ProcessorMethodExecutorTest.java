/*
 * Checks that ProcessorMethodExecutor.handle calls every added processor once, in order, with the
 * handled context and the executor's container.
 */
package net.synedex.cutin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.synedex.cutin.container.MethodContainer;
import net.synedex.cutin.container.MultiMethodContainer;

class ProcessorMethodExecutorTest {

	static class Handler {
		int add(Integer a, Integer b) {
			return a + b;
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	void everyProcessorGetsContextAndContainer() {
		MethodContainer<String, List<Object>> container = new MultiMethodContainer<>(Caller.factory("add"));
		// Prefix "add" registers Handler.add under identifier "add".
		container.addAllMethods(new Handler());
		List<Object> seen = new ArrayList<>();
		List<Object> results = new ArrayList<>();

		ProcessorMethodExecutor<String, List<Object>> executor = new ProcessorMethodExecutor<>(container);
		// addProcessor returns the executor, which lets the second processor be chained onto the
		// first.
		executor.addProcessor((context, methods) -> seen.add(methods))
				.addProcessor((context, methods) -> methods.findFor("add").forEach(m -> results.add(m.run((List<Object>) context))));
		// The list gives add its parameters 2 and 3 through NamedMethod.getParameter, so results
		// holds 5.
		executor.handle(List.of(2, 3));

		assertEquals(1, seen.size());
		assertSame(container, seen.get(0));
		assertEquals(List.of(5), results);
	}

}
