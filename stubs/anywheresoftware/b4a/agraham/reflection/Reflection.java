// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection), written from this app's calls.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Reflection {
	public Object Target;

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	public Object GetContext(BA ba) {
		return ba.context != null ? ba.context : BA.applicationContext;
	}

	public Object RunMethod(String name) throws Exception {
		return invoke(name, new Object[0], new Class<?>[0]);
	}

	public Object RunMethod2(String name, String arg, String typeName) throws Exception {
		Class<?> type = type(typeName);
		return invoke(name, new Object[] {convert(arg, type)}, new Class<?>[] {type});
	}

	public Object RunMethod4(String name, Object[] args, String[] typeNames) throws Exception {
		Class<?>[] types = new Class<?>[typeNames.length];
		Object[] values = new Object[args.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = type(typeNames[i]);
			values[i] = convert(args[i], types[i]);
		}
		return invoke(name, values, types);
	}

	/** "java.lang.int" or "int" name a primitive; anything else is a class name such as "java.lang.String" or "[J". */
	private static Class<?> type(String name) throws ClassNotFoundException {
		String simple = name.startsWith("java.lang.") ? name.substring(10) : name;
		switch (simple) {
			case "int": return int.class;
			case "long": return long.class;
			case "boolean": return boolean.class;
			case "float": return float.class;
			case "double": return double.class;
			case "short": return short.class;
			case "byte": return byte.class;
			case "char": return char.class;
			default: return Class.forName(name);
		}
	}

	/** Turns strings and other numbers into the primitive a parameter wants. */
	private static Object convert(Object value, Class<?> type) {
		if (!type.isPrimitive() || value == null || type == char.class)
			return value;
		if (type == boolean.class)
			return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
		double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
		return BA.numberCast(type, d);
	}

	/** Looks in Target's class, its public superclasses and their interfaces. */
	private Object invoke(String name, Object[] args, Class<?>[] types) throws Exception {
		Method method = null;
		for (Class<?> c = Target.getClass(); c != null && method == null; c = c.getSuperclass()) {
			method = publicMethod(c, name, types);
			for (Class<?> i : c.getInterfaces())
				if (method == null)
					method = publicMethod(i, name, types);
		}
		if (method == null)
			throw new NoSuchMethodException(Target.getClass().getName() + "." + name);
		try {
			return method.invoke(Target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	private static Method publicMethod(Class<?> c, String name, Class<?>[] types) {
		if (!Modifier.isPublic(c.getModifiers()))
			return null;
		try {
			return c.getMethod(name, types);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
