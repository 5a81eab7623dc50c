package com.drareto.lang;

/**
 * @description  The texts of one language, looked up by key
 */
public interface Resource {

	public Object getString(String key);

	public void putString(String key, Object value);

	/** Met by Hashtable's get in each language class. */
	public Object get(Object key);
}
