package com.rennevan.applib.cache;

/** One entry of a FileCache. */
public class Cache {
}
