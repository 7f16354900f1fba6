/*
 * Keeps at most one ReflectedMethod per identifier in a HashMap. It fills itself by passing each
 * raw Method to the ReflectedMethodFactory, and methods the factory rejects are skipped.
 */
package net.synedex.cutin.container;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.synedex.cutin.ReflectedMethodFactory;
import net.synedex.cutin.method.ReflectedMethod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoneMethodContainer<I, C> implements MethodContainer<I, C> {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private Map<I, ReflectedMethod<I, C>> methodStore;
    private ReflectedMethodFactory<I, C> factory;

    public LoneMethodContainer(ReflectedMethodFactory<I, C> factory) {
        methodStore = new HashMap<>();
        this.factory = factory;
    }

    @Override
    public MethodContainer<I, C> addMethod(ReflectedMethod<I, C> method) {
        // A later method with an equal identifier replaces the earlier one.
        methodStore.put(method.identifier(), method);
        logger.debug("Added {} to container", method);
        return this;
    }

    @Override
    public MethodContainer<I, C> addMethods(Object containingObject, Method... methods) {
        for (Method m : methods)
            factory.produce(m, containingObject).ifPresent(this::addMethod);
        return this;
    }

    @Override
    public Set<I> identifiers() {
        // Returns the map's live key view, so it shows later additions, and removing a key from it
        // removes the stored method.
        return methodStore.keySet();
    }

    @Override
    public Collection<ReflectedMethod<I, C>> methods() {
        // Live view of the stored methods, in HashMap order.
        return methodStore.values();
    }

    @Override
    public Collection<ReflectedMethod<I, C>> findFor(I identifier) {
        ReflectedMethod<I, C> result = methodStore.get(identifier);
        // Gives a one-element list when the identifier is stored and an empty list otherwise, so
        // findFirstFor is empty exactly when nothing is stored for it.
        return result != null ? Arrays.asList(result) : Collections.emptyList();
    }

    @Override
    public Optional<ReflectedMethod<I, C>> findFirstFor(I identifier) {
        return findFor(identifier).stream().findFirst();
    }

    public ReflectedMethodFactory<I, C> factory() {
        return factory;
    }

}
