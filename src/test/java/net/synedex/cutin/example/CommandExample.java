/*
 * Wires a command-line dispatcher: CommandParser reads each method's Command annotation,
 * CommandFactory turns annotated methods into CommandMethods keyed by its value, a
 * MultiMethodContainer groups them, and one processor runs every method registered for the first
 * word. The remaining words become the parameters in order.
 */
package net.synedex.cutin.example;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.Set;

import net.synedex.cutin.MethodParser;
import net.synedex.cutin.ProcessorMethodExecutor;
import net.synedex.cutin.ReflectedMethodFactory;
import net.synedex.cutin.ReflectedMethodFactoryImpl;
import net.synedex.cutin.container.MethodContainer;
import net.synedex.cutin.container.MultiMethodContainer;
import net.synedex.cutin.method.ReflectedMethod;

/** Runs the command given on the command line, e.g. "add 2 3", against the handler's methods. */
public class CommandExample {

	/**
	 * Runtime retention is needed for getAnnotation in CommandParser to find the annotation;
	 * otherwise no method would be registered.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@interface Command {
		String value();
	}

	static class Handler {
		/**
		 * sum and show share "add", so "add 2 3" prints both, "sum -> 5" and "show -> 2 + 3", in
		 * whatever order findFor returns them.
		 */
		@Command("add") int sum(String a, String b) { return Integer.parseInt(a) + Integer.parseInt(b); }
		@Command("add") String show(String a, String b) { return a + " + " + b; }
		@Command("greet") String greet(String name) { return "Hello, " + name; }
	}

	static class CommandParser implements MethodParser {
		@Override
		public Object parse(Method method, Object containingObject) {
			Command command = method.getAnnotation(Command.class);
			// Unannotated methods give null, which CommandFactory treats as a refusal.
			return command != null ? command.value() : null;
		}
	}

	/** A command method: its parameters are the words after the command name. */
	static class CommandMethod extends ReflectedMethod<String, String[]> {
		private final String name;
		CommandMethod(Method method, Object handler, String name) { super(method, handler); this.name = name; }
		/**
		 * Word 0 is the command name, so parameter i takes word i + 1; missing words become null
		 * rather than throwing.
		 */
		@Override public Object getParameter(String[] words, int index) { return index + 1 < words.length ? words[index + 1] : null; }
		@Override public String identifier() { return name; }
	}

	static class CommandFactory implements ReflectedMethodFactory.Factory<String, String[]> {
		@Override
		public Optional<ReflectedMethod<String, String[]>> produce(Method method, Object handler, ReflectedMethodFactory.ParserResults results) {
			String name = results.get(CommandParser.class);
			return name == null ? Optional.empty() : Optional.of(new CommandMethod(method, handler, name));
		}
		@Override public void addParser(Set<MethodParser> parser) { parser.add(new CommandParser()); }
	}

	public static void main(String[] args) {
		ReflectedMethodFactoryImpl<String, String[]> factory = new ReflectedMethodFactoryImpl<>();
		factory.addFactory(new CommandFactory());
		// addAllMethods returns the container, so registration fits into the declaration.
		MethodContainer<String, String[]> container = new MultiMethodContainer<>(factory).addAllMethods(new Handler());
		ProcessorMethodExecutor<String, String[]> executor = new ProcessorMethodExecutor<>(container);
		executor.addProcessor((context, methods) -> {
			String[] words = (String[]) context;
			// An unknown command finds no methods and prints nothing.
			methods.findFor(words[0]).forEach(m -> System.out.println(m.method().getName() + " -> " + m.run(words)));
		});
		// Joining and splitting on single spaces gives the same words whether the command came as
		// one quoted argument or as several.
		executor.handle(String.join(" ", args).split(" "));
	}

}
