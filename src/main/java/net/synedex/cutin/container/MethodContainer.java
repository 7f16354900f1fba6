/*
 * Declares storage and lookup of ReflectedMethods by identifier, with default helpers that either
 * add ready methods or hand raw Methods to the implementation's addMethods.
 */
package net.synedex.cutin.container;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;

import net.synedex.cutin.method.ReflectedMethod;

public interface MethodContainer<I, C> {

    MethodContainer<I, C> addMethod(ReflectedMethod<I, C> method);

    default MethodContainer<I, C> addMethods(ReflectedMethod<I, C>[] methods) {
        for (ReflectedMethod<I, C> reflectedMethod : methods)
            addMethod(reflectedMethod);
        return this;
    }

    MethodContainer<I, C> addMethods(Object containingObject, Method... methods);

    default MethodContainer<I, C> addAllMethods(Object containingObject) {
        // getDeclaredMethods covers only the object's own runtime class, including private methods
        // but none inherited; a null object throws NullPointerException.
        addMethods(containingObject, containingObject.getClass().getDeclaredMethods());
        return this;
    }

    Set<I> identifiers();

    Collection<ReflectedMethod<I, C>> methods();

    Collection<ReflectedMethod<I, C>> findFor(I identifier);

    Optional<ReflectedMethod<I, C>> findFirstFor(I identifier);

}
