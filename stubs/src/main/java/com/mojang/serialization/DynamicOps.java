// Stand-in for DataFixerUpper: DynamicOps, reduced; getters throw IllegalArgumentException.
package com.mojang.serialization;

import java.util.*;

public interface DynamicOps<T> {
    T createPrimitive(Object value); // String, Number or Boolean
    T createList(List<T> list);
    T createMap(Map<String, T> map);
    <V> V getPrimitive(T input, Class<V> type);
    List<T> getList(T input);
    Map<String, T> getMap(T input); // without null values
}
