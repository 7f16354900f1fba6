/*
 * Turns a reflected Method into a ReflectedMethod by asking a list of Factory objects in insertion
 * order and keeping the first non-empty result. For each factory tried, a fresh parser set is
 * filled by that factory and every parser is run against the method. The results, keyed by parser
 * class, go to that factory's produce. A warning is logged when no factory yields anything.
 */
package net.synedex.cutin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.synedex.cutin.method.ReflectedMethod;
import net.synedex.cutin.util.ReflectionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReflectedMethodFactoryImpl<I, C> implements ReflectedMethodFactory<I, C> {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private List<Factory<I, C>> factories;

    public ReflectedMethodFactoryImpl() {
        this(new ArrayList<>());
    }

    /**
     * Stores the given list itself rather than a copy, so addFactory appends to it; a list that
     * cannot be modified makes addFactory throw.
     */
    public ReflectedMethodFactoryImpl(List<Factory<I, C>> factories) {
        this.factories = factories;
    }

    @Override
    public Optional<ReflectedMethod<I, C>> produce(Method method, Object containingObject) {
        // findFirst stops the stream at the first factory that yields a method, so later factories
        // and their parsers never run.
        Optional<ReflectedMethod<I, C>> rmethod = factories.stream()
            .map(f -> factoryProduce(f, method, containingObject))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .findFirst();
        if (rmethod.isEmpty())
            logger.warn("Could not produce a ReflectedMethod for Method {} in {}", ReflectionUtil.getFullMethodName(method), this);
        else
            logger.debug("Produced {} for Method {} in {}", rmethod.get(), ReflectionUtil.getFullMethodName(method), this);
        return rmethod;
    }

    @Override
    public ReflectedMethodFactory<I, C> addFactory(Factory<I, C> factory) {
        factories.add(factory);
        logger.trace("Added Factory {} to {}", factory, this);
        return this;
    }

    private Optional<ReflectedMethod<I, C>> factoryProduce(Factory<I, C> factory, Method method, Object containingObject) {
        Set<MethodParser> parser = new HashSet<>();
        factory.addParser(parser);
        ParserResults results = ParserResults.create(parser, method, containingObject);
        return factory.produce(method, containingObject, results);
    }

}
