package com.netease.cbg.models;

/**
 * Base of models filled from JSON by field name (Gson): a subclass's fields keep their names in a
 * minified build (keep rule on this type's subclasses).
 */
public abstract class NoProguard {
}
