package cn.com.dordanor.gj.utils;

/**
 * The second name the screens use for {@link GenericsCallback}: the same fastjson parsing into the
 * type argument, with onResponse and onError left to the subclass.
 */
public abstract class GenericsCallback2<T> extends GenericsCallback<T> {
}
