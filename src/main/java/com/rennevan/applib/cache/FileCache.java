/*
 * Declares a URL-keyed store of Cache entries, with init and releaseCache around get, save, delete
 * and clear.
 */
package com.rennevan.applib.cache;

public interface FileCache {
	
	public void init();
	public void releaseCache();
	
	public Cache get(String url); 
	public boolean delete(String url);
	public boolean save(String url,Cache cache);
	public void clear();
	
	public String getCacheFileName(String url);
}
