/*
 * Binds a Method to the object that declares it and invokes it for a context, asking the subclass
 * for each argument by index through getParameter. Subclasses also supply the identifier used by
 * containers and by toString.
 */
package net.synedex.cutin.method;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.synedex.cutin.util.ReflectionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ReflectedMethod<I, C> {

    private Logger logger = LoggerFactory.getLogger(getClass());

    protected Method method;
    protected Object containingObject;

    protected ReflectedMethod(Method method, Object containingObject) {
        // Only methods declared directly by the object's runtime class are accepted; inherited
        // ones throw InvalidParameterException.
        if (!Arrays.asList(containingObject.getClass().getDeclaredMethods()).contains(method))
            throw new InvalidParameterException("Method does not apply to specified handler");
        this.method = method;
        this.containingObject = containingObject;
    }

    public abstract Object getParameter(C context, int index);

    public abstract I identifier();

    public Object run(C context) {
        // Allows private methods to be invoked.
        method.setAccessible(true);
        try {
            logger.debug("Invoking method {} from {}", ReflectionUtil.getFullMethodName(method), this);
            return method.invoke(containingObject, getParameters(context));
        } catch (IllegalAccessException | InvocationTargetException ex) {
            // Access and target failures are logged and yield null, the same result a void method
            // gives; an argument type mismatch from invoke is not caught.
            logger.error("ReflectedMethod %s failed to run".formatted(this), ex);
        }
        return null;
    }

    public Method method() {
        return method;
    }

    public Object containingObject() {
        return containingObject;
    }

    @Override
    public String toString() {
        return "ReflectedMethod(%s)".formatted(identifier());
    }

    private Object[] getParameters(C context) {
        int parameterCount = method.getParameterCount();
        List<Object> parameters = new ArrayList<>();
        // One argument per declared parameter, taken by index from getParameter; null values are
        // passed as they are.
        for (int i = 0; i < parameterCount; i++) {
            Object parameter = getParameter(context, i);
            logger.trace("Found parameter {}={} for method {} in {}", parameter != null ? parameter.getClass().toString() : " "
                    , parameter, ReflectionUtil.getFullMethodName(method), this);
            parameters.add(parameter);
        }
        return parameters.toArray();
    }
}
