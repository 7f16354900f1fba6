package net.synedex.cutin;

import java.lang.reflect.Method;

/**
 * Parses parameters for a {@link Method}. The {@link ReflectedMethodFactory.Factory#addParser(Set)}
 * adds parsers to provide information to create a {@link net.synedex.cutin.method.ReflectedMethod}.
 * Does not need to extend the {@link net.synedex.cutin.method.ReflectedMethod} depending
 * on how the parser is used, but the parser of a factory has to be added to {@link ReflectedMethodFactory.ParserResults}.
 * @see ReflectedMethodFactory
 */
public interface MethodParser {

	/**
	 * The result is stored in ParserResults under this parser's runtime class. A null result is
	 * stored as it is.
	 */
	Object parse(Method method, Object containingObject);

}
