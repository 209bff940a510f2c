/*
 * Wraps Java reflection lookups so that most failures print a stack trace and return null instead
 * of throwing a checked exception; setField is the exception and lets its exceptions propagate.
 * Several name-based overloads resolve a Class with Class.forName and then delegate to the
 * Class-based overload. Field lookup walks up the superclass chain. The generic-type helper tries
 * the bound of a type parameter before the superclass's type argument.
 */
package com.ju.lib.utils.reflect;

import com.ju.lib.utils.log.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 *  Reflect utils.
 */
public class ReflectUtil {
	private static final String TAG = "ReflectUtil";
	
	/**
	 * Returns null when the constructor is inaccessible, the class is abstract, or the constructor
	 * itself throws; an IllegalArgumentException from mismatched params is not caught and reaches
	 * the caller.
	 */
	public static final <T> T newInstance(Constructor<T> constructor, Object...params) {
		try {
			return constructor.newInstance(params);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Get the actual class in a generic class.
	 * @param genericInstance : Instance of a generic class.
	 * @param typeVariableIndex : index of target generic type in the generic params, from 0 to n.
	 * @return
	 * 		target actual type, or null, if happens some error !
	 */
	public static final Class getActualTypeClasses(Object genericInstance, int typeVariableIndex) {
		// Tries the bound of the declared type parameter first, and falls back to the superclass's
		// type argument only when that returns null, which happens when the instance's class
		// declares fewer than typeVariableIndex + 1 type parameters. Example: an anonymous
		// subclass of Box<String> declares none, so index 0 skips to the superclass and yields
		// String.class.
		Class actualClass = ReflectUtil.getTypeParameterBoundClass(genericInstance, typeVariableIndex);
		if (actualClass != null) {
			return actualClass;
		}
		return ReflectUtil.getSuperclassTypeArgument(genericInstance, typeVariableIndex);
	}
	private static final Class getTypeParameterBoundClass(Object genericInstance, int typeVariableIndex) {
		TypeVariable[] tvs = genericInstance.getClass().getTypeParameters();
		if (tvs == null) {
			LogUtil.w(TAG, "variables is null when getTypeParameters.");
			return null;
		}
		if (tvs.length <= typeVariableIndex) {
			LogUtil.w(TAG, "variables index out of bounds when getTypeParameters.");
			return null;
		}
		Type[] bounds = tvs[typeVariableIndex].getBounds();
		if (bounds == null) {
			LogUtil.w(TAG, "bounds is null when getTypeParameters.");
			return null;
		}
		// Only a parameterized bound is used: for class Foo<T extends List<String>> this returns
		// List.class, while a plain bound such as T extends Number falls through to Object.class
		// below.
		for (Type type : bounds) {
			if (type instanceof ParameterizedType) {
				LogUtil.w(TAG, "type : " + ((ParameterizedType)type).getRawType());
				return (Class)((ParameterizedType)type).getRawType();
			}
		}
		// Because this returns Object.class rather than null, a declared type variable with no
		// parameterized bound never reaches the superclass fallback in getActualTypeClasses.
		LogUtil.w(TAG, "no actual type when getTypeParameters, use Object.class.");
		return Object.class;
	}
	private static final Class getSuperclassTypeArgument(Object genericInstance, int typeVariableIndex) {
		Class curClass = genericInstance.getClass();
		Type t = curClass.getGenericSuperclass();
		if (!(t instanceof ParameterizedType)) {
			LogUtil.w(TAG, "type is null when getGenericSuperclass.");
			return null;
		}
		ParameterizedType pt = (ParameterizedType)t;
		Type[] types = pt.getActualTypeArguments();
		if (types == null || types.length <= typeVariableIndex) {
			LogUtil.w(TAG, "types is null or index out of bounds when getGenericSuperclass.");
			return null;
		}
		// The cast assumes the argument is a concrete class; an argument such as List<String> or a
		// type variable is not a Class, and the cast throws ClassCastException.
		return (Class)types[typeVariableIndex];
	}

	/**
	 * Get constructor of a class.
	 * @param clazzFullName
	 * @param classLoader
	 * @param params
	 * @return
	 */
	public static final <T> Constructor<T> getConstructor(String clazzFullName, ClassLoader classLoader, Class...params) {
		try {
			// Passing true runs the class's static initializers while it is loaded through the
			// given loader.
			Class clazz = Class.forName(clazzFullName, true, classLoader);
			return ReflectUtil.getConstructor(clazz, params);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Get constructor of a class.
	 * @param clazzFullName
	 * @param params
	 * @return
	 */
	public static final <T> Constructor<T> getConstructor(String clazzFullName, Class...params) {
		try {
			// The one-argument Class.forName loads through the class loader that loaded
			// ReflectUtil.
			Class clazz = Class.forName(clazzFullName);
			return ReflectUtil.getConstructor(clazz, params);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Get constructor of a class.
	 * @param clazz
	 * @param params
	 * @return
	 */
	public static final <T> Constructor<T> getConstructor(Class<T> clazz, Class...params) {
		try {
			// Finds any declared constructor, private ones included, but does not call
			// setAccessible, so invoking a non-public one through newInstance can end in
			// IllegalAccessException and a null result.
			return clazz.getDeclaredConstructor(params);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get a method from the inst.
	 * @param clazz : class name;
	 * @param methodName : method name.
	 * @param paramsType : params type.
	 * @return the reflect method. null, if error.
	 */
	public static final Method getMethod(String clazz, String methodName, Class<?>... paramsType) {
		try {
			Class localClass = Class.forName(clazz);
			// getDeclaredMethod searches only the named class itself, so for an inherited method
			// this returns null.
			Method localMethod = localClass.getDeclaredMethod(methodName, paramsType);
			// Makes private methods invocable; the flag stays on for the returned Method.
			localMethod.setAccessible(true);
			return localMethod;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final Field getField(String clazz, String fieldName) {
		try {
			return ReflectUtil.getField(Class.forName(clazz), fieldName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final Field getField(Class clazz, String fieldName) {
		try {
			Field f = ReflectUtil._getField(clazz, fieldName);
			// Walks up the hierarchy until some class declares the field, and each miss logs an
			// error through _getField. Example: a field declared only in the parent misses on the
			// child, logs once, and is then found on the parent. Going past Object returns null.
			while (f == null) {
				clazz = clazz.getSuperclass();
				if (clazz == null) {
					return null;
				}
				f = ReflectUtil._getField(clazz, fieldName);
			}
			f.setAccessible(true);
			return f;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private static final Field _getField(Class clazz, String fieldName) {
		try {
			return clazz.getDeclaredField(fieldName);
		} catch (NoSuchFieldException e) {
			LogUtil.e(TAG, "can not find a field with name " + fieldName + " in class " + clazz);
		}
		return null;
	}

	public static final Object getFieldObject(String clazz, String fieldName, Object fieldObj) {
		Field field = ReflectUtil.getField(clazz, fieldName);
		if (field != null) {
			Object contentObject;
			try {
				// For a static field fieldObj is ignored and may be null. For an instance field, a
				// wrong or null object makes Field.get throw an unchecked exception, which is not
				// caught here.
				contentObject = field.get(fieldObj);
				return contentObject;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static final Object getFieldObject(Class clazz, String fieldName, Object fieldObj) {
		// Same lookup as the name-based overload, but it starts from an already loaded Class, so
		// no class-loading failure can occur.
		Field field = ReflectUtil.getField(clazz, fieldName);
		if (field != null) {
			Object contentObject;
			try {
				contentObject = field.get(fieldObj);
				return contentObject;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 使用反射，设置成员变量的值
	 * @param clazz 声明该成员变量的类
	 * @param localObject 成员在哪一个对象里，设置后，会设置到这一个对象里
	 * @param filedName 成员变量名
	 * @param newValue 要设置的新值
	 */ 
	public static final void setField(Class<?> clazz, Object localObject, String filedName, Object newValue) 
		throws NoSuchFieldException, IllegalAccessException {
		// Unlike getField, only clazz itself is searched, and lookup or access failures propagate
		// to the caller instead of returning null.
		Field field = clazz.getDeclaredField(filedName);
		boolean accFlag = field.isAccessible();
		if (!accFlag) {
			field.setAccessible(true);
		}
		field.set(localObject, newValue);
		// Restores the accessibility flag that was read before the change.
		if (!accFlag) {
			field.setAccessible(accFlag);
		}
	}

}
