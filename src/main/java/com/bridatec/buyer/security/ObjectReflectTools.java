/*
 * Turns an object's instance fields into a name-to-value map through reflection, walking from the
 * object's own class up to, but not including, Object. toSortMap wraps that same map in a TreeMap
 * so the keys come out in name order.
 */
package com.bridatec.buyer.security;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * Description: 通过反射把对象的字段转成Map
 * </p>
 */
public abstract class ObjectReflectTools {

	private ObjectReflectTools() {
	}

	/** 字段名 -> 字段值(跳过null值和静态字段) */
	public static Map<String, Object> toMap(Object object) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null object gives an empty map rather than null.
		if (object == null) {
			return map;
		}
		for (Class<?> cls = object.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				// Static and synthetic fields are skipped. A name already taken keeps the
				// subclass's value, so a shadowed superclass field never overwrites it.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(object);
					// Null values are left out, so an unset field is absent from the map rather
					// than mapped to null.
					if (value != null) {
						map.put(field.getName(), value);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}

	/** 按字段名排序的Map */
	public static Map<String, Object> toSortMap(Object object) {
		// TreeMap sorts String keys by char value, so uppercase sorts before lowercase: "Zeta"
		// comes before "alpha".
		return new TreeMap<String, Object>(toMap(object));
	}
}
