/*
 * Groups ReflectedMethods into Entry records, one per identifier, each holding a set of methods,
 * and answers lookups by scanning those entries. Raw Methods reach it through the
 * ReflectedMethodFactory, whose results go to addMethod. Because an Entry's equality rests on its
 * identifier alone, the entries set never holds two entries for one identifier.
 */
package net.synedex.cutin.container;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.synedex.cutin.ReflectedMethodFactory;
import net.synedex.cutin.method.ReflectedMethod;
import net.synedex.cutin.util.ReflectionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link MethodContainer} which is able to hold
 * multiple methods for one identifier.
 */
public class MultiMethodContainer<I, C> implements MethodContainer<I, C> {

    private Set<Entry<I, C>> entries;
    private ReflectedMethodFactory<I, C> factory;

    public MultiMethodContainer(ReflectedMethodFactory<I, C> factory) {
        entries = new HashSet<>();
        this.factory = factory;
    }

    @Override
    public MethodContainer<I, C> addMethod(ReflectedMethod<I, C> method) {
        // Linear search for the entry with this identifier; the identifier must not be null, since
        // equals is called on it. When none exists, a new Entry receives the method.
        Optional<Entry<I, C>> oentry = entries.stream().filter(e -> method.identifier().equals(e.identifier())).findFirst();
        Entry<I, C> entry = oentry
                .orElse(new Entry<>(method.identifier()))
                .addMethod(method);
        // Only a newly created entry is added; an existing one was updated in place.
        if (oentry.isEmpty())
            entries.add(entry);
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
        // Builds a new set on each call, not a live view.
        return entries()
                .stream()
                .map(Entry::identifier)
                .collect(Collectors.toSet());

    }

    @Override
    public Collection<ReflectedMethod<I, C>> methods() {
        // Returns an unmodifiable list of every method of every entry.
        return entries
                .stream()
                .flatMap(e -> e.methods.stream())
                .toList();
    }

    @Override
    public Collection<ReflectedMethod<I, C>> findFor(I identifier) {
        return entries
                .stream()
                .filter(e -> e.identifier().equals(identifier))
                .flatMap(e -> e.methods.stream())
                .toList();
    }

    @Override
    public Optional<ReflectedMethod<I, C>> findFirstFor(I identifier) {
        // Within an entry the methods sit in a HashSet, so which one comes first is unspecified
        // when several share the identifier.
        return entries
                .stream()
                .filter(e -> e.identifier().equals(identifier))
                .flatMap(e -> e.methods.stream())
                .findFirst();
    }

    protected Set<Entry<I, C>> entries() {
        return entries;
    }

    public ReflectedMethodFactory<I, C> factory() {
        return factory;
    }

    public record Entry<I, C>(I identifier, Set<ReflectedMethod<I, C>> methods) {

        public Entry(I identifier) {
            this(identifier, new HashSet<>());
        }

        private static Logger logger = LoggerFactory.getLogger(Entry.class);

        public Entry<I, C> addMethod(ReflectedMethod<I, C> method) {
            // Guards the rule that every method in an entry shares its identifier.
            if (!this.identifier().equals(method.identifier()))
                throw new IllegalArgumentException("Method's identifier did not equal the entry's identifier");
            methods.add(method);
            logger.debug("Added method {} to entry {}", ReflectionUtil.getFullMethodName(method.method()), this);
            return this;
        }

        @Override
        public boolean equals(Object obj) {
            // Ignores the methods set, so entries compare and hash by identifier only.
            if (!(obj instanceof Entry<?, ?> other))
                return false;
            return other.identifier().equals(this.identifier());
        }

        @Override
        public int hashCode() {
            return identifier().hashCode();
        }

        @Override
        public String toString() {
            return "Ident(%s)".formatted(identifier().toString());
        }
    }

}
